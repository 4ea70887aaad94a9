package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The close button of a screen's error dialog (the episode viewer's network delay, the novel
 * list's member notice): the dialog closes and the screen stays as it is, so the user can try
 * again or go back.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {

	private final BaseActivity activity;

	public ErrorDialogListener(BaseActivity activity) {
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
