package com.selrefen.webtoon.view.main;

/**
 * What the side menu (SideMenu) and the main tool bar (MainToolBar) ask their screen to open. The
 * older main screen implements it under its own names (openTimes, openWork, moveTab, closeMenu);
 * the callers' names forward to those.
 */
public interface MenuNavigator {

	/** Opens an episode's list, starting at the episode. */
	void openTimes(String webtoonSeq, String timesSeq);

	/** Opens a web page; the flag is the caller's "new window" or "needs login" choice. */
	void openWork(String url, boolean flag);

	/** Shows a main tab at a section. */
	void moveTab(String tabName, int contentIndex);

	/** Shows a main tab at a section and a sub tab. */
	void moveTab(String tabName, int contentIndex, int tabIndex);

	/** Closes the menu, leaving what comes next to the screen's own menu handling. */
	void closeMenu();

	default void openEpisode(String webtoonSeq, String timesSeq) {
		openTimes(webtoonSeq, timesSeq);
	}

	default void openUrl(String url, boolean newWindow) {
		openWork(url, newWindow);
	}

	default void openCategory(String tabName, int contentIndex) {
		moveTab(tabName, contentIndex);
	}

	default void moveTo(String tabName, int contentIndex) {
		moveTab(tabName, contentIndex);
	}

	/** The settings row of the side menu: the screen closes its menu (SideMenu then opens the settings screen). */
	default void openSettings() {
		closeMenu();
	}
}
