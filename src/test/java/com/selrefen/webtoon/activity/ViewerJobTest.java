package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.ui.CropActivity;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.view.font.FontTextBlock;
import com.selrefen.webtoon.util.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The episode viewers TimesDetailActivity and CutToonActivity, opened as CheckTimesActivity opens them. */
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

    private JSONObject get(String route) throws Exception {
        return get(run, route);
    }

    /** The local server's answer to an older route, as the app's request reads it. */
    public static JSONObject get(AppRun run, String route) throws Exception {
        try (InputStream in = new URL(run.server.baseUrl() + "api/old/" + route).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Stores the server's works as the older app stores its app-info list (NetworkStatusTask). */
    private void storeWorks() throws Exception {
        for (WorkDomain work : JsonParser.parseWorkList(get("appInfo"))) {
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

    /**
     * A finger put on the middle of the episode's top, moved by dy and lifted, once a double tap's time has passed
     * (from the top: Robolectric's window is not in touch mode, so a focused banner may have scrolled it).
     */
    private static void swipe(ScrollView view, int dy) {
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 1, TimeUnit.MILLISECONDS);
        view.scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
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

        // a tap on the episode hides the bars, the next one shows them again; a drag scrolls it and leaves them
        swipe(scroll, 0);
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.viewer_title_bar).getVisibility());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.viewer_bottom_bar).getVisibility());
        swipe(scroll, 0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewer_title_bar).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewer_bottom_bar).getVisibility());
        swipe(scroll, -100);
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewer_title_bar).getVisibility());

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

    @Test
    public void episodeMusicFollowsTheSoundButtonAndTheScreen() throws Exception {
        run.server.setSetting("work.1.bgm", "${base}bgm/1.mp3");
        DataSource music = DataSource.toDataSource(run.server.baseUrl() + "bgm/1.mp3");
        ShadowMediaPlayer.addMediaInfo(music, new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TimesDetailActivity viewer = open(TimesDetailActivity.class, "1", "101");
        assertTrue(AppRun.idleUntil(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(music, players.get(0).getDataSource());

        // the title bar's sound button stops the music and keeps the setting off; pressed again, it plays anew
        View sound = viewer.findViewById(R.id.top_multi_off);
        assertEquals(View.VISIBLE, sound.getVisibility());
        sound.performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(DisplaySettings.isBgmOn(viewer));
        sound.performClick();
        assertTrue(AppRun.idleUntil(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED));

        // leaving the screen pauses it, coming back plays on, closing the screen stops it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(viewer);
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(1).getState());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(viewer);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        run.destroy(viewer);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void novelEpisodeTakesTheFontSettings() throws Exception {
        run.server.setSetting("works", "1,2,3");
        run.server.setSetting("work.3.name", "Sample Novel Serial");
        run.server.setSetting("work.3.type", "novel");
        run.server.setSetting("work.3.times", "2");
        run.server.setSetting("work.3.freeTimes", "2");
        TimesDetailActivity viewer = open(TimesDetailActivity.class, "3", "301");
        assertTrue(AppRun.idleUntil(() -> viewer.findViewById(R.id.detail_novel_contents) != null));
        assertEquals("timesseq=301", oldRequests("novelDetail"));
        assertEquals("", oldRequests("toonDetail"));
        LinearLayout contents = viewer.findViewById(R.id.detail_novel_contents);
        assertEquals(3, contents.getChildCount());
        FontTextBlock first = (FontTextBlock) contents.getChildAt(0);
        assertEquals("Sample Novel Serial 1, page 1", first.getTextView().getText().toString().trim());
        // a one-line paragraph is as tall as its line, not the screen
        assertTrue(first.getHeight() < 3 * first.getTextView().getLineHeight());

        // the title bar's text size steps by 2 and is kept; a black page turns the text white
        int size = DisplaySettings.getFontSize(viewer);
        viewer.findViewById(R.id.font_plus).performClick();
        assertEquals(size + 2, DisplaySettings.getFontSize(viewer));
        assertEquals(size + 2, first.getTextView().getTextSize() / viewer.getResources().getDisplayMetrics().scaledDensity, 0.01);
        viewer.findViewById(R.id.color_black).performClick();
        assertEquals(Color.WHITE, first.getTextView().getCurrentTextColor());
        assertEquals(R.color.font_color_black, DisplaySettings.getFontColor(viewer));
    }

    @Test
    public void cutToonShowsItsPagesAndCutsOneOut() throws Exception {
        run.server.setSetting("work.1.cutToon", "Y");
        // the cut viewer reads the episode from the local store, as the times list answer leaves it (TimesDetailActivity)
        ContentDataProvider.saveTimesList(JsonParser.parseList(get("timesList?webtoonseq=1"), "timesList", TimesDomain.class), false);
        CutToonActivity viewer = open(CutToonActivity.class, "1", "101");
        ViewPager pages = viewer.findViewById(R.id.cuttoon_pager);
        assertTrue(AppRun.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() >= 3));
        assertEquals("timesseq=101", oldRequests("imageList"));
        assertEquals("adbnrno=sponsor&webtoonseq=1&timesseq=101", oldRequests("timesBanner"));

        // a tap on the page hides the top and bottom bars, the next one shows them again
        View cut = ((ImagePagerAdapter) pages.getAdapter()).getPageView(0);
        cut.performClick();
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.viewer_title_bar).getVisibility());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.viewer_bottom_bar).getVisibility());
        cut.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewer_title_bar).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewer_bottom_bar).getVisibility());

        // without the storage permission the cut asks for it and saves nothing
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.cut_btn).performClick();
        AppRun.idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // with it, the page on screen goes to the crop screen
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.cut_btn).performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        assertEquals(CropActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(TimesDetailActivity.capturedBitmap);
    }

    @Test
    public void cutToonOfAnEpisodeNotStoredCutsNothingAndCloses() throws Exception {
        run.server.setSetting("work.1.cutToon", "Y");
        // the episode list was never stored, so no pages come: the cut does nothing and closing saves no position
        CutToonActivity viewer = open(CutToonActivity.class, "1", "101");
        viewer.findViewById(R.id.cut_btn).performClick();
        AppRun.idle();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        run.destroy(viewer);
    }
}
