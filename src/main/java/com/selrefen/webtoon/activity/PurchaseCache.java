package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.db.ContentStore;

/** Records in the local content store the purchases the server has just confirmed. */
public class PurchaseCache {

	private static ContentStore store() {
		return ContentStore.opened();
	}

	public static void markWebtoonPurchased(String webtoonSeq) {
		store().markWebtoonPurchased(webtoonSeq);
	}

	public static void markPackagePurchased(String webtoonSeq, String startTimesSeq, String endTimesSeq) {
		store().markTimesPurchased(webtoonSeq, startTimesSeq, endTimesSeq);
	}
}
