package com.selrefen.webtoon.activity;

import android.view.View;

/**
 * A tap on one of the purchase screen's payment rows (0 berry, 1 coupon): that way of paying is
 * chosen.
 */
public class PurchaseOptionClickListener implements View.OnClickListener {

	private final EpubCheckTimesActivity activity;
	private final int optionId;

	public PurchaseOptionClickListener(EpubCheckTimesActivity activity, int optionId) {
		this.activity = activity;
		this.optionId = optionId;
	}

	@Override
	public void onClick(View v) {
		activity.selectPurchaseOption(optionId);
	}
}
