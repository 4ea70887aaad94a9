/*
 * Stand-in for the ad SDK's prepared ad (com.elbelor.sdk.ad.Ad); ads are not rebuilt here.
 */
package com.elbelor.sdk.ad;

import com.elbelor.sdk.AdDimension;

public class Ad {
	public final String placement;
	AdViewRepresenter adViewRepresenter;
	AdDimension adDimension;

	public Ad(String placement) {
		this.placement = placement;
	}

	public void setAdViewRepresenter(AdViewRepresenter adViewRepresenter) {
		this.adViewRepresenter = adViewRepresenter;
	}

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}
}
