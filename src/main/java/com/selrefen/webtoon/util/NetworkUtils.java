package com.selrefen.webtoon.util;

import android.content.Context;

/** The older screens' other name for {@link NetworkUtil#getNetworkType} (1003: no network). */
public class NetworkUtils {

	public static int getNetworkStatus(Context context) {
		return NetworkUtil.getNetworkType(context);
	}
}
