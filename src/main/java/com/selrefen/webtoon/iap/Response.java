package com.selrefen.webtoon.iap;

import java.util.List;

/**
 * The purchase server's answer to a CommandRequest: the method it answers and its result, read by
 * field name (Converter.fromJson).
 */
public class Response {

	public String api_version;
	public String identifier;
	public String method; // 응답하는 Request 의 method 명칭
	public Result result;

	public static class Result {
		public String code; // "0000" 이면 정상
		public String message;
		public String txid;
		public String receipt;
		public int count;
		public List<Product> product;
	}

	public static class Product {
		public String id;
		public String name;
		public String type;
		public double price;
		public int validity;
		public boolean purchasability;
	}
}
