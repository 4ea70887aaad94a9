package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-permission notice (the permission was refused for good), cancelled: closes the step.
 */
public class PhonePermissionNeutralListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public PhonePermissionNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
