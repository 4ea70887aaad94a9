/*
 * Tests the PIN lock on LockActivity in its SET, CHANGE and CHECK types, with and without
 * EXTRA_CHECK_ONLY, and the lock's return when the app comes back or the screen turns off. pin
 * types digits by passing the number handler throwaway TextViews that each hold one digit, and
 * lock launches the screen with the two extras. Tests also reach the stored PIN through lockUtil
 * and the default preferences. That lets them set a PIN without the number pad, check its stored
 * hash, and age the lock-out time instead of waiting. Each test starts from a fresh AppRun with
 * grantAll and a Wi-Fi network.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The app lock, set, checked and changed on LockActivity, raised by KTOONApplication. */
@RunWith(RobolectricTestRunner.class)
public class LockJobTest {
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

    /** Enters the digits on the lock screen's number pad. */
    public static void pin(LockActivity lock, String digits) {
        // One handler call per character, so "1234" makes four calls. The idle afterwards lets
        // posted work, such as finishing or toasts, run before the test checks the screen.
        for (char digit : digits.toCharArray()) {
            TextView key = new TextView(lock);
            key.setText(String.valueOf(digit));
            lock.onClickNumber(key);
        }
        AppRun.idle();
    }

    private LockActivity lock(int type, boolean checkOnly) {
        // With EXTRA_CHECK_ONLY true, closing a check returns RESULT_CANCELED to the caller. With
        // false, close and back leave the app, as blockingCheckClosesTheApp shows.
        Intent intent = new Intent(AppRun.app(), LockActivity.class).putExtra("EXTRA_TYPE", type)
                .putExtra("EXTRA_CHECK_ONLY", checkOnly);
        return run.launch(LockActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return AppRun.app().getString(id);
    }

    @Test
    public void pinSetInSettingsIsAskedWhenTheAppComesBack() throws Exception {
        // Settings is set up by hand, not through run, so the test can drive its pause, stop and
        // restart steps itself.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = screen.get();
        settings.findViewById(R.id.setting_app_lock).performClick();
        Intent setIntent = shadowOf(settings).getNextStartedActivity();
        // Settings is paused as if covered by the set screen. The PIN is entered twice to confirm
        // it, and the result goes back to settings before it resumes and the set screen is
        // destroyed, in the order a real return takes.
        screen.pause();
        ActivityController<LockActivity> set = Robolectric.buildActivity(LockActivity.class, setIntent).setup();
        pin(set.get(), "1234");
        pin(set.get(), "1234");
        shadowOf(settings).receiveResult(setIntent, shadowOf(set.get()).getResultCode(), null);
        set.pause();
        screen.resume();
        set.stop().destroy();

        // home: the screen loses focus and stops; the user comes back later
        screen.windowFocusChanged(false);
        // Focus loss, then pause and stop, stand for pressing home; restart stands for coming
        // back, where a check is expected to start.
        screen.pause().stop();
        screen.restart();
        Intent checkIntent = shadowOf(settings).getNextStartedActivity();

        assertEquals(LockActivity.class.getName(), checkIntent.getComponent().getClassName());
        LockActivity check = run.launch(LockActivity.class, checkIntent);
        assertEquals(string(R.string.lock_title_check), text(check, R.id.title));
        pin(check, "4321");
        // A wrong PIN only shows the mismatch message and keeps the screen open for another try.
        assertEquals(string(R.string.lock_message_fail_not_match), text(check, R.id.fail_message));
        assertFalse(check.isFinishing());
        pin(check, "1234");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void screenOffRaisesTheCheckOnTheNextScreen() throws Exception {
        // The SET screen only gives access to lockUtil; the PIN is stored directly, without the
        // number pad.
        lock(LockActivity.LockType.SET, false).lockUtil.setPassword("1234");
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Lets the screen-off broadcast reach its receivers before the next screen is built.
        AppRun.idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Intent check = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(LockActivity.LockType.CHECK, check.getIntExtra("EXTRA_TYPE", 0));
        // The default here is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(check.getBooleanExtra("EXTRA_CHECK_ONLY", true));
    }

    @Test
    public void screenOffWithoutPinRaisesNothing() throws Exception {
        AppRun.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRun.idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // With no PIN stored, a screen-off leads to no lock screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void pinIsKeptAsSha512() throws Exception {
        LockActivity set = lock(LockActivity.LockType.SET, false);
        pin(set, "1234");
        assertEquals(string(R.string.lock_message_set_check), text(set, R.id.bottom_message));
        // A mismatched confirmation only shows an error; the first entry is kept, so entering 1234
        // again completes the set.
        pin(set, "1235");
        assertEquals(string(R.string.lock_message_fail_not_match), text(set, R.id.fail_message));
        pin(set, "1234");

        assertEquals(string(R.string.lock_message_set_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // %0128x pads to 128 hex digits, which is 512 bits at 4 bits per digit. BigInteger(1, ...)
        // reads the digest as positive, so a leading byte such as 0x0a still prints as "0a".
        String sha512 = String.format("%0128x", new BigInteger(1,
                MessageDigest.getInstance("SHA-512").digest("1234".getBytes(StandardCharsets.UTF_8))));
        // Looks for the hash under any preference key, so the test does not depend on the key's
        // name.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getAll().containsValue(sha512));
    }

    @Test
    public void changeRefusesWrongOldSameNewAndMismatch() throws Exception {
        LockActivity change = lock(LockActivity.LockType.CHANGE, false);
        change.lockUtil.setPassword("1234");
        // The old PIN comes first: 0000 is refused, 1234 moves on. Reusing the old PIN as the new
        // one is refused, and the new PIN must then be confirmed.
        pin(change, "0000");
        assertEquals(string(R.string.lock_message_fail_not_match), text(change, R.id.fail_message));
        pin(change, "1234");
        assertEquals(string(R.string.lock_message_change_new), text(change, R.id.bottom_message));
        pin(change, "1234");
        assertEquals(string(R.string.lock_message_fail_need_new_password), text(change, R.id.fail_message));
        pin(change, "5678");
        assertEquals(string(R.string.lock_message_change_new_check), text(change, R.id.bottom_message));
        pin(change, "5679");
        assertEquals(string(R.string.lock_message_fail_not_match), text(change, R.id.fail_message));
        assertFalse(change.isFinishing());
        pin(change, "5678");

        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(change.lockUtil.checkPassword("5678"));
    }

    @Test
    public void fiveWrongPinsLockOutForFiveMinutes() throws Exception {
        LockActivity check = lock(LockActivity.LockType.CHECK, true);
        check.lockUtil.setPassword("1234");
        // Four wrong PINs bring no dialog; the fifth brings the deny message with 5 minutes filled
        // in.
        for (int i = 0; i < 4; i++) {
            pin(check, "0000");
        }
        assertNull(AppRun.dialogMessage());
        pin(check, "0000");
        assertEquals(AppRun.app().getString(R.string.lock_message_deny_unlock, 5), AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(check.isFinishing());

        LockActivity again = lock(LockActivity.LockType.CHECK, true);
        // While locked out, a new check shows the dialog at once and never lays out the number
        // pad, so title is null.
        assertEquals(AppRun.app().getString(R.string.lock_message_deny_unlock, 5), AppRun.dialogMessage());
        assertNull(again.findViewById(R.id.title));

        // five minutes and a second later: the last failure's time, as LockUtil keeps it, moved back
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app());
        // Finds the preference whose value equals the last failure time and moves it back 5 min +
        // 1 s (300,000 + 1,000 = 301,000 ms), so the lock-out has passed. Boxed equals matches
        // only if the value is stored as a Long.
        for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue().equals(again.lockUtil.getLockFailTime())) {
                prefs.edit().putLong(entry.getKey(), again.lockUtil.getLockFailTime() - 5 * 60 * 1000 - 1000).commit();
            }
        }
        LockActivity later = lock(LockActivity.LockType.CHECK, true);
        // After the lock-out, the normal check screen appears and the right PIN passes.
        assertEquals(string(R.string.lock_title_check), text(later, R.id.title));
        pin(later, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
    }

    @Test
    public void blockingCheckClosesTheApp() throws Exception {
        LockActivity check = lock(LockActivity.LockType.CHECK, false);
        check.findViewById(R.id.close).performClick();
        assertTrue(check.isFinishing());

        LockActivity back = lock(LockActivity.LockType.CHECK, false);
        back.onBackPressed();
        // The first back only shows the ready_to_finish toast; a second back finishes the screen.
        assertEquals(string(R.string.ready_to_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void checkOnlyCloseCancels() throws Exception {
        LockActivity check = lock(LockActivity.LockType.CHECK, true);
        check.findViewById(R.id.close).performClick();

        assertTrue(check.isFinishing());
        // Closing a check-only screen hands the caller RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }

    @Test
    public void noTypeOrSecondSetIsRefused() throws Exception {
        LockActivity none = run.launch(LockActivity.class, new Intent(AppRun.app(), LockActivity.class));
        // Without EXTRA_TYPE, the screen finishes at once and shows the refusal toast.
        assertTrue(none.isFinishing());
        assertEquals("잘못된 접근입니다.", ShadowToast.getTextOfLatestToast());

        none.lockUtil.setPassword("1234");
        // With a PIN already stored, a SET screen finishes at once and leaves the old PIN
        // unchanged.
        LockActivity set = lock(LockActivity.LockType.SET, false);
        assertTrue(set.isFinishing());
        assertTrue(set.lockUtil.checkPassword("1234"));
    }
}
