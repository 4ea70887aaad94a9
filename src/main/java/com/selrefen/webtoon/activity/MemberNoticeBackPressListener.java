package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;
import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The purchase screen's member notice, back key: the dialog and the screen close.
 */
public class MemberNoticeBackPressListener implements OnBackPressDialogListener {

	private final EpubCheckTimesActivity activity;

	public MemberNoticeBackPressListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		activity.finish();
	}
}
