package com.selrefen.webtoon.lock;

import android.content.Context;

import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

/**
 * The app-lock passcode of the older lock screen, in the current lock's store ({@link LockUtil}:
 * its SHA-512 hex in the app preferences), so both lock screens ask for the same passcode and the
 * lock is on exactly while one is stored. Wrong tries count toward the current lock's lock-out.
 */
public class PasscodeStore {

	private final Context context;

	public PasscodeStore(Context context) {
		this.context = context;
	}

	/** The current lock's store, over the app preferences. */
	public static LockUtil lockUtil(Context context) {
		Preferences preferences = new Preferences(context);
		return new LockUtil(preferences.app(), new SystemUtil(context, new SettingUtil(preferences.app())));
	}

	/** Stores the passcode; null turns the lock off. */
	public void setPasscode(String passcode) {
		LockUtil lockUtil = lockUtil(context);
		if (passcode == null) {
			lockUtil.removePassword();
		} else {
			// The same passcode again is refused by the store, which already holds it.
			lockUtil.setPassword(passcode);
		}
	}

	/** True when the passcode is the stored one (never while the lock is off). */
	public boolean isPasscodeCorrect(String passcode) {
		LockUtil lockUtil = lockUtil(context);
		return passcode != null && lockUtil.isLockSet() && lockUtil.checkPassword(passcode);
	}
}
