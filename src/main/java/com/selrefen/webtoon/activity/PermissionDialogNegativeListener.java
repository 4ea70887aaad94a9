package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The cut-toon viewer's storage-permission dialog, second button ("확인"): the app's settings page opens, where the storage permission the screenshot needs is granted.
 */
public class PermissionDialogNegativeListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activity;

	public PermissionDialogNegativeListener(CutToonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		openAppSettings();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		openAppSettings();
	}

	private void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
