package com.selrefen.webtoon.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrefen.webtoon.Logger;

/**
 * The older web screen's in-app purchase entry. It has no billing store to reach (the current
 * purchases go through lib/iap), so every purchase reports its failure to the listener.
 */
public class PurchaseManager {

	private static final String TAG = "PurchaseManager";

	private static PurchaseManager instance;

	private PurchaseListener listener;

	private PurchaseManager() {
	}

	public static synchronized PurchaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	public void setPurchaseListener(PurchaseListener listener) {
		this.listener = listener;
	}

	public void purchase(String productId) {
		Logger.error(TAG, "no billing store for product " + productId);
		final PurchaseListener target = listener;
		if (target == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onPurchaseFail();
			}
		});
	}
}
