package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog after the token request failed on the network, cancelled: goes on
 * to the target without the phone login.
 */
public class DelayDialogNegativeListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public DelayDialogNegativeListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.navigateToTarget();
	}
}
