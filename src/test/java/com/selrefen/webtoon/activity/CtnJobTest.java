package com.selrefen.webtoon.activity;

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
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import server.LocalApiServer;

/** The older phone-number login (CtnActivity) with the device's number, the server's answers and its error dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CtnJobTest {
    /** The number of the server's member (user.ctn). */
    private static final String MEMBER = "01000000000";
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

    /** A phone with a ready SIM (this serial) and this number. */
    private static void phone(String number, String serial) {
        ShadowTelephonyManager phone = shadowOf(AppRun.app().getSystemService(TelephonyManager.class));
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setLine1Number(number);
        phone.setSimSerialNumber(serial);
    }

    /** The phone-number login as the older app lock goes on to it at the start (the lock is off). */
    private CtnActivity open() throws Exception {
        AppLockActivity lock = run.launch(AppLockActivity.class, new Intent(AppRun.app(), AppLockActivity.class));
        CtnActivity ctn = (CtnActivity) run.follow(lock);
        run.destroy(lock);
        return ctn;
    }

    private static LoginManager login() {
        return LoginManager.getInstance(AppRun.app());
    }

    private long asked() {
        return run.server.requests().stream().filter(r -> r.path.equals("api/old/ctnLogin")).count();
    }

    private static void goesOn(CtnActivity ctn) {
        assertTrue(AppRun.idleUntil(ctn::isFinishing));
        assertEquals(SplashActivity.class.getName(), shadowOf(ctn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberLogsInWithTheNumber() throws Exception {
        AppRun.grantAll();
        phone(MEMBER, "sim-1");
        CtnActivity ctn = open();
        goesOn(ctn);
        assertTrue(login().isLoggedIn());
        assertTrue(login().isCtnLogin());
        LocalApiServer.Recorded request = run.server.requests().stream().filter(r -> r.path.equals("api/old/ctnLogin")).findFirst().get();
        assertEquals(MEMBER, request.header(LocalApiServer.CTN_HEADER));
        run.destroy(ctn);

        // Another SIM in the phone ends the phone-number login without asking the server.
        phone(MEMBER, "sim-2");
        CtnActivity other = open();
        goesOn(other);
        assertFalse(login().isLoggedIn());
        assertEquals(1, asked());
        run.destroy(other);

        // The next start with that SIM logs in by the number again, with the server's new token.
        CtnActivity again = open();
        goesOn(again);
        assertTrue(login().isCtnLogin());
        assertEquals(2, asked());
    }

    @Test
    public void aNewNumberGoesToTheTerms() throws Exception {
        AppRun.grantAll();
        phone("01012345678", "sim-1");
        CtnActivity ctn = open();
        assertTrue(AppRun.idleUntil(() -> shadowOf(ctn).peekNextStartedActivityForResult() != null));
        Intent terms = shadowOf(ctn).getNextStartedActivityForResult().intent;
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertFalse(login().isLoggedIn());
        assertFalse(ctn.isFinishing());
        // The terms agreed: on to the app.
        shadowOf(ctn).receiveResult(terms, 1004, null);
        goesOn(ctn);
    }

    @Test
    public void theServersRefusalsAndErrors() throws Exception {
        AppRun.grantAll();
        phone(MEMBER, "sim-1");
        // The server's notice: shown, then on to the app without a login.
        run.server.setSetting("ctn.notice", "점검 중입니다.");
        CtnActivity notice = open();
        assertTrue(AppRun.idleUntil(() -> "점검 중입니다.".equals(AppRun.dialogMessage())));
        AppRun.clickDialog(R.id.positive);
        goesOn(notice);
        assertFalse(login().isLoggedIn());
        run.destroy(notice);
        run.server.setSetting("ctn.notice", "");

        // No network: the network dialog; confirm tries again once connected, and the member logs in.
        shadowOf(AppRun.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CtnActivity offline = open();
        assertEquals(offline.getString(R.string.dialog_message_network_fail), AppRun.dialogMessage());
        assertEquals(1, asked());
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        AppRun.clickDialog(R.id.positive);
        goesOn(offline);
        assertEquals(2, asked());
        assertTrue(login().isCtnLogin());
        run.destroy(offline);

        // The number is blocked since: its phone-number login ends, then on to the app.
        run.server.setSetting("ctn.blocked", MEMBER);
        CtnActivity blocked = open();
        assertTrue(AppRun.idleUntil(() -> "이용이 제한된 번호입니다.".equals(AppRun.dialogMessage())));
        AppRun.clickDialog(R.id.positive);
        goesOn(blocked);
        assertFalse(login().isLoggedIn());
        run.destroy(blocked);

        // No answer (HTTP error): the delay dialog; confirm asks again, cancel goes on.
        System.setProperty("ktoon.api.base", run.server.baseUrl() + "gone/");
        CtnActivity failed = open();
        String delay = failed.getString(R.string.dialog_message_network_delay);
        assertTrue(AppRun.idleUntil(() -> delay.equals(AppRun.dialogMessage())));
        AppRun.clickDialog(R.id.positive);
        assertTrue(AppRun.idleUntil(() -> delay.equals(AppRun.dialogMessage())
                && run.server.requests().stream().filter(r -> r.path.equals("gone/api/old/ctnLogin")).count() == 2));
        ShadowDialog.getLatestDialog().cancel();
        goesOn(failed);
    }

    /** The phone-number login as the app lock goes on to it from a push with this landing. */
    private CtnActivity fromPush(String... extras) throws Exception {
        Intent start = new Intent(AppRun.app(), AppLockActivity.class).putExtra("status", "push");
        for (int i = 0; i < extras.length; i += 2) {
            start.putExtra(extras[i], extras[i + 1]);
        }
        AppLockActivity lock = run.launch(AppLockActivity.class, start);
        return (CtnActivity) run.follow(lock);
    }

    @Test
    public void aPushOpensItsLanding() throws Exception {
        AppRun.grantAll();
        // The member's episode, after the login.
        phone(MEMBER, "sim-1");
        CtnActivity episode = fromPush("webtoonseq", "1", "timesseq", "103");
        assertTrue(AppRun.idleUntil(episode::isFinishing));
        assertTrue(login().isCtnLogin());
        Intent times = shadowOf(episode).getNextStartedActivity();
        assertEquals(TimesActivity.class.getName(), times.getComponent().getClassName());

        // A phone without a number: the phone-number login ends, none is asked, the notice page opens.
        phone("", "sim-1");
        CtnActivity notice = fromPush("landingfg", "notice", "landingtarget", "7");
        assertTrue(notice.isFinishing());
        Intent page = shadowOf(notice).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(com.selrefen.webtoon.api.ApiUrl.getNoticeUrl("7"), page.getStringExtra("web_url"));
        assertEquals(1, asked());
        assertFalse(login().isLoggedIn());
    }

    @Test
    public void thePhonePermission() throws Exception {
        phone(MEMBER, "sim-1");
        // Granted when asked: the login goes on with the number.
        CtnActivity granted = open();
        String[] asked = shadowOf(granted).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_NUMBERS, asked[0]);
        shadowOf(AppRun.app()).grantPermissions(asked);
        granted.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        goesOn(granted);
        assertTrue(login().isCtnLogin());
        run.destroy(granted);

        // Refused for good: the settings notice; its confirm opens the app's settings and closes.
        shadowOf(AppRun.app()).denyPermissions(asked);
        CtnActivity denied = open();
        denied.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("권한 설정 안내", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        AppRun.clickDialog(R.id.positive);
        assertTrue(denied.isFinishing());
        Intent settings = shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + AppRun.app().getPackageName(), settings.getDataString());
    }
}
