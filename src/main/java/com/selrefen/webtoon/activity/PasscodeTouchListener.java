package com.selrefen.webtoon.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a passcode field: the field takes no touch, so the focus stays where the keypad put
 * it and no keyboard opens.
 */
public class PasscodeTouchListener implements View.OnTouchListener {

	private final AppLockActivity activity;

	public PasscodeTouchListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return v == activity.passcode1 || v == activity.passcode2 || v == activity.passcode3 || v == activity.passcode4;
	}
}
