package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's network delay dialog, confirm: the screen closes (nothing was bought).
 */
public class NetworkDelayConfirmListener implements DialogInterface.OnClickListener {

	private final EpubCheckTimesActivity activity;

	public NetworkDelayConfirmListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
