package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;

/**
 * The phone-login step's no-network dialog, the back key: closes the dialog and the step.
 */
public class NetworkErrorNeutralListener implements OnBackPressDialogListener {

	private final CtnActivity activity;

	public NetworkErrorNeutralListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
