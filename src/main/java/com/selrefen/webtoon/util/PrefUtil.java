package com.selrefen.webtoon.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * What the phone-number login keeps about the phone (app preferences, kept across logins): the SIM
 * serial, phone number, network operator and device key it last saw; and whether its login token
 * was issued (user preferences, which a logout empties).
 */
public class PrefUtil {

	static final String KEY_DEVICE_SERIAL = "ctn_device_serial";
	static final String KEY_PHONE_NUMBER = "ctn_phone_number";
	static final String KEY_NETWORK_OPERATOR = "ctn_network_operator";
	static final String KEY_DEVICE_ID = "ctn_device_id";
	private static final String KEY_TOKEN_ISSUED = "ctn_token_issued";

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The SIM serial saved by the last phone-number login, null when none was saved. */
	public static String getSavedDeviceToken(Context context) {
		return prefs(context).getString(KEY_DEVICE_SERIAL, null);
	}

	public static void setDeviceSerial(Context context, String serial) {
		prefs(context).edit().putString(KEY_DEVICE_SERIAL, serial).apply();
	}

	public static void setPhoneNumber(Context context, String phoneNumber) {
		prefs(context).edit().putString(KEY_PHONE_NUMBER, phoneNumber).apply();
	}

	public static void setNetworkOperator(Context context, String operator) {
		prefs(context).edit().putString(KEY_NETWORK_OPERATOR, operator).apply();
	}

	public static void setDeviceId(Context context, String deviceId) {
		prefs(context).edit().putString(KEY_DEVICE_ID, deviceId).apply();
	}

	public static boolean isTokenIssued(Context context) {
		return new Preferences(context).user().getBoolean(KEY_TOKEN_ISSUED, false);
	}

	public static void setTokenIssued(Context context, boolean issued) {
		new Preferences(context).user().edit().putBoolean(KEY_TOKEN_ISSUED, issued).apply();
	}
}
