package com.selrefen.webtoon.view.main;

import android.widget.HorizontalScrollView;

/**
 * Animates the items of a horizontal row (MainHorizontalScrollView) as the row is drawn and
 * scrolled, e.g. items fading in as they come into view.
 */
public interface HorizontalScrollAnimator {

	/** The row was drawn or scrolled; scrollX is its current horizontal offset. */
	void onScrollAnimate(HorizontalScrollView view, int scrollX);
}
