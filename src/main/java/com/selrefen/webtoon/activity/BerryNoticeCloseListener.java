package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's berry notice (PRODUCT.ERROR.201), close button: a whole-work purchase (no episode) closes the screen; an episode purchase stays to choose again.
 */
public class BerryNoticeCloseListener implements DialogInterface.OnClickListener {

	private final EpubCheckTimesActivity activity;

	public BerryNoticeCloseListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.timesSeq == null || activity.timesSeq.length() == 0) {
			activity.finish();
		}
	}
}
