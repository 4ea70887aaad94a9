package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.lock.AppComponents;
import com.selrefen.webtoon.lock.PasscodeStore;
import com.selrefen.webtoon.util.DisplaySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older app lock (AppLockActivity) sets, confirms, changes, removes and checks the passcode. */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobTest {
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The lock screen as the older settings screen opens it for this switch (type) and message. */
    private AppLockActivity open(int type, int message) {
        Intent intent = new Intent(AppRun.app(), AppLockActivity.class);
        intent.putExtra("message", AppRun.app().getString(message));
        intent.putExtra("type", type);
        return run.launch(AppLockActivity.class, intent);
    }

    private static void enter(AppLockActivity lock, String code) {
        for (char c : code.toCharArray()) {
            lock.findViewById(DIGITS[c - '0']).performClick();
        }
        AppRun.idle();
    }

    private static String message(AppLockActivity lock) {
        return ((TextView) lock.findViewById(R.id.tv_message)).getText().toString();
    }

    private static boolean stored(String code) {
        return AppComponents.getInstance().getPasscodeStore().isPasscodeCorrect(code);
    }

    @Test
    public void setThePasscodeThenCheckIt() throws Exception {
        BaseActivity host = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
        AppLockActivity set = open(0, R.string.enter_passcode);
        enter(set, "1357");
        assertEquals(set.getString(R.string.reenter_passcode), message(set));
        enter(set, "1357");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(DisplaySettings.isAppLockEnabled(AppRun.app()));
        // The current lock screen asks for the same passcode.
        assertTrue(PasscodeStore.lockUtil(AppRun.app()).checkPassword("1357"));
        // Back on the screen underneath.
        run.resume(host);
        run.destroy(set);

        // The check over a running screen: a wrong code is refused, the right one closes it.
        AppLockActivity.launch(host);
        AppLockActivity check = (AppLockActivity) run.follow(host);
        assertEquals(3, check.getType());
        enter(check, "2468");
        assertEquals(check.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        enter(check, "1357");
        assertTrue(check.isFinishing());
        assertNull(shadowOf(check).getNextStartedActivity());

        // Back on the check: the first press warns, the second closes the app.
        AppLockActivity.launch(host);
        AppLockActivity leave = (AppLockActivity) run.follow(host);
        leave.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        leave.onBackPressed();
        assertTrue(leave.isFinishing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void confirmChangeAndRemove() throws Exception {
        // A confirmation that differs starts the setting over; nothing is stored.
        AppLockActivity set = open(0, R.string.enter_passcode);
        enter(set, "1357");
        enter(set, "2468");
        assertEquals(set.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(set.getString(R.string.enter_passcode), message(set));
        assertFalse(DisplaySettings.isAppLockEnabled(AppRun.app()));
        enter(set, "2468");
        enter(set, "2468");
        assertTrue(set.isFinishing());
        assertTrue(stored("2468"));
        run.destroy(set);

        // Change: the old code first (a wrong one is refused), then a new one that differs from it, twice.
        AppLockActivity change = open(2, R.string.enter_passcode);
        enter(change, "1111");
        assertEquals(change.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        enter(change, "2468");
        assertEquals(change.getString(R.string.enter_new_passcode), message(change));
        enter(change, "2468");
        assertEquals("현재 비밀번호와 동일합니다. 다시 입력해주세요.", ShadowToast.getTextOfLatestToast());
        enter(change, "9753");
        enter(change, "9753");
        assertTrue(change.isFinishing());
        assertTrue(stored("9753"));
        assertFalse(stored("2468"));
        run.destroy(change);

        // The erase key takes back the last digit, the clear key all of them.
        AppLockActivity remove = open(1, R.string.enter_passcode);
        enter(remove, "975");
        remove.findViewById(R.id.button_clear).performClick();
        enter(remove, "975");
        remove.findViewById(R.id.passcode_4).requestFocus();
        remove.findViewById(R.id.button_erase).performClick();
        enter(remove, "13");
        assertFalse(remove.isFinishing());
        enter(remove, "9753");
        assertTrue(remove.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());
        assertFalse(DisplaySettings.isAppLockEnabled(AppRun.app()));
    }

    @Test
    public void atTheStartItGoesOnToThePhoneLogin() throws Exception {
        Intent start = new Intent(AppRun.app(), AppLockActivity.class);
        start.putExtra("status", "push");
        start.putExtra("webtoonseq", "1");
        start.putExtra("timesseq", "103");

        // Lock off: straight on, with the landing.
        AppLockActivity open = run.launch(AppLockActivity.class, start);
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(CtnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("status"));
        assertEquals("1", next.getStringExtra("webtoonseq"));
        assertEquals("103", next.getStringExtra("timesseq"));
        assertTrue(open.isFinishing());

        // Lock on: the passcode first.
        AppComponents.getInstance().getPasscodeStore().setPasscode("4321");
        AppLockActivity locked = run.launch(AppLockActivity.class, start);
        assertEquals(3, locked.getType());
        assertNull(shadowOf(locked).getNextStartedActivity());
        // The user looks away (a pause) and comes back: still the start's check.
        run.resume(locked);
        enter(locked, "4321");
        next = shadowOf(locked).getNextStartedActivity();
        assertEquals(CtnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("webtoonseq"));
        assertTrue(locked.isFinishing());
    }
}
