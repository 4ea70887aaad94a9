/*
 * Cancelling the device-management notice finishes the device-registration popup that shows it.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The device-management notice cancelled (back): the popup closes.
 */
public class ManagementNoticeCloseListener implements DialogInterface.OnCancelListener {

	private final DeviceRegPopupActivity activity;

	public ManagementNoticeCloseListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This gives the same result as the notice's OK button in ManagementNoticeConfirmListener.
		activity.finish();
	}
}
