package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body; the JsonProperty keys fix the names the server receives.
 */
public class MarketingPushInfoBody {

	@JsonProperty("isPush")
	private boolean isPush;

	@JsonProperty("isMarketingPush")
	private boolean isMarketingPush;

	@JsonProperty("pushToken")
	private String pushToken;

	/**
	 * Sets the push and marketing push flags together with the pushToken sent alongside them.
	 */
	public MarketingPushInfoBody(boolean isPush, boolean isMarketingPush, String pushToken) {
		this.isPush = isPush;
		this.isMarketingPush = isMarketingPush;
		this.pushToken = pushToken;
	}
}
