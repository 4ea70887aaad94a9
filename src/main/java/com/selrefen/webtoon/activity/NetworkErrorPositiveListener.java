package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-login step's no-network dialog, its OK button: looks at the network again and goes on
 * if it is back (else the dialog shows again).
 */
public class NetworkErrorPositiveListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public NetworkErrorPositiveListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkNetworkAndLogin();
	}
}
