package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.LoginManager;

/**
 * The purchase screen's berry notice, confirm: a guest goes to the login screen, a member to the berry purchase screen (the notice said which), and this screen closes.
 */
public class BerryNoticeConfirmListener implements DialogInterface.OnClickListener {

	private final EpubCheckTimesActivity activity;

	public BerryNoticeConfirmListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.currentProduct != null && LoginManager.getInstance(activity).isGuest()) {
			LoginActivity.start(activity, activity.webtoonSeq, activity.timesSeq, activity.moveToTimesDetail);
		} else {
			BerryPurchaseActivity.start(activity, activity.webtoonSeq, activity.timesSeq, activity.moveToTimesDetail);
		}
		activity.finish();
	}
}
