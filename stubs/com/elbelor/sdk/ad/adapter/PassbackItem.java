/*
 * Stand-in for the ad SDK's passback entry (com.elbelor.sdk.ad.adapter.PassbackItem): one network
 * placement to try for an app placement; ads are not rebuilt here.
 */
package com.elbelor.sdk.ad.adapter;

public class PassbackItem {
	private final String placement, originalPlacement;
	private final boolean childrenDirected;
	private final int effectiveWidth, effectiveHeight;

	public PassbackItem(String placement, String originalPlacement, boolean childrenDirected, int effectiveWidth, int effectiveHeight) {
		this.placement = placement;
		this.originalPlacement = originalPlacement;
		this.childrenDirected = childrenDirected;
		this.effectiveWidth = effectiveWidth;
		this.effectiveHeight = effectiveHeight;
	}

	/** The network's own placement (ad unit id). */
	public String getPlacement() {
		return placement;
	}

	/** The app's placement this item stands for. */
	public String getOriginalPlacement() {
		return originalPlacement;
	}

	public boolean isChildrenDirected() {
		return childrenDirected;
	}

	public int getEffectiveWidth() {
		return effectiveWidth;
	}

	public int getEffectiveHeight() {
		return effectiveHeight;
	}
}
