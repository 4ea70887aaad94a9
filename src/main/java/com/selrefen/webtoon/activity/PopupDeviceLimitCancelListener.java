package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The device-limit dialog's "later" button: tells how to manage the devices before the popup closes.
 */
public class PopupDeviceLimitCancelListener implements DialogInterface.OnClickListener {

	private final DeviceRegPopupActivity activity;

	public PopupDeviceLimitCancelListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showManagementNotice();
	}
}
