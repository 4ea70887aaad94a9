/*
 * Reads four push-setting flags from the object under the JSON response key. Each flag is false
 * when its key is missing, and none can change after parsing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushResponse extends CommonResponse{

	public Response getResponse() {
		return response;
	}

	@JsonProperty("response")
	private Response response;


	public static class Response {

		@JsonProperty("isPush")
		private boolean isPush;

		@JsonProperty("isMarketingPush")
	    private boolean isMarketingPush;

		@JsonProperty("isAdUseTermsPush")
		private boolean isAdUseTermsPush;

		@JsonProperty("isNightlyPush")
		private boolean isNightlyPush;

		public boolean isPush() {
			return isPush;
		}

		public boolean isAdUseTermsPush() {
			return isAdUseTermsPush;
		}

		public boolean isMarketingPush() {
			return isMarketingPush;
		}

		public boolean isNightlyPush() {
			return isNightlyPush;
		}
	}
}
