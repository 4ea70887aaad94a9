package com.selrefen.webtoon.activity;

import android.app.Activity;

import com.elbelor.sdk.AdContainer;
import com.elbelor.sdk.AdListener;
import com.selrefen.webtoon.Logger;

/**
 * Told the answer to a viewer's banner ad request for one placement (the episode viewer's; the cut-toon viewer's
 * extends it). The ad SDK stand-in finds no ad, so the bottom section shows no ad; a prepared ad is only logged.
 */
public class AdBannerListener implements AdListener {

	private final Activity activity;
	private final String placement;

	public AdBannerListener(Activity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void adPrepared(AdContainer container) {
		int count = container != null && container.adList != null ? container.adList.size() : 0;
		Logger.debug(getClass().getSimpleName(), "ad prepared for " + placement + " on " + activity.getLocalClassName() + ": " + count);
	}

	@Override
	public void adNotFound() {
		Logger.debug(getClass().getSimpleName(), "no ad for " + placement + " on " + activity.getLocalClassName());
	}
}
