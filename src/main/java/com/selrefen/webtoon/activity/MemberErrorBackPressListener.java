package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;
import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The purchase screen's member error dialog, back key: the dialog and the screen close.
 */
public class MemberErrorBackPressListener implements OnBackPressDialogListener {

	private final EpubCheckTimesActivity activity;

	public MemberErrorBackPressListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
