/*
 * Pressing OK on the change-limit dialog finishes the device-registration popup, just as
 * cancelling it does.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The change-limit dialog's OK button: the popup closes.
 */
public class ChangeLimitConfirmListener implements DialogInterface.OnClickListener {

	private final DeviceRegPopupActivity activity;

	public ChangeLimitConfirmListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so any button closes the popup.
		activity.finish();
	}
}
