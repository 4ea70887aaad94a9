package com.selrefen.webtoon.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.selrefen.webtoon.GcmPrefs;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ViewDirection;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.lock.PasscodeStore;

import java.util.Date;

/**
 * The settings the older screens read and change. Where the current app keeps the same setting
 * they share its store: push, push popup, mobile data and auto delete are SettingUtil's, the app
 * lock is the current lock's passcode, the login token and user are LoginManager's. The viewer's
 * own settings sit beside them in the app preferences.
 */
public class DisplaySettings {

	private static final String KEY_GUIDE = "old_guide_";
	private static final String KEY_SHOW_GUIDE = "old_show_guide";
	private static final String KEY_READING_SYNC = "old_reading_page_sync";
	private static final String KEY_POPUP_END = "old_popup_end_date";
	private static final String KEY_REGISTERED_CTN = "old_registered_ctn";
	private static final String KEY_LATEST_VERSION = "old_latest_version";
	private static final String KEY_FONT_COLOR = "old_font_color";
	private static final String KEY_FONT_SIZE = "old_font_size";
	private static final String KEY_SOUND = "old_sound_enabled";
	private static final String KEY_VIBRATE = "old_vibrate_enabled";
	private static final String KEY_NOVEL_SWITCH = "old_novel_switch";
	private static final String KEY_TUTORIAL_SHOWN = "old_tutorial_shown";
	private static final String KEY_COACHMARK_SHOWN = "old_coachmark_shown";

	/** The novel text size (dp) before the reader changes it; the viewer steps it by 2 from 13 to 23. */
	public static final int DEFAULT_FONT_SIZE = 17;

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SettingUtil settings(Context context) {
		return new SettingUtil(prefs(context));
	}

	// ---- app lock (the current lock's passcode) ------------------------------------------------

	/** The lock is on while a passcode is stored. */
	public static boolean isAppLockEnabled(Context context) {
		return PasscodeStore.lockUtil(context).isLockSet();
	}

	/** Turning the lock off removes the passcode; it is turned on by storing one. */
	public static void setAppLockEnabled(Context context, boolean enabled) {
		if (!enabled) {
			PasscodeStore.lockUtil(context).removePassword();
		}
	}

	// ---- push, mobile data, auto delete (SettingUtil's) -----------------------------------------

	public static boolean isPushEnabled(Context context) {
		return settings(context).isPushAllow();
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		settings(context).setPushAllow(enabled);
	}

	public static boolean isPopupEnabled(Context context) {
		return settings(context).isPushWithPopup();
	}

	public static void setPopupEnabled(Context context, boolean enabled) {
		settings(context).setPushWithPopup(enabled);
	}

	/** Reading and downloading over mobile data is allowed. */
	public static boolean isPaidNetworkAllowed(Context context) {
		return settings(context).isAllowNetwork();
	}

	public static void setPaidNetworkAllowed(Context context, boolean allowed) {
		settings(context).setAllowNetwork(allowed);
	}

	/** Downloaded episodes are deleted after 30 days. */
	public static boolean isAutoDelete30Days(Context context) {
		return settings(context).isAutoDelete();
	}

	public static void setAutoDelete30Days(Context context, boolean enabled) {
		settings(context).setAutoDelete(enabled);
	}

	/** The server's answer on deleting downloaded files: the auto-delete setting. */
	public static void setFileDelete(Context context, boolean enabled) {
		setAutoDelete30Days(context, enabled);
	}

	public static void setFileDeleteFlag(Context context, boolean enabled) {
		setAutoDelete30Days(context, enabled);
	}

	/** The push registration id (GcmPrefs), null before registration. */
	public static String getPushId(Context context) {
		return GcmPrefs.getInstance(context).getString(GcmPrefs.KEY_REG_ID);
	}

	// ---- reading position sync ------------------------------------------------------------------

	/** The reading page is sent to the server (and read back) to carry on elsewhere; on at first. */
	public static boolean isReadingPageSync(Context context) {
		return prefs(context).getBoolean(KEY_READING_SYNC, true);
	}

	public static void setReadingPageSync(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_READING_SYNC, enabled).apply();
	}

	public static boolean isSyncEnabled(Context context) {
		return isReadingPageSync(context);
	}

	public static boolean isReadingLogEnabled(Context context) {
		return isReadingPageSync(context);
	}

	/** The sync setting as the server takes it: "Y" or "N". */
	public static String getSyncSetting(Context context) {
		return isReadingPageSync(context) ? "Y" : "N";
	}

	// ---- viewer -------------------------------------------------------------------------------

	/** The direction guide from one reading direction to another is still to be shown. */
	public static boolean isGuideNeeded(Context context, ViewDirection from, ViewDirection to) {
		return prefs(context).getBoolean(guideKey(from, to), true);
	}

	/** needed false: the guide from one direction to the other was shown and is not shown again. */
	public static void setGuideShown(Context context, boolean needed, ViewDirection from, ViewDirection to) {
		prefs(context).edit().putBoolean(guideKey(from, to), needed).apply();
	}

	private static String guideKey(ViewDirection from, ViewDirection to) {
		return KEY_GUIDE + from + "_" + to;
	}

	/** The cut viewer's guide is still to be shown. */
	public static boolean isShowGuide(Context context) {
		return prefs(context).getBoolean(KEY_SHOW_GUIDE, true);
	}

	public static void setShowGuide(Context context, boolean show) {
		prefs(context).edit().putBoolean(KEY_SHOW_GUIDE, show).apply();
	}

	/** The novel page colour: R.color.font_color_white (at first), _apricot or _black. */
	public static int getFontColor(Context context) {
		String color = prefs(context).getString(KEY_FONT_COLOR, "white");
		if ("black".equals(color)) {
			return R.color.font_color_black;
		}
		return "apricot".equals(color) ? R.color.font_color_apricot : R.color.font_color_white;
	}

	/** "white", "apricot" or "black". */
	public static void saveFontColor(Context context, String color) {
		prefs(context).edit().putString(KEY_FONT_COLOR, color).apply();
	}

	/** The novel text size in dp. */
	public static int getFontSize(Context context) {
		return prefs(context).getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
	}

	public static void saveFontSize(Context context, int size) {
		prefs(context).edit().putInt(KEY_FONT_SIZE, size).apply();
	}

	/** The viewer's sound (its background music); on at first. */
	public static boolean isSoundEnabled(Context context) {
		return prefs(context).getBoolean(KEY_SOUND, true);
	}

	public static void saveSoundEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_SOUND, enabled).apply();
	}

	public static boolean isBgmOn(Context context) {
		return isSoundEnabled(context);
	}

	/** The viewer vibrates with its effects; on at first. */
	public static boolean isVibrateEnabled(Context context) {
		return prefs(context).getBoolean(KEY_VIBRATE, true);
	}

	public static void saveVibrateEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_VIBRATE, enabled).apply();
	}

	/** The novel viewer's switch that shows the speakers' icons; on at first. */
	public static boolean isNovelSwitchOn(Context context) {
		return prefs(context).getBoolean(KEY_NOVEL_SWITCH, true);
	}

	public static void saveNovelSwitch(Context context, boolean on) {
		prefs(context).edit().putBoolean(KEY_NOVEL_SWITCH, on).apply();
	}

	public static boolean isTalkIconShown(Context context) {
		return isNovelSwitchOn(context);
	}

	public static void setTutorialShown(Context context, boolean shown) {
		prefs(context).edit().putBoolean(KEY_TUTORIAL_SHOWN, shown).apply();
	}

	public static void setCoachmarkShown(Context context, boolean shown) {
		prefs(context).edit().putBoolean(KEY_COACHMARK_SHOWN, shown).apply();
	}

	public static boolean isCoachmarkShown(Context context) {
		return prefs(context).getBoolean(KEY_COACHMARK_SHOWN, false);
	}

	// ---- popups, versions --------------------------------------------------------------------

	/** The main popup is not shown again before this time; null when not put off. */
	public static Date getPopupEndDate(Context context) {
		long time = prefs(context).getLong(KEY_POPUP_END, 0);
		return time == 0 ? null : new Date(time);
	}

	public static void setPopupEndDate(Context context, Date date) {
		if (date == null) {
			prefs(context).edit().remove(KEY_POPUP_END).apply();
		} else {
			prefs(context).edit().putLong(KEY_POPUP_END, date.getTime()).apply();
		}
	}

	/** The newest app version the server named ("" before it did). */
	public static String getServerVersion(Context context) {
		return prefs(context).getString(KEY_LATEST_VERSION, "");
	}

	public static void setLatestVersion(Context context, String version) {
		prefs(context).edit().putString(KEY_LATEST_VERSION, version).apply();
	}

	// ---- user, login and the phone's identity ------------------------------------------------

	/** The logged-in user's record (LoginManager's), null when logged out or not known yet. */
	public static UserDomain getUserInfo(Context context) {
		return LoginManager.getInstance(context).getUser();
	}

	/** The login token ("" when logged out); the web pages get it as the ot_token cookie. */
	public static String getOtToken(Context context) {
		String token = new LoginUtil(new Preferences(context), null).getLoginToken();
		return token == null ? "" : token;
	}

	/** The phone number the phone-number login last read ("" before it did). */
	public static String getCtn(Context context) {
		return prefs(context).getString(PrefUtil.KEY_PHONE_NUMBER, "");
	}

	/** The phone number registered by joining with it. */
	public static void saveRegisteredCtn(Context context, String ctn) {
		prefs(context).edit().putString(KEY_REGISTERED_CTN, ctn).apply();
	}

	/** The phone number registered by joining ("" when none was). */
	public static String getSavedNumber(Context context) {
		return prefs(context).getString(KEY_REGISTERED_CTN, "");
	}

	/** The phone-number login's id: the device key it saved. */
	public static String getAuthId(Context context) {
		return prefs(context).getString(PrefUtil.KEY_DEVICE_ID, "");
	}

	/** The phone-number login's key: the SIM serial it saved. */
	public static String getAuthKey(Context context) {
		return prefs(context).getString(PrefUtil.KEY_DEVICE_SERIAL, "");
	}

	/** The app's device key (the UUID it registers the device with). */
	public static String getUuid(Context context) {
		return new SystemUtil(context, settings(context)).getDeviceUUID();
	}

	/** The SIM serial the phone-number login saved, else the SIM's own ("" without one). */
	public static String getSno(Context context) {
		String serial = prefs(context).getString(PrefUtil.KEY_DEVICE_SERIAL, null);
		return serial != null && serial.length() > 0 ? serial : CommonUtil.getDeviceSerial(context);
	}
}
