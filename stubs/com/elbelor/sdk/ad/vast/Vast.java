/*
 * Stand-in for the ad SDK's VAST response (com.elbelor.sdk.ad.vast.Vast); ads are not rebuilt here.
 * The parsed Ad elements and the placement they were requested for.
 */
package com.elbelor.sdk.ad.vast;

import java.util.ArrayList;
import java.util.List;

public class Vast {
	public List<VideoAd> adList = new ArrayList<>();
	public String placement;
}
