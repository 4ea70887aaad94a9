package com.selrefen.epub.view;

import android.view.ViewTreeObserver;

/** On each scroll of the recommendation row, fades in the cells that came into view. */
public class ScrollAnimationChangedListener implements ViewTreeObserver.OnScrollChangedListener {

	private final ViewerHorizontalScrollView scrollView;
	private final RecommendListView listView;

	public ScrollAnimationChangedListener(ViewerHorizontalScrollView scrollView, RecommendListView listView) {
		this.scrollView = scrollView;
		this.listView = listView;
	}

	@Override
	public void onScrollChanged() {
		listView.revealItems(scrollView.getScrollX(), scrollView.getScrollX() + scrollView.getWidth());
	}
}
