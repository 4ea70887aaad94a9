package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The phone-permission notice (the permission was refused for good), its exit button: closes the
 * step.
 */
public class PhonePermissionCancelListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public PhonePermissionCancelListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
