package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-login step's dialog with the server's message (MESSAGE.ERROR.001), the back key: closes
 * the dialog and the step.
 */
public class ApiErrorNeutralListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public ApiErrorNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
