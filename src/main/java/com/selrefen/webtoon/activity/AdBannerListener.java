package com.selrefen.webtoon.activity;

import com.elbelor.sdk.AdContainer;
import com.elbelor.sdk.AdListener;
import com.selrefen.webtoon.Logger;

/**
 * Told the answer to the episode viewer's banner ad request for one placement. The ad SDK stand-in finds
 * no ad, so the bottom section shows no ad; a prepared ad is only logged.
 */
public class AdBannerListener implements AdListener {

	private static final String TAG = "AdBannerListener";

	private final TimesDetailActivity activity;
	private final String placement;

	public AdBannerListener(TimesDetailActivity activity, String placement) {
		this.activity = activity;
		this.placement = placement;
	}

	@Override
	public void adPrepared(AdContainer container) {
		int count = container != null && container.adList != null ? container.adList.size() : 0;
		Logger.debug(TAG, "ad prepared for " + placement + " on " + activity.getLocalClassName() + ": " + count);
	}

	@Override
	public void adNotFound() {
		Logger.debug(TAG, "no ad for " + placement + " on " + activity.getLocalClassName());
	}
}
