package com.selrefen.webtoon.view.main;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * Hands each draw of a horizontal row to its animator, so the items are placed for the offset the
 * row is drawn at (the first draw included).
 */
public class ScrollDrawListener implements ViewTreeObserver.OnDrawListener {

	private final HorizontalScrollView view;
	private final HorizontalScrollAnimator animator;

	public ScrollDrawListener(HorizontalScrollView view, HorizontalScrollAnimator animator) {
		this.view = view;
		this.animator = animator;
	}

	@Override
	public void onDraw() {
		if (animator != null) {
			animator.onScrollAnimate(view, view.getScrollX());
		}
	}
}
