/*
 * Reads a response object holding userId, deviceCtn and a mediapack flag under the JSON response
 * key. All three are read-only after parsing, and mediapack is false when its key is missing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MediaPackResponse extends CommonResponse {


	public Response getResponse() {
		return response;
	}

	@JsonProperty("response")
	private Response response;

	public static class Response {

		@JsonProperty("userId")
		private String userId;

		@JsonProperty("deviceCtn")
		private String deviceCtn;

		@JsonProperty("mediapack")
		private boolean mediapack;

		public String getUserId() {
			return userId;
		}

		public String getDeviceCtn() {
			return deviceCtn;
		}

		public boolean isMediapack() {
			return mediapack;
		}
	}

}
