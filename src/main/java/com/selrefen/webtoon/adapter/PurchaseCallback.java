package com.selrefen.webtoon.adapter;

/**
 * Told by EpubTimesActivity when the product list or product status it was asked for has arrived,
 * so the episode list (TimesAdapter2) can go on with the purchase it started.
 */
public interface PurchaseCallback {

	void onComplete();
}
