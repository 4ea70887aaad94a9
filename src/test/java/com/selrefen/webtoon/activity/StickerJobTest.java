/*
 * Drives the sticker popup against the local server. setUp launches a BaseActivity as the viewer
 * and installs a static callback that records the count it receives in told. open() launches the
 * popup for episode "102" and follows it to the new screen. The first test picks a sticker,
 * confirms it and checks the request, the callback and the toast, then confirms a second score
 * that the server refuses. The second test removes the network and expects a dialog instead of the
 * popup.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** The sticker popup a viewer opens (StickerPopupActivity.launch). */
@RunWith(RobolectricTestRunner.class)
public class StickerJobTest {
    private AppRun run;
    private BaseActivity viewer;
    /**
     * Last count the popup's callback delivered; the test sets it to 0 so that a later 0 shows the
     * callback never ran.
     */
    private final int[] told = new int[1];

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        // The older viewers are BaseActivity screens; the popup tells the one that set the callback.
        viewer = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
        // The callback is static state, so it is set per test here and cleared in tearDown.
        StickerPopupActivity.setStickerCallback(count -> told[0] = count);
    }

    @After
    public void tearDown() {
        // Cleared before stopping, since a static callback would otherwise outlive this test and
        // keep writing into its told array.
        StickerPopupActivity.setStickerCallback(null);
        run.stop();
    }

    private StickerPopupActivity open() throws Exception {
        // "102" is the episode seq that reaches the server as timesseq=102 in the sticker
        // request's query.
        StickerPopupActivity.launch(viewer, "102", "", "", "webtoon");
        return (StickerPopupActivity) run.follow(viewer);
    }

    @Test
    public void popupSendsTheScore() throws Exception {
        StickerPopupActivity popup = open();
        popup.findViewById(R.id.sticker_btn_3).performClick();
        // Picking the third sticker lights stickers up to 3; the fourth keeps its off image
        // visible and its on image invisible.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sticker_on_3).getVisibility());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.sticker_on_4).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sticker_off_4).getVisibility());
        popup.findViewById(R.id.sticker_dialog_confirm).performClick();

        assertTrue(AppRun.idleUntil(popup::isFinishing));
        // Joining every sticker query with spaces checks both that exactly one request went out
        // and what it carried.
        assertEquals("timesseq=102&stickercnt=3", run.server.requests().stream()
                .filter(r -> r.path.equals("api/old/sticker")).map(r -> r.query).collect(Collectors.joining(" ")));
        assertEquals(3, told[0]);
        assertEquals("작가님의 에너지가 충전 되었습니다!", ShadowToast.getTextOfLatestToast());

        // The server takes one score per reader and episode: a second one is refused and the popup just closes.
        told[0] = 0;
        // Reset so the null check below proves that the refused request showed no toast at all.
        ShadowToast.reset();
        StickerPopupActivity again = open();
        again.findViewById(R.id.sticker_dialog_confirm).performClick();
        assertTrue(AppRun.idleUntil(again::isFinishing));
        assertEquals(2, run.server.requests().stream().filter(r -> r.path.equals("api/old/sticker")).count());
        assertEquals(0, told[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkTellsInsteadOfOpening() throws Exception {
        // A null active network info makes the app see no connection.
        shadowOf(AppRun.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StickerPopupActivity.launch(viewer, "102", "", "", "webtoon");

        assertEquals(AppRun.app().getString(R.string.dialog_message_network_fail), AppRun.dialogMessage());
        // No popup screen was started; only the dialog appeared.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        AppRun.clickDialog(R.id.positive);
        assertNull(AppRun.dialogMessage());
    }
}
