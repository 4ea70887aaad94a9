package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's member notice (MEMBER.ERROR.003), close button: the screen closes.
 */
public class MemberNoticeCloseListener implements DialogInterface.OnClickListener {

	private final EpubCheckTimesActivity activity;

	public MemberNoticeCloseListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
