package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's member notice, cancelled: the screen closes.
 */
public class MemberNoticeDismissListener implements DialogInterface.OnCancelListener {

	private final EpubCheckTimesActivity activity;

	public MemberNoticeDismissListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
