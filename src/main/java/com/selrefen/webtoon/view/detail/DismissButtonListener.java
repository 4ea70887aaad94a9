package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;

import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The crop screen's storage-permission dialog, back key: the dialog closes and nothing is saved.
 */
public class DismissButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public DismissButtonListener(DetailNaviTop bar) {
		// the bar stays as it is
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		run(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		run(dialog);
	}

	private void run(DialogInterface dialog) {
		dialog.dismiss();
		DialogHelper.dismiss();
	}
}
