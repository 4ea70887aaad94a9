package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The cut-toon viewer's storage-permission dialog, first button ("나중에", later): the dialog closes and no screenshot is taken.
 */
public class PermissionDialogPositiveListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public PermissionDialogPositiveListener(CutToonActivity activity) {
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
