/*
 * Ends the device-registration popup when its device-limit dialog is cancelled; the cancel already
 * closes the dialog, so only the screen is finished here.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The device-limit dialog cancelled: the popup closes.
 */
public class PopupDeviceLimitExtraListener implements DialogInterface.OnCancelListener {

	private final DeviceRegPopupActivity activity;

	public PopupDeviceLimitExtraListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Unlike the confirm button, no device list opens here, so the popup closes without a
		// device being unregistered.
		activity.finish();
	}
}
