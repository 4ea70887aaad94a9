package com.selrefen.webtoon.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.ui.CropActivity;

import java.lang.ref.WeakReference;

/**
 * CutToonActivity's handler, for what its ImageSaveTask reports: a captured cut becomes the one
 * held capture (TimesDetailActivity.capturedBitmap) and opens in the crop screen, to be cut and
 * shared; a failed capture is told in a toast. It holds the screen weakly, so a closed screen
 * is not kept and gets nothing.
 */
public class ViewerHandler2 extends Handler {

	static final int MSG_CAPTURED = 1;
	static final int MSG_CAPTURE_FAILED = 2;

	private final WeakReference<CutToonActivity> screen;

	public ViewerHandler2(CutToonActivity activity) {
		super(Looper.getMainLooper());
		this.screen = new WeakReference<CutToonActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		CutToonActivity activity = screen.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case MSG_CAPTURED:
				TimesDetailActivity.capturedBitmap = (Bitmap) msg.obj;
				int key = KTOONApplication.get(activity).getComponent().dataStore().setData(msg.obj);
				CropActivity.launchActivity(key, seq(activity.webtoonSeq), seq(activity.timesSeq),
						ApiUrls.getTimesInfoUrl(activity, activity.webtoonSeq, activity.timesSeq), activity);
				break;
			case MSG_CAPTURE_FAILED:
				Toast.makeText(activity, "이미지를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	/** A sequence number as the crop screen's share log takes it, -1 when there is none. */
	private static int seq(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
