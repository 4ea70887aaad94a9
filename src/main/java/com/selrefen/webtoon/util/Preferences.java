/*
 * Wraps three separate SharedPreferences stores opened from one Context: the default app store and
 * two private named stores, one for user data and one for cookies. Callers read through app(),
 * user() and cookie() and write through the matching editor methods, and they must commit the
 * returned Editor themselves. The clear methods wipe one store or all three with asynchronous
 * apply().
 */
package com.selrefen.webtoon.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class Preferences {

    public static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";

    private static final String PREFERENCE_USER = "PREFERENCE_USER";
    private static final String PREFERENCE_COOKIE = "PREFERENCE_COOKIE";

    private Context mContext;
    private SharedPreferences mAppPreferences;
    private SharedPreferences mUserPreferences;
    private SharedPreferences mCookiePreferences;

    public Preferences(Context context) {
        mAppPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // MODE_PRIVATE limits these named files to this app's own uid.
        mUserPreferences = context.getSharedPreferences(PREFERENCE_USER, Context.MODE_PRIVATE);
        mCookiePreferences = context.getSharedPreferences(PREFERENCE_COOKIE, Context.MODE_PRIVATE);
    }

    public void allClear() {
        mAppPreferences.edit().clear().apply();

        mUserPreferences.edit().clear().apply();

        mCookiePreferences.edit().clear().apply();
    }

    public void userClear() {
        mUserPreferences.edit().clear().apply();
    }

    public void cookieClear() {
        mCookiePreferences.edit().clear().apply();
    }

    /**
     * Each call returns a new Editor, and its changes stay pending until the caller calls apply()
     * or commit() on it.
     */
    public SharedPreferences.Editor userEditor() {
        return mUserPreferences.edit();
    }

    public SharedPreferences user() {
        return mUserPreferences;
    }

    public SharedPreferences.Editor appEditor() {
        return mAppPreferences.edit();
    }

    public SharedPreferences app() {
        return mAppPreferences;
    }

    public SharedPreferences.Editor cookieEditor() {
        return mCookiePreferences.edit();
    }

    public SharedPreferences cookie() {
        return mCookiePreferences;
    }

}
