/*
 * These tests cover push handling: registering the push token and turning incoming messages into
 * notifications that open the app. hostService resolves the service class this app declares for
 * MESSAGING_EVENT and builds it with Robolectric, so the tests exercise whatever service the app
 * registers. Messages are delivered straight to that service, and the notifications it posts are
 * read back from NotificationManager. tap launches MessageActivity with the notification's saved
 * intent, and each test then checks whether a SplashActivity was started and with what data.
 */
package com.selrefen.webtoon.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Push token registration and push messages (fcm/*). */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    /**
     * The pushUrl given to the popup types. It comes back percent-encoded in the deep link that
     * opens the app.
     */
    private static final String PAGE = "https://v2.webtoon-portal.example/mw/event/view.kt?seq=7";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The service the messaging host delivers to: the one the package manager resolves for MESSAGING_EVENT. */
    @SuppressWarnings("unchecked")
    private static FirebaseMessagingService hostService() throws ClassNotFoundException {
        // Setting the package restricts resolution to this app's own services. The resolved class
        // name is then loaded by reflection, which is why the cast is unchecked.
        ResolveInfo info = AppRun.app().getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppRun.app().getPackageName()), 0);
        return Robolectric.buildService((Class<? extends FirebaseMessagingService>) Class.forName(info.serviceInfo.name))
                .create().get();
    }

    private static RemoteMessage message(String type, String url) {
        // Every message built here carries a title, a message and a pushUrl. Only pushType varies
        // between tests.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pushType", type)
                .addData("title", "New episode").addData("message", "Episode 3 is out").addData("pushUrl", url).build();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification this long after the push arrived (the app's stamp, moved back by the delay). */
    private MessageActivity tap(Notification notification, long delayMillis) {
        // The saved intent is what tapping the notification would start. LAUNCH_TIME is set to now
        // minus the delay: 0 means an immediate tap and 5000 means five seconds late.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        intent.putExtra(FcmMessagingService.LAUNCH_TIME, System.currentTimeMillis() - delayMillis);
        return run.launch(MessageActivity.class, intent);
    }

    @Test
    public void popupPushOpensTheAppThroughSplashWithItsLink() throws Exception {
        // Permissions are granted before the new token arrives. Without them, as the next test
        // shows, no registration request is sent.
        AppRun.grantAll();
        FirebaseMessagingService service = hostService();
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-1"));
        AppRun.idle();
        assertTrue(run.server.requests().stream().anyMatch(r -> r.path.equals("api/user/regist/device/v1.0")
                && r.body.contains("\"pushToken\":\"push-token-1\"")));

        service.onMessageReceived(message("MESSAGEPOPUP", PAGE));
        // From Android 10 the popup waits in a notification; tapping it opens MessageActivity.
        Notification notification = notifications().get(0);
        assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE));
        MessageActivity popup = tap(notification, 0);
        // The positive button opens SplashActivity with ACTION_VIEW and a deep link. The link
        // carries the encoded page URL, target=inner and push=true.
        assertTrue(AppRun.clickDialog(R.id.positive));

        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("ktoonapp://openurl?url=https%3A%2F%2Fv2.webtoon-portal.example%2Fmw%2Fevent%2Fview.kt%3Fseq%3D7"
                + "&target=inner&push=true", next.getDataString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void newTokenWithoutPhonePermissionIsNotSent() throws Exception {
        hostService().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-2"));
        AppRun.idle();

        // The server recorded no request of any kind.
        assertTrue(run.server.requests().isEmpty());
    }

    @Test
    public void notiPushOpensItsLinkWithoutPopup() throws Exception {
        // A NOTI push skips the dialog, and its pushUrl becomes the splash intent's data
        // unchanged.
        hostService().onMessageReceived(message("NOTI", "ktoonapp://default"));
        Notification notification = notifications().get(0);
        assertEquals("Episode 3 is out", notification.extras.getString(Notification.EXTRA_TEXT));

        MessageActivity opened = tap(notification, 0);

        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ktoonapp://default", next.getDataString());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void popupTappedLateOpensSplashOnly() throws Exception {
        hostService().onMessageReceived(message("UPDATEPOPUP", PAGE));

        // A popup tapped 5000 ms late opens SplashActivity only, with no link data.
        MessageActivity late = tap(notifications().get(0), 5000);

        Intent next = shadowOf(late).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getData());
    }

    @Test
    public void popupClosedWithoutLinkOpensNothing() throws Exception {
        hostService().onMessageReceived(message("IMAGEPOPUP", PAGE));
        MessageActivity popup = tap(notifications().get(0), 0);

        // The negative button starts nothing and finishes the popup.
        assertTrue(AppRun.clickDialog(R.id.negative));

        assertNull(shadowOf(popup).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void pushWithoutTypeIsStillShown() throws Exception {
        // A message without a pushType is still posted as a notification.
        hostService().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "New episode").build());

        assertEquals("New episode", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushWithImageIsPostedWithThePicture() throws Exception {
        hostService().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pushType", "NOTI")
                .addData("title", "New episode").addData("imageUrl", run.server.baseUrl() + "img/banner.png").build());
        // With an imageUrl, nothing is posted at first because the picture is fetched first. The
        // loop idles up to 10 times until the notification appears.
        assertTrue(notifications().isEmpty());

        for (int i = 0; i < 10 && notifications().isEmpty(); i++) {
            AppRun.idle();
        }

        assertTrue(notifications().get(0).extras.containsKey(Notification.EXTRA_PICTURE));
    }
}
