package com.selrefen.webtoon.activity;

/**
 * Told the answer to the cut-toon viewer's banner ad request for one placement, as {@link AdBannerListener} is.
 */
public class AdRequestListener extends AdBannerListener {

	public AdRequestListener(CutToonActivity activity, String placement) {
		super(activity, placement);
	}
}
