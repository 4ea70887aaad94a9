package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.LoginManager;

/**
 * The phone-login step's dialog when the server refused the phone login (MESSAGE.ERROR.002),
 * cancelled: drops a phone-login session and goes on to the target without it.
 */
public class CodeErrorNegativeListener implements DialogInterface.OnCancelListener {

	private final CtnActivity activity;

	public CodeErrorNegativeListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LoginManager loginManager = LoginManager.getInstance(activity);
		if (loginManager.isLoggedIn() && loginManager.isCtnLogin()) {
			loginManager.logout();
		}
		activity.navigateToTarget();
	}
}
