/*
 * Cancelling the change-limit dialog finishes the device-registration popup that holds it.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The change-limit dialog cancelled (back): the popup closes.
 */
public class ChangeLimitCloseListener implements DialogInterface.OnCancelListener {

	private final DeviceRegPopupActivity activity;

	public ChangeLimitCloseListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This ends the same way as the OK button in ChangeLimitConfirmListener.
		activity.finish();
	}
}
