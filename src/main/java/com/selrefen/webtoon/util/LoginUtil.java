/*
 * Keeps the login session: the token and auto-login flag live in the user SharedPreferences, while
 * user details, banner, media pack data and URLs are held in memory. setLoginToken and logout
 * raise isChangedLoginState only on a real change of login state, and it stays set until
 * resetChangedLoginState. logout removes the token, expires stored cookies in the WebView cookie
 * manager, resets the in-memory info and clears preferences and the cookie store. checkAutoLogin
 * logs out when auto-login was not chosen.
 */
package com.selrefen.webtoon.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.MediaPackResponse;
import com.selrefen.webtoon.model.UserDetail;
import com.selrefen.webtoon.model.WingBannerInfo;
import com.selrefen.webtoon.model.WingBannerResponse;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.view.KTOONLoginDialog;

import java.net.HttpCookie;
import java.util.List;

public class LoginUtil {
    private final static String PREFS_KEY_AUTO_LOGIN = "AutoLogin";
    private final static String PREFS_KEY_LOGIN_TOKEN = "LoginToken";

    private WingBannerInfo wingBannerInfo;

    private String firstLoginURL;
    private String loginEventURL;
    private String presentUrl;
    private String mediapackUrl;
    /**
     * removeLoginInfo resets this to -1.
     */
    private int ctnReg;
    private boolean mediaPackUser; //mediapack 사용자 여부

    private WingBannerResponse menuDetailResponse;
    private MediaPackResponse mediaPackResponse;
    private UserDetail userDetail;

    private SharedPreferences userPreferences;
    private PersistentCookieStore cookieStore;

    private Preferences preferences;

    /**
     * 0 when logged out; removeLoginInfo sets it back to 0.
     */
    private int userSeq = 0;

    /**
     * Set on a login or logout transition and cleared only by resetChangedLoginState, so a reader
     * can tell whether the state changed since its last reset.
     */
    private boolean isChangedLoginState = false; // 로그인 상태가 변경되었는지

    public LoginUtil(Preferences prefs, PersistentCookieStore cookieStore) {
        userPreferences = prefs.user();
        this.cookieStore = cookieStore;
        this.preferences = prefs;
    }

    /**
     * A missing flag counts as false, so a session saved without auto-login is ended here.
     */
    public void checkAutoLogin() {
        boolean isAutoLogin = userPreferences.getBoolean(PREFS_KEY_AUTO_LOGIN, false);
        if (!isAutoLogin) {
            logout();
        }
    }

    public void logout() {
        // Checked before the token is removed; afterwards isLogined would be false and the flag
        // could not be set.
        if (isLogined()) {
            isChangedLoginState = true;
        }

        removeLoginToken();

        // The cookies are read from the store before removeAll empties it at the end.
        List<HttpCookie> cookies = cookieStore.getCookies();
        if (cookies != null && !cookies.isEmpty()) {
            CookieManager manager = CookieManager.getInstance();
            for (HttpCookie httpCookie : cookies) {
                // An Expires date in 1970 makes the WebView discard the cookie of that name for
                // the fixed domain.
                String cookieString = httpCookie.getName() + "=" + httpCookie.getValue() + "; Expires=Thu, 01 Jan 1970 00:00:00 GMT";
                manager.setCookie(".comic-service.example", cookieString);
            }
        }

        removeLoginInfo();

        preferences.userClear();
        preferences.cookieClear();

        cookieStore.removeAll();
    }

    /**
     * Returns null when the key was never written or was removed; an empty string comes back only
     * if one was stored.
     */
    public String getLoginToken() {
        if (!userPreferences.contains(PREFS_KEY_LOGIN_TOKEN)) {
            return null;
        }

        return userPreferences.getString(PREFS_KEY_LOGIN_TOKEN, "");
    }

    /**
     * Null and empty tokens both count as logged out.
     */
    public boolean isLogined() {
        // true -> 로그인 상태
        return !TextUtils.isEmpty(getLoginToken());
    }

    // 마스킹된 사용자 아이디 반환
    public String printUserId(){
        // Needs userDetail to be set; removeLoginInfo sets it to null.
        return maskedUserId(userDetail.getUserFg(), userDetail.getUserId());
    }

    // 사용자 아이디 마스킹
    private String maskedUserId(String userFg, String userId) {
        if (StringUtils.emailValidate(userId)) {
            int index = userId.indexOf('@');
            if (index > 3) {
                return StringUtils.getEmailMasking(userId);
            } else {
                String tmp = "***";
                return userId.substring(0, 1) + tmp.substring(0, index - 1) + userId.substring(index);
            }
        } else {
            if (userId.length() > 3) {
                int index = userId.length() - 3;
                return userId.substring(0, index) + "***";
            } else {
                String tmp = "***";
                return userId.substring(0, 1) + tmp.substring(0, userId.length() - 1);
            }
        }
    }

    public boolean isAutoLogin() {
        // true -> 자동 로그인
        return userPreferences.getBoolean(PREFS_KEY_AUTO_LOGIN, false);
    }

    /**
     * The transition check runs before the write, so replacing one token with another leaves the
     * flag unchanged.
     */
    public void setLoginToken(boolean autoLogin, String token) {
        if (!isLogined()) {
            isChangedLoginState = true;
        }

        userPreferences.edit().putBoolean(PREFS_KEY_AUTO_LOGIN, autoLogin).putString(PREFS_KEY_LOGIN_TOKEN, token).apply();
    }

    public void removeLoginToken() {
        userPreferences.edit().remove(PREFS_KEY_LOGIN_TOKEN).apply();
    }

    /**
     * wingBannerInfo and menuDetailResponse are not reset, so showLoginPopup still has banner data
     * after logout.
     */
    public void removeLoginInfo() {
        removeLoginToken();

        setFirstLoginURL(null);
        setLoginEventURL(null);
        setPresentUrl(null);
        setMediapackUrl(null);
        setCtnReg(-1);
        setMediaPackUser(false);
        setUserDetail(null);
        setMediaPackResponse(null);
        setUserSeq(0);
    }

    /**
     * Needs wingBannerInfo to be set. OK opens the login page for a result under requestCode, so
     * the outcome returns to the activity's result handling; cancel only dismisses.
     */
    public void showLoginPopup(final BaseActivity activity, final int requestCode) {
        new KTOONLoginDialog.Builder(activity)
                .setBannerUrl(wingBannerInfo.getTopImgUrl(), wingBannerInfo.getTopImgLandUrl(), wingBannerInfo.getTopImgLandType())
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                WebActivity.openKtoonPageForResult("mw/user/ktoon/login.kt", activity, requestCode, 5);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    public String getFirstLoginURL() {
        return firstLoginURL;
    }

    public String getLoginEventURL() {
        return loginEventURL;
    }

    public String getPresentUrl() {
        return presentUrl;
    }

    public String getMediapackUrl() {
        return mediapackUrl;
    }

    public int getCtnReg() {
        return ctnReg;
    }

    public boolean isMediaPackUser() {
        return mediaPackUser;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public WingBannerInfo getWingBannerInfo() {
        return wingBannerInfo;
    }

    public WingBannerResponse getMenuDetailResponse() {
        return menuDetailResponse;
    }

    public MediaPackResponse getMediaPackResponse() {
        return mediaPackResponse;
    }

    public int getUserSeq() {
        return userSeq;
    }

    public boolean isChangedLoginState() {
        return isChangedLoginState;
    }

    public void resetChangedLoginState() {
        isChangedLoginState = false;
    }

    public void setFirstLoginURL(String firstLoginURL) {
        this.firstLoginURL = firstLoginURL;
    }

    public void setLoginEventURL(String loginEventURL) {
        this.loginEventURL = loginEventURL;
    }

    public void setPresentUrl(String presentUrl) {
        this.presentUrl = presentUrl;
    }

    public void setMediapackUrl(String mediapackUrl) {
        this.mediapackUrl = mediapackUrl;
    }

    public void setCtnReg(int ctnReg) {
        this.ctnReg = ctnReg;
    }

    public void setMediaPackUser(boolean mediaPackUser) {
        this.mediaPackUser = mediaPackUser;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public void setWingBannerInfo(WingBannerInfo wingBannerInfo) {
        this.wingBannerInfo = wingBannerInfo;
    }

    public void setMenuDetailResponse(WingBannerResponse menuDetailResponse) {
        this.menuDetailResponse = menuDetailResponse;
    }

    public void setMediaPackResponse(MediaPackResponse mediaPackResponse) {
        this.mediaPackResponse = mediaPackResponse;
    }

    public void setUserSeq(int userSeq) {
        this.userSeq = userSeq;
    }
}
