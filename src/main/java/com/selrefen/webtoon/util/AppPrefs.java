package com.selrefen.webtoon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Device, install and app facts the older screens ask for, and the pressed look of their buttons. */
public class AppPrefs {

	private static final String TAG = "AppPrefs";

	/**
	 * App preference (default file) naming the edition: "junior" for the youth edition, which
	 * hides adult works; anything else, or none, is the regular edition.
	 */
	public static final String KEY_APP_VERSION_TYPE = "app_version_type";

	/** Where a su binary lies on a rooted device (the paths the current start check looks at). */
	private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
			"/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

	private static final String PLAY_STORE = "com.android.vending";
	private static final String ONE_STORE = "com.skt.skaf.A000Z00040";

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** A new background for a bar button: clear, a translucent grey while pressed. */
	public static Drawable getButtonBackground() {
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.argb(0x40, 0x80, 0x80, 0x80)));
		background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
		return background;
	}

	public static Drawable createButtonBackground() {
		return getButtonBackground();
	}

	public static Drawable createPressedBackground() {
		return getButtonBackground();
	}

	/** The edition: "junior" for the youth edition, "normal" otherwise (see KEY_APP_VERSION_TYPE). */
	public static String getAppVersionType(Context context) {
		String type = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_APP_VERSION_TYPE, null);
		return "junior".equals(type) ? "junior" : "normal";
	}

	public static String getServiceMode(Context context) {
		return getAppVersionType(context);
	}

	/** Opens the system's network settings. */
	public static void openNetworkSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(intent.getFlags()));
		}
	}

	/** The installed version name ("" when unknown). */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getVersion(Context context) {
		return getAppVersion(context);
	}

	/** "android": the key of this platform in the server's answers. */
	public static String getOsType(Context context) {
		return "android";
	}

	/** The store the app came from: "google" (Play), "onestore", or "etc" for any other source. */
	public static String getChannelFg(Context context) {
		String installer;
		try {
			installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		} catch (IllegalArgumentException e) {
			installer = null;
		}
		if (PLAY_STORE.equals(installer)) {
			return "google";
		}
		return ONE_STORE.equals(installer) ? "onestore" : "etc";
	}

	/** The device as the older screens describe it: "maker model/Android release". */
	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + "/Android " + Build.VERSION.RELEASE;
	}

	/** The app as the older screens describe it: "package/version". */
	public static String getAppInfo(Context context) {
		return context.getPackageName() + "/" + getAppVersion(context);
	}

	/** True when a su binary or the superuser app is on the device. */
	public static boolean isRooted() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the installed package file does not match the SHA-256 (hex, any case) the server
	 * gives for it. With no hash from the server there is nothing to compare and the answer is
	 * false; a package file that cannot be read counts as not matching.
	 */
	public static boolean isTampered(Context context, String packageName, String hash) {
		if (hash == null || hash.trim().length() == 0) {
			return false;
		}
		try {
			String path = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
			return !hash.trim().equalsIgnoreCase(sha256(new File(path)));
		} catch (PackageManager.NameNotFoundException | IOException | NoSuchAlgorithmException | RuntimeException e) {
			Logger.error(TAG, "package file of " + packageName + " not readable: " + e);
			return true;
		}
	}

	private static String sha256(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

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
