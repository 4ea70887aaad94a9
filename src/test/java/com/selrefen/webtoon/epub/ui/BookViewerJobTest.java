/*
 * Tests that a web page for work 2, shown in WebActivity, opens downloaded episode 201 through the
 * JavaScript bridge in BookViewerActivity. setUp grants permissions, reports a Wi-Fi network,
 * opens the episode list page, takes its bridge and downloads the episode, using helpers shared
 * with ComicViewerJobTest and DownloadJobTest. The tests turn pages by tapping and with the seek
 * bar, follow the page past the last one to the end page, reopen at the position saved on leaving,
 * and save and apply reader settings.
 */
package com.selrefen.webtoon.epub.ui;

import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.download;
import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.seekToEnd;
import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.show;
import static com.selrefen.webtoon.epub.ui.ComicViewerJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.DownloadJobTest;
import com.selrefen.webtoon.util.WebAppInterface;
import com.skytree.epub.ReflowableControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A page opens a downloaded book episode (work type genre) in the book viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookViewerJobTest {
    private AppRun run;
    private WebActivity web;
    private WebAppInterface js;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        DownloadJobTest.setNetwork(ConnectivityManager.TYPE_WIFI);
        web = DownloadJobTest.openPage(run, "https://v2.webcomic.example/mw/webtoon/times.kt?worksSeq=2");
        js = DownloadJobTest.bridge(web);
        download(run, js, 2, 201);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * The book control is the content layout's first child; the first test checks that it is the
     * only one.
     */
    private static ReflowableControl book(BaseViewerActivity viewer) {
        return (ReflowableControl) viewer.binding.contentLayout.getChildAt(0);
    }

    private static String page(BaseViewerActivity viewer) {
        return viewer.binding.currentPage.getText().toString();
    }

    @Test
    public void pageOpensADownloadedBookAndItsPagesTurn() throws Exception {
        BaseViewerActivity viewer = show(run, web, js, 2, 201, "");

        assertTrue(viewer instanceof BookViewerActivity);
        assertEquals(1, viewer.binding.contentLayout.getChildCount());
        // The book has three pages. The seek bar counts from 0 to a max of 2, while the page
        // labels count from 1 to 3.
        assertEquals(2, viewer.binding.seekBar.getMax());
        assertEquals("3", viewer.binding.totalPage.getText().toString());
        assertEquals("1", page(viewer));

        // A tap near the left edge on the first page only shows the first_page toast, and a tap
        // near the right edge turns forward.
        tap(book(viewer), 0.1f);
        assertEquals(AppRun.app().getString(R.string.first_page), ShadowToast.getTextOfLatestToast());
        tap(book(viewer), 0.9f);
        assertEquals("2", page(viewer));
        seekToEnd(viewer.binding.seekBar);
        assertEquals("3", page(viewer));
        // Seeking to the end puts progress at 2, which is labelled page 3.
        assertEquals(2, viewer.binding.seekBar.getProgress());

        // Turning past the last page starts WebActivity for a result, on the end page URL built
        // from worksSeq 2 and timesSeq 201.
        tap(book(viewer), 0.9f);

        Intent end = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals("https://v2.webcomic.example/mw/webtoon/end.kt?worksSeq=2&timesSeq=201",
                end.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void readPositionSavedOnPauseReopensThere() throws Exception {
        BaseViewerActivity viewer = show(run, web, js, 2, 201, "");
        // Moves to page 2, the position that should be saved and restored.
        tap(book(viewer), 0.9f);
        run.resume(viewer); // another screen came on top and left
        viewer.onBackPressed();
        // After going back, the viewer's result is handed to the launcher and the web page
        // resumes. The next show() then creates a fresh viewer.
        AppRun.returnResult(ComicViewerJobTest.launcher(run), viewer);
        run.resume(web);

        BaseViewerActivity again = show(run, web, js, 2, 201, "");

        assertTrue(again != viewer);
        assertEquals("2", page(again));
    }

    @Test
    public void settingsAreSavedToPreferencesAndApplied() throws Exception {
        BaseViewerActivity viewer = show(run, web, js, 2, 201, "");
        BookViewerActivity bookViewer = (BookViewerActivity) viewer;
        tap(book(viewer), 0.9f);
        View popup = viewer.binding.settingPopup.settingLayout;

        viewer.binding.setting.performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        viewer.binding.settingPopup.backgroundColorType3.performClick();
        viewer.binding.setting.performClick(); // a title bar tap closes without saving
        assertEquals(View.GONE, popup.getVisibility());
        viewer.binding.setting.performClick();
        // The unsaved type 3 choice is dropped, so the popup reopens with type 1 still checked.
        assertTrue(viewer.binding.settingPopup.backgroundColorType1.isChecked());

        // Colour type 2, font type 3, one text size step up and one line space step down, then
        // save.
        viewer.binding.settingPopup.backgroundColorType2.performClick();
        viewer.binding.settingPopup.fontType3.performClick();
        popup.findViewById(R.id.textSizeExpand).performClick();
        popup.findViewById(R.id.lineSpaceReduce).performClick();
        popup.findViewById(R.id.save).performClick();
        AppRun.idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppRun.app());
        // Choosing backgroundColorType2 stores 1, and the line space reduction stores 125. The
        // font is stored by its name string.
        assertEquals(1, prefs.getInt("ViewerColorType", -1));
        assertEquals("고딕", prefs.getString("ViewerFontName", null));
        assertEquals(3, prefs.getInt("ViewerFontSize", -1));
        assertEquals(125, prefs.getInt("ViewerUseLargeLineSpace", -1));
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(AppRun.app().getColor(R.color.viewerBackgroundColorType2),
                ((ColorDrawable) book(viewer).getBackground()).getColor());
        // Applying the settings keeps the reader on page 2.
        assertEquals("2", page(viewer));

        viewer.binding.setting.performClick();
        assertTrue(viewer.binding.settingPopup.fontType3.isChecked());
        // With the popup open, back closes it and leaves the viewer running.
        bookViewer.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(viewer.isFinishing());
    }
}
