package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The purchase screen's member error dialog (MEMBER.ERROR.001/002/004/005), confirm: the screen closes, as nothing can be bought.
 */
public class MemberErrorConfirmListener implements DialogInterface.OnClickListener {

	private final EpubCheckTimesActivity activity;

	public MemberErrorConfirmListener(EpubCheckTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
