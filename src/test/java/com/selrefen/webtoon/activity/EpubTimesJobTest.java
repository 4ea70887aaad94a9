package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.view.KTOONSnsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The e-book episode list (EpubTimesActivity.start6) against the local server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class EpubTimesJobTest {
    private AppRun run;
    private BaseActivity caller;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        caller = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private EpubTimesActivity open() throws Exception {
        EpubTimesActivity.start(caller, "2");
        EpubTimesActivity times = (EpubTimesActivity) run.follow(caller);
        ListView list = times.findViewById(R.id.listView);
        assertTrue(AppRun.idleUntil(() -> episodes(list).size() == 3));
        return times;
    }

    /** The episode rows: title, price and whether bought. */
    private static List<String> episodes(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof TimesDomain) {
                TimesDomain t = (TimesDomain) adapter.getItem(i);
                rows.add(t.getTimestitle() + " " + t.getPrdprice() + " " + t.getPurchaseyn());
            }
        }
        return rows;
    }

    private String queries(String name) {
        return run.server.requests().stream().filter(r -> r.path.equals("api/old/" + name)).map(r -> r.query)
                .collect(Collectors.joining(" "));
    }

    @Test
    public void listsTheEpisodesAndAsksForALoginForAPaidOne() throws Exception {
        EpubTimesActivity times = open();
        // The work was not stored: the screen asked for the works, then for its episodes.
        assertEquals("[Episode 3 1 N, Episode 2 1 N, Episode 1 1 N]", episodes(times.findViewById(R.id.listView)).toString());
        assertEquals("updatedt=", queries("appInfo"));
        // A tap on an episode not bought, logged out, opens the login page.
        ListView list = times.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        AppRun.idle();
        Intent login = shadowOf(times).getNextStartedActivity();
        assertEquals(com.selrefen.webtoon.api.ApiUrls.getLoginUrl(),
                login.getStringExtra(com.selrefen.webtoon.ui.WebActivity.EXTRA_URL));
    }

    @Test
    public void listsAWorkSoldToOwn() throws Exception {
        // the own-type entries' purchase flags are read as the server sends them
        run.server.setSetting("work.2.sellType", "own");
        run.server.setSetting("work.2.sellPrice", "1");
        assertEquals("[Episode 3 1 N, Episode 2 1 N, Episode 1 1 N]", episodes(open().findViewById(R.id.listView)).toString());
    }

    @Test
    public void favouriteAlarmAndShare() throws Exception {
        run.login("book-token");
        EpubTimesActivity times = open();
        // The add button makes the work a favourite (alarm off); the alarm button turns the alarm on.
        times.findViewById(R.id.add_btn).performClick();
        AppRun.idle();
        assertEquals("즐겨찾기 추가 되었습니다.\n[MY>소설>즐겨찾기]에서 확인 하실 수 있습니다.", ShadowToast.getTextOfLatestToast());
        times.findViewById(R.id.bt_set_alram).performClick();
        AppRun.idle();
        assertEquals("'알림'설정되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("webtoonseq=2", queries("workBookmarkAdd"));
        assertEquals("pushyn=N&webtoonseq=2 pushyn=Y&webtoonseq=2", queries("favoritePush"));

        // Back on the screen the server's state holds: a favourite with its alarm on, so the add
        // button now removes it.
        run.resume(times);
        times.findViewById(R.id.add_btn).performClick();
        AppRun.idle();
        assertEquals("'알림'설정 해제 및 '즐겨찾기'에서 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("webtoonseq=2", queries("workBookmarkDelete"));

        times.findViewById(R.id.share_btn).performClick();
        AppRun.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof KTOONSnsDialog);
    }
}
