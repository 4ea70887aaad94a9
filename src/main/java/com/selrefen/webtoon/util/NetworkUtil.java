package com.selrefen.webtoon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection as the older screens test it: 1001 Wi-Fi, 1002 another network (mobile
 * data), 1003 none; the same split as the current NetworkMonitor.
 */
public class NetworkUtil {

	public static final int TYPE_WIFI = 1001;
	public static final int TYPE_MOBILE = 1002;
	public static final int TYPE_NONE = 1003;

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
	}

	/** True when a network is connected. */
	public static boolean isOnline(Context context) {
		return getNetworkType(context) != TYPE_NONE;
	}

	/** The cut-toon viewer's name for {@link #isOnline}: the related works come from the network. */
	public static boolean isGridNetwork(Context context) {
		return isOnline(context);
	}
}
