package com.selrefen.webtoon.view.menu;

/**
 * Run by SideMenu.collapseAllSections once the closed sections are laid out: the menu is scrolled
 * back to its top.
 */
public class CollapseAllRunnable implements Runnable {

	private final SideMenu menu;

	public CollapseAllRunnable(SideMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		if (menu.drawerScroll != null) {
			menu.drawerScroll.scrollTo(0, 0);
		}
	}
}
