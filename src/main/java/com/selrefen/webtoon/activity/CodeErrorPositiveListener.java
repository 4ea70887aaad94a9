package com.selrefen.webtoon.activity;

import android.content.DialogInterface;

import com.selrefen.webtoon.LoginManager;

/**
 * The phone-login step's dialog when the server refused the phone login (MESSAGE.ERROR.002), its OK
 * button: drops a phone-login session and goes on to the target without it.
 */
public class CodeErrorPositiveListener implements DialogInterface.OnClickListener {

	private final CtnActivity activity;

	public CodeErrorPositiveListener(CtnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginManager loginManager = LoginManager.getInstance(activity);
		if (loginManager.isLoggedIn() && loginManager.isCtnLogin()) {
			loginManager.logout();
		}
		activity.navigateToTarget();
	}
}
