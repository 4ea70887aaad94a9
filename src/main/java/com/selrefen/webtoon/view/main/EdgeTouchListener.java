package com.selrefen.webtoon.view.main;

/**
 * Told when MainVerticalScrollView reaches its top or bottom edge, or scrolls further down.
 */
public interface EdgeTouchListener {

	void onEdgeTouch(ScrollDirection direction);
}
