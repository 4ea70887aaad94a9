package com.selrefen.webtoon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrefen.webtoon.api.domain.DeviceDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user and the devices registered to them, as the older screens read them. The user
 * record is the one {@link LoginManager} keeps. The device list comes from the device-list answer:
 * <pre>
 *   {"list": [{"device", "idfg", "mhrls_nm" (model), "rgsde" (yyyyMMddHHmmss), "sttus", "trmnl_no"}, ...],
 *    "changecnt": "1"}   (device changes made this month)
 * </pre>
 * This device is the one whose {@code trmnl_no} is {@link #getTerminalNo()}, the device key the app
 * registers itself with. The list and count are kept in the user preferences, so they last until
 * the user logs out.
 */
public class UserSession {

	/** What the handler set with {@link #setHandler} is sent when a device list was read. */
	public static final int MSG_DEVICE_LIST = 1;

	private static final String KEY_DEVICES = "old_device_list";
	private static final String KEY_CHANGE_COUNT = "old_device_change_count";

	private static UserSession instance;

	private final Context context;
	private final SharedPreferences userPreferences;
	private final Gson gson = new Gson();
	private Handler handler;

	public static synchronized UserSession getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new UserSession(app);
		}
		return instance;
	}

	private UserSession(Context context) {
		this.context = context;
		this.userPreferences = new Preferences(context).user();
	}

	private UserDomain user() {
		return LoginManager.getInstance(context).getUser();
	}

	/** The user's id, null when logged out or not known yet. */
	public String getUserId() {
		UserDomain user = user();
		return user == null ? null : user.getUserid();
	}

	/** The user's number, null when logged out or not known yet. */
	public String getUserSeq() {
		UserDomain user = user();
		return user == null ? null : user.getUserseq();
	}

	/**
	 * Keeps the user record of a user-info answer: the object under "userInfo", or the answer
	 * itself when it has none.
	 */
	public void setUserInfo(Context context, JSONObject json) {
		if (json == null) {
			return;
		}
		JSONObject user = json.optJSONObject("userInfo");
		try {
			LoginManager.getInstance(context).storeUser(gson.fromJson((user != null ? user : json).toString(), UserDomain.class));
		} catch (JsonSyntaxException e) {
			Logger.error("UserSession", "user info: " + e);
		}
	}

	public void save(Context context, JSONObject json) {
		setUserInfo(context, json);
	}

	/** Keeps the devices and the change count of a device-list answer and tells the handler. */
	public void parseDeviceList(Context context, JSONObject json) {
		if (json == null) {
			return;
		}
		List<DeviceDomain> devices = JsonParser.parseList(json, "list", DeviceDomain.class);
		SharedPreferences.Editor editor = userPreferences.edit().putString(KEY_DEVICES, gson.toJson(devices));
		if (json.has("changecnt")) {
			editor.putInt(KEY_CHANGE_COUNT, json.optInt("changecnt", 0));
		}
		editor.apply();
		Handler target = handler;
		if (target != null) {
			target.sendEmptyMessage(MSG_DEVICE_LIST);
		}
	}

	/** The devices of the last device-list answer (empty before the first). */
	public List<DeviceDomain> getDeviceList() {
		List<DeviceDomain> devices = new ArrayList<DeviceDomain>();
		String json = userPreferences.getString(KEY_DEVICES, null);
		if (json != null) {
			try {
				DeviceDomain[] stored = gson.fromJson(json, DeviceDomain[].class);
				if (stored != null) {
					for (DeviceDomain device : stored) {
						devices.add(device);
					}
				}
			} catch (JsonSyntaxException e) {
				Logger.error("UserSession", "device list: " + e);
			}
		}
		return devices;
	}

	/** Device changes made this month, as the last answer said (0 before the first). */
	public int getChangeCount() {
		return userPreferences.getInt(KEY_CHANGE_COUNT, 0);
	}

	/** This device's key: the UUID the app registers the device with. */
	public String getTerminalNo() {
		return new SystemUtil(context, new SettingUtil(new Preferences(context).app())).getDeviceUUID();
	}

	/** True when the last device list names this device. */
	public boolean isDeviceRegistered() {
		String terminalNo = getTerminalNo();
		for (DeviceDomain device : getDeviceList()) {
			if (terminalNo.equals(device.getTrmnl_no())) {
				return true;
			}
		}
		return false;
	}

	/** The screen that listens for device lists. */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The listening screen goes: nothing is sent any more. */
	public void release() {
		handler = null;
	}
}
