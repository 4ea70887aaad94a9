/*
 * Stand-in for the ad SDK's logger (com.elbelor.sdk.util.VPLog); ads are not rebuilt here.
 * Writes verbose lines to the Android log.
 */
package com.elbelor.sdk.util;

import android.util.Log;

public final class VPLog {

	public static void v(String tag, String message) {
		Log.v(tag, message);
	}
}
