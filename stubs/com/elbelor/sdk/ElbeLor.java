/*
 * Stand-in for the ad SDK's entry point (com.elbelor.sdk.ElbeLor); ads are not rebuilt here.
 * Keeps the user info it is given and queues tracked events; an ad request answers that no ad was
 * found.
 */
package com.elbelor.sdk;

import android.app.Activity;

import com.elbelor.sdk.ad.AdRequestOptions;
import com.elbelor.sdk.event.EventModel;
import com.elbelor.sdk.util.VPLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ElbeLor {
	private static final String TAG = "ElbeLor";
	private static final String KEY_USER_INFO_USER_ID = "userId";
	private static final String KEY_USER_INFO_SERVER_ID = "serverId";
	private static final String KEY_USER_INFO_ACCOUNT_TYPE = "accountType";
	public static final String KEY_USER_INFO_GENDER = "gender";
	public static final String KEY_USER_INFO_BIRTHDAY = "birth";
	private static final String KEY_USER_INFO_FRIENDS = "friends";
	private static final String KEY_USER_INFO_LEVEL = "level";

	private static final ElbeLor INSTANCE = new ElbeLor();
	private static final Map<String, String> USER_INFO = new HashMap<>();

	private final ElbeLorCore core = new ElbeLorCore();
	private ElbeLorListener listener;

	public interface ElbeLorListener {
		void onCachedInterstitial(ElbeLor instance, String placement);

		void onFailedToCacheInterstitial(ElbeLor instance, String placement, String errorMessage);

		void onClosedInterstitial(ElbeLor instance, String placement);

		void onReadyToOpenInterstitial(ElbeLor instance, String placement);

		void onFailedToOpenInterstitial(ElbeLor instance, String placement, String errorMessage);
	}

	public static ElbeLor getInstance() {
		return INSTANCE;
	}

	public ElbeLorCore getCore() {
		return core;
	}

	public ElbeLorListener getListener() {
		return listener;
	}

	public static Map<String, String> getUserInfo() {
		synchronized (USER_INFO) {
			return Collections.unmodifiableMap(new HashMap<>(USER_INFO));
		}
	}

	private static void putUserInfo(String key, Object value) {
		synchronized (USER_INFO) {
			if (value == null) {
				USER_INFO.remove(key);
			} else {
				USER_INFO.put(key, String.valueOf(value));
			}
		}
	}

	public static void setUserId(String userId) {
		putUserInfo(KEY_USER_INFO_USER_ID, userId);
	}

	public static void setUserServerId(String serverId) {
		putUserInfo(KEY_USER_INFO_SERVER_ID, serverId);
	}

	public static void setUserAccountType(String accountType) {
		putUserInfo(KEY_USER_INFO_ACCOUNT_TYPE, accountType);
	}

	public static void setUserGender(String gender) {
		putUserInfo(KEY_USER_INFO_GENDER, gender);
	}

	public static void setUserBirth(String birth) {
		putUserInfo(KEY_USER_INFO_BIRTHDAY, birth);
	}

	public static void setUserFriends(Integer friends) {
		putUserInfo(KEY_USER_INFO_FRIENDS, friends);
	}

	public static void setUserLevel(Integer level) {
		putUserInfo(KEY_USER_INFO_LEVEL, level);
	}

	public void trackEvent(String category, String name, String label, float value) {
		EventQueue.getInstance().addEvent(new EventModel(category, name, label, value), "trackEvent(" + category + ", " + name + ")");
	}

	/** A purchase is queued as an event valued at its revenue; the order details are logged. */
	public void trackPurchaseEvent(String category, String name, String label, float revenueAmount, String currencyUnit,
			String orderId, String productName, String productCategory, String extra) {
		VPLog.v(TAG, "trackPurchaseEvent " + orderId + " " + productName + " " + revenueAmount + " " + currencyUnit);
		EventQueue.getInstance().addEvent(new EventModel(category, name, label, revenueAmount), "trackPurchaseEvent(" + orderId + ")");
	}

	public void onStart(Activity activity) {
		VPLog.v(TAG, "onStart " + activity.getClass().getSimpleName());
	}

	public void onStop(Activity activity) {
		VPLog.v(TAG, "onStop " + activity.getClass().getSimpleName());
	}

	/** No ad network is rebuilt: every request answers that no ad was found. */
	public void requestAd(AdRequestOptions options) {
		AdListener adListener = options.getListener();
		if (adListener != null) {
			adListener.adNotFound();
		}
	}
}
