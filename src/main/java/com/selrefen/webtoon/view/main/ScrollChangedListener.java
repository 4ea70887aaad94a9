package com.selrefen.webtoon.view.main;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

/**
 * Hands each scroll of a horizontal row to its animator, with the row's new offset; an unchanged
 * offset (another view of the window scrolled) is not handed on.
 */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

	private final HorizontalScrollView view;
	private final HorizontalScrollAnimator animator;
	private int lastScrollX = -1;

	public ScrollChangedListener(HorizontalScrollView view, HorizontalScrollAnimator animator) {
		this.view = view;
		this.animator = animator;
	}

	@Override
	public void onScrollChanged() {
		int scrollX = view.getScrollX();
		if (animator != null && scrollX != lastScrollX) {
			lastScrollX = scrollX;
			animator.onScrollAnimate(view, scrollX);
		}
	}
}
