/*
 * Stand-in for the ad SDK's adapter registry (com.elbelor.sdk.ad.adapter.AdAdapterSelector); ads are
 * not rebuilt here. Remembers which adapter holds a cached interstitial for each app placement.
 */
package com.elbelor.sdk.ad.adapter;

import java.util.HashMap;
import java.util.Map;

public final class AdAdapterSelector {
	private static final AdAdapterSelector INSTANCE = new AdAdapterSelector();

	private final Map<String, AdAdapter> cachedInterstitialAdapters = new HashMap<>();

	public static AdAdapterSelector getInstance() {
		return INSTANCE;
	}

	public synchronized void pushCachedInterstitialAdapter(String originalPlacement, AdAdapter adapter) {
		cachedInterstitialAdapters.put(originalPlacement, adapter);
	}
}
