/*
 * Stand-in for the ad SDK's tracking-URL event (com.elbelor.sdk.event.CustomTrackingModel); ads are not
 * rebuilt here. EventQueue requests its URL.
 */
package com.elbelor.sdk.event;

public class CustomTrackingModel extends EventModel {
	public final String trackingUrl;

	public CustomTrackingModel(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}
}
