/*
 * Scroll view that reports scrolling to three optional listeners. computeScroll reports TOP,
 * BOTTOM or a DOWN movement to the edge listener, then passes the current scroll offset to the
 * compute listener. onTouchEvent turns vertical drags of more than 10 pixels into UP or DOWN calls
 * with the distance. The event is still passed to ScrollView in every case, so normal scrolling
 * goes on.
 */
package com.selrefen.webtoon.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MainVerticalScrollView extends ScrollView {
	protected ScrollComputeListener computeScrollListener;

	protected ScrollTouchListener touchListener;

	protected EdgeTouchListener edgeTouchListener;

	/**
	 * Never reassigned, so the value passed to onScrollCompute equals getScrollY().
	 */
	private int lastScrollOffset = 0;

	private int lastScrollY = 0;

	public MainVerticalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainVerticalScrollView(Context context) {
		super(context);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		if (edgeTouchListener != null) {
			// TOP at offset 0; BOTTOM when the offset plus the view height equals the scroll
			// range; otherwise DOWN only.
			if (getScrollY() == 0) {
				edgeTouchListener.onEdgeTouch(ScrollDirection.TOP);
			} else if ((getScrollY() + getHeight()) == this
					.computeVerticalScrollRange()) {
				edgeTouchListener.onEdgeTouch(ScrollDirection.BOTTOM);
			} else {
				// 현재 스크롤이 기존보다 더 밑으로 진행되었음으로 판별
				if (getScrollY() > lastScrollY) {
					edgeTouchListener.onEdgeTouch(ScrollDirection.DOWN);
				}
			}
		}

		// Stored after the comparison, so the next pass compares against this frame.
		lastScrollY = getScrollY();

		// Has no null check, so the compute listener must be set before the view first computes
		// its scroll.
		computeScrollListener.onScrollCompute(getScrollY() - lastScrollOffset);
	}

	// 현재 터치이벤트가 발생한 포지션
	private int touchStartY = 0;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(final MotionEvent event) {
		// Raw screen Y is used, so movement of the view itself does not change the measured
		// distance.
		int touchedY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = touchedY;
			break;
		case MotionEvent.ACTION_MOVE:

			// 0 means no ACTION_DOWN has been seen since the last ACTION_UP, so this move only
			// records a start point.
			if (touchStartY > 0) {
				int touchCurrentDiff = touchStartY - touchedY;

				// Example: start 500, move to 485 gives a difference of 15, so DOWN is sent with
				// 15 and the start becomes 485; a later move to 490 gives -5 and sends nothing.
				if (touchCurrentDiff > 10) {
					if (touchListener != null) {
						touchListener.onScrollTouch(ScrollDirection.DOWN,
								touchStartY - touchedY);
					}

					touchStartY = touchedY;
				} else if (touchCurrentDiff < -10) {

					if (touchListener != null) {
						touchListener.onScrollTouch(ScrollDirection.UP,
								touchStartY - touchedY);

					}

					touchStartY = touchedY;
				}
			} else {
				touchStartY = touchedY;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Reset so the next gesture begins from a fresh start point.
			touchStartY = 0;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		// Reports focus as taken without handing it to any child.
		return true;
	}

	public void setOnScrollComputeListener(ScrollComputeListener listener) {
		this.computeScrollListener = listener;
	}

	public void setOnScrollTouchListener(ScrollTouchListener listener) {
		this.touchListener = listener;
	}

	public void setmOnEdgeTouchListener(EdgeTouchListener onEdgeTouchListener) {
		this.edgeTouchListener = onEdgeTouchListener;
	}

}
