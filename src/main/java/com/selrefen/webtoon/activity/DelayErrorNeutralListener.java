package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-login step's dialog after the token request came back with another failure, the back
 * key: closes the dialog and the step.
 */
public class DelayErrorNeutralListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public DelayErrorNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
