/*
 * Stand-in for the ad SDK's string helpers (com.elbelor.sdk.util.StringUtils); ads are not rebuilt here.
 */
package com.elbelor.sdk.util;

public final class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** True when both are null or both read the same ignoring case. */
	public static boolean isSameIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
