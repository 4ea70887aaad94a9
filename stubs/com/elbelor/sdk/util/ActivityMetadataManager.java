/*
 * Stand-in for the ad SDK's activity metadata store (com.elbelor.sdk.util.ActivityMetadataManager); ads
 * are not rebuilt here. Holds objects an intent cannot carry, per activity class, under an index the
 * intent does carry.
 */
package com.elbelor.sdk.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivityMetadataManager {
	private static final Map<Class<?>, List<Object>> METADATA = new HashMap<>();

	public static synchronized int putMetadata(Class<?> activityClass, Object metadata) {
		List<Object> list = METADATA.get(activityClass);
		if (list == null) {
			list = new ArrayList<>();
			METADATA.put(activityClass, list);
		}
		list.add(metadata);
		return list.size() - 1;
	}

	/** Null when nothing was put under this index. */
	public static synchronized Object getMetadata(Class<?> activityClass, int index) {
		List<Object> list = METADATA.get(activityClass);
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}
}
