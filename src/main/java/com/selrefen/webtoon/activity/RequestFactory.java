package com.selrefen.webtoon.activity;

import com.android.volley.Request;

/**
 * Makes the older screens' requests (see {@link ApiRequest}): the answer goes to the older screen
 * in front when the request is made. The base activities keep one in their {@code requestFactory}
 * field, so both {@code RequestFactory.create(...)} and {@code requestFactory.create(...)} work.
 */
public class RequestFactory {

	public static Request create(int requestCode, String url) {
		return ApiRequest.create(requestCode, url);
	}

	public static Request createRequest(int requestCode, String url) {
		return ApiRequest.create(requestCode, url);
	}
}
