/*
 * Wraps the TimeInfo parsed from the JSON response key; it is null if that key is missing.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TimeInfoResponse extends CommonResponse {


	public TimeInfo getResponse() {
		return response;
	}

	@JsonProperty("response")
	private TimeInfo response;


}
