/*
 * Robolectric tests for the push consent screen: ad-use terms, marketing and night consents, which
 * are sent to the server, and the popup flag, which stays local. tapAndSend is the common path for
 * a consent that goes out: it counts the update requests, taps the row, waits for a new one and
 * returns its JSON body, so tests assert on exactly what was sent. The consents depend on each
 * other in order: marketing needs ad-use first, night needs both, and turning ad-use off also
 * sends marketing off. Tests also cover a missing FCM token, the terms dialogs, the locked night
 * row and the logged-out state. Each test starts with a fresh AppRun in setUp with permissions and
 * Wi-Fi.
 */
package com.selrefen.webtoon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.LocalApiServer;

/** Ad-use, marketing and night push consents, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingJobTest {
    /**
     * The one endpoint every server-side consent change goes to; tests count requests to this
     * exact path.
     */
    private static final String UPDATE = "api/user/push/update/v2.0";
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

    private PushSettingActivity open() {
        return run.launch(PushSettingActivity.class, new Intent(AppRun.app(), PushSettingActivity.class));
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private static String dated(int message) {
        // Builds the expected dialog text by passing today's date, in a year-month-day pattern
        // with Korean unit suffixes, into the given message resource.
        return AppRun.app().getString(message, new SimpleDateFormat("yyyy년 MM월 dd일").format(new Date()));
    }

    /** Taps the row and waits for the update it sends; returns that request's body. */
    private String tapAndSend(Activity screen, int id) {
        // The count is taken before the tap so an earlier request in the same test is not taken
        // for this one; for example, on the second tap before is 1, and the wait ends at 2.
        int before = SettingJobTest.requests(run, UPDATE).size();
        screen.findViewById(id).performClick();
        assertTrue(AppRun.idleUntil(() -> SettingJobTest.requests(run, UPDATE).size() > before));
        // One more idle after the request lets the app handle the response, so the result dialog
        // exists when the caller reads it.
        AppRun.idle();
        List<LocalApiServer.Recorded> sent = SettingJobTest.requests(run, UPDATE);
        // The newest recorded update is the one this tap caused.
        return sent.get(sent.size() - 1).body;
    }

    @Test
    public void fromSettingsAgreeToAdsMarketingAndNight() throws Exception {
        run.login("tok-1");
        AppRun.fcmToken("fcm-1");
        SettingActivity settings = run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
        settings.findViewById(R.id.setting_advertising).performClick();
        PushSettingActivity push = (PushSettingActivity) run.follow(settings);
        // Starting state: nothing agreed, marketing disabled, and night covered by the view that
        // blocks it.
        assertFalse(checked(push, R.id.ad_use_terms_agree_check));
        assertFalse(push.findViewById(R.id.push_marketing_agree).isEnabled());
        assertEquals(View.VISIBLE, push.findViewById(R.id.push_night_disable_view).getVisibility());

        String body = tapAndSend(push, R.id.push_ad_use_terms_agree_text);
        // The body carries every flag plus isPush and the FCM token, not just the one that
        // changed, so the unchanged marketing flag shows up as false.
        assertTrue(body, body.contains("\"isAdUseTermsPush\":true") && body.contains("\"isMarketingPush\":false")
                && body.contains("\"isPush\":true") && body.contains("\"pushToken\":\"fcm-1\""));
        assertEquals(dated(R.string.permission_pop_ad_use_term_allow_message), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        // Marketing becomes tappable only after ad-use is agreed and its dialog is dismissed.
        assertTrue(push.findViewById(R.id.push_marketing_agree).isEnabled());

        body = tapAndSend(push, R.id.push_marketing_agree_text);
        assertTrue(body, body.contains("\"isMarketingPush\":true"));
        assertEquals(dated(R.string.permission_pop_marketing_allow_message), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        // The night-blocking view goes away only once both ad-use and marketing are agreed.
        assertEquals(View.GONE, push.findViewById(R.id.push_night_disable_view).getVisibility());

        body = tapAndSend(push, R.id.push_night_agree);
        assertTrue(body, body.contains("\"isNightlyPush\":true"));
        // The night toggle sends its update without a dated dialog, unlike the two consents before
        // it.
        assertNull(AppRun.dialogMessage());
        assertTrue(push.settingUtil.isAdUseTermAllow() && push.settingUtil.isMarketingAllow() && push.settingUtil.isNightNoti());

        // a later visit reads the consents back from the server
        push.settingUtil.setMarketingAllow(false);
        // The local marketing flag was cleared just before, so the true asserted on the new screen
        // can only come from the server's stored consent.
        PushSettingActivity again = open();
        assertTrue(checked(again, R.id.marketing_agree_check) && checked(again, R.id.night_agree_check));
        assertTrue(again.settingUtil.isMarketingAllow());
    }

    @Test
    public void adUseOffTakesMarketingOffInTheSameRequest() throws Exception {
        run.login("tok-1");
        AppRun.fcmToken("fcm-1");
        // Seeding both consents on the server makes the screen open with marketing already
        // checked.
        run.server.setSetting("push.isAdUseTermsPush", "true");
        run.server.setSetting("push.isMarketingPush", "true");
        PushSettingActivity push = open();
        assertTrue(checked(push, R.id.marketing_agree_check));

        String body = tapAndSend(push, R.id.push_ad_use_terms_agree_text);
        // Turning ad-use off sends marketing false in the same request, and the local marketing
        // flag and row follow.
        assertTrue(body, body.contains("\"isAdUseTermsPush\":false") && body.contains("\"isMarketingPush\":false"));
        assertEquals(dated(R.string.permission_pop_ad_use_term_deny_message), AppRun.dialogMessage());
        assertFalse(push.settingUtil.isMarketingAllow());
        assertFalse(push.findViewById(R.id.push_marketing_agree).isEnabled());
    }

    @Test
    public void marketingNeedsAdUseFirst() throws Exception {
        run.login("tok-1");
        AppRun.fcmToken("fcm-1");
        PushSettingActivity push = open();
        push.findViewById(R.id.push_marketing_agree_text).performClick();
        AppRun.idle();

        // Tapping marketing without ad-use only shows a dialog; the check stays off and no update
        // is sent.
        assertEquals(AppRun.app().getString(R.string.permission_pop_ad_marketing_impossible_message), AppRun.dialogMessage());
        assertFalse(checked(push, R.id.marketing_agree_check));
        assertTrue(SettingJobTest.requests(run, UPDATE).isEmpty());
    }

    @Test
    public void withoutFcmTokenNothingIsStored() throws Exception {
        run.login("tok-1");
        PushSettingActivity push = open();
        push.findViewById(R.id.push_ad_use_terms_agree_text).performClick();
        // No request is expected here, so the test waits for a log entry under the screen's tag as
        // the sign that the attempt has ended.
        assertTrue(AppRun.idleUntil(() -> !ShadowLog.getLogsForTag("PushSettingActivity").isEmpty()));

        assertFalse(checked(push, R.id.ad_use_terms_agree_check));
        assertFalse(push.settingUtil.isAdUseTermAllow());
        assertTrue(SettingJobTest.requests(run, UPDATE).isEmpty());
    }

    @Test
    public void popupFlagIsLocalOnly() throws Exception {
        run.login("tok-1");
        AppRun.fcmToken("fcm-1");
        PushSettingActivity push = open();
        // The expected value is the opposite of the starting value, so the test holds whatever the
        // popup default is.
        boolean before = push.settingUtil.isPushWithPopup();
        push.findViewById(R.id.push_popup_agree).performClick();
        AppRun.idle();

        assertEquals(!before, push.settingUtil.isPushWithPopup());
        assertEquals(!before, checked(push, R.id.popup_agree_check));
        assertTrue(SettingJobTest.requests(run, UPDATE).isEmpty());
    }

    @Test
    public void termsOpenInDialogs() throws Exception {
        run.login("tok-1");
        PushSettingActivity push = open();
        push.findViewById(R.id.push_ad_use_terms_agree_detail).performClick();
        AlertDialog adUse = ShadowAlertDialog.getLatestAlertDialog();
        // The URL is read right away because the second detail tap replaces the latest dialog that
        // ShadowAlertDialog reports.
        String adUseUrl = shadowOf((WebView) shadowOf(adUse).getView()).getLastLoadedUrl();
        push.findViewById(R.id.push_marketing_agree_detail).performClick();
        AlertDialog marketing = ShadowAlertDialog.getLatestAlertDialog();

        // Both terms dialogs can be open at the same time; each loads its own terms URL.
        assertTrue(adUse.isShowing() && marketing.isShowing());
        assertEquals(AppRun.app().getString(R.string.push_setting_marketing_agree), shadowOf(marketing).getTitle());
        assertTrue(adUseUrl, adUseUrl.endsWith("/api/user/terms/A007"));
        assertTrue(shadowOf((WebView) shadowOf(marketing).getView()).getLastLoadedUrl().endsWith("/api/user/terms/A004"));
    }

    @Test
    public void nightLockedUntilAllAgreed() throws Exception {
        run.login("tok-1");
        PushSettingActivity push = open();
        // Without consents the night row is disabled, and a tap lands on the overlay view, which
        // answers with a toast.
        assertFalse(push.findViewById(R.id.push_night_agree).isEnabled());
        push.findViewById(R.id.push_night_disable_view).performClick();

        assertEquals(AppRun.app().getString(R.string.push_setting_night_disable_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutClearsConsentsAndAsksToLogIn() throws Exception {
        // No login in this test; marketing is set true locally and the screen is reopened to show
        // that a logged-out open clears it.
        PushSettingActivity push = open();
        push.settingUtil.setMarketingAllow(true);
        push = open();

        assertFalse(push.settingUtil.isMarketingAllow());
        assertFalse(push.findViewById(R.id.push_ad_use_terms_agree).isEnabled());
        // While logged out, the screen does not ask the server for the stored consents, and the
        // ad-use row gives a login-required dialog.
        assertTrue(SettingJobTest.requests(run, "api/user/push/list/v2.0").isEmpty());
        push.findViewById(R.id.push_ad_use_terms_agree_text).performClick();
        assertEquals(AppRun.app().getString(R.string.permission_pop_ad_use_term_nonLogin_message), AppRun.dialogMessage());
    }
}
