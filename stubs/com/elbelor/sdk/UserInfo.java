/*
 * Stand-in for the ad SDK's user info snapshot (com.elbelor.sdk.UserInfo); ads are not rebuilt here.
 */
package com.elbelor.sdk;

import java.util.HashMap;
import java.util.Map;

public final class UserInfo {
	public final Map<String, String> values;

	private UserInfo(Map<String, String> values) {
		this.values = values;
	}

	/** A snapshot that later changes to the source map do not reach; null gives an empty one. */
	public static UserInfo copy(Map<String, String> source) {
		return new UserInfo(source == null ? new HashMap<String, String>() : new HashMap<>(source));
	}
}
