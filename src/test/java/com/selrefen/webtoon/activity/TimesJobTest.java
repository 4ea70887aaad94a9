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
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.view.KTOONSnsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** The webtoon episode list (TimesActivity.start7) against the local server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class TimesJobTest {
    private AppRun run;
    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        caller = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
        TimesActivity.hasPendingReads = false;
        TimesActivity.pendingReadSeqs = "";
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private TimesActivity open() throws Exception {
        TimesActivity.start(caller, "1");
        TimesActivity times = (TimesActivity) run.follow(caller);
        ListView list = times.findViewById(R.id.listView);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6));
        return times;
    }

    private static String row(TimesActivity times, int position) {
        ListView list = times.findViewById(R.id.listView);
        android.view.View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.times_item_title)).getText() + "|"
                + ((TextView) view.findViewById(R.id.times_item_info)).getText() + "|" + view.getAlpha();
    }

    /** The viewer the purchase check opened for the tapped episode (its seq), or null. */
    private String tap(Activity list, Runnable tap) throws Exception {
        tap.run();
        AppRun.idle();
        Activity check = run.follow(list);
        assertTrue(check instanceof CheckTimesActivity);
        AppRun.idleUntil(check::isFinishing);
        Intent viewer = shadowOf(check).getNextStartedActivity();
        return viewer == null ? null : viewer.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + viewer.getStringExtra("timesseq");
    }

    @Test
    public void listsTheEpisodesAndOpensOneThroughTheCheck() throws Exception {
        TimesActivity times = open();
        // The work the server sent heads the list; its episodes follow newest first, paid ones labelled.
        assertEquals("Sample Webtoon|A sample comic.|1.0", row(times, 0));
        assertEquals("Episode 5|유료|1.0", row(times, 1));
        assertEquals("Episode 1||1.0", row(times, 5));
        ListView list = times.findViewById(R.id.listView);
        // A free episode passes the check and opens in the viewer.
        assertEquals("TimesDetailActivity 101", tap(times, () -> list.performItemClick(null, 5, 5)));
    }

    @Test
    public void readMarksAndBookmarkComeFromTheLocalStore() throws Exception {
        run.server.setSetting("work.1.freeTimes", "2");
        TimesActivity times = open();
        // Without a bookmark the first button opens the first episode.
        assertEquals("TimesDetailActivity 101", tap(times, () -> times.findViewById(R.id.first_btn).performClick()));

        // Back from a viewer that read episode 1 and left its bookmark on episode 2.
        TimesActivity.hasPendingReads = true;
        TimesActivity.pendingReadSeqs = "101";
        BookmarkDomain bookmark = new BookmarkDomain();
        bookmark.setWebtoonseq("1");
        bookmark.setTimesseq("102");
        ContentDataProvider.saveBookmark(bookmark);
        run.resume(times);
        assertEquals("Episode 1||0.5", row(times, 5));
        assertEquals(1, ContentDataProvider.getReadCount("1", "101"));
        // The first button now continues at the bookmark.
        assertEquals("TimesDetailActivity 102", tap(times, () -> times.findViewById(R.id.first_btn).performClick()));
    }

    @Test
    public void alarmFavouriteAndShare() throws Exception {
        // Logged out, the alarm button asks for a login and the server hears nothing.
        TimesActivity times = open();
        times.findViewById(R.id.bt_set_alram).performClick();
        assertEquals("로그인이 필요한 서비스입니다.\n로그인 하시겠습니까?", AppRun.dialogMessage());
        AppRun.clickDialog(R.id.negative);
        assertEquals(0, calls("favorite"));

        run.login("list-token");
        times = open();
        // No favourite yet: the alarm turns on (and makes the work a favourite).
        times.findViewById(R.id.bt_set_alram).performClick();
        AppRun.idle();
        assertEquals("'알림'설정되었습니다.", ShadowToast.getTextOfLatestToast());
        // Back on the screen, the alarm state is the server's: on, so the button turns it off.
        run.resume(times);
        times.findViewById(R.id.bt_set_alram).performClick();
        AppRun.idle();
        assertEquals("'알림'설정이 해제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("favoriteyn=Y&webtoonseq=1 favoriteyn=N&webtoonseq=1", queries("favorite"));

        // The add menu's favourite entry checks the favourite and adds the work with its alarm off.
        times.findViewById(R.id.add_btn).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(1).performClick();
        AppRun.idle();
        assertEquals("즐겨찾기에 추가 하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("webtoonseq=1", queries("favoriteCheck"));
        assertEquals("favoriteyn=Y&webtoonseq=1 favoriteyn=N&webtoonseq=1 favoriteyn=N&webtoonseq=1", queries("favorite"));

        // Share offers the app's share dialog.
        times.findViewById(R.id.share_btn).performClick();
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof KTOONSnsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private String queries(String name) {
        return run.server.requests().stream().filter(r -> r.path.equals("api/old/" + name)).map(r -> r.query)
                .collect(Collectors.joining(" "));
    }

    private long calls(String name) {
        return run.server.requests().stream().filter(r -> r.path.equals("api/old/" + name)).count();
    }
}
