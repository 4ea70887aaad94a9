package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The device-limit dialog's "unregister a device now" button: opens the device list in place of the popup.
 */
public class PopupDeviceLimitConfirmListener implements DialogInterface.OnClickListener {

	private final DeviceRegPopupActivity activity;

	public PopupDeviceLimitConfirmListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DevRegActivity.start(activity);
		activity.finish();
	}
}
