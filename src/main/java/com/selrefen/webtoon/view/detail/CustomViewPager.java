/*
 * Extends ViewPager so paging can be switched off and so a listener hears when the user drags past
 * the first or last page. Both touch handlers return false while paging is disabled, and both
 * swallow an IllegalArgumentException from the base pager by printing it and returning false.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled;
	private SwipeOutListener swipeOutListener;
	private float downX;

	public CustomViewPager(Context context) {
		super(context);

		pagingEnabled = true;
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		pagingEnabled = true;
	}

	// for scroll
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean result = false;

		float x = event.getX();

		// Example: a down at x=100 then a move to x=140 on item 0 is a rightward drag before the
		// first page and calls onSwipeOutFirst; the callback fires on every move event that meets
		// the test, not once per gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN : {
				downX = x;
				break;
			}
			case MotionEvent.ACTION_MOVE : {
				if (downX < x && getCurrentItem() == 0) {
					if (swipeOutListener != null) {
						swipeOutListener.onSwipeOutFirst();
					}
				} else if (downX > x
						&& getCurrentItem() == getAdapter().getCount() - 1) {
					if (swipeOutListener != null) {
						swipeOutListener.onSwipeOutLast();
					}
				}
				break;
			}
		}

		try {
			// The && short-circuits, so the base pager never sees the event while paging is
			// disabled.
			result = pagingEnabled && super.onInterceptTouchEvent(event);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	// for scroll
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		try {
			result = pagingEnabled && super.onTouchEvent(event);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	// for scroll
	public void setOnSwipeOutListener(SwipeOutListener listener) {
		swipeOutListener = listener;
	}

	// for scroll
	public void setPageingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}
}
