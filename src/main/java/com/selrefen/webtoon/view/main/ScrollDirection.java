package com.selrefen.webtoon.view.main;

/**
 * Where MainVerticalScrollView stands or moves: at its top or bottom edge, or scrolling up or down.
 */
public enum ScrollDirection {
	TOP, BOTTOM, UP, DOWN
}
