package com.selrefen.epub.activity;

import android.view.MotionEvent;
import android.view.View;

/** The touch guard takes every touch, so nothing under it reacts while it is shown. */
public class TouchGuardListener implements View.OnTouchListener {

	private final BookViewActivity activity;

	public TouchGuardListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return v.getVisibility() == View.VISIBLE && !activity.isFinishing();
	}
}
