package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The cut-toon viewer's storage-permission dialog, second button: the dialog closes and no screenshot is taken.
 */
public class PermissionDialogNegativeListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public PermissionDialogNegativeListener(CutToonActivity activity) {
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
