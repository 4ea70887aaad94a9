/*
 * These tests cover the viewer's controls on a left-to-right comic episode: saving the reading
 * position, bookmarks behind a login, sticker scores, the comments page, the episode index,
 * previous and next episode, an end-page purchase, back presses, and an engine error broadcast.
 * Most checks read the request bodies the local server recorded, through requests and lastBody,
 * and the viewer's bindings and toasts. setUp fixes the direction to LTR so that the content is a
 * ViewPager, and it prepares a login argument that some tests give the page bridge before
 * downloading. Downloading and showing episodes and tapping pages go through ComicViewerJobTest's
 * helpers.
 */
package com.selrefen.webtoon.epub.ui;

import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.download;
import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.show;
import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.tap;
import static com.selrefen.webtoon.util.DownloadJobTest.arg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.DownloadJobTest;
import com.selrefen.webtoon.util.WebAppInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.LocalApiServer;

/** The viewer's controls on a comic episode (left to right), against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerControlsJobTest {
    private String login;
    private AppRun run;
    private WebActivity web;
    private WebAppInterface js;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The same login argument is given either to this page's bridge or to the bridge of a
        // login page the viewer opened.
        login = arg("{'loginAuthKey':'demo-token','userSeq':1,'isAutoLogin':true}");
        AppRun.grantAll();
        DownloadJobTest.setNetwork(ConnectivityManager.TYPE_WIFI);
        // LTR makes the content view a ViewPager, which is the type pager() casts it to.
        run.server.setSetting("work.1.direction", "LTR");
        web = DownloadJobTest.openPage(run, ComicViewerJobTest.PAGE);
        js = DownloadJobTest.bridge(web);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Keeps the recorded requests, in the order the server recorded them, whose method matches
     * exactly and whose path starts with the given prefix.
     */
    private List<LocalApiServer.Recorded> requests(String method, String path) {
        List<LocalApiServer.Recorded> found = new ArrayList<>();
        for (LocalApiServer.Recorded r : run.server.requests()) {
            if (r.method.equals(method) && r.path.startsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }

    private String lastBody(String method, String path) {
        List<LocalApiServer.Recorded> found = requests(method, path);
        // Returns the body of the last matching request, or null if none was recorded.
        return found.isEmpty() ? null : found.get(found.size() - 1).body;
    }

    private static ViewPager pager(BaseViewerActivity viewer) {
        return (ViewPager) ((ComicViewerActivity) viewer).comicViewUtil.getLayout().getChildAt(0);
    }

    /** Lets downloads and calls run until the viewer shows this episode (or 10 s pass). */
    static void awaitTitle(BaseViewerActivity viewer, String title) {
        // Idles up to 10 times and stops once the title matches. The assertion afterwards reports
        // the title that was actually shown.
        for (int i = 0; i < 10 && !title.contentEquals(viewer.binding.title.getText()); i++) {
            AppRun.idle();
        }
        assertEquals(title, viewer.binding.title.getText().toString());
    }

    private static String text(int id) {
        return AppRun.app().getString(id);
    }

    /**
     * Opens the "more" popup, checks that it is showing, and clicks the item with the given id
     * inside the latest popup window.
     */
    private static void clickMore(BaseViewerActivity viewer, int id) {
        viewer.binding.more.performClick();
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        AppRun.idle();
    }

    @Test
    public void readPositionIsSavedOnPauseAndTheBookmarkNeedsALogin() throws Exception {
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        // One forward tap from page 1 reaches page 2. Both the saved reading position and the
        // bookmark then carry pagePosition "1".
        tap(pager(viewer), 0.9f);

        // Pausing the viewer is what posts the read position to api/works/mark/times.
        run.resume(viewer); // another screen came on top and left

        assertTrue(lastBody("POST", "api/works/mark/times").contains("\"pagePosition\":\"1\""));

        clickMore(viewer, R.id.bookMark);
        // Without a login, the bookmark item first asks for a login. The positive button opens the
        // login page.
        assertTrue(AppRun.clickDialog(R.id.positive)); // the login prompt
        Activity loginPage = run.follow(viewer);
        // The login page receives the token and closes. Its result is returned to the viewer, and
        // only then is the bookmark posted.
        DownloadJobTest.bridge(loginPage).setLoginToken(login);
        DownloadJobTest.bridge(loginPage).closeView();
        AppRun.idle();
        AppRun.returnResult(viewer, loginPage);

        assertTrue(lastBody("POST", "api/works/times/bookmark").contains("\"pagePosition\":\"1\""));
        assertEquals(text(R.string.add_bookmark_result), ShadowToast.getTextOfLatestToast());

        viewer.binding.more.performClick();
        TextView label = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.bookMark);
        assertEquals(text(R.string.remove_bookmark), label.getText().toString());
        label.performClick();
        AppRun.idle();

        // Removing the bookmark posts the same endpoint with pagePosition "-1".
        assertTrue(lastBody("POST", "api/works/times/bookmark").contains("\"pagePosition\":\"-1\""));
        assertEquals(text(R.string.remove_bookmark_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerPostsTheScoreAndCommentsPageRefreshesTheCounts() throws Exception {
        js.setLoginToken(login);
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        assertEquals("0", viewer.binding.starCount.getText().toString());

        viewer.binding.star.performClick();
        Dialog sticker = ShadowDialog.getLatestDialog();
        ((RatingBar) sticker.findViewById(R.id.sticker_bar)).setRating(3);
        sticker.findViewById(R.id.positive).performClick();
        AppRun.idle();

        assertTrue(lastBody("POST", "api/works/times/sticker").contains("\"stickerScore\":3"));
        assertEquals(text(R.string.posted_sticker), ShadowToast.getTextOfLatestToast());
        assertEquals("1", viewer.binding.starCount.getText().toString());

        viewer.binding.star.performClick();
        // A second tap on the star posts nothing new and only shows the already_exist toast.
        assertEquals(text(R.string.already_exist), ShadowToast.getTextOfLatestToast());

        // The addinfo calls are counted before the comments page opens. Returning from it should
        // add exactly one refresh call.
        int infoCalls = requests("GET", "api/works/times/addinfo").size();
        viewer.binding.comment.performClick();
        Activity comments = run.follow(viewer);
        assertEquals("https://v2.webcomic.example/mw/comment/list.kt?worksSeq=1&timesSeq=101",
                comments.getIntent().getStringExtra(WebActivity.EXTRA_URL));
        DownloadJobTest.bridge(comments).closeView();
        AppRun.idle();
        AppRun.returnResult(viewer, comments);
        assertEquals(infoCalls + 1, requests("GET", "api/works/times/addinfo").size());
    }

    @Test
    public void indexShowsDownloadStatesAndPrevNextSwitchEpisodes() throws Exception {
        // Setting the work's end at episode 5 makes episode 5 no longer sold. Its row shows the
        // lock image.
        run.server.setSetting("work.1.ended", "5");
        js.setLoginToken(login);
        download(run, js, 1, 101);
        download(run, js, 1, 103);
        BaseViewerActivity viewer;
        // The held file keeps episode 4 in "downloading" while the index is checked. Once the try
        // block closes, that download can finish, which is why episode 4 opens later on.
        try (DownloadJobTest.HeldFile file = new DownloadJobTest.HeldFile(
                DownloadJobTest.fetch(run.server.baseUrl() + "content/W1_T104.epub"))) {
            js.requestDownloadContent(DownloadJobTest.request(1, 104, file.url(104), "own", ""));
            DownloadJobTest.awaitStatus(js, 1, 104, "downloading");
            viewer = show(run, web, js, 1, 101, "");

            viewer.binding.index.performClick();
            AppRun.idle();

            assertEquals(View.VISIBLE, viewer.binding.contentsListArea.getVisibility());
            // rows from the newest episode: 5 no longer sold, 4 downloading, 3 downloaded, 2 not downloaded, 1 open
            assertEquals(5, viewer.binding.contentsList.getAdapter().getItemCount());
            assertState(viewer, 0, R.drawable.viewer_move_imglock);
            TextView percent = row(viewer, 1).findViewById(R.id.contents_download_percent);
            assertEquals(View.VISIBLE, percent.getVisibility());
            // A downloading row shows a percentage from 1% to 99%.
            assertTrue(percent.getText().toString().matches("[1-9][0-9]?%"));
            assertState(viewer, 2, 0);
            assertState(viewer, 3, R.drawable.viewer_move_imgundownload);
            // Episode 1 has no previous episode, so only next is enabled.
            assertFalse(viewer.binding.prev.isEnabled());
            assertTrue(viewer.binding.next.isEnabled());
            // The back press closes the index while the held file is still open.
            viewer.onBackPressed();
        }

        // Moving on from episode 1 posts its read position. Episode 2 is then bought, downloaded
        // and opened.
        viewer.binding.next.performClick(); // episode 2: bought, downloaded, then opened
        awaitTitle(viewer, "Episode 2");
        assertTrue(DownloadJobTest.bookFile(1, 102).exists());
        assertTrue(lastBody("POST", "api/works/times/buy").contains("\"timesSeq\":102"));
        assertTrue(lastBody("POST", "api/works/mark/times").contains("\"timesSeq\":101"));

        viewer.binding.next.performClick(); // episode 3: already downloaded
        awaitTitle(viewer, "Episode 3");
        viewer.binding.prev.performClick();
        awaitTitle(viewer, "Episode 2");
        viewer.binding.next.performClick();
        awaitTitle(viewer, "Episode 3");
        viewer.binding.next.performClick();
        awaitTitle(viewer, "Episode 4");
        // Asking for episode 5 shows the end-of-service alert, and the viewer stays on episode 4.
        viewer.binding.next.performClick(); // episode 5 is no longer sold
        AppRun.idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(text(R.string.end_servic_content_message),
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertEquals("Episode 4", viewer.binding.title.getText().toString());
    }

    private static View row(BaseViewerActivity viewer, int position) {
        // Scrolls to the row and gives the RecyclerView ten frames to lay it out.
        // findViewByPosition returns null for a row that has not been laid out, which the
        // assertion catches.
        viewer.binding.contentsList.scrollToPosition(position);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        View item = viewer.binding.contentsList.getLayoutManager().findViewByPosition(position);
        assertNotNull(item);
        return item;
    }

    private static void assertState(BaseViewerActivity viewer, int row, int drawable) {
        View state = row(viewer, row).findViewById(R.id.contents_state_image);
        // A drawable of 0 means the row has no state image, so the view must be GONE. Otherwise
        // the background must share the given drawable's constant state.
        if (drawable == 0) {
            assertEquals(View.GONE, state.getVisibility());
        } else {
            assertEquals(View.VISIBLE, state.getVisibility());
            assertEquals(AppRun.app().getDrawable(drawable).getConstantState(), state.getBackground().getConstantState());
        }
    }

    @Test
    public void endPagePurchaseOpensTheNextEpisode() throws Exception {
        js.setLoginToken(login);
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        // From page 1, two taps reach page 3 and the third opens the end page.
        for (int i = 0; i < 3; i++) {
            tap(pager(viewer), 0.9f);
        }
        Activity endPage = run.follow(viewer);
        assertTrue(endPage instanceof WebActivity);

        WebAppInterface page = DownloadJobTest.bridge(endPage);
        // the page has bought episode 2; its file takes a while to come
        try (DownloadJobTest.HeldFile file = new DownloadJobTest.HeldFile(
                DownloadJobTest.fetch(run.server.baseUrl() + "content/W1_T102.epub"))) {
            // The payment result points at the held file. The viewer receives the result and
            // resumes while that file is still held, so episode 2 only opens after the try block
            // releases it.
            page.sendPaymentResult(arg("{'worksSeq':1,'timesSeq':102,'contentUrl':'" + file.url(102)
                    + "','sellType':'own','expireDate':''}"));
            page.closeView();
            AppRun.idle();
            AppRun.returnResult(viewer, endPage);
            run.resume(viewer);
        }
        awaitTitle(viewer, "Episode 2");

        assertTrue(DownloadJobTest.bookFile(1, 102).exists());
    }

    @Test
    public void backClosesOneLayerAtATime() throws Exception {
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");
        ViewerLaunchActivity launcher = ComicViewerJobTest.launcher(run);

        // Each back press closes one layer in turn: first the popup, then the index, and only then
        // the viewer itself.
        viewer.binding.more.performClick();
        PopupWindow more = shadowOf(AppRun.app()).getLatestPopupWindow();
        viewer.onBackPressed();
        assertFalse(more.isShowing());
        viewer.binding.index.performClick();
        viewer.onBackPressed();
        assertEquals(View.GONE, viewer.binding.contentsListArea.getVisibility());
        assertFalse(viewer.isFinishing());

        viewer.onBackPressed();

        assertTrue(viewer.isFinishing());
        // The viewer finishes with RESULT_OK. Handing that result to the launcher finishes the
        // launcher too.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        AppRun.returnResult(launcher, viewer);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void engineFatalErrorClosesTheViewerAndDropsTheFile() throws Exception {
        download(run, js, 1, 101);
        BaseViewerActivity viewer = show(run, web, js, 1, 101, "");

        // An error broadcast at level 1, limited to this app's package, closes the viewer, shows
        // the error toast and deletes the book file.
        AppRun.app().sendBroadcast(new Intent("com.skytree.epub.SKYERROR").putExtra("level", 1)
                .setPackage(AppRun.app().getPackageName()));
        AppRun.idle();

        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(text(R.string.viewer_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadJobTest.bookFile(1, 101).exists());
    }
}
