package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog after the token request came back with another failure, cancelled:
 * goes on to the target without the phone login.
 */
public class DelayErrorNegativeListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public DelayErrorNegativeListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.navigateToTarget();
	}
}
