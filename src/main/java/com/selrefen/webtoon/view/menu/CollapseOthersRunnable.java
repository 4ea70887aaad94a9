package com.selrefen.webtoon.view.menu;

import android.graphics.Rect;
import android.view.View;

import com.selrefen.olltoon.R;

/**
 * Run by SideMenu.collapseOtherSections once the other sections are closed and laid out: the menu
 * scrolls so that the section left open starts at the top of the menu.
 */
public class CollapseOthersRunnable implements Runnable {

	private final SideMenu menu;

	public CollapseOthersRunnable(SideMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		int buttonId;
		if (SideMenuState.webtoonExpanded) {
			buttonId = R.id.sidemenu_btn_webtoon;
		} else if (SideMenuState.fictionExpanded) {
			buttonId = R.id.sidemenu_btn_fiction;
		} else if (SideMenuState.genFictionExpanded) {
			buttonId = R.id.sidemenu_btn_gen_fiction;
		} else if (SideMenuState.comicExpanded) {
			buttonId = R.id.sidemenu_btn_comic;
		} else if (SideMenuState.magazineExpanded) {
			buttonId = R.id.sidemenu_btn_magazine;
		} else if (SideMenuState.shopExpanded) {
			buttonId = R.id.sidemenu_btn_shop;
		} else {
			return;
		}
		View button = menu.findViewById(buttonId);
		if (menu.drawerScroll == null || button == null) {
			return;
		}
		Rect bounds = new Rect();
		button.getDrawingRect(bounds);
		menu.drawerScroll.offsetDescendantRectToMyCoords(button, bounds);
		menu.drawerScroll.smoothScrollTo(0, bounds.top);
	}
}
