package com.selrefen.webtoon.view.menu;

/**
 * Which sections of the side menu (SideMenu) are open. Static, so the state outlives one menu view.
 */
public class SideMenuState {

	public static boolean eventExpanded = false;
	public static boolean webtoonExpanded = false;
	public static boolean fictionExpanded = false;
	public static boolean genFictionExpanded = false;
	public static boolean comicExpanded = false;
	public static boolean magazineExpanded = false;
	public static boolean shopExpanded = false;
}
