package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-login step's dialog when the server refused the phone login (MESSAGE.ERROR.002), the
 * back key: closes the dialog and the step.
 */
public class CodeErrorNeutralListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public CodeErrorNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
