/*
 * Drives the withdrawal screen under Robolectric against the app's local API server. Each test
 * logs in, then uses the devices screen to load the user's detail. It then launches the withdrawal
 * screen, types a password and clicks confirm. The tests then check the requests the server
 * recorded and what the screen does next. The cases are success (toast, logout, home), a server
 * refusal (dialog, still logged in), a refused key (no withdrawal request) and cancel.
 */
package com.selrefen.webtoon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawal with the password sealed by the server's key. Nothing in the app opens this
 * screen; it starts from its manifest entry, once the app holds the user's detail (the devices
 * screen loads it).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalJobTest {
    /**
     * Path of the withdrawal call as the server records it, matched through
     * SettingJobTest.requests.
     */
    private static final String WITHDRAW = "api/user/v2/withdrawal/v1.0";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        run.login("tok-1");
        // The devices screen is launched only so the user's detail gets loaded. The setup waits
        // until getUserDetail is non-null and then finishes that screen, so each test starts its
        // own withdrawal screen.
        DeviceRegistrationActivity devices = run.launch(DeviceRegistrationActivity.class,
                new Intent(AppRun.app(), DeviceRegistrationActivity.class));
        assertTrue(AppRun.idleUntil(() -> devices.loginUtil.getUserDetail() != null));
        devices.finish();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Launches a fresh screen, fills the field and clicks OK without waiting, so callers must idle
     * until a toast or dialog appears.
     */
    private WithdrawalActivity withdraw(String password) {
        WithdrawalActivity screen = run.launch(WithdrawalActivity.class, new Intent(AppRun.app(), WithdrawalActivity.class));
        ((EditText) screen.findViewById(R.id.withdrawal_password_input)).setText(password);
        screen.findViewById(R.id.withdrawal_ok).performClick();
        return screen;
    }

    @Test
    public void rightPasswordWithdrawsAndGoesHome() throws Exception {
        WithdrawalActivity screen = withdraw("password1");
        // A toast shows up only after the request round trip ends, so it serves as the point to
        // start checking.
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("reade***@example.com", ((TextView) screen.findViewById(R.id.withdrawal_id)).getText().toString());
        assertEquals("Reader", ((TextView) screen.findViewById(R.id.withdrawal_nick_name)).getText().toString());
        // Exactly one key fetch precedes the single withdrawal request.
        assertEquals(1, SettingJobTest.requests(run, "api/common/crypto/key").size());
        String body = SettingJobTest.requests(run, WITHDRAW).get(0).body;
        // The id travels in clear, but the typed password text must not appear anywhere in the
        // body.
        assertTrue(body, body.startsWith("{\"loginId\":\"reader01@example.com\",\"loginPwd\":\""));
        assertFalse(body, body.contains("password1"));
        assertEquals(AppRun.app().getString(R.string.withdrawal_complete_message), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.loginUtil.isLogined());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exact equality, so any extra flag on the home intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        // The server refuses this password and sends back its own message, which the screen shows
        // in a dialog.
        WithdrawalActivity screen = withdraw("password2");
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));

        assertEquals("The password does not match", AppRun.dialogMessage());
        assertTrue(screen.loginUtil.isLogined());
        assertFalse(screen.isFinishing());
        // The dialog is dismissed before the retry, and the field still holds the same password.
        AppRun.clickDialog(R.id.positive);

        screen.findViewById(R.id.withdrawal_ok).performClick();
        // The second click sends a second withdrawal request and fetches a second key, so keys are
        // not reused between attempts.
        assertTrue(AppRun.idleUntil(() -> SettingJobTest.requests(run, WITHDRAW).size() == 2));
        assertEquals(2, SettingJobTest.requests(run, "api/common/crypto/key").size());
    }

    @Test
    public void keyRefusedShowsErrorPopup() throws Exception {
        WithdrawalActivity screen = run.launch(WithdrawalActivity.class, new Intent(AppRun.app(), WithdrawalActivity.class));
        // The token is replaced after launch, so the key request carries a token the server
        // refuses and the withdrawal call is never made.
        screen.loginUtil.setLoginToken(true, "expired-token");
        screen.findViewById(R.id.withdrawal_ok).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.dialogMessage() != null));

        assertTrue(SettingJobTest.requests(run, WITHDRAW).isEmpty());
        assertTrue(screen.loginUtil.isLogined());
    }

    @Test
    public void cancelCloses() throws Exception {
        WithdrawalActivity screen = run.launch(WithdrawalActivity.class, new Intent(AppRun.app(), WithdrawalActivity.class));
        // Cancel finishes the screen without starting another one and without fetching a key.
        screen.findViewById(R.id.withdrawal_cancel).performClick();

        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(SettingJobTest.requests(run, "api/common/crypto/key").isEmpty());
    }
}
