package com.selrefen.webtoon.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * EpubTimesActivity's handler, on the main thread: the screen's worker threads post here once
 * they have stored what an answer brought. 2: the episode list is stored, so the list is drawn
 * again from the store. 3: the work list is stored; the work is loaded, or the screen closes when
 * the work is still unknown. It holds the screen weakly, so a closed screen is not kept.
 */
public class TimesHandler extends Handler {

	static final int MSG_TIMES_SAVED = 2;
	static final int MSG_WORKS_SAVED = 3;

	private final WeakReference<EpubTimesActivity> screen;

	public TimesHandler(EpubTimesActivity activity) {
		super(Looper.getMainLooper());
		this.screen = new WeakReference<EpubTimesActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		EpubTimesActivity activity = screen.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_TIMES_SAVED:
			activity.refreshTimes(false);
			break;
		case MSG_WORKS_SAVED:
			activity.hideProgress();
			if (ContentDataProvider.getWork(activity.webtoonSeq) != null) {
				activity.loadWork();
			} else {
				activity.showToast("작품 정보를 찾을 수 없습니다.");
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
