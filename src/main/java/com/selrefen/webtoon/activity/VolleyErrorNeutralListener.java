package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-login step's dialog after the token request failed on the network, the back key:
 * closes the dialog and the step.
 */
public class VolleyErrorNeutralListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public VolleyErrorNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
