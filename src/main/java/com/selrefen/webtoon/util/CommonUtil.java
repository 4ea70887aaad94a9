package com.selrefen.webtoon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import java.io.File;

/** Files, permissions and the phone's identity, as the older crop and phone-login screens use them. */
public class CommonUtil {

	private static SystemUtil systemUtil(Context context) {
		return new SystemUtil(context, new SettingUtil(PreferenceManager.getDefaultSharedPreferences(context)));
	}

	/** The directory at this path, made with its parents when missing. */
	public static File makeDir(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static boolean hasPermission(Context context, String permission) {
		return AppPrefs.hasPermission(context, permission);
	}

	/** The SIM's serial number ("" without the phone permission or a SIM): it changes with the SIM. */
	public static String getDeviceSerial(Context context) {
		return systemUtil(context).getICCID();
	}

	/** The phone number of the SIM ("" without the phone permission or a number). */
	public static String getPhoneNumber(Context context) {
		return systemUtil(context).getCTN();
	}

	/** The network operator's code (MCC and MNC), "" when there is none. */
	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getNetworkOperator();
		return operator == null ? "" : operator;
	}

	/** The app's device key (the UUID the app registers the device with). */
	public static String getDeviceId(Context context) {
		return systemUtil(context).getDeviceId();
	}

	/** True on a phone with a ready SIM. */
	public static boolean isPhoneAvailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
				&& tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
