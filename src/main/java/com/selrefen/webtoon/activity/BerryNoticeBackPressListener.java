package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;
import com.selrefen.webtoon.dialog.DialogHelper;

/**
 * The purchase screen's berry notice, back key: the dialog closes, then as the close button.
 */
public class BerryNoticeBackPressListener implements OnBackPressDialogListener {

	private final EpubCheckTimesActivity activity;

	public BerryNoticeBackPressListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackPressDialog() {
		DialogHelper.dismiss();
		if (activity.timesSeq == null || activity.timesSeq.length() == 0) {
			activity.finish();
		}
	}
}
