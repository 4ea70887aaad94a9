/*
 * Tests PermissionPopActivity for each popup type, launched directly with an "EXTRA_TYPE" extra,
 * and the splash's first-run path through the phone and marketing popups. answer plays the user's
 * reply to the system prompt, taking the requested permissions from the shadow's last request and
 * feeding them to onRequestPermissionsResult. The marketing consent is sent as a request to UPDATE
 * on the local server, which update finds among the recorded requests. Each test gets a fresh
 * AppRun with a Wi-Fi network.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity.PopupType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.LocalApiServer;

/** The permission explainers, each type, and the marketing consent. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {
    /**
     * Path of the push update request that the marketing popup sends with its consent.
     */
    private static final String UPDATE = "api/user/push/update/v2.0";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private PermissionPopActivity pop(int type) {
        return run.launch(PermissionPopActivity.class,
                new Intent(AppRun.app(), PermissionPopActivity.class).putExtra("EXTRA_TYPE", type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dated(int message) {
        // Formats today's date into the message resource, giving the text of the dialog that
        // follows a marketing choice.
        return AppRun.app().getString(message, new SimpleDateFormat("yyyy년 MM월 dd일").format(new Date()));
    }

    private LocalApiServer.Recorded update() {
        // Returns the first recorded request to the push update path, or null when the popup sent
        // none.
        for (LocalApiServer.Recorded r : run.server.requests()) {
            if (r.path.equals(UPDATE)) {
                return r;
            }
        }
        return null;
    }

    /** The user answers the system prompt the popup asked for. */
    private static void answer(PermissionPopActivity pop, boolean grant) {
        String[] asked = shadowOf(pop).getLastRequestedPermission().requestedPermissions;
        if (grant) {
            // Permissions are granted in the app's shadow only for a grant, so later permission
            // checks agree with the result passed in.
            shadowOf(AppRun.app()).grantPermissions(asked);
        }
        // The request code and permissions are those of the popup's last request, so the popup's
        // result handler matches them as it would for a real prompt.
        pop.onRequestPermissionsResult(shadowOf(pop).getLastRequestedPermission().requestCode, asked,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling lets work the handler posted, such as finishing, run before the test checks.
        AppRun.idle();
    }

    @Test
    public void firstLaunchAsksPhoneThenSendsMarketingConsent() throws Exception {
        // The push token is set before the splash starts, so the later consent body carries
        // "fcm-1".
        AppRun.fcmToken("fcm-1");
        Activity splash = run.launch(SplashActivity.class, new Intent(AppRun.app(), SplashActivity.class));
        assertTrue(AppRun.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // Nothing is granted yet, so the splash's first start is the phone permission popup.
        PermissionPopActivity phone = (PermissionPopActivity) run.follow(splash);
        assertEquals("Phone permission", text(phone, R.id.popup_title));
        phone.findViewById(R.id.ok).performClick();
        answer(phone, true);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        AppRun.returnResult(splash, phone);

        // Granting everything after the phone popup lets the splash move on to the marketing
        // popup.
        AppRun.grantAll();
        assertTrue(AppRun.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        PermissionPopActivity marketing = (PermissionPopActivity) run.follow(splash);
        assertEquals(AppRun.app().getString(R.string.permission_pop_marketing_allow_title), text(marketing, R.id.title));
        assertEquals(AppRun.app().getString(R.string.permission_pop_button_agree_ok), text(marketing, R.id.ok));
        // Agreeing sends the push update, then shows a dated dialog; the popup finishes with
        // RESULT_CANCELED once the dialog is confirmed.
        marketing.findViewById(R.id.ok).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));

        String body = update().body;
        // On agree the body holds isPush true, isMarketingPush false and the token.
        assertTrue(body, body.contains("\"isPush\":true") && body.contains("\"isMarketingPush\":false")
                && body.contains("\"pushToken\":\"fcm-1\""));
        assertEquals(dated(R.string.permission_pop_marketing_allow_message), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(marketing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(marketing).getResultCode());
        assertTrue(marketing.settingUtil.isPushAllow());
    }

    @Test
    public void eachTypeAsksItsPermissionAndDeniedKeepsTheFlag() throws Exception {
        // Parallel arrays: index i gives a popup type, the single permission it must request and
        // its title.
        int[] types = {PopupType.CALL, PopupType.STORAGE, PopupType.SMS, PopupType.CONTACTS};
        String[] asks = {Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.GET_ACCOUNTS};
        String[] titles = {"Phone permission", "Storage permission", "SMS permission", "Contacts permission"};
        for (int i = 0; i < types.length; i++) {
            PermissionPopActivity pop = pop(types[i]);
            assertEquals(titles[i], text(pop, R.id.popup_title));
            pop.findViewById(R.id.ok).performClick();
            assertArrayEquals(new String[] {asks[i]}, shadowOf(pop).getLastRequestedPermission().requestedPermissions);
            answer(pop, false);

            assertTrue(pop.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pop).getResultCode());
            // A denial stores true under "Permission_" plus the type in the default shared
            // preferences.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getBoolean("Permission_" + types[i], false));
        }
    }

    @Test
    public void grantedAtThePromptOrBeforeGivesOk() throws Exception {
        PermissionPopActivity sms = pop(PopupType.SMS);
        sms.findViewById(R.id.ok).performClick();
        answer(sms, true);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());

        // With everything granted, each type finishes at once with RESULT_OK without showing a
        // prompt.
        AppRun.grantAll();
        for (int type : new int[] {PopupType.CALL, PopupType.STORAGE, PopupType.CONTACTS, PopupType.CALL_WITH_FINISH}) {
            PermissionPopActivity pop = pop(type);
            assertTrue(pop.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        }
    }

    @Test
    public void deniedBeforeGoesToAppSettingsAndComesBackGranted() throws Exception {
        PermissionPopActivity storage = pop(PopupType.STORAGE);
        storage.findViewById(R.id.ok).performClick();
        answer(storage, false);

        // This screen is built through an ActivityController, so the test can pause and resume it
        // later.
        org.robolectric.android.controller.ActivityController<PermissionPopActivity> screen = org.robolectric.Robolectric
                .buildActivity(PermissionPopActivity.class, new Intent(AppRun.app(), PermissionPopActivity.class)
                        .putExtra("EXTRA_TYPE", PopupType.STORAGE)).setup();
        PermissionPopActivity again = screen.get();
        again.findViewById(R.id.ok).performClick();
        // After the earlier denial, OK opens this app's details settings instead of asking again,
        // and the popup stays open waiting for the user's return.
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + AppRun.app().getPackageName(), settings.getDataString());
        assertFalse(again.isFinishing());

        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The pause and resume stand for coming back from settings. The popup checks again, finds
        // the permission granted, finishes with RESULT_OK, and the Permission_2 flag reads false.
        screen.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getBoolean("Permission_2", true));
    }

    @Test
    public void callWithFinishClosesTheAppWhenRefused() throws Exception {
        PermissionPopActivity denied = pop(PopupType.CALL_WITH_FINISH);
        // CALL_WITH_FINISH shows a mandatory message and finishes both when the prompt is denied
        // and when cancel is pressed.
        assertEquals("The phone permission is required.", text(denied, R.id.mandatory_message));
        denied.findViewById(R.id.ok).performClick();
        answer(denied, false);
        assertTrue(denied.isFinishing());

        PermissionPopActivity cancelled = pop(PopupType.CALL_WITH_FINISH);
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());

        PermissionPopActivity call = pop(PopupType.CALL);
        // A plain CALL cancel returns RESULT_CANCELED to the caller.
        call.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call).getResultCode());

        PermissionPopActivity back = pop(PopupType.SMS);
        // Back is ignored on the popup, so the user has to choose a button.
        back.onBackPressed();
        assertFalse(back.isFinishing());
    }

    @Test
    public void marketingDeclinedIsSentToo() throws Exception {
        AppRun.grantAll();
        AppRun.fcmToken("fcm-1");
        // Everything is granted here, so declining goes straight to the push update and the dated
        // deny dialog.
        PermissionPopActivity marketing = pop(PopupType.MARKETING);
        marketing.findViewById(R.id.cancel).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));

        // The decline is sent too, with isPush false, and the local push flag becomes false.
        assertTrue(update().body, update().body.contains("\"isPush\":false"));
        assertEquals(dated(R.string.permission_pop_marketing_deny_message), AppRun.dialogMessage());
        assertFalse(marketing.settingUtil.isPushAllow());
        AppRun.clickDialog(R.id.positive);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(marketing).getResultCode());
    }

    @Test
    public void marketingAsksNotificationPermissionInsteadOfTheDialog() throws Exception {
        // No grantAll here, so agreeing asks for POST_NOTIFICATIONS before any dialog. Granting it
        // ends with RESULT_OK.
        AppRun.fcmToken("fcm-1");
        PermissionPopActivity marketing = pop(PopupType.MARKETING);
        marketing.findViewById(R.id.ok).performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(marketing).getLastRequestedPermission() != null));

        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(marketing).getLastRequestedPermission().requestedPermissions);
        assertNull(AppRun.dialogMessage());
        answer(marketing, true);
        assertEquals(Activity.RESULT_OK, shadowOf(marketing).getResultCode());
    }

    @Test
    public void marketingWithoutFcmTokenClosesUnsent() throws Exception {
        // Without a push token the popup finishes with RESULT_CANCELED and sends no update. The
        // local push flag still reads true, and a log line is written under the activity's tag.
        PermissionPopActivity marketing = pop(PopupType.MARKETING);
        marketing.findViewById(R.id.ok).performClick();
        assertTrue(AppRun.idleUntil(marketing::isFinishing));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(marketing).getResultCode());
        assertNull(update());
        assertTrue(marketing.settingUtil.isPushAllow());
        assertFalse(ShadowLog.getLogsForTag("PermissionPopActivity").isEmpty());
    }
}
