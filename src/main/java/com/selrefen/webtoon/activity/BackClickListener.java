package com.selrefen.webtoon.activity;

import android.view.View;

import com.selrefen.olltoon.R;

/**
 * DevRegActivity's back button: closes the device list, sliding back the way it came in.
 */
public class BackClickListener implements View.OnClickListener {

	private final DevRegActivity activity;

	public BackClickListener(DevRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
