/*
 * Implements Converter by passing each call to one shared Gson instance, which maps JSON text onto
 * the target class.
 */
package com.selrefen.webtoon.iap;

import com.google.gson.Gson;

/**
 * 구글이 만든 Json 변환 도구
 */
public class GsonConverter implements Converter {

	private final Gson mGson = new Gson();

	@Override
	public Response fromJson(String json) {
		return mGson.fromJson(json, Response.class);
	}
	
	@Override
	public VerifyReceipt fromJson2VerifyReceipt(String json) {
		return mGson.fromJson(json, VerifyReceipt.class);
	}
	
	@Override
	public String toJson(CommandRequest request) {
		// Gson omits null fields by default, so a Parameter built without a query produces no
		// action key.
		return mGson.toJson(request);
	}

}
