package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The button of a screen's network delay dialog (the cut-toon viewer, the novel episode
 * list): the dialog closes and the screen stays as it is, so the user can try
 * again or go back.
 */
public class NetworkErrorDialogListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	public NetworkErrorDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!activity.isFinishing()) {
			DialogHelper.dismiss();
		}
	}
}
