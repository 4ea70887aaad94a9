package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * A member error notice cancelled (back): the notice is dismissed and the list stays.
 */
public class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {

	private final EpubTimesActivity activity;

	public ConfirmDialogCancelListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.hideProgress();
	}
}
