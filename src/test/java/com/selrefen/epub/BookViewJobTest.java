/*
 * Drives the e-book reader end to end under Robolectric with native graphics. setUp downloads
 * episode 201 of work 2 through a web page's JS bridge from the local API server, stores works and
 * episode lists locally, then launches a bare BaseActivity as the host. Each test starts
 * BookViewActivity by an intent from the host or from the episode list, follows that intent with
 * AppRun, and waits until the book lays out to three pages. Private reader state is read by
 * reflection through field.
 */
package com.selrefen.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrefen.epub.activity.BookNoteActivity;

import com.selrefen.epub.activity.ViewerSettingsActivity;
import com.selrefen.epub.config.EpubConfig;
import com.selrefen.webtoon.R;


import com.selrefen.epub.activity.BookViewActivity;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.activity.ContentDataProvider;
import com.selrefen.webtoon.activity.DevRegJobTest;
import com.selrefen.webtoon.activity.EpubCheckTimesActivity;
import com.selrefen.webtoon.activity.EpubTimesActivity;
import com.selrefen.webtoon.activity.ViewerJobTest;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.util.DownloadJobTest;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.WebAppInterface;
import com.selrefen.webtoon.view.KTOONSnsDialog;
import com.skytree.epub.Highlight;
import com.skytree.epub.ReflowableControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import server.LocalApiServer;

/** The e-book reader BookViewActivity, opened as EpubTimesActivity opens a downloaded book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookViewJobTest {
    private AppRun run;
    private BaseActivity host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new AppRun, which resets the app's statics and starts a fresh local
        // server.
        run = new AppRun();
        AppRun.grantAll();
        // Connects over Wi-Fi instead of Robolectric's default mobile data.
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        // the book is downloaded as the app downloads an episode file
        WebAppInterface js = DownloadJobTest.bridge(DownloadJobTest.openPage(run, "https://v2.webcomic.example/mw/webtoon/times.kt?worksSeq=2"));
        // The file name W2_T201.epub is the one open() later passes to
        // EpubInitializer.getBookPath, so the reader opens exactly this download.
        js.requestDownloadContent(DownloadJobTest.request(2, 201, run.server.baseUrl() + "content/W2_T201.epub", "own", ""));
        // Waits for the completed status, so the file exists before any test opens it.
        DownloadJobTest.awaitStatus(js, 2, 201, "completed");
        // the works and episodes the older list screens keep in the local store
        for (WorkDomain work : JsonParser.parseWorkList(ViewerJobTest.get(run, "appInfo"))) {
            ContentDatabase.getInstance(AppRun.app()).saveWork(work);
        }
        ContentDataProvider.saveTimesList(JsonParser.parseList(ViewerJobTest.get(run, "timesList?webtoonseq=2"), "timesList", TimesDomain.class), false);
        // The host is a bare BaseActivity that gives the reader and the episode list a screen to
        // start from and return to.
        host = run.launch(BaseActivity.class, new Intent(AppRun.app(), BaseActivity.class));
    }

    @After
    public void tearDown() {
        // a new process has no reader open (BookViewActivity.isOpen is static)
        BookViewActivity.isOpen = false;
        // Stops the server started in setUp, so no test leaves one running.
        run.stop();
    }

    private BookViewActivity open() throws Exception {
        // as EpubTimesActivity does with the check screen's answer (the file path EpubInitializer gives)
        BookViewActivity.startViewer(host, "2", "201", EpubInitializer.getBookPath("W2_T201.epub"), 0.0, "own");
        // follow launches the intent startViewer sent from the host, so the reader receives
        // exactly that intent's extras. If nothing was started, follow returns null and later
        // field reads fail.
        return (BookViewActivity) run.follow(host);
    }

    private static Object field(BookViewActivity viewer, String name) throws Exception {
        // getDeclaredField sees only fields declared on BookViewActivity itself, not inherited
        // ones, and throws NoSuchFieldException when a field is renamed. Renaming reader fields
        // therefore means updating the names used here.
        Field f = BookViewActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(viewer);
    }

    private static ReflowableControl book(BookViewActivity viewer) throws Exception {
        // Reads the page-layout control anew on each call, so a test always gets the object the
        // field currently holds.
        return (ReflowableControl) field(viewer, "reflowControl");
    }

    @Test
    public void downloadedBookOpensAndItsPagesTurn() throws Exception {
        BookViewActivity viewer = open();
        ReflowableControl book = book(viewer);
        // The page count is polled for up to AppRun's 15 s limit until it reaches three, before
        // any button is pressed.
        assertTrue(AppRun.idleUntil(() -> book.getNumberOfPagesInBook() == 3));
        TextView page = (TextView) field(viewer, "naviText");
        String first = page.getText().toString();
        viewer.findViewById(R.id.btn_next_page).performClick();
        AppRun.idle();
        // Only a change of the page indicator text is checked, not its value, so the test does not
        // depend on the indicator's format.
        assertTrue(first + " -> " + page.getText(), !first.equals(page.getText().toString()));

        // the last page's share row hands the work to the app's share dialog
        viewer.findViewById(R.id.iv_viewer_lastpage_etc).performClick();
        AppRun.idle();
        // getLatestDialog returns the most recently created dialog, and the isShowing check makes
        // sure it was not already dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof KTOONSnsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRentedDownloadedBookOpensFromItsList() throws Exception {
        // logged in on a registered device, episode 201 rented; a tap on its row opens the downloaded file
        DevRegJobTest.twoDevices(run);
        DevRegJobTest.open(run);
        // The purchase request goes straight to the local server with the token header, and it
        // must return 200 before the episode list screen is started.
        HttpURLConnection rent = (HttpURLConnection) new URL(run.server.baseUrl() + "api/old/purchase?prdseq=201").openConnection();
        rent.setRequestProperty(LocalApiServer.TOKEN_HEADER, "tok-1");
        assertEquals(200, rent.getResponseCode());
        EpubTimesActivity.start(host, "2");
        EpubTimesActivity times = (EpubTimesActivity) run.follow(host);
        ListView list = times.findViewById(R.id.listView);
        // Waits until position 2 holds a TimesDomain whose purchase flag is Y, which covers both
        // the adapter load and the rental showing up in the list.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItem(2) instanceof TimesDomain
                && "Y".equals(((TimesDomain) list.getAdapter().getItem(2)).getPurchaseyn())));
        // A null view with position and id 2 simulates the tap without a real row view.
        list.performItemClick(null, 2, 2);
        AppRun.idle();
        // The tap starts the check screen, which finishes by itself. run.back then returns its
        // result to the list screen in system order. The reader is started after that step, and
        // the next follow picks it up.
        EpubCheckTimesActivity check = (EpubCheckTimesActivity) run.follow(times);
        assertTrue(AppRun.idleUntil(check::isFinishing));
        run.back(times, check);
        ReflowableControl book = book((BookViewActivity) run.follow(times));
        assertTrue(AppRun.idleUntil(() -> book.getNumberOfPagesInBook() == 3));
    }

    @Test
    public void settingsScreenChangesTheReader() throws Exception {
        BookViewActivity viewer = open();
        ReflowableControl first = book(viewer);
        assertTrue(AppRun.idleUntil(() -> first.getNumberOfPagesInBook() == 3));
        // Records the font size before the change, to check that it rises by exactly one step.
        int size = ((EpubConfig) field(viewer, "readerSettings")).fontSize;

        viewer.findViewById(R.id.ll_viewer_setting).performClick();
        ViewerSettingsActivity settings = (ViewerSettingsActivity) run.follow(viewer);
        settings.findViewById(R.id.iv_settings_fontsize_plus).performClick();
        settings.findViewById(R.id.ll_settings_back).performClick();
        assertTrue(settings.isFinishing());
        // returnResult only delivers the result; unlike run.back, it does not pause, stop or
        // restart the reader.
        AppRun.returnResult(viewer, settings);

        // a new text size lays the book out again with the saved settings, and the reader takes input again
        assertEquals(size + 1, ((EpubConfig) field(viewer, "readerSettings")).fontSize);
        // Reads the control again instead of reusing first, so the checks apply to whatever the
        // field holds after the new layout.
        ReflowableControl again = book(viewer);
        assertTrue(again != null);
        assertTrue(AppRun.idleUntil(() -> again.getNumberOfPagesInBook() == 3));
        // Checked only after the three-page wait, so it reflects the state once layout has
        // finished.
        assertEquals(View.GONE, ((View) field(viewer, "touchGuardLayout")).getVisibility());
    }

    /** The note editor a menu opened: types the note and saves it, or deletes the highlight; back on the reader. */
    private void editNote(BookViewActivity viewer, String note) throws Exception {
        // follow picks up the last intent the reader sent, which is the note editor opened from
        // the menu or from a list tap.
        BookNoteActivity editor = (BookNoteActivity) run.follow(viewer);
        // A null note means delete: the delete button is pressed; otherwise the memo text is typed
        // and saved.
        if (note == null) {
            editor.findViewById(R.id.note_delete_btn).performClick();
        } else {
            ((EditText) editor.findViewById(R.id.note_memo_txt)).setText(note);
            editor.findViewById(R.id.note_save_btn).performClick();
        }
        // run.back pauses and stops the reader, hands it the editor's result, resumes it, and only
        // then destroys the editor.
        run.back(viewer, editor);
    }

    private static ListView listedNotes(BookViewActivity viewer) {
        // The memo list button fills the highlight list; the same view serves both the count check
        // and the empty check.
        viewer.findViewById(R.id.ll_viewer_memolist).performClick();
        return viewer.findViewById(R.id.hightlight_list);
    }

    @Test
    public void aSelectedPageGetsANoteThatIsListedEditedAndDeleted() throws Exception {
        // notes are kept under the logged-in user's record
        run.login("demo-token");
        // requestUserInfo loads the user asynchronously, and the wait makes sure a user exists
        // before any note is made.
        LoginManager.getInstance(AppRun.app()).requestUserInfo();
        assertTrue(AppRun.idleUntil(() -> LoginManager.getInstance(AppRun.app()).getUser() != null));
        BookViewActivity viewer = open();
        ReflowableControl book = book(viewer);
        assertTrue(AppRun.idleUntil(() -> book.getNumberOfPagesInBook() == 3));

        // a long press selects the page; the menu's note button marks it and opens the note editor
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at the page centre, with no ACTION_UP. Idling the main looper
        // for one second lets the delayed long-press message run.
        book.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, book.getWidth() / 2f, book.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View menu = (View) field(viewer, "highlightMenu");
        // The menu must be visible before the note button is pressed.
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((View) field(viewer, "noteButton")).performClick();
        editNote(viewer, "My note");

        // the notes list shows it; a tap on it opens its note again, and delete takes it out of the book
        ListView notes = listedNotes(viewer);
        // Exactly one entry is expected: the highlight just made.
        assertEquals(1, notes.getAdapter().getCount());
        Highlight listed = (Highlight) notes.getAdapter().getItem(0);
        assertEquals("My note", listed.note);
        assertTrue(listed.text.length() > 0);
        notes.performItemClick(null, 0, 0);
        // Idles 200 ms, so the editor intent sent by the tap exists before editNote follows it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        editNote(viewer, null);
        // Reopens the list after the delete; a visible empty-state view means no highlight is
        // left.
        listedNotes(viewer);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.hightlight_none).getVisibility());
    }
}
