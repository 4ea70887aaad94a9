/*
 * Shows a received push either as a dialog over this activity or by forwarding its link.
 * showPushDialog runs for the first intent and for every later one. For NOTI pushes it finishes
 * after launching the URL; for other types it shows a KTOONPushDialog whose URL is kept in the
 * dialogs map. The activity closes once the map is empty after a dismiss. Links open through
 * SplashActivity, with web addresses wrapped into the app's own scheme.
 */
package com.selrefen.webtoon.fcm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONPushDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class MessageActivity extends AppCompatActivity {

    public static final String PUSH_TYPE_NOTI = "NOTI"; // 오른쪽 상단 푸시
    public static final String PUSH_TYPE_MESSAGEPOPUP = "MESSAGEPOPUP"; // 텍스트 팝업 푸시
    public static final String PUSH_TYPE_IMAGEPOPUP = "IMAGEPOPUP"; // 이미지/텍스트 팝업
    public static final String PUSH_TYPE_UPDATEPOPUP = "UPDATEPOPUP"; // 업데이트 푸시

    /**
     * Maps each open dialog to its push URL; an entry is added on show and removed on a button
     * press or dismiss.
     */
    private HashMap<KTOONPushDialog, String> dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);

        dialogs = new HashMap<>();

        showPushDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPushDialog(intent);
    }

    private void showPushDialog(Intent intent) {

        if (intent == null) {
            finish();
            return;
        }

        final String pushType = intent.getStringExtra(FcmMessagingService.PUSH_TYPE);

        // NOTI skips the age check because it is opened from a tapped notification, which may
        // happen at any later time.
        if (!PUSH_TYPE_NOTI.equals(pushType)) {

            // Example: a popup stamped at 10000 ms and opened at 10800 ms is 800 ms old and is
            // shown; opened at 11200 ms it is 1200 ms old and goes to the splash screen.
            final long launchTime = intent.getLongExtra(FcmMessagingService.LAUNCH_TIME, 0);

            // Popups not opened right after arrival go to the splash screen instead
            if (launchTime == 0 || System.currentTimeMillis() - launchTime > 1000) {
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                return;
            }
        }

        final String title = intent.getStringExtra(FcmMessagingService.PUSH_TITLE);
        final String message = intent.getStringExtra(FcmMessagingService.PUSH_MESSAGE);
        final String url = intent.getStringExtra(FcmMessagingService.PUSH_URL);
        final String imageUrl = intent.getStringExtra(FcmMessagingService.PUSH_IMAGE_URL);

        if (PUSH_TYPE_NOTI.equals(pushType)) {
            finish();
            launchActivity(this, url);
        } else {

            KTOONPushDialog dialog = new KTOONPushDialog.Builder(this)
                .setType(pushType)
                .setTitle(title)
                .setMessage(message)
                .setImageUrl(imageUrl)
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final KTOONPushDialog d = (KTOONPushDialog) dialog;

                        // Read before removeDialog, which drops the mapping.
                        final String url = getPushUrl(d);

                        dialog.dismiss();
                        removeDialog(d);

                        // With no URL the activity stays open, and the dismiss listener decides
                        // whether to finish.
                        if (!TextUtils.isEmpty(url)) {
                            finish();
                            launchActivity(MessageActivity.this, url);
                        }
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final KTOONPushDialog d = (KTOONPushDialog) dialog;
                        final String url = getPushUrl(d);

                        dialog.dismiss();
                        removeDialog(d);
                    }
                })
                .show();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Also runs after the button handlers dismiss, so the removal may repeat;
                    // removing a key that is already gone changes nothing.
                    KTOONPushDialog d = (KTOONPushDialog) dialog;

                    removeDialog(d);

                    // The argument is not consulted; the result is true whenever no dialog remains
                    // mapped.
                    if (isLastDialog(d)) {
                        finish();
                    }
                }
            });
            // Added after show, so the map entry exists by the time a button is pressed.
            dialogs.put(dialog, url);
        }
    }

    private String getPushUrl(KTOONPushDialog dialog) {
        return dialogs == null ? null : dialogs.get(dialog);
    }

    private void removeDialog(KTOONPushDialog dialog) {
        if (dialogs != null) {
            dialogs.remove(dialog);
        }
    }

    private boolean isLastDialog(KTOONPushDialog dialog) {
        return dialogs == null ? true : dialogs.isEmpty();
    }

    private void launchActivity(Context context, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        // Web links are wrapped into the app's own scheme so they open inside the app
        if (url.startsWith("http")) {
            try {
                builder.append(getString(R.string.ktoon_scheme))
                    .append("://")
                    .append("openurl")
                    .append("?url=")
                    .append(URLEncoder.encode(url, "utf-8"))
                    .append("&target=inner")
                    .append("&push=true");
            } catch (UnsupportedEncodingException e) {
                SystemUtil.printException(e);
            }
        } else {
            builder.append(url);
        }

        String learnMoreUrl = builder.toString();

        // Every link is delivered to SplashActivity as ACTION_VIEW data instead of being opened
        // directly.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(learnMoreUrl));

        context.startActivity(intent);
    }

}
