package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's dialog after the token request came back with another failure, its OK
 * button: sends the request again.
 */
public class DelayErrorPositiveListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public DelayErrorPositiveListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestToken();
	}
}
