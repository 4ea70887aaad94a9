/*
 * Opens a work's episode list in TimesActivity from a BaseActivity caller, taps a row and checks
 * CheckTimesActivity against AppRun's server. The cases are a berry purchase, a refusal for too
 * few berries and a user without a login. check keeps one TimesActivity per test in the times
 * field, so later taps in the same test hit the same list. next reduces each started intent to its
 * class's simple name plus any timesseq extra, so a run of starts can be compared as short
 * strings.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** The purchase check a tap on a paid episode opens (CheckTimesActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class CheckTimesJobTest {
    private AppRun run;
    /**
     * Created by the first check call and reused for the rest of the test; each test's new
     * instance starts with null.
     */
    private TimesActivity times;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        // These static fields outlive a test, so they are cleared before each one.
        TimesActivity.hasPendingReads = false;
        TimesActivity.pendingReadSeqs = "";
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the work's list and taps the episode in this row (row 1 is episode 5, the newest). */
    private CheckTimesActivity check(int row) throws Exception {
        if (times == null) {
            BaseActivity caller = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
            TimesActivity.start(caller, "1");
            times = (TimesActivity) run.follow(caller);
        }
        ListView list = times.findViewById(R.id.listView);
        // Waits for the adapter to hold six rows; tapping before that would hit an empty or partly
        // loaded list.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        // The row serves as both position and id; no row view is passed.
        list.performItemClick(null, row, row);
        AppRun.idle();
        return (CheckTimesActivity) run.follow(times);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Drops everything up to the last dot, so ".activity.TimesDetailActivity" becomes
        // "TimesDetailActivity", and appends " 105" when timesseq is present; returns null when
        // nothing more was started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (next.hasExtra("timesseq") ? " " + next.getStringExtra("timesseq") : "");
    }

    @Test
    public void buysWithBerriesThenOpensTheEpisode() throws Exception {
        run.login("buyer-token");
        CheckTimesActivity check = check(1);
        assertEquals("Sample Webtoon", text(check, R.id.webtoonnm));
        assertEquals("Episode 5", text(check, R.id.timestitle));
        assertEquals("2베리", text(check, R.id.prdprice));
        assertEquals("베리 (10베리 보유)", text(check, R.id.berry_text));
        check.findViewById(R.id.purchase_confirm).performClick();
        // The purchase answer arrives asynchronously, so the test idles until the check screen
        // closes.
        assertTrue(AppRun.idleUntil(check::isFinishing));
        assertEquals("구매 하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("TimesDetailActivity 105", next(check));

        // Back on the list the bought episode is marked; a second tap passes the check at once,
        // and the server took the berries once.
        run.resume(times);
        // Row 1 again: the bought episode now passes the check without the confirm button.
        CheckTimesActivity again = check(1);
        assertTrue(AppRun.idleUntil(again::isFinishing));
        assertEquals("TimesDetailActivity 105", next(again));
        CheckTimesActivity other = check(2);
        // 8 berries held: the 10 before the purchase minus the 2 that episode 5 cost.
        assertEquals("베리 (8베리 보유)", text(other, R.id.berry_text));
        assertEquals(1, run.server.requests().stream().filter(r -> r.path.equals("api/old/purchase")).count());
    }

    @Test
    public void notEnoughBerriesOrNoLoginLeadWhereTheCodeSends() throws Exception {
        // Too few berries: the server refuses, the dialog leads to the berry shop, nothing is bought.
        run.server.setSetting("user.berry", "1");
        run.login("poor-token");
        CheckTimesActivity check = check(1);
        check.findViewById(R.id.purchase_confirm).performClick();
        AppRun.idle();
        assertEquals("베리가 부족합니다.\n베리 구매 화면으로 이동합니다. 슝~", AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        // The code opens the berry shop and then, as after every purchase answer, the episode.
        assertEquals("TimesDetailActivity 105", next(check));
        assertEquals("BerryPurchaseActivity", next(check));
        assertTrue(check.isFinishing());
        CheckTimesActivity again = check(1);
        assertEquals("베리 (1베리 보유)", text(again, R.id.berry_text));
        // Joining every purchase query with spaces would reveal a second call; the single call
        // carried prdseq 105, an empty prdhistoryseq and paytype berry.
        assertEquals("prdseq=105&prdhistoryseq=&paytype=berry", run.server.requests().stream()
                .filter(r -> r.path.equals("api/old/purchase")).map(r -> r.query).collect(Collectors.joining(" ")));
    }

    @Test
    public void notLoggedInIsToldAndSentOn() throws Exception {
        CheckTimesActivity check = check(1);
        assertEquals("Login required", AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(check.isFinishing());
        assertEquals("TimesDetailActivity 105", next(check));
        // The login dialog comes before any purchase request, so the server recorded none.
        assertEquals(0, run.server.requests().stream().filter(r -> r.path.equals("api/old/purchase")).count());
    }
}
