package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * The app-lock keypad's clear key: empties every passcode field and starts again at the first.
 */
public class ClearClickListener implements View.OnClickListener {

	private final AppLockActivity activity;

	public ClearClickListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPasscode();
		activity.passcode1.requestFocus();
	}
}
