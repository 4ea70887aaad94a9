package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.util.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/** J24j (older): the episode viewers TimesDetailActivity and CutToonActivity, opened as CheckTimesActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ViewerJobTest {
    private AppRun run;
    private BaseActivity host;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        host = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Stores the server's works as the older app stores its app-info list (NetworkStatusTask). */
    private void storeWorks() throws Exception {
        String text;
        try (InputStream in = new URL(run.server.baseUrl() + "api/old/appInfo").openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (WorkDomain work : JsonParser.parseWorkList(new JSONObject(text))) {
            ContentDatabase.getInstance(AppRun.app()).saveWork(work);
        }
    }

    private String oldRequests(String name) {
        return run.server.requests().stream().filter(r -> r.path.equals("api/old/" + name))
                .map(r -> r.query).collect(Collectors.joining(" "));
    }

    private <T> T open(Class<T> cls, String work, String times) throws Exception {
        storeWorks();
        TimesDetailActivity.openWithCounts(host, work, times, "0", "0", "N", false);
        return cls.cast(run.follow(host));
    }

    @Test
    public void toonEpisodeShowsItsImagesAndMovesOn() throws Exception {
        run.server.setSetting("work.1.freeTimes", "2");
        run.login("demo-token");
        TimesDetailActivity viewer = open(TimesDetailActivity.class, "1", "101");
        ScrollView scroll = (ScrollView) ((ViewGroup) viewer.findViewById(R.id.detail_work_content)).getChildAt(0);
        assertTrue(AppRun.idleUntil(() -> scroll.getChildCount() == 1));
        LinearLayout page = (LinearLayout) scroll.getChildAt(0);
        // three images, then the author / related works / banner section
        assertEquals(4, page.getChildCount());
        assertEquals("timesseq=101", oldRequests("toonDetail"));
        assertEquals("Episode 1", ((TextView) viewer.findViewById(R.id.timestitle_txt)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.detail_sponsor_banner).getVisibility());
        assertEquals("101", ContentDataProvider.getBookmark("1").getTimesseq());
        // related works: one page of the same genre, one of the same author (work 2 shares both)
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.bottom_viewpager)).getAdapter().getCount());

        // next: the check screen (free or bought episodes pass) answers 1004 and the viewer loads it in place
        viewer.findViewById(R.id.detail_next_btn).performClick();
        Activity check = run.follow(viewer);
        assertTrue(check instanceof CheckTimesActivity);
        assertTrue(AppRun.idleUntil(check::isFinishing));
        AppRun.returnResult(viewer, check);
        assertTrue(AppRun.idleUntil(() -> oldRequests("toonDetail").contains("timesseq=102")));
        AppRun.idle();
        assertEquals("Episode 2", ((TextView) viewer.findViewById(R.id.timestitle_txt)).getText().toString());
        assertEquals("102", ContentDataProvider.getBookmark("1").getTimesseq());
    }
}
