/*
 * Stand-in for the ad SDK's ad size (com.elbelor.sdk.AdDimension); ads are not rebuilt here.
 */
package com.elbelor.sdk;

public final class AdDimension {
	public final int width, height;

	private AdDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdDimension custom(int width, int height) {
		return new AdDimension(width, height);
	}
}
