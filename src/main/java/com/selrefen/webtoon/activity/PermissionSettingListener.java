package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A viewer's storage-permission dialog (the episode viewer's confirm button, and the buttons of the cut-toon viewer's
 * dialog that extend it): the app's settings page opens, where the storage permission the screenshot needs is granted.
 */
public class PermissionSettingListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activity;

	public PermissionSettingListener(Activity activity) {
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
