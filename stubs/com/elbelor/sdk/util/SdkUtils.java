/*
 * Stand-in for the ad SDK's runtime helpers (com.elbelor.sdk.util.SdkUtils); ads are not rebuilt here.
 */
package com.elbelor.sdk.util;

import android.os.Looper;

import com.elbelor.sdk.VPExceptionHandler;

public final class SdkUtils {

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Calls the named no-argument method of cls on target; a failure is reported, not thrown. */
	public static Object invokeMethod(Class<?> cls, Object target, String name) {
		try {
			return cls.getMethod(name).invoke(target);
		} catch (Exception e) {
			VPExceptionHandler.report(e);
			return null;
		}
	}
}
