package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The episode viewer's storage-permission dialog, cancelled: the dialog closes and no screenshot is taken.
 */
public class PermissionCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public PermissionCancelListener(TimesDetailActivity activity) {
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
