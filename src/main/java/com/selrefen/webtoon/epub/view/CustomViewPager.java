/*
 * ViewPager for comic pages that turns short taps into navigation callbacks chosen by horizontal
 * position, and reports drags beyond the first or last page as swipe-outs. mStartDragX is set on
 * each down event by whichever of the intercept or touch handler receives it, and is read again on
 * up or move. Paging can be switched off, in which case events are left unconsumed.
 */
package com.selrefen.webtoon.epub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.util.SystemUtil;

public class CustomViewPager extends ViewPager {

	private boolean	isPagingEnabled = true;
	private float	mStartDragX = 0;

	/**
	 * Fraction of the width at each edge that counts as a left or right tap zone.
	 */
	private final float PAGE_MOVE_TOUCH_RATIO = 0.3f;

	public interface OnSwipeOutListener
	{
		void onSwipeOutAtStart();
		void onSwipeOutAtEnd();
		void onComicViewTouch();
		void onMoveLeft();
		void onMoveRight();
	}
	
	private OnSwipeOutListener mListener;

	public CustomViewPager(Context context) {
		super(context);
		mSwipeOut = 0;
	}

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		mListener = listener;
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSwipeOut = 0;
	}

	public void setPageingEnabled(boolean enabled) {
		isPagingEnabled = enabled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mStartDragX = x;
				break;
			case MotionEvent.ACTION_MOVE:
                break;
			case MotionEvent.ACTION_UP:
				mSwipeOut = 0;

				// Movement under 100 pixels counts as a tap. On a 1000-pixel-wide pager, lifting
				// at x = 250 gives 0.25, a left move, and x = 800 gives 0.8, a right move;
				// anything between is a plain touch.
				if (Math.abs(mStartDragX - x) < 100) {
					if (x / getWidth() <= PAGE_MOVE_TOUCH_RATIO) {
						mListener.onMoveLeft();
					} else if (x / getWidth() >= (1 - PAGE_MOVE_TOUCH_RATIO)) {
						mListener.onMoveRight();
					} else {
						mListener.onComicViewTouch();
					}
				}
				else {
					onInterceptTouchEventMove(x, ev);
				}
				break;
		}

		try {
			// When paging is disabled the base handler is not called at all, so the pager neither
			// scrolls nor consumes the event.
			if (this.isPagingEnabled && super.onTouchEvent(ev)) {
				return true;
			} else {
				return false;
			}
		} catch (IllegalArgumentException exception) {
			SystemUtil.printException(exception);
			return false;
		}
	}
	
	/**
	 * Records which swipe-out was last reported: -1 at start, 1 at end, 0 none. It keeps repeated
	 * move events in one gesture from firing the same callback twice, and is cleared on lift.
	 */
	private int mSwipeOut = 0;

	private void onInterceptTouchEventMove(float x, MotionEvent ev) {
		if (mListener == null) return;

		// Dragging right means x grew past the start point, that is, pulling toward an earlier
		// page.
		if (mStartDragX < x && getCurrentItem() == 0) {
			if (mSwipeOut != -1) {
				mSwipeOut = -1;
				mListener.onSwipeOutAtStart();
			}
		} else if (mStartDragX > x && getCurrentItem() == getAdapter().getCount() - 1) {
			if (mSwipeOut != 1) {
				mSwipeOut = 1;
				mListener.onSwipeOutAtEnd();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		float x = ev.getX();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartDragX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			onInterceptTouchEventMove(x, ev);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		try {
			if (this.isPagingEnabled && super.onInterceptTouchEvent(ev)) {
				return true;
			} else {
				return false;
			}
		} catch (IllegalArgumentException exception) {
			SystemUtil.printException(exception);
			return false;
		}
	}
}
