package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * The app-lock keypad's erase key: takes back the last digit entered.
 */
public class EraseClickListener implements View.OnClickListener {

	private final AppLockActivity activity;

	public EraseClickListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.moveFocusBack();
	}
}
