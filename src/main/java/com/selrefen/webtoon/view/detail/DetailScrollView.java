package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The vertical scroller an episode's images or text are shown in (TimesDetailActivity), filling its
 * viewport even when the content is shorter. A single tap (not a scroll or fling) shows the screen's
 * bars, or hides them when they are shown.
 */
public class DetailScrollView extends ScrollView {

	private final GestureDetector tapDetector;

	public DetailScrollView(Context context) {
		super(context);
		setFillViewport(true);
		setVerticalScrollBarEnabled(false);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (getContext() instanceof ViewerControlListener) {
					ViewerControlListener controls = (ViewerControlListener) getContext();
					if (!controls.showControls()) {
						controls.hideControls();
					}
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		tapDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/** The scroller itself, as the screen adds it to its layout. */
	public View getView() {
		return this;
	}
}
