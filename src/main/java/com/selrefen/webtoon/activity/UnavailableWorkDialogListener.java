package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.olltoon.R;

/**
 * The "work not available in this version" notice, confirmed or cancelled: the episode list closes.
 */
public class UnavailableWorkDialogListener implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	private final EpubTimesActivity activity;

	public UnavailableWorkDialogListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		close();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		close();
	}

	private void close() {
		activity.finish();
		activity.overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
