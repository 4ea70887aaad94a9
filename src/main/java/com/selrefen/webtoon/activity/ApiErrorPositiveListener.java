package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog with the server's message (MESSAGE.ERROR.001), its OK button: goes
 * on to the target without the phone login.
 */
public class ApiErrorPositiveListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public ApiErrorPositiveListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.navigateToTarget();
	}
}
