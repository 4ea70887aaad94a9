/*
 * Stand-in for the ad SDK's exception reporter (com.elbelor.sdk.VPExceptionHandler); ads are not
 * rebuilt here. Reports go to the Android log.
 */
package com.elbelor.sdk;

import android.util.Log;

public final class VPExceptionHandler {

	public static void report(Exception e) {
		Log.w("VPExceptionHandler", e);
	}
}
