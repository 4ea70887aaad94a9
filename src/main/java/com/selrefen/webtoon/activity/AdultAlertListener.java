package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.olltoon.R;

/**
 * The junior version's "not available" notice confirmed: the episode list closes.
 */
public class AdultAlertListener implements DialogInterface.OnClickListener {

	private final EpubTimesActivity activity;

	public AdultAlertListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
