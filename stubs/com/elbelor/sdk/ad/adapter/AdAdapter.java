/*
 * Stand-in for the ad SDK's network adapter base (com.elbelor.sdk.ad.adapter.AdAdapter); ads are not
 * rebuilt here. The ...Next calls pass on to the first of the remaining passback items.
 */
package com.elbelor.sdk.ad.adapter;

import android.app.Activity;

import com.elbelor.sdk.ad.AdRequestOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAdapter {

	public abstract void cacheInterstitial(Activity activity, PassbackItem item, List<PassbackItem> nextItems);

	public abstract boolean hasCachedInterstitial(String originalPlacement);

	public abstract void openInterstitial(Activity activity, PassbackItem item, List<PassbackItem> nextItems);

	public abstract void requestAd(AdRequestOptions options, PassbackItem item, List<PassbackItem> nextItems);

	private static List<PassbackItem> rest(List<PassbackItem> items) {
		return new ArrayList<>(items.subList(1, items.size()));
	}

	protected void cacheInterstitialNext(Activity activity, List<PassbackItem> nextItems) {
		cacheInterstitial(activity, nextItems.get(0), rest(nextItems));
	}

	protected void openInterstitialNext(Activity activity, List<PassbackItem> nextItems) {
		openInterstitial(activity, nextItems.get(0), rest(nextItems));
	}

	protected void requestAdNext(AdRequestOptions options, List<PassbackItem> nextItems) {
		requestAd(options, nextItems.get(0), rest(nextItems));
	}
}
