/*
 * Stand-in for the ad SDK's dip helper (com.elbelor.sdk.util.DipUtils); ads are not rebuilt here.
 */
package com.elbelor.sdk.util;

import android.content.res.Resources;

public final class DipUtils {

	/** Density-independent pixels to pixels on this device's screen. */
	public static int convertDipToPixel(int dip) {
		return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
	}
}
