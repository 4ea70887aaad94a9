package com.selrefen.webtoon.view.main;

/**
 * Given each drag step of more than 10 pixels on MainVerticalScrollView: its direction and signed
 * distance (positive when the finger moved up).
 */
public interface ScrollTouchListener {

	void onScrollTouch(ScrollDirection direction, int distance);
}
