/*
 * Stand-in for the ad SDK's event queue (com.elbelor.sdk.EventQueue); ads are not rebuilt here.
 * A tracking-URL event is requested (GET) on a background thread; other events stay queued, since the
 * SDK's event server is not rebuilt.
 */
package com.elbelor.sdk;

import com.elbelor.sdk.event.CustomTrackingModel;
import com.elbelor.sdk.event.EventModel;
import com.elbelor.sdk.util.StringUtils;
import com.elbelor.sdk.util.VPLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class EventQueue {
	private static final String TAG = "EventQueue";
	private static final EventQueue INSTANCE = new EventQueue();

	private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});
	private final List<EventModel> pending = new ArrayList<>();

	public static EventQueue getInstance() {
		return INSTANCE;
	}

	public void addEvent(EventModel event, String description) {
		VPLog.v(TAG, "addEvent " + description);
		if (event instanceof CustomTrackingModel) {
			final String url = ((CustomTrackingModel)event).trackingUrl;
			if (StringUtils.isNotEmpty(url)) {
				sender.execute(new SafeRunnable() {
					@Override
					protected void runInternal() {
						send(url.trim());
					}
				});
			}
		} else {
			synchronized (pending) {
				pending.add(event);
			}
		}
	}

	private static void send(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				while (in.read() >= 0) {
					// drained so the connection can be reused
				}
			} finally {
				VPLog.v(TAG, "sent " + url + " : " + connection.getResponseCode());
				connection.disconnect();
			}
		} catch (IOException e) {
			VPExceptionHandler.report(e);
		}
	}
}
