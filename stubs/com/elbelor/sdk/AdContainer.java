/*
 * Stand-in for the ad SDK's prepared-ads holder (com.elbelor.sdk.AdContainer); ads are not rebuilt here.
 */
package com.elbelor.sdk;

import com.elbelor.sdk.ad.Ad;

import java.util.List;

public class AdContainer {
	public final String placement;
	public final List<Ad> adList;

	public AdContainer(String placement, List<Ad> adList) {
		this.placement = placement;
		this.adList = adList;
	}
}
