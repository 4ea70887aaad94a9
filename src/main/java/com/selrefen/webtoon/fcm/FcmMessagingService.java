/*
 * Turns incoming data messages into either a system notification or a popup activity.
 * onMessageReceived copies the payload fields into an intent for MessageActivity, stamps the
 * arrival time, and picks a path by push type. NOTI always posts a notification. Other types play
 * sound, vibrate and open the popup directly, or fall back to a notification on Android Q and
 * later or when the preference is off. A notification with an image is posted only after
 * KtoonHandler loads the bitmap through Glide, using the notificationManager field that
 * showNotification set.
 */
package com.selrefen.webtoon.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selrefen.webtoon.R;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FcmMessagingService extends FcmInstanceIDService {

    private static final String TAG = "FcmMsgService";

    /**
     * Payload keys are reused as intent extra keys, so MessageActivity reads them under the same
     * names.
     */
    public static final String PUSH_TYPE = "pushType";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_MESSAGE = "message";
    public static final String PUSH_URL = "pushUrl";
    public static final String PUSH_IMAGE_URL = "imageUrl";

    /**
     * Extra holding the arrival time in milliseconds, which MessageActivity uses to reject stale
     * popups.
     */
    public static final String LAUNCH_TIME = "launchTime";

    /**
     * Created together with the service, so it is bound to the looper of the thread that
     * constructs the service.
     */
    private final KtoonHandler handler = new KtoonHandler(this);

    /**
     * Overwritten on every showNotification call; the image callback uses the builder and style
     * passed with its message.
     */
    private NotificationCompat.BigPictureStyle mBigPictureStyle;
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * Set in showNotification and read later by the handler's image callbacks.
     */
    private NotificationManager notificationManager;

    @Override public void onNewToken(String s) {
        super.onNewToken(s);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null) {
            return;
        }

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        if (data == null) {
            return;
        } else {

            String pushType = data.get(PUSH_TYPE);
            String title = data.get(PUSH_TITLE);
            String message = data.get(PUSH_MESSAGE);
            String url = data.get(PUSH_URL);
            String imageUrl = data.get(PUSH_IMAGE_URL);

            Intent intent = new Intent(this, MessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(PUSH_TYPE, pushType);
            intent.putExtra(PUSH_TITLE, title);
            intent.putExtra(PUSH_MESSAGE, message);
            intent.putExtra(PUSH_URL, url);
            intent.putExtra(PUSH_IMAGE_URL, imageUrl);
            intent.putExtra(LAUNCH_TIME, System.currentTimeMillis());

            // A missing pushType becomes an empty string, which matches no case and takes the
            // default, so it is treated like a popup.
            switch (pushType == null ? "" : pushType) {
                case MessageActivity.PUSH_TYPE_NOTI:
                    showNotification(intent, title, message, imageUrl);
                    break;
                default:
                case MessageActivity.PUSH_TYPE_MESSAGEPOPUP:
                case MessageActivity.PUSH_TYPE_IMAGEPOPUP:
                case MessageActivity.PUSH_TYPE_UPDATEPOPUP:
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
                    // The preference defaults to true, so the popup with sound stays the behaviour
                    // until the user turns it off.
                    final boolean useSound = preferences.getBoolean("KEY_SETTING_PUSH_WITH_POPUP", true);

                    if (useSound && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Uri alarmSound = RingtoneManager.
                            getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
                        r.play();

                        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

                        // Wait 0 ms, vibrate 300 ms, pause 150 ms, vibrate 300 ms; the -1 plays
                        // the pattern once without repeating.
                        long[] pattern = {0, 300, 150, 300};

                        v.vibrate(pattern, -1);

                        // The intent carries FLAG_ACTIVITY_NEW_TASK, which a service needs in
                        // order to start an activity.
                        startActivity(intent);
                    } else {
                        showNotification(intent, title, message, imageUrl);
                    }
                    break;
            }
        }
    }

    private void showNotification(Intent intent, String title, String message, String imageUrl) {
        // Using the intent's hash as the request code keeps the pending intents of separate
        // messages apart; with FLAG_UPDATE_CURRENT, a matching pending intent would take on these
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This channel id must match the one created below for Android O and later.
        mNotificationBuilder = new NotificationCompat.Builder(this, "com.selrefen.olltoon");

        mNotificationBuilder.setSmallIcon(R.drawable.app_icon)

            .setContentTitle(title)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(pendingIntent);

        if (!TextUtils.isEmpty(message)) {
            mNotificationBuilder.setContentText(message);
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel("com.selrefen.olltoon", name, importance);
            // If the channel already exists, this leaves the importance it was first given.
            notificationManager.createNotificationChannel(channel);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            // The builder's hash serves as the notification id, so each message normally gets its
            // own entry instead of replacing an earlier one.
            notificationManager.notify(mNotificationBuilder.hashCode(), mNotificationBuilder.build());
        } else {
            mBigPictureStyle = new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(message);

            // With an image, posting waits until Glide delivers the bitmap; the handler receives
            // the URL, builder and style as msg.obj.
            handler.obtainMessage(0, new Object[]{imageUrl, mNotificationBuilder, mBigPictureStyle}).sendToTarget();
        }
    }

    /**
     * Holds the service weakly so that pending messages do not keep it alive; being static, the
     * class has no implicit reference to the outer instance.
     */
    private static class KtoonHandler extends Handler {

        private final WeakReference<FcmMessagingService> weakReference;

        public KtoonHandler(FcmMessagingService object) {
            weakReference = new WeakReference<>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            final FcmMessagingService service = weakReference.get();

            // If the service is gone, the message is dropped and no notification appears.
            if (service != null) {
                // msg.obj layout as packed by showNotification: [0] image URL, [1] builder, [2]
                // big-picture style.
                final Object[] args = (Object[]) msg.obj;
                final NotificationCompat.Builder builder = (NotificationCompat.Builder) args[1];
                final NotificationCompat.BigPictureStyle style = (NotificationCompat.BigPictureStyle) args[2];
                Glide.with(service.getApplicationContext())
                    .asBitmap()
                    .load((String) args[0])
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            style.bigPicture(resource);
                            builder.setStyle(style);
                            // Uses the same id rule as the path without an image.
                            service.notificationManager.notify(builder.hashCode(), builder.build());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // On a load failure the notification is still posted, just without the
                            // big picture.
                            service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                            service.notificationManager.notify(builder.hashCode(), builder.build());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            }
        }
    }
}
