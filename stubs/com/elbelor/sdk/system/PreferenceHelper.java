/*
 * Stand-in for the ad SDK's settings store (com.elbelor.sdk.system.PreferenceHelper); ads are not
 * rebuilt here. Keeps the ad block settings a creative asked for, for this process.
 */
package com.elbelor.sdk.system;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceHelper {
	private static final Map<String, Boolean> BLOCK_SETTINGS = new HashMap<>();

	public static synchronized void saveBlockSetting(String target, String placement, boolean block, String transId) {
		BLOCK_SETTINGS.put(target + "|" + placement, block);
	}
}
