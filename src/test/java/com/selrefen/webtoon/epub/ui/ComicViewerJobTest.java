/*
 * These tests open a downloaded comic episode through the page's JavaScript bridge and check that
 * the viewer shows its pages in the right order. Each test downloads an episode from the local
 * server, asks the bridge to show it, and then follows the launcher activity to the viewer it
 * starts. A page is identified by pixel colour: the image on screen is compared with the same page
 * image decoded straight from the downloaded EPUB zip. The static helpers download, show,
 * launcher, tap and seekToEnd are also used by ViewerControlsJobTest. A download must reach
 * "completed" before show is called, because show requires the accepted result code.
 */
package com.selrefen.webtoon.epub.ui;

import static com.selrefen.webtoon.util.DownloadJobTest.arg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.DownloadJobTest;
import com.selrefen.webtoon.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * A page opens a downloaded comic episode; the viewer shows the page images of the EPUB in
 * reading order in each of its modes. Real image decoding (native graphics) tells the pages apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicViewerJobTest {
    /**
     * This URL is the page opened in setUp and the linkUrl sent with every show request. Its
     * worksSeq=1 matches work 1, which every test uses.
     */
    static final String PAGE = "https://v2.webcomic.example/mw/webtoon/times.kt?worksSeq=1";
    private AppRun run;
    private WebActivity web;
    private WebAppInterface js;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh AppRun. Permissions and a Wi-Fi network are set before the page
        // opens, and the bridge is taken from the page that opened.
        run = new AppRun();
        AppRun.grantAll();
        DownloadJobTest.setNetwork(ConnectivityManager.TYPE_WIFI);
        web = DownloadJobTest.openPage(run, PAGE);
        js = DownloadJobTest.bridge(web);
    }

    @After
    public void tearDown() {
        // Stopping the run here keeps one test's server and screens from reaching the next test.
        run.stop();
    }

    // ---- shared with the other viewer tests ----

    /** Downloads the episode the way a page does (the URL the server's buy answer gives) and waits for it. */
    static void download(AppRun run, WebAppInterface js, int w, int t) throws Exception {
        // The content URL is the server base plus "content/W" + w + "_T" + t + ".epub". For w=1
        // and t=101 that gives content/W1_T101.epub. Waiting for "completed" means the book file
        // exists before any viewer opens it.
        js.requestDownloadContent(DownloadJobTest.request(w, t, run.server.baseUrl() + "content/W" + w + "_T" + t + ".epub",
                "own", ""));
        DownloadJobTest.awaitStatus(js, w, t, "completed");
    }

    /** The page asks to show the episode; returns the viewer that the launcher opened. */
    static BaseViewerActivity show(AppRun run, Activity web, WebAppInterface js, int w, int t, String pagePosition)
            throws Exception {
        // The request names the work, the episode, the start page and the link URL. The tests pass
        // an empty pagePosition to get the viewer's default start page.
        JSONObject answer = new JSONObject(js.showContentView(arg("{'worksSeq':" + w + ",'timesSeq':" + t
                + ",'pagePosition':'" + pagePosition + "','linkUrl':'" + PAGE + "'}")));
        // "0000" is the code these tests treat as accepted. The refusal test expects "2000"
        // instead.
        assertEquals("0000", answer.getString("resultCode"));
        AppRun.idle();
        // The page starts the launcher, and the launcher then starts the viewer. Idling after each
        // hop lets the started activity come up before it is followed.
        Activity launcher = run.follow(web);
        assertTrue(launcher instanceof ViewerLaunchActivity);
        BaseViewerActivity viewer = (BaseViewerActivity) run.follow(launcher);
        AppRun.idle();
        return viewer;
    }

    /**
     * Returns the first ViewerLaunchActivity among the run's screens, or null if there is none.
     * The back-press test uses it to hand the viewer's result back to the launcher.
     */
    static ViewerLaunchActivity launcher(AppRun run) {
        for (Activity screen : run.screens) {
            if (screen instanceof ViewerLaunchActivity) {
                return (ViewerLaunchActivity) screen;
            }
        }
        return null;
    }

    /** A tap at this fraction of the view's width, as a finger gives it. */
    static void tap(View view, float xFraction) {
        long now = SystemClock.uptimeMillis();
        // x is a fraction of the width and y is half the height. For example, 0.9 on a view 1000
        // pixels wide taps at x=900. A down and an up at the same point 50 ms apart make a tap,
        // not a drag.
        float x = view.getWidth() * xFraction, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // frames for a second, so a page scroll settles as it would before the next tap
        for (int i = 0; i < 60; i++) {
            // Sixty 16 ms steps advance the main looper by about 960 ms, which lets the pager's
            // scroll animation finish.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        AppRun.idle();
    }

    /** A finger put down on the seek bar at its right end and lifted. */
    static void seekToEnd(SeekBar bar) {
        long now = SystemClock.uptimeMillis();
        // Using width minus one keeps the touch inside the bar's bounds at its far right end.
        float x = bar.getWidth() - 1, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    // ---- pages ----

    /** The colour of page p (1-based) of the downloaded episode file (the server's pages are one colour each). */
    private static int pageColour(int w, int t, int p) throws Exception {
        // The page image is read from the "OEBPS/imageN.png" entry of the downloaded book. Pixel
        // (0,0) is enough because each page is a single colour. Try-with-resources closes both the
        // stream and the zip.
        try (ZipFile zip = new ZipFile(DownloadJobTest.bookFile(w, t));
             InputStream in = zip.getInputStream(zip.getEntry("OEBPS/image" + p + ".png"))) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static int shownColour(ImageView view) {
        // Idles up to 20 times until image loading puts a BitmapDrawable on the view. The loop
        // stops as soon as one is set.
        for (int i = 0; i < 20 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            AppRun.idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel. Because the page is one colour, this pixel matches
        // pageColour's corner pixel whatever scaling the view applied.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The image of the pager's current page (pages lie side by side, one pager width each). */
    private static int currentPageColour(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager holds neighbouring pages as children, not in item order, so the current
            // one is found by its offset. For example, with item 2 and a width of 480, the child
            // whose left edge is 960 is chosen.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return shownColour((ImageView) child);
            }
        }
        // Fails when no child sits at the current item's offset, for example before layout has
        // placed it.
        throw new AssertionError("no page view at " + pager.getCurrentItem());
    }

    private static View content(BaseViewerActivity viewer) {
        // The first child of the viewer's layout is a ListView in vertical mode and a ViewPager in
        // LTR or RTL mode. The tests cast it to whichever type they expect.
        return ((ComicViewerActivity) viewer).comicViewUtil.getLayout().getChildAt(0);
    }

    // ---- tests ----

    @Test
    public void pageOpensADownloadedComicAsAVerticalScroll() throws Exception {
        download(run, js, 1, 101);

        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");

        assertTrue(viewer instanceof ComicViewerActivity);
        ListView list = (ListView) content(viewer);
        // Three pages plus one empty closing row make a count of 4.
        assertEquals(4, list.getAdapter().getCount()); // three pages and the closing empty row
        for (int p = 1; p <= 3; p++) {
            list.setSelection(p - 1);
            AppRun.idle();
            // getChildAt counts from the first visible row, so the adapter position p-1 is shifted
            // by getFirstVisiblePosition.
            View row = list.getChildAt(p - 1 - list.getFirstVisiblePosition());
            assertEquals(pageColour(1, 101, p), shownColour(row.findViewById(R.id.comic_imageviewer_image)));
        }
        assertEquals("Episode 1", viewer.binding.title.getText().toString());
        assertEquals("3", viewer.binding.totalPage.getText().toString());
    }

    @Test
    public void leftToRightTurnsPagesForwardAndOpensTheEndPageAfterTheLast() throws Exception {
        // This per-work direction setting switches the viewer from vertical scrolling to a paged
        // ViewPager.
        run.server.setSetting("work.1.direction", "LTR");
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        ViewPager pager = (ViewPager) content(viewer);

        assertEquals(pageColour(1, 101, 1), currentPageColour(pager));
        // A tap on the left tenth of page 1 cannot go back any further. It only shows the
        // first_page toast, and the next check still expects page 2 after a single forward tap.
        tap(pager, 0.1f);
        assertEquals(AppRun.app().getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
        tap(pager, 0.9f);
        assertEquals(pageColour(1, 101, 2), currentPageColour(pager));
        assertEquals("2", viewer.binding.currentPage.getText().toString());
        tap(pager, 0.9f);
        assertEquals(pageColour(1, 101, 3), currentPageColour(pager));
        // Nothing is started while there is still a page left to turn to.
        assertNull(shadowOf(viewer).getNextStartedActivity());

        tap(pager, 0.9f);

        // The tap past page 3 starts the end page for a result, with both the work and episode in
        // its URL and a flag marking that it came from the viewer.
        Intent end = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("https://v2.webcomic.example/mw/webtoon/end.kt?worksSeq=1&timesSeq=101",
                end.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(end.getBooleanExtra(WebActivity.EXTRA_FROM_VIEWER, false));
    }

    @Test
    public void rightToLeftStartsAtTheRightAndTurnsPagesLeftward() throws Exception {
        run.server.setSetting("work.1.direction", "RTL");
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        ViewPager pager = (ViewPager) content(viewer);

        // The RTL viewer announces its reading direction with a toast as soon as it opens.
        assertEquals(AppRun.app().getString(R.string.contents_right_to_left), ShadowToast.getTextOfLatestToast());
        // In RTL the items are reversed: item 2 holds page 1 and item 0 holds page 3. The page
        // number is therefore 3 minus the item.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(pageColour(1, 101, 1), currentPageColour(pager));
        assertEquals("1", viewer.binding.currentPage.getText().toString());
        // In RTL, a left tap moves forward a page.
        tap(pager, 0.1f);
        assertEquals(pageColour(1, 101, 2), currentPageColour(pager));
        assertEquals("2", viewer.binding.currentPage.getText().toString());
        tap(pager, 0.9f);
        // The first right tap goes back to page 1, and the second one finds no earlier page and
        // shows the first_page toast.
        tap(pager, 0.9f);
        assertEquals(AppRun.app().getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
        assertEquals(pageColour(1, 101, 1), currentPageColour(pager));

        seekToEnd(viewer.binding.seekBar);

        // Seeking to the bar's right end reaches the last page, which in RTL is item 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(pageColour(1, 101, 3), currentPageColour(pager));
        assertEquals("3", viewer.binding.currentPage.getText().toString());
    }

    @Test
    public void refusesAnEpisodeNotFullyDownloaded() throws Exception {
        // The first request comes before any download. The second comes while the download is held
        // in "downloading" inside the try block.
        JSONObject none = new JSONObject(js.showContentView(arg("{'worksSeq':1,'timesSeq':101,'pagePosition':'','linkUrl':''}")));
        JSONObject partial;
        try (DownloadJobTest.HeldFile file = new DownloadJobTest.HeldFile(
                DownloadJobTest.fetch(run.server.baseUrl() + "content/W1_T101.epub"))) {
            js.requestDownloadContent(DownloadJobTest.request(1, 101, file.url(101), "own", ""));
            DownloadJobTest.awaitStatus(js, 1, 101, "downloading");
            partial = new JSONObject(js.showContentView(arg("{'worksSeq':1,'timesSeq':101,'pagePosition':'','linkUrl':''}")));
        }
        AppRun.idle();

        assertEquals("2000", none.getString("resultCode"));
        assertEquals("2000", partial.getString("resultCode"));
        // Both refusals leave the page without starting anything.
        assertNull(shadowOf(web).getNextStartedActivity());
        // a launcher started without an episode closes at once
        ViewerLaunchActivity launcher = run.launch(ViewerLaunchActivity.class, new Intent(AppRun.app(), ViewerLaunchActivity.class));
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
