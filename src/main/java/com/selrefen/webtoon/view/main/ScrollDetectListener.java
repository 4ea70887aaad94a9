package com.selrefen.webtoon.view.main;

/**
 * Told which way a list (GenNovelListView) is being scrolled.
 */
public interface ScrollDetectListener {

	void onUpScrolling();

	void onDownScrolling();
}
