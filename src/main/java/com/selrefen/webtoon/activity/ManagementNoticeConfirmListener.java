/*
 * Pressing OK on the device-management notice finishes the device-registration popup, just as
 * cancelling it does.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The device-management notice's OK button: the popup closes.
 */
public class ManagementNoticeConfirmListener implements DialogInterface.OnClickListener {

	private final DeviceRegPopupActivity activity;

	public ManagementNoticeConfirmListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever button index arrives, the popup closes.
		activity.finish();
	}
}
