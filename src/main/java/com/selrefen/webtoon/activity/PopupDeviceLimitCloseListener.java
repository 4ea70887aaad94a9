package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * Back pressed on the device-limit dialog: the dialog and the popup close.
 */
public class PopupDeviceLimitCloseListener implements OnBackPressDialogListener {

	private final DeviceRegPopupActivity activity;

	public PopupDeviceLimitCloseListener(DeviceRegPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
