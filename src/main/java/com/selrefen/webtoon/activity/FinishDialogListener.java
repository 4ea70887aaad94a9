package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

/**
 * The terms screen's network-delay dialog after the join request failed: closes the terms screen.
 */
public class FinishDialogListener implements DialogInterface.OnClickListener {

	private final TermsActivity activity;

	public FinishDialogListener(TermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
