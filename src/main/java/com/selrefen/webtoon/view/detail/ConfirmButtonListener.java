package com.selrefen.webtoon.view.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The crop screen's storage-permission dialog, confirm button: the app's settings page opens, where the storage permission saving needs is granted.
 */
public class ConfirmButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final DetailNaviTop bar;

	public ConfirmButtonListener(DetailNaviTop bar) {
		this.bar = bar;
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
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", bar.context.getPackageName(), null));
		if (!(bar.context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		bar.context.startActivity(intent);
	}
}
