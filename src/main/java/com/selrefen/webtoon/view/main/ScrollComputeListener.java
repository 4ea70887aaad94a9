package com.selrefen.webtoon.view.main;

/**
 * Given MainVerticalScrollView's scroll offset each time it computes its scroll.
 */
public interface ScrollComputeListener {

	void onScrollCompute(int offset);
}
