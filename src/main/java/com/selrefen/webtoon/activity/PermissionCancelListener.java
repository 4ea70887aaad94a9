package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * A viewer's storage-permission dialog (the episode viewer's cancel, and the other buttons that extend it): the dialog
 * closes and no screenshot is taken.
 */
public class PermissionCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public PermissionCancelListener(android.app.Activity activity) {
		// the screen stays as it is
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		close(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		close(dialog);
	}

	private void close(DialogInterface dialog) {
		dialog.dismiss();
		DialogHelper.dismiss();
	}
}
