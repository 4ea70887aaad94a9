/*
 * Declares JSON conversion for requests and for Response and VerifyReceipt replies.
 */
package com.selrefen.webtoon.iap;

public interface Converter {
	
	Response fromJson(String json);
	
	VerifyReceipt fromJson2VerifyReceipt(String json);

	String toJson(CommandRequest request);
	
}
