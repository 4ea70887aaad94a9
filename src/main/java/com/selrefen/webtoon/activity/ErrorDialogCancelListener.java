package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The member error notice's close button (or back): the notice is dismissed and the list stays.
 */
public class ErrorDialogCancelListener implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	private final EpubTimesActivity activity;

	public ErrorDialogCancelListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		onCancel(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.hideProgress();
	}
}
