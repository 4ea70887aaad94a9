package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's network delay dialog, cancelled: the screen closes as with the back key.
 */
public class NetworkDelayDismissListener implements DialogInterface.OnCancelListener {

	private final EpubCheckTimesActivity activity;

	public NetworkDelayDismissListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
