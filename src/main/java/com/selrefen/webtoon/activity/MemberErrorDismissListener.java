package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's member error dialog, cancelled: the screen closes.
 */
public class MemberErrorDismissListener implements DialogInterface.OnCancelListener {

	private final EpubCheckTimesActivity activity;

	public MemberErrorDismissListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
