package com.selrefen.epub.view;

import android.view.ViewTreeObserver;

/** On each draw of the recommendation row, fades in the cells that came into view. */
public class ScrollAnimationDrawListener implements ViewTreeObserver.OnDrawListener {

	private final ViewerHorizontalScrollView scrollView;
	private final RecommendListView listView;

	public ScrollAnimationDrawListener(ViewerHorizontalScrollView scrollView, RecommendListView listView) {
		this.scrollView = scrollView;
		this.listView = listView;
	}

	@Override
	public void onDraw() {
		if (scrollView.isShown()) {
			listView.revealItems(scrollView.getScrollX(), scrollView.getScrollX() + scrollView.getWidth());
		}
	}
}
