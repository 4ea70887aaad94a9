package com.selrefen.webtoon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push preferences of the older screens (their own file): the push registration id under
 * {@link #KEY_REG_ID}, and the "don't show again" flags of their popups.
 */
public class GcmPrefs {

	public static final String FILE = "gcm_prefs";
	public static final String KEY_REG_ID = "regId";

	private static GcmPrefs instance;

	private final Context context;
	private final SharedPreferences preferences;

	public static synchronized GcmPrefs getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new GcmPrefs(app);
		}
		return instance;
	}

	private GcmPrefs(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = preferences.getAll().get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	/** The value as text, null when there is none. */
	public String getString(String key) {
		Object value = preferences.getAll().get(key);
		return value == null ? null : String.valueOf(value);
	}

	public String getValue(String key) {
		return getString(key);
	}

	/** Keeps a Boolean, Integer, Long, Float or String (any other value as its text); null removes the key. */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}
}
