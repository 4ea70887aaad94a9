/*
 * Robolectric tests of the e-book purchase check that opens when an episode on work 2's list is
 * tapped. The list helper sets everything up once per test: it registers two devices, opens the
 * device screen, then opens the episode list and caches it in times. The check helper taps a row
 * and follows to the check screen, and bought strings the rows' purchase flags together in list
 * order. The assertions read the screens' text, result codes, toasts and the server's purchase
 * requests.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selrefen.epub.activity.BookViewActivity;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.domain.TimesDomain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The e-book purchase check an episode tap opens (EpubCheckTimesActivity.launchForProduct). */
@RunWith(RobolectricTestRunner.class)
public class EpubCheckTimesJobTest {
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
     * Stays null until the first call to list; later check calls tap this same screen.
     */
    private EpubTimesActivity times;

    /** A logged-in user whose device list (as the device screen fetched it) holds this device, on work 2's list. */
    private ListView list() throws Exception {
        // Only the first call does the setup; later calls just wait for the adapter again.
        if (times == null) {
            DevRegJobTest.twoDevices(run);
            // The device screen is opened so that its fetched device list holds this device before
            // any purchase check runs.
            DevRegJobTest.open(run);
            BaseActivity caller = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
            EpubTimesActivity.start(caller, "2");
            times = (EpubTimesActivity) run.follow(caller);
        }
        ListView list = times.findViewById(R.id.listView);
        // The adapter can hold rows that are not episodes, so the wait lasts until row 0 is a
        // TimesDomain.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItem(0) instanceof TimesDomain));
        return list;
    }

    private EpubCheckTimesActivity check(int row) throws Exception {
        // The row index serves as both position and id, with no view.
        list().performItemClick(null, row, row);
        AppRun.idle();
        return (EpubCheckTimesActivity) run.follow(times);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * One Y or N per episode row, for example "YNN" when only the first row is bought.
     */
    private String bought() {
        StringBuilder rows = new StringBuilder();
        android.widget.ListAdapter adapter = ((ListView) times.findViewById(R.id.listView)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof TimesDomain) {
                rows.append(((TimesDomain) adapter.getItem(i)).getPurchaseyn());
            }
        }
        return rows.toString();
    }

    @Test
    public void rentsWithBerries() throws Exception {
        EpubCheckTimesActivity check = check(0);
        assertEquals("1베리", text(check, R.id.prdprice));
        // The default user holds 10 berries, and the first episode costs 1.
        assertEquals("베리 (10베리 보유)", text(check, R.id.berry_text));
        check.findViewById(R.id.purchase_confirm).performClick();
        assertTrue(AppRun.idleUntil(check::isFinishing));
        assertEquals("구매 하였습니다.", ShadowToast.getTextOfLatestToast());
        // The result code is 1004 after a purchase, while a check on an already rented episode
        // returns 1010.
        assertEquals(1004, shadowOf(check).getResultCode());
        // Only the first purchase request is read. Row 0's product number is 203, with an empty
        // history number.
        assertEquals("prdseq=203&prdhistoryseq=&prodtype=berry&prdtypefg=type1S", run.server.requests().stream()
                .filter(r -> r.path.equals("api/old/purchase")).map(r -> r.query).findFirst().orElse(null));

        // Back on the list, its reload shows the episode rented: a tap passes its check at once and opens the
        // book; the next one shows the berries left.
        run.back(times, check);
        // After returning to the list, its reload marks only the first row as bought.
        assertTrue(AppRun.idleUntil(() -> bought().equals("YNN")));
        EpubCheckTimesActivity again = check(0);
        assertTrue(AppRun.idleUntil(again::isFinishing));
        assertEquals(1010, shadowOf(again).getResultCode());
        // Still exactly one purchase request, so the second check did not buy again.
        assertEquals(1, run.server.requests().stream().filter(r -> r.path.equals("api/old/purchase")).count());
        run.back(times, again);
        assertEquals(BookViewActivity.class.getName(), shadowOf(times).getNextStartedActivity().getComponent().getClassName());
        // Row 1's check shows the balance after the rental: 10 minus 1 leaves 9.
        assertEquals("베리 (9베리 보유)", text(check(1), R.id.berry_text));
    }

    @Test
    public void buysEveryEpisodeAtOnce() throws Exception {
        // the buy-all button asks for the episodes' content list and buys them in one purchase
        list();
        times.findViewById(R.id.bt_buy_all_work_select).performClick();
        AppRun.idle();
        EpubCheckTimesActivity check = (EpubCheckTimesActivity) run.follow(times);
        assertTrue(AppRun.idleUntil(() -> check.findViewById(R.id.prdprice) != null));
        assertEquals("3베리", text(check, R.id.prdprice));
        check.findViewById(R.id.purchase_confirm).performClick();
        assertTrue(AppRun.idleUntil(check::isFinishing));
        // All three product numbers are joined with commas, which are encoded as %2C, and the
        // history numbers form three empty fields. The price is 3 × 1 berry.
        assertEquals("prdseq=201%2C202%2C203&prdhistoryseq=%2C%2C&prodtype=berry&prdtypefg=type1S", run.server.requests().stream()
                .filter(r -> r.path.equals("api/old/purchase")).map(r -> r.query).findFirst().orElse(null));
        run.back(times, check);
        assertTrue(AppRun.idleUntil(() -> bought().equals("YYY")));
    }

    @Test
    public void tooFewBerriesLeadToTheBerryShop() throws Exception {
        // With no berries, confirming the purchase shows the shortage dialog instead of sending a
        // purchase.
        run.server.setSetting("user.berry", "0");
        EpubCheckTimesActivity check = check(0);
        check.findViewById(R.id.purchase_confirm).performClick();
        AppRun.idle();
        assertEquals("베리가 부족합니다.\n베리 구매 화면으로 이동합니다. 슝~", AppRun.dialogMessage());
        AppRun.clickDialog(R.id.positive);
        Intent next = shadowOf(check).getNextStartedActivity();
        // The package is stripped so that only the simple class name is compared.
        assertEquals("BerryPurchaseActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // "NNN": none of the three episodes was bought.
        assertEquals("NNN", bought());
    }
}
