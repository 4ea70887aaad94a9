/*
 * Checks that a push message becomes an in-app notice while a screen is open, a status-bar
 * notification once every screen is gone, and nothing at all for an adult update in the junior
 * edition. deliver sends the receive broadcast, waits for the receiver, then builds the service it
 * started and runs its handler on the test thread, so each assertion sees the finished result.
 * Each test gets a fresh AppRun, calls grantAll and sets the network to Wi-Fi; tearDown stops it.
 */
package com.selrefen.webtoon.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.activity.NoticeActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A GCM message to the manifest receiver GcmBroadcastReceiver, made a notice or a notification by GcmIntentService. */
@RunWith(RobolectricTestRunner.class)
public class GcmJobTest {
    /**
     * Built anew for each test and stopped in tearDown, so no launched screen or state carries
     * over to the next test.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * GCM delivers a message as an ordered broadcast of its receive action; the system then runs
     * the service the receiver started.
     */
    private static void deliver(String... extras) {
        // Extras come in as flat key/value pairs: even positions are keys and odd positions are
        // values, so deliver("pushfg", "manual") puts the extra pushfg=manual. Callers must pass
        // an even count, or extras[i + 1] runs past the end.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(AppRun.app().getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        // Sent as an ordered broadcast, matching how the receive action arrives.
        AppRun.app().sendOrderedBroadcast(push, null);
        // Lets the receiver run before the queue of started services is read; read earlier, the
        // queue would still be empty.
        AppRun.idle();
        // Robolectric records startService calls without running them, so the assertion below
        // shows the receiver handed the message to GcmIntentService.
        Intent started = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is built from the recorded intent so it sees the same extras. onHandleIntent
        // is then called directly, and onDestroy follows to close its lifecycle.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
        service.onHandleIntent(started);
        service.onDestroy();
    }

    private static List<Notification> notifications() {
        // The shadow keeps every notification posted so far; an empty list means nothing was
        // posted.
        return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(NoticeActivity notice, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) notice.findViewById(id)).getText().toString();
    }

    @Test
    public void manualOverTheAppIsANoticeUpdateInTheBackgroundANotification() throws Exception {
        // A screen stays open here, so the manual push is expected to open a NoticeActivity rather
        // than post a notification.
        SettingActivity app = run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
        deliver("pushfg", "manual", "title", "Event", "notifmsg", "An event for you", "contents", "Join the event",
                "imageurl", "", "landingfg", "event", "landingtarget", "https://v2.webcomic.example/mw/event/1.kt", "newyn", "Y");
        // Waits until an activity start is recorded; follow then turns that recorded start into
        // the launched activity.
        assertTrue(AppRun.idleUntil(() -> shadowOf(AppRun.app()).peekNextStartedActivity() != null));
        NoticeActivity notice = (NoticeActivity) run.follow(app);
        assertEquals("Event", text(notice, R.id.notice_popup_title));
        assertEquals("Join the event", text(notice, R.id.notice_popup_desc));
        assertTrue(notifications().isEmpty());

        // Both screens are destroyed so none is in the foreground, which is the background case
        // the update push tests.
        run.destroy(notice);
        run.destroy(app);
        deliver("pushfg", "update", "title", "Sample Webtoon", "notifmsg", "Episode 5 is out", "contents", "The finale",
                "imageurl", "", "webtoonseq", "1", "timesseq", "105", "timetitle", "Episode 5", "toonfg", "webtoon",
                "adultyn", "N", "servicefg", "", "hqyn", "N");
        assertTrue(AppRun.idleUntil(() -> notifications().size() == 1));
        Notification notification = notifications().get(0);
        assertEquals("Sample Webtoon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Episode 5 is out", notification.extras.getString(Notification.EXTRA_TEXT));
        // In the background, no activity may start; the push shows only as the notification.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        // The saved intent is the one a tap on the notification would fire. Launching it directly
        // opens the update popup without a real tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NoticeActivity update = run.launch(NoticeActivity.class, tap);
        assertEquals("Sample Webtoon", text(update, R.id.update_popup_title));
        assertEquals("Episode 5", text(update, R.id.update_popup_style));
        // With adultyn "N", the age icon is expected to stay hidden.
        assertEquals(View.GONE, update.findViewById(R.id.update_popup_icon_19).getVisibility());
    }

    @Test
    public void adultPushInTheJuniorEditionShowsNothing() throws Exception {
        // commit writes synchronously, so the junior setting is stored before the service reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(AppRun.app()).edit().putString("app_version_type", "junior").commit();
        deliver("pushfg", "update", "title", "Adult Webtoon", "notifmsg", "Episode 2 is out", "contents", "",
                "imageurl", "", "webtoonseq", "1", "timesseq", "102", "timetitle", "Episode 2", "toonfg", "webtoon",
                "adultyn", "Y", "servicefg", "", "hqyn", "N");
        // An extra idle gives any late post or activity start the chance to appear before the
        // empty checks.
        AppRun.idle();

        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
