/*
 * Robolectric tests for the settings screen: the push master switch and logout (reached from a
 * page through the JS bridge), the app lock set, change and remove flow through LockActivity, auto
 * delete, the mobile-data switch, the links to other screens, the logged-out state and a refused
 * logout. Most tests go through open(), which sets permissions, Wi-Fi and a login for tok-1 before
 * launching the screen; setUp here only creates the AppRun. The class also holds requests, a path
 * filter over the local server's recorded requests that the device and push test classes reuse.
 */
package com.selrefen.webtoon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.StartTest;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.LockJobTest;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.WebAppInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.LocalApiServer;

/** The settings screen, opened from a page (JS showSettings). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Keeps the server's recorded requests whose path equals the given one exactly, in recorded
     * order; with no match, it returns an empty list, which tests use to assert that nothing was
     * sent.
     */
    static List<LocalApiServer.Recorded> requests(AppRun run, String path) {
        List<LocalApiServer.Recorded> found = new java.util.ArrayList<>();
        for (LocalApiServer.Recorded r : run.server.requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Opens settings for a user logged in through the app's login path, the device already set up. */
    private SettingActivity open() throws Exception {
        // Permissions and network are set here, not in setUp, because loggedOutHidesAccountRows
        // needs them without the login.
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        run.login("tok-1");
        return run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void fromPageTurnPushOffThenLogOut() throws Exception {
        // This test reaches settings the way a page does: it starts the app, hands over the login
        // token through the JS bridge, then calls showSettings.
        Activity main = StartTest.startApp(run);
        WebAppInterface bridge = AppRun.bridge(main);
        // Added before setLoginToken so tok-1 is already on the server when the app starts using
        // it.
        run.server.addLogin("tok-1");
        bridge.setLoginToken(AppRun.jsArg("{\"loginAuthKey\":\"tok-1\",\"userSeq\":1,\"isAutoLogin\":true}"));
        AppRun.fcmToken("fcm-1");
        bridge.showSettings();
        Activity settings = run.follow(main);

        assertTrue(settings instanceof SettingActivity);
        assertEquals("Version 1.0.0", ((TextView) settings.findViewById(R.id.setting_app_version_text)).getText().toString());
        // Push starts on, so one click turns it off and sends isPush false together with the FCM
        // token.
        assertTrue(checked(settings, R.id.push_check));
        settings.findViewById(R.id.setting_push).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));

        LocalApiServer.Recorded update = requests(run, "api/user/push/update/v2.0").get(0);
        assertTrue(update.body, update.body.contains("\"isPush\":false"));
        assertTrue(update.body, update.body.contains("\"pushToken\":\"fcm-1\""));
        // The result dialog must contain today's date in the same Korean year-month-day pattern
        // the push screen tests use.
        assertTrue(AppRun.dialogMessage().contains(new java.text.SimpleDateFormat("yyyy년 MM월 dd일").format(new java.util.Date())));
        AppRun.clickDialog(R.id.positive);

        settings.findViewById(R.id.login_button).performClick();
        // The first positive click confirms logout; the server must receive the logout call with
        // tok-1 in the token header before the screen finishes and the user is logged out.
        AppRun.clickDialog(R.id.positive);
        assertEquals("tok-1", requests(run, "api/user/auth/logout/v1.0").get(0).header(LocalApiServer.TOKEN_HEADER));
        assertTrue(settings.isFinishing());
        assertEquals(AppRun.app().getString(R.string.setting_logout_message), ShadowToast.getTextOfLatestToast());
        assertFalse(((SettingActivity) settings).loginUtil.isLogined());
    }

    @Test
    public void pushWithoutFcmTokenSendsNothing() throws Exception {
        SettingActivity settings = open();
        assertTrue(checked(settings, R.id.push_check));
        settings.findViewById(R.id.setting_push).performClick();
        // Without an FCM token no request is made, so the wait is on a log entry under the
        // PermissionPopActivity tag. The switch and the stored flag both stay on.
        assertTrue(AppRun.idleUntil(() -> !ShadowLog.getLogsForTag("PermissionPopActivity").isEmpty()));

        assertTrue(checked(settings, R.id.push_check));
        assertTrue(requests(run, "api/user/push/update/v2.0").isEmpty());
        assertTrue(settings.settingUtil.isPushAllow());
    }

    @Test
    public void pushStateComesFromServer() throws Exception {
        // The server's stored push flag, not a local default, decides the switch when the screen
        // opens.
        run.server.setSetting("push.isPush", "false");
        SettingActivity settings = open();

        assertFalse(checked(settings, R.id.push_check));
        assertFalse(settings.settingUtil.isPushAllow());
    }

    @Test
    public void appLockSetChangeAndRemove() throws Exception {
        SettingActivity settings = open();
        // The password-change row stays disabled until a lock is set.
        assertFalse(settings.findViewById(R.id.setting_app_password).isEnabled());

        settings.findViewById(R.id.setting_app_lock).performClick();
        LockActivity lock = (LockActivity) run.follow(settings);
        // Setting a lock takes the PIN twice, entry then confirmation. returnResult passes the
        // lock screen's result back so settings updates its checkbox and rows.
        LockJobTest.pin(lock, "1234");
        LockJobTest.pin(lock, "1234");
        AppRun.returnResult(settings, lock);
        assertTrue(checked(settings, R.id.app_lock_check));
        assertTrue(settings.findViewById(R.id.setting_app_password).isEnabled());

        settings.findViewById(R.id.setting_app_password).performClick();
        lock = (LockActivity) run.follow(settings);
        // Changing takes the current PIN, then the new one twice; the success toast shows before
        // the result is returned.
        LockJobTest.pin(lock, "1234");
        LockJobTest.pin(lock, "5678");
        LockJobTest.pin(lock, "5678");
        assertEquals(AppRun.app().getString(R.string.lock_message_change_success), ShadowToast.getTextOfLatestToast());
        AppRun.returnResult(settings, lock);
        assertTrue(settings.lockUtil.checkPassword("5678"));

        settings.findViewById(R.id.setting_app_lock).performClick();
        lock = (LockActivity) run.follow(settings);
        // Removing needs only the current PIN once; afterwards no lock is set and the change row
        // is disabled again.
        LockJobTest.pin(lock, "5678");
        AppRun.returnResult(settings, lock);
        assertFalse(checked(settings, R.id.app_lock_check));
        assertFalse(settings.findViewById(R.id.setting_app_password).isEnabled());
        assertFalse(settings.lockUtil.isLockSet());
    }

    @Test
    public void appLockKeptWhenCheckClosed() throws Exception {
        SettingActivity settings = open();
        // The password is set directly so the lock exists before the lock screen opens; closing
        // that screen without a PIN must keep the lock.
        settings.lockUtil.setPassword("1234");
        settings.findViewById(R.id.setting_app_lock).performClick();
        LockActivity lock = (LockActivity) run.follow(settings);
        lock.findViewById(R.id.close).performClick();
        AppRun.returnResult(settings, lock);

        assertTrue(settings.lockUtil.isLockSet());
        assertTrue(checked(settings, R.id.app_lock_check));
    }

    @Test
    public void autoDeleteIsKeptLocally() throws Exception {
        SettingActivity settings = open();
        boolean before = checked(settings, R.id.auto_delete_check);
        // Auto delete flips both the checkbox and the stored flag, with no request or dialog.
        settings.findViewById(R.id.setting_auto_delete).performClick();

        assertEquals(!before, checked(settings, R.id.auto_delete_check));
        assertEquals(!before, settings.settingUtil.isAutoDelete());
    }

    @Test
    public void mobileDataOnWifiSwitchesWithoutAsking() throws Exception {
        SettingActivity settings = open();
        // On Wi-Fi, mobile data switches on and off with no dialog in either direction.
        settings.findViewById(R.id.setting_network).performClick();
        assertTrue(checked(settings, R.id.network_check));
        assertTrue(settings.settingUtil.isAllowNetwork());

        settings.findViewById(R.id.setting_network).performClick();
        assertNull(AppRun.dialogMessage());
        assertFalse(checked(settings, R.id.network_check));
        assertFalse(settings.settingUtil.isAllowNetwork());
    }

    @Test
    public void mobileDataOnMobileAsksFirst() throws Exception {
        SettingActivity settings = open();
        // The network is switched to mobile after the screen opens, so the click sees a mobile
        // connection and asks before turning on.
        AppRun.network(ConnectivityManager.TYPE_MOBILE);
        settings.findViewById(R.id.setting_network).performClick();
        assertEquals(AppRun.app().getString(R.string.setting_network_popup), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(checked(settings, R.id.network_check));
        assertTrue(settings.settingUtil.isAllowNetwork());

        settings.findViewById(R.id.setting_network).performClick();
        // Turning off while on mobile asks with a different message, and confirming opens the
        // system Wi-Fi picker.
        assertEquals(AppRun.app().getString(R.string.setting_network_off_in_network), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertFalse(checked(settings, R.id.network_check));
        assertFalse(settings.settingUtil.isAllowNetwork());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void devicesLicenceAndWithdrawalPages() throws Exception {
        SettingActivity settings = open();
        // A logged-in user sees the withdrawal row; loggedOutHidesAccountRows checks that it is
        // hidden otherwise.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_withdrawal).getVisibility());

        settings.findViewById(R.id.setting_device_register).performClick();
        assertEquals(DeviceRegistrationActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_onpen_source).performClick();
        // Each started intent is taken right after its click, because getNextStartedActivity hands
        // out the started intents one at a time.
        Intent licence = shadowOf(settings).getNextStartedActivity();
        settings.findViewById(R.id.setting_withdrawal).performClick();
        Intent withdrawal = shadowOf(settings).getNextStartedActivity();

        assertEquals(WebActivity.class.getName(), licence.getComponent().getClassName());
        // The licence and withdrawal pages both open in WebActivity, and only the ends of their
        // URLs are checked.
        assertTrue(licence.getStringExtra(WebActivity.EXTRA_URL).endsWith("mw/app/license/info.kt"));
        assertTrue(withdrawal.getStringExtra(WebActivity.EXTRA_URL).endsWith("mw/support/withdrawal.kt"));
    }

    @Test
    public void loggedOutHidesAccountRows() throws Exception {
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        SettingActivity settings = run.launch(SettingActivity.class, new Intent(AppRun.app(), SettingActivity.class));

        assertFalse(settings.findViewById(R.id.setting_device_register).isEnabled());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_withdrawal).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.login_button_area).getVisibility());
        // Calling onClick directly checks that the handler itself starts nothing for a logged-out
        // user, not only that the row is disabled.
        settings.onClick(settings.findViewById(R.id.setting_device_register));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void logoutRefusedByServerKeepsSession() throws Exception {
        SettingActivity settings = open();
        // Swapping in a token the server does not know makes the logout call fail after it is
        // sent.
        settings.loginUtil.setLoginToken(true, "unknown-token");
        settings.findViewById(R.id.login_button).performClick();
        AppRun.clickDialog(R.id.positive);

        // One request went out, yet the session is kept and the screen stays open; a second
        // positive click, on the error dialog that follows, is what finishes the screen.
        assertEquals(1, requests(run, "api/user/auth/logout/v1.0").size());
        assertTrue(settings.loginUtil.isLogined());
        assertFalse(settings.isFinishing());
        AppRun.clickDialog(R.id.positive);
        assertTrue(settings.isFinishing());
    }
}
