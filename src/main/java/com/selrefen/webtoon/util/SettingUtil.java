/*
 * Typed getters and setters for boolean and string flags kept in one SharedPreferences instance
 * that the caller supplies. Each setter writes one key and commits with apply(), so the disk write
 * is asynchronous but later reads on the same instance see it at once. Each getter gives its own
 * default for a key that was never written. Permission flags default to false, network use
 * defaults to false, and the other feature flags default to true.
 */
package com.selrefen.webtoon.util;

import android.content.SharedPreferences;

public class SettingUtil {

    private static final String KEY_SETTING_AD_USE_TERM_ALLOW = "KEY_SETTING_AD_USE_TERM_ALLOW";

    private SharedPreferences preferences;
    /**
     * The stored key names lack the _UNDER_M suffix of the constant names, so code that reads
     * these flags directly must use names such as "KEY_CALL_PERMISSION".
     */
    private static final String KEY_CALL_PERMISSION_UNDER_M = "KEY_CALL_PERMISSION";
    private static final String KEY_SMS_PERMISSION_UNDER_M = "KEY_SMS_PERMISSION";
    private static final String KEY_STORAGE_PERMISSION_UNDER_M = "KEY_STORAGE_PERMISSION";

    private static final String KEY_CONTACTS_PERMISSION_UNDER_M = "KEY_CONTACTS_PERMISSION";

    private static final String KEY_STATUSBAR_COLOR = "KEY_STATUSBAR_COLOR";
    private static final String KEY_SETTING_MARKETING_ALLOW = "KEY_SETTING_MARKETING_ALLOW";

    /**
     * Public, so code outside this class can refer to the same stored key.
     */
    public static final String KEY_SETTING_NETWORK = "KEY_SETTING_NETWORK";

    private static final String KEY_SETTING_AUTO_DELETE = "KEY_SETTING_AUTO_DELETE";

    public static final String KEY_SETTING_PUSH = "KEY_SETTING_PUSH";

    public static final String KEY_SETTING_PUSH_WITH_POPUP = "KEY_SETTING_PUSH_WITH_POPUP";

    private static final String KEY_SETTING_NIGHT_NOTI = "KEY_SETTING_NIGHT_NOTI";

    public SettingUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Shortcut that records true; a grant is only undone through setPermissionCall(false).
     */
    public void setPermissionCallGranted() {
        setPermissionCall(true);
    }

    public void setPermissionCall(boolean allow) {
        preferences.edit().putBoolean(KEY_CALL_PERMISSION_UNDER_M, allow).apply();
    }

    /**
     * False until one of the call setters has run.
     */
    public boolean isPermissionCallGranted() {
        return preferences.getBoolean(KEY_CALL_PERMISSION_UNDER_M, false);
    }

    public void setPermissionSMSGranted() {
        setPermissionSMS(true);
    }

    public void setPermissionSMS(boolean allow) {
        preferences.edit().putBoolean(KEY_SMS_PERMISSION_UNDER_M, allow).apply();
    }

    public boolean isPermissionSMSGranted() {
        return preferences.getBoolean(KEY_SMS_PERMISSION_UNDER_M, false);
    }

    public void setPermissionStorageGranted() {
        setPermissionStorage(true);
    }

    public void setPermissionStorage(boolean allow) {
        preferences.edit().putBoolean(KEY_STORAGE_PERMISSION_UNDER_M, allow).apply();
    }

    public boolean isPermissionStorageGranted() {
        return preferences.getBoolean(KEY_STORAGE_PERMISSION_UNDER_M, false);
    }

    public void setPermissionContactsGranted() {
        setPermissionContacts(true);
    }

    public void setPermissionContacts(boolean allow) {
        preferences.edit().putBoolean(KEY_CONTACTS_PERMISSION_UNDER_M, allow).apply();
    }

    public boolean isPermissionContactsGranted() {
        return preferences.getBoolean(KEY_CONTACTS_PERMISSION_UNDER_M, false);
    }

    public void setAllowNetwork(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_NETWORK, allow).apply();
    }

    public void setAutoDelete(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_AUTO_DELETE, allow).apply();
    }

    public boolean isAllowNetwork() {
        // Defaults to false, so network use stays off until setAllowNetwork(true) is stored,
        // unlike the other feature flags, which default to true.
        return preferences.getBoolean(KEY_SETTING_NETWORK, false);
    }

    public boolean isAutoDelete() {
        // Defaults to true, so auto delete counts as enabled until a value is written.
        return preferences.getBoolean(KEY_SETTING_AUTO_DELETE, true);
    }

    public boolean isPushAllow() {
        return preferences.getBoolean(KEY_SETTING_PUSH, true);
    }

    public void setPushAllow(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_PUSH, allow).apply();
    }

    public boolean isMarketingAllow() {
        return preferences.getBoolean(KEY_SETTING_MARKETING_ALLOW, true);
    }

    public void setMarketingAllow(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_MARKETING_ALLOW, allow).apply();
    }

    public boolean isAdUseTermAllow() {
        return preferences.getBoolean(KEY_SETTING_AD_USE_TERM_ALLOW, true);
    }

    public void setAdUseTermAllow(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_AD_USE_TERM_ALLOW, allow).apply();
    }

    public boolean isNightNoti() {
        return preferences.getBoolean(KEY_SETTING_NIGHT_NOTI, true);
    }

    public void setNightNoti(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_NIGHT_NOTI, allow).apply();
    }

    public boolean isPushWithPopup() {
        // Read independently of isPushAllow; callers must combine the two flags themselves if
        // popups should depend on push being on.
        return preferences.getBoolean(KEY_SETTING_PUSH_WITH_POPUP, true);
    }

    public void setPushWithPopup(boolean allow) {
        preferences.edit().putBoolean(KEY_SETTING_PUSH_WITH_POPUP, allow).apply();
    }

    public void setKeyStatusbarColor(String color) {
        // Under SharedPreferences.Editor rules a null color removes the key, and the getter then
        // returns its empty default.
        preferences.edit().putString(KEY_STATUSBAR_COLOR, color).apply();
    }

    public String getKeyStatusbarColor() {
        // An empty string means no color is stored, so callers must check for it before parsing a
        // color.
        return preferences.getString(KEY_STATUSBAR_COLOR, "");
    }
}
