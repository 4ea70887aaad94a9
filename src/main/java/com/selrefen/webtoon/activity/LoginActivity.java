package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrefen.webtoon.api.ApiUrls;

/**
 * The login screen the purchase check sends a guest to: opens the login page in the older web
 * screen and closes.
 */
public class LoginActivity extends BaseActivity {

	public static void start(Context context, String webtoonSeq, String timesSeq, boolean moveToTimesDetail) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebviewActivity.launch(this, ApiUrls.getLoginUrl(), true);
		finish();
	}
}
