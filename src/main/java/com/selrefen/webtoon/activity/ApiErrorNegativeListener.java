package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog with the server's message (MESSAGE.ERROR.001), cancelled: goes on
 * to the target without the phone login.
 */
public class ApiErrorNegativeListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public ApiErrorNegativeListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.navigateToTarget();
	}
}
