package com.selrefen.webtoon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrefen.webtoon.activity.ApiRequest;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * The login of the older screens, kept in the app's one login store ({@link LoginUtil}: its token
 * and auto-login flag in the user preferences), so a login or logout on either side holds for both.
 * The older user record ({@link UserDomain}, from the user-info answer) and the session state sit
 * beside the token in the same user preferences, which a logout empties.
 * <p>
 * Observers hear an Integer: {@link #LOGGED_IN} when a login starts, {@link #UPDATED} when the
 * login's token or user record changed, {@link #LOGGED_OUT} when it ended (1 and 2 mean logged in).
 * Changes made by the current screens reach them too. They are told on the thread that made the
 * change (the main thread, for the app's own changes).
 */
public class LoginManager extends Observable {

	private static final String TAG = "LoginManager";

	public static final int LOGGED_IN = 1;
	public static final int UPDATED = 2;
	public static final int LOGGED_OUT = 3;

	/** The kinds of account ({@link UserDomain#getIdfg()}). */
	public static final String ID_CTN = "ctn";
	public static final String ID_EMAIL = "email";
	public static final String ID_OLLEH = "olleh";
	public static final String ID_GUEST = "guest";
	public static final String ID_SNS = "sns";

	/** {@link #getAutoLoginMode()}: not logged in. */
	public static final int MODE_NONE = 0;
	/** Logged in automatically by the phone number of an existing member. */
	public static final int MODE_CTN_LOGIN = 1;
	/** Logged in by the phone number after joining just now. */
	public static final int MODE_CTN_JOIN = 2;
	/** Logged in another way, so the phone number may still be registered. */
	public static final int MODE_OTHER = 3;

	/** The login store's token key (LoginUtil's). */
	private static final String KEY_TOKEN = "LoginToken";
	private static final String KEY_USER = "old_user_info";
	private static final String KEY_LOGIN_TYPE = "old_login_type";
	private static final String KEY_JOINED = "old_login_joined";
	private static final String KEY_SESSION = "old_session_state";

	private static final int SESSION_OK = 0;
	private static final int SESSION_INVALID = 1;
	private static final int SESSION_BLOCKED = 2;

	private static final int REQUEST_USER_INFO = 65;
	private static final int REQUEST_RENEW = 66;

	private static LoginManager instance;

	private final Context context;
	private final SharedPreferences userPreferences;
	private final Gson gson = new Gson();
	private LoginUtil ownLoginUtil;
	private RequestQueue requestQueue;
	private String lastToken;

	/** Follows the token in the login store, whoever writes it. */
	private final SharedPreferences.OnSharedPreferenceChangeListener tokenListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
				@Override
				public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
					if (key == null || KEY_TOKEN.equals(key)) {
						tokenChanged();
					}
				}
			};

	public static synchronized LoginManager getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new LoginManager(app);
		}
		return instance;
	}

	private LoginManager(Context context) {
		this.context = context;
		this.userPreferences = new Preferences(context).user();
		this.lastToken = token();
		userPreferences.registerOnSharedPreferenceChangeListener(tokenListener);
	}

	/** The app's login store: the running app's own one, or one over the same files. */
	private LoginUtil loginUtil() {
		if (context instanceof KTOONApplication && ((KTOONApplication) context).getComponent() != null) {
			return ((KTOONApplication) context).getComponent().loginUtil();
		}
		if (ownLoginUtil == null) {
			Preferences preferences = new Preferences(context);
			SystemUtil systemUtil = new SystemUtil(context, new SettingUtil(preferences.app()));
			ownLoginUtil = new LoginUtil(preferences, new PersistentCookieStore(preferences.cookie(), systemUtil));
		}
		return ownLoginUtil;
	}

	private String token() {
		return userPreferences.getString(KEY_TOKEN, null);
	}

	private synchronized void tokenChanged() {
		String token = token();
		boolean was = !TextUtils.isEmpty(lastToken);
		boolean is = !TextUtils.isEmpty(token);
		boolean changed = !TextUtils.equals(lastToken, token);
		lastToken = token;
		if (!changed) {
			return;
		}
		tell(is ? (was ? UPDATED : LOGGED_IN) : LOGGED_OUT);
	}

	private void tell(int state) {
		setChanged();
		notifyObservers(Integer.valueOf(state));
	}

	// ---- the login ----------------------------------------------------------------------------

	public boolean isLoggedIn() {
		return !TextUtils.isEmpty(token());
	}

	public boolean isLoggedIn(Context context) {
		return isLoggedIn();
	}

	/** True when logged in; otherwise opens the login page and answers false. */
	public boolean checkLogin(Context context) {
		if (isLoggedIn()) {
			return true;
		}
		showLogin(context);
		return false;
	}

	/** The user kept the login (auto-login): it outlives the app's restart. */
	public boolean getKeepLogin() {
		return isLoggedIn() && loginUtil().isAutoLogin();
	}

	/** The token of a phone-number login of an existing member. */
	public void saveToken(String token) {
		saveToken(token, false);
	}

	/** The token of a phone-number login; joined: the user joined just now. */
	public void saveToken(String token, boolean joined) {
		userPreferences.edit().putString(KEY_LOGIN_TYPE, ID_CTN).putBoolean(KEY_JOINED, joined)
				.putInt(KEY_SESSION, SESSION_OK).apply();
		loginUtil().setLoginToken(true, token);
	}

	/** The token of a login with an account (after joining with one). */
	public void saveUserToken(String token) {
		userPreferences.edit().remove(KEY_LOGIN_TYPE).remove(KEY_JOINED).putInt(KEY_SESSION, SESSION_OK).apply();
		loginUtil().setLoginToken(true, token);
	}

	/** The token a web page hands over after its login. */
	public void setToken(String token) {
		saveUserToken(token);
	}

	/** A new token for the same login; the kind of login and the user record stay. */
	public void updateToken(String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}
		loginUtil().setLoginToken(loginUtil().isAutoLogin(), token);
	}

	/** Ends the login: token, user record, cookies and the rest of the user preferences. */
	public void logout() {
		loginUtil().logout();
		userPreferences.edit().remove(KEY_USER).remove(KEY_LOGIN_TYPE).remove(KEY_JOINED).remove(KEY_SESSION).apply();
	}

	/** Forgets the login and the user record without touching the other user preferences. */
	public void clearUserInfo() {
		loginUtil().removeLoginInfo();
		userPreferences.edit().remove(KEY_USER).remove(KEY_LOGIN_TYPE).remove(KEY_JOINED).remove(KEY_SESSION).apply();
	}

	/** A user may log out unless the phone number logged them in (that login follows the device). */
	public boolean canLogout(Context context) {
		return isLoggedIn() && !isCtnLogin();
	}

	// ---- the user record ------------------------------------------------------------------------

	/** The logged-in user's record from the last user-info answer; null when logged out or unknown. */
	public UserDomain getUser() {
		if (!isLoggedIn()) {
			return null;
		}
		String json = userPreferences.getString(KEY_USER, null);
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, UserDomain.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/** Keeps the user record of a user-info answer (for {@link UserSession}). */
	void storeUser(UserDomain user) {
		if (user == null) {
			return;
		}
		userPreferences.edit().putString(KEY_USER, gson.toJson(user)).putInt(KEY_SESSION, SESSION_OK).apply();
		if (isLoggedIn()) {
			tell(UPDATED);
		}
	}

	/** The kind of account logged in: the user record's, else the kind the token came with. */
	private String idfg() {
		if (!isLoggedIn()) {
			return null;
		}
		UserDomain user = getUser();
		if (user != null && !TextUtils.isEmpty(user.getIdfg())) {
			return user.getIdfg();
		}
		return userPreferences.getString(KEY_LOGIN_TYPE, null);
	}

	private boolean isIdfg(String kind) {
		return kind.equals(idfg());
	}

	public boolean isCtnLogin() {
		return isIdfg(ID_CTN);
	}

	public boolean isCtnMember() {
		return isCtnLogin();
	}

	public boolean isGuest() {
		return isIdfg(ID_GUEST);
	}

	public boolean isGuestLogin() {
		return isGuest();
	}

	public boolean isGuestUser() {
		return isGuest();
	}

	/** Logged in with the app's own account (an e-mail address). */
	public boolean isEmailLogin() {
		return isIdfg(ID_EMAIL);
	}

	public boolean isEmailAccount() {
		return isEmailLogin();
	}

	public boolean isEmailUser() {
		return isEmailLogin();
	}

	public boolean isAccountLogin() {
		return isEmailLogin();
	}

	/** Logged in with the carrier's ID. */
	public boolean isIdLogin() {
		return isIdfg(ID_OLLEH);
	}

	public boolean isOllehIdAccount() {
		return isIdLogin();
	}

	public boolean isCompanyUser() {
		return isIdLogin();
	}

	/** Logged in through a social network's account. */
	public boolean isSocialUser() {
		return isIdfg(ID_SNS);
	}

	/** Berries need an account: a guest or a phone-number login has none. */
	public boolean needsIdLogin() {
		return isGuest() || isCtnLogin();
	}

	public boolean isBerryUnavailable() {
		return needsIdLogin();
	}

	/** The user holds the media pack, as the server says (user record or the app's login data). */
	public boolean hasMediapack() {
		UserDomain user = getUser();
		return isLoggedIn() && ("Y".equals(user != null ? user.getServiceyn() : null) || loginUtil().isMediaPackUser());
	}

	public boolean useMediapack() {
		return hasMediapack();
	}

	/** How the user is logged in, for the main screen's popups (see the MODE_ constants). */
	public int getAutoLoginMode() {
		if (!isLoggedIn()) {
			return MODE_NONE;
		}
		if (isCtnLogin()) {
			return userPreferences.getBoolean(KEY_JOINED, false) ? MODE_CTN_JOIN : MODE_CTN_LOGIN;
		}
		return MODE_OTHER;
	}

	// ---- the session --------------------------------------------------------------------------

	/** A login the user did not keep ends with the app (as the current start check does). */
	public boolean isSessionExpired() {
		return isLoggedIn() && !loginUtil().isAutoLogin();
	}

	/** The server refused the login's token. */
	public boolean isSessionInvalid() {
		return isLoggedIn() && userPreferences.getInt(KEY_SESSION, SESSION_OK) == SESSION_INVALID;
	}

	/** The server reported the account blocked. */
	public boolean isSessionBlocked() {
		return isLoggedIn() && userPreferences.getInt(KEY_SESSION, SESSION_OK) == SESSION_BLOCKED;
	}

	/**
	 * Asks the server whether the login still holds; its answer may carry a new token and the user
	 * record. A refusal ends the login (and is remembered as invalid or blocked until then); no
	 * answer leaves it as it is.
	 */
	public void renewSession() {
		if (isLoggedIn()) {
			send(REQUEST_RENEW, ApiUrls.getLoginCheckUrl(context));
		}
	}

	/** Fetches the user record again; observers hear {@link #UPDATED} when it arrives. */
	public void refreshUserInfo() {
		if (isLoggedIn()) {
			send(REQUEST_USER_INFO, ApiUrls.getMyUserIdUrl(context));
		}
	}

	public void requestUserInfo() {
		refreshUserInfo();
	}

	private synchronized RequestQueue queue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	private void send(int code, String url) {
		final String token = token();
		queue().add(new ApiRequest(code, url, new ApiRequest.Receiver() {
			@Override
			public void onResult(int code, String url, JSONObject json) {
				if (!TextUtils.equals(token, token())) {
					return;
				}
				String newToken = json.optString("ot_token", "");
				if (code == REQUEST_RENEW && newToken.length() > 0) {
					updateToken(newToken);
				}
				UserSession.getInstance(context).setUserInfo(context, json);
			}

			@Override
			public void onResultFailure(int code, String url, String resultCode, String resultMsg) {
				Logger.error(TAG, "user " + code + ": " + resultCode + " " + resultMsg);
				if (!TextUtils.equals(token, token())) {
					return;
				}
				boolean blocked = resultCode != null && resultCode.toUpperCase().contains("BLOCK");
				userPreferences.edit().putInt(KEY_SESSION, blocked ? SESSION_BLOCKED : SESSION_INVALID).apply();
				if (code == REQUEST_RENEW) {
					logout();
				}
			}

			@Override
			public void onNetworkError(int code, String url, VolleyError error) {
				Logger.error(TAG, "user " + code + ": " + error);
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
				if (!TextUtils.isEmpty(token)) {
					headers.put("x-ktoon-auth-access-token", token);
				}
				return headers;
			}
		});
	}

	// ---- asking for a login ---------------------------------------------------------------------

	/** Opens the login page. */
	public void showLogin(Context context) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra(WebActivity.EXTRA_URL, ApiUrls.getLoginUrl());
		intent.putExtra(WebActivity.EXTRA_CALLER, context.getClass().getSimpleName());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void startLogin(Context context) {
		showLogin(context);
	}

	/** Tells the user this needs a login and opens the login page if they agree. */
	public void requestLogin(final Context context) {
		DialogHelper.showConfirm(context, "안내", "취소", "확인", "로그인이 필요한 서비스입니다.\n로그인 하시겠습니까?",
				null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLogin(context);
					}
				});
	}
}
