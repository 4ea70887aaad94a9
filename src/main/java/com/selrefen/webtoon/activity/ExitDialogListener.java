package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The terms screen's dialog after the server refused the join: the app cannot go on without the
 * agreement, so it leaves as the terms screen's back key does (every screen closes).
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {

	private final TermsActivity activity;

	public ExitDialogListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
}
