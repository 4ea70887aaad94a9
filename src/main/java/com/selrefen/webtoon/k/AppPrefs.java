package com.selrefen.webtoon.k;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.selrefen.webtoon.AppController;

/**
 * The name gcm/GcmIntentService imports the older app facts by: util.AppPrefs, plus the user mode,
 * the foreground state and the push state the push service reads and keeps.
 */
public class AppPrefs extends com.selrefen.webtoon.util.AppPrefs {

	/** App preference (default file): the state of the last push, as setGcmState left it (1: one arrived). */
	public static final String KEY_GCM_STATE = "gcm_state";

	/** "junior" in the youth edition, which takes no adult pushes; "normal" otherwise. */
	public static String getUserMode(Context context) {
		return getServiceMode(context);
	}

	/** True while one of the app's screens is started. */
	public static boolean isForeground(Context context) {
		return AppController.isAppInForeground();
	}

	public static void setGcmState(Context context, int state) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_GCM_STATE, state).apply();
	}
}
