/*
 * Stand-in for the ad SDK's core (com.elbelor.sdk.ElbeLorCore); ads are not rebuilt here.
 */
package com.elbelor.sdk;

import com.elbelor.sdk.event.EventModel;

public final class ElbeLorCore {

	/** Queues a campaign event for the ask code a page passed. */
	public void trackCampaign(String ask) {
		EventQueue.getInstance().addEvent(new EventModel("campaign", "ask", ask, 0), "trackCampaign(" + ask + ")");
	}
}
