package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.LoginManager;

/**
 * A member error (the session is not valid for the product asked for) confirmed: the login is
 * shown, so the user can sign in again and retry.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private final EpubTimesActivity activity;

	public ConfirmDialogListener(EpubTimesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginManager.getInstance(activity).showLogin(activity);
	}
}
