/*
 * Stores an app lock password as a SHA-512 hash in SharedPreferences and checks entered passwords
 * against it. Failed attempts are counted, along with the time of the latest one. The constructor
 * moves a value saved under the older key to the current key. setPassword goes through
 * checkNewPassword, so a password equal to the stored one is refused.
 */
package com.selrefen.webtoon.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 개요 : lock(암호) 설정을 담당하는 util
 */
public class LockUtil {
    /**
     * Results of checkNewPassword and setPassword. Fields of an annotation type are implicitly
     * public static final, and SOURCE retention keeps the annotation out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockSetResult {
        int SUCCESS = 1;
        int FAIL_NEED_NEW_PASSWORD = 2;
    }

    private static final String PREF_KEY_OLD_LOCK_CODE = "lockCode";

    private static final String PREF_KEY_LOCK_CODE = "salkdjfosaidjvlkjasdlfj";
    private static final String PREF_KEY_LOCK_FAIL_COUNT = "sldkfjlsdkjflsdkfj";
    private static final String PREF_KEY_LOCK_FAIL_TIME = "sldkfjlsakdfjlaskdfj";

    private SystemUtil systemUtil;

    private SharedPreferences preferences;

    public LockUtil(SharedPreferences preferences, SystemUtil systemUtil) {
        this.preferences = preferences;
        this.systemUtil = systemUtil;

        // Copies a non-empty value from the older key to the current key as it is, then blanks and
        // removes the older key, so the move happens once.
        String code = preferences.getString(PREF_KEY_OLD_LOCK_CODE, "");
        if (!TextUtils.isEmpty(code)) {
            preferences.edit().putString(PREF_KEY_LOCK_CODE, code).apply();
            preferences.edit().putString(PREF_KEY_OLD_LOCK_CODE, "").apply();
            preferences.edit().remove(PREF_KEY_OLD_LOCK_CODE).apply();
        }
    }

    // 암호 입력 실패 횟수 반환
    public int getLockFailCount() {
        return preferences.getInt(PREF_KEY_LOCK_FAIL_COUNT, 0);
    }

    /**
     * Milliseconds since the epoch of the latest failed check, or 0 when none is recorded.
     */
    public long getLockFailTime() {
        return preferences.getLong(PREF_KEY_LOCK_FAIL_TIME, 0);
    }

    // 암호 에러 관련 변수 reset
    public void resetFailCount() {
        preferences.edit().remove(PREF_KEY_LOCK_FAIL_COUNT).remove(PREF_KEY_LOCK_FAIL_TIME).apply();
    }

    /**
     * Compares hashes ignoring case. A mismatch increments the fail count and records the current
     * time, and a match resets both. A null hash returns false without counting a failure.
     */
    public boolean checkPassword(String password) {
        String strHash = systemUtil.getSHA512Hash(password);

        String strLock = preferences.getString(PREF_KEY_LOCK_CODE, "");

        if (strHash != null) {
            boolean result = strHash.equalsIgnoreCase(strLock);
            if (!result) {
                preferences.edit().putInt(PREF_KEY_LOCK_FAIL_COUNT, getLockFailCount() + 1).putLong(PREF_KEY_LOCK_FAIL_TIME, System.currentTimeMillis()).apply();
            } else {
                resetFailCount();
            }

            return result;
        }

        return false;
    }

    /**
     * SUCCESS when no lock is stored or the new hash differs. FAIL_NEED_NEW_PASSWORD when it
     * equals the stored hash, compared case-sensitively here, unlike checkPassword.
     */
    public int checkNewPassword(String password) {
        String newPassword = systemUtil.getSHA512Hash(password);
        String oldPassword = preferences.getString(PREF_KEY_LOCK_CODE, "");

        if (TextUtils.isEmpty(oldPassword) || !oldPassword.equals(newPassword)) {
            return LockSetResult.SUCCESS;
        } else {
            return LockSetResult.FAIL_NEED_NEW_PASSWORD;
        }
    }

    /**
     * Hashes again and stores the hash only on SUCCESS; the fail counters are left untouched.
     */
    public int setPassword(String password) {
        int result = checkNewPassword(password);

        if (result == LockSetResult.SUCCESS) {
            String newPassword = systemUtil.getSHA512Hash(password);

            preferences.edit().putString(PREF_KEY_LOCK_CODE, newPassword).apply();
        }

        return result;
    }

    public void removePassword() {
        preferences.edit().remove(PREF_KEY_LOCK_CODE).apply();
    }

    /**
     * True whenever the current key exists, whatever its value.
     */
    public boolean isLockSet() {
        return preferences.contains(PREF_KEY_LOCK_CODE);
    }
}
