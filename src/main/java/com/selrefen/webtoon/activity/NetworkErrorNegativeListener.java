package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's no-network dialog, cancelled: the step cannot go on and closes.
 */
public class NetworkErrorNegativeListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public NetworkErrorNegativeListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
