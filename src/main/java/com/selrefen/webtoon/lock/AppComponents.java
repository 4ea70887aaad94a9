/*
 * Holds one AppComponents per running application, created lazily under the class lock.
 */
package com.selrefen.webtoon.lock;

import android.content.Context;

import com.selrefen.webtoon.AppSession;

/** The older app lock's parts: its passcode store, on the running app. */
public class AppComponents {

	private static AppComponents instance;

	private final Context context;
	private final PasscodeStore passcodeStore;

	public static synchronized AppComponents getInstance() {
		Context app = AppSession.currentApplication();
		// A different application from AppSession replaces the instance, so getInstance never
		// returns a passcode store built on an earlier context.
		if (instance == null || instance.context != app) {
			instance = new AppComponents(app);
		}
		return instance;
	}

	private AppComponents(Context context) {
		this.context = context;
		this.passcodeStore = new PasscodeStore(context);
	}

	public PasscodeStore getPasscodeStore() {
		return passcodeStore;
	}
}
