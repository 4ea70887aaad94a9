package com.selrefen.webtoon.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.activity.NoticeActivity;
import com.selrefen.webtoon.api.domain.PushDomain;

/**
 * Shows the push GcmIntentService has just read, on its own thread: over a running app as the
 * notice popup (NoticeActivity); with the app in the background, where the system lets no screen
 * start (Android 10 and later), as a notification whose tap opens that notice.
 */
public class ForegroundChecker implements Runnable {

	/** The notification channel, the one the current push service posts on. */
	static final String CHANNEL_ID = "com.selrefen.olltoon";

	private final Context context;
	private final PushDomain pushDomain;

	public ForegroundChecker(GcmIntentService service) {
		this.context = service.getApplicationContext();
		this.pushDomain = service.pushDomain;
	}

	@Override
	public void run() {
		final boolean foreground = AppController.isAppInForeground();
		Logger.debug("pushdev", "foreground = " + foreground);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (foreground) {
					NoticeActivity.start(context, pushDomain);
				} else {
					notifyPush();
				}
			}
		});
	}

	private void notifyPush() {
		Intent intent = new Intent(context, NoticeActivity.class);
		intent.putExtra("pushDomain", pushDomain);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = GcmIntentService.notificationId++;
		PendingIntent tap = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		}
		String text = pushDomain.getNotifmsg() == null || pushDomain.getNotifmsg().isEmpty()
				? pushDomain.getContents() : pushDomain.getNotifmsg();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(pushDomain.getTitle())
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(tap);
		manager.notify(id, builder.build());
	}
}
