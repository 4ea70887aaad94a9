/*
 * Cancelling the berry notice closes the purchase screen only when the screen holds no episode.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's berry notice, cancelled: as the close button.
 */
public class BerryNoticeDismissListener implements DialogInterface.OnCancelListener {

	private final EpubCheckTimesActivity activity;

	public BerryNoticeDismissListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A null timesSeq and an empty one both count as no episode; with an episode set, the
		// screen stays open.
		if (activity.timesSeq == null || activity.timesSeq.length() == 0) {
			activity.finish();
		}
	}
}
