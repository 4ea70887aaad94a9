package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrefen.webtoon.api.ApiUrls;

/**
 * The berry purchase screen the purchase check sends a user short of berries to: opens the berry
 * purchase page in the older web screen and closes.
 */
public class BerryPurchaseActivity extends BaseActivity {

	public static void start(Context context, String webtoonSeq, String timesSeq, boolean moveToTimesDetail) {
		context.startActivity(new Intent(context, BerryPurchaseActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebviewActivity.launch(this, ApiUrls.BERRY_URL, true);
		finish();
	}
}
