package com.selrefen.webtoon.iap;

/**
 * in app purchase 상태를 구매완료 or 실패 인터페이스
 */
public interface PurchaseListener {

	/**
	 * Called when a purchase finishes, with a message string. onPurchaseFail reports failure
	 * without any detail.
	 */
	public void onPurchaseComplete(String eMsg);

	public void onPurchaseFail();

}
