package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-permission notice (the permission was refused for good), the back key: closes the
 * notice and the step.
 */
public class PhonePermissionExtraListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public PhonePermissionExtraListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
