package com.selrefen.webtoon.lock;

import android.app.Activity;

/** Told when the older app-lock screen has been created. */
public interface LockCallback {

	void onLockScreenCreated(Activity activity);
}
