package com.selrefen.webtoon.iap;

import java.util.List;

/**
 * The receipt verification server's answer (Converter.fromJson2VerifyReceipt): status 0 with the
 * products the receipt paid for, anything else with the reason in detail and message.
 */
public class VerifyReceipt {

	public int status;
	public String detail;
	public String message;
	public int count;
	public List<Product> product;

	public static class Product {
		public String appid;
		public String product_id;
		public String tid;
		public double charge_amount;
		public String log_time;
	}
}
