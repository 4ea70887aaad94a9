package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog after the token request failed on the network, its OK button:
 * sends the request again.
 */
public class DelayDialogPositiveListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public DelayDialogPositiveListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestToken();
	}
}
