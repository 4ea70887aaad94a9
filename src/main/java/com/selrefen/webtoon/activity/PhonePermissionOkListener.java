package com.selrefen.webtoon.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The phone-permission notice (the permission was refused for good), its OK button: opens the app's
 * settings page, where the permission can be given, and closes the step.
 */
public class PhonePermissionOkListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public PhonePermissionOkListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
		activity.finish();
	}
}
