package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.olltoon.R;

/**
 * The junior version's "not available" notice cancelled (back): the episode list closes all the
 * same, as the work cannot be shown.
 */
public class AdultAlertCancelListener implements DialogInterface.OnCancelListener {

	private final EpubTimesActivity activity;

	public AdultAlertCancelListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
		activity.overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
