package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the episode list closes the navi menu when it is open; the list still scrolls and
 * takes the tap.
 */
public class TouchListener implements View.OnTouchListener {

	private final EpubTimesActivity activity;

	public TouchListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.popNaviMenu != null && activity.popNaviMenu.isMenuVisible()) {
			activity.popNaviMenu.setVisibility(View.GONE);
		}
		return false;
	}
}
