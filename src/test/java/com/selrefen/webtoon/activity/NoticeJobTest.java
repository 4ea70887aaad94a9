/*
 * Robolectric tests of the push notice popup and the author's work notice. The push helper builds
 * a PushDomain with shared defaults, and each case changes the fields it needs. The open helper
 * starts NoticeActivity from the application context, then launches the intent that start
 * recorded. opensInTheApp checks that a button asked SplashActivity to open a page through a
 * ktoonapp link and closed the popup. The work notice test calls loadNotice directly and checks
 * the workNotice request in the server log.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.api.ApiUrl;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.PushDomain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.stream.Collectors;

/** The push notice (NoticeActivity) and the work notice (WorkNoticeActivity). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {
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
     * Every push built here shares the title, contents, episode title, image URL and work 1, and
     * callers override fields afterwards.
     */
    private static PushDomain push(String pushfg, String toonfg, String adultyn) {
        PushDomain push = new PushDomain();
        push.setPushfg(pushfg);
        push.setToonfg(toonfg);
        push.setAdultyn(adultyn);
        push.setTitle("Sample Webtoon");
        push.setContents("The finale");
        push.setTimetitle("Episode 5");
        push.setImageurl("");
        push.setWebtoonseq("1");
        return push;
    }

    /** The notice as the push service opens it, from a context that is no screen. */
    private NoticeActivity open(PushDomain push) {
        NoticeActivity.start(AppRun.app(), push);
        // Starting from the application context leaves the intent on the app's shadow. Launching
        // that intent builds the screen just as the push service would.
        return run.launch(NoticeActivity.class, shadowOf(AppRun.app()).getNextStartedActivity());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The app's entry screen was asked to open this page inside the app. */
    private static void opensInTheApp(NoticeActivity notice, String page) throws Exception {
        Intent link = shadowOf(notice).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), link.getComponent().getClassName());
        // The page is URL-encoded into the url parameter, and the link also carries target=inner
        // and push=true.
        assertEquals("ktoonapp://openurl?url=" + URLEncoder.encode(page, "utf-8") + "&target=inner&push=true",
                link.getDataString());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void pushNoticeButtons() throws Exception {
        PushDomain manual = push("manual", "", "");
        manual.setTitle("Event");
        // For a manual notice the title comes from the push, and the see button opens the landing
        // target.
        manual.setLandingtarget("https://v2.webcomic.example/mw/event/1.kt");
        NoticeActivity notice = open(manual);
        assertEquals("Event", text(notice, R.id.notice_popup_title));
        assertEquals(View.GONE, notice.findViewById(R.id.notice_popup_image).getVisibility());
        notice.findViewById(R.id.notice_popup_see).performClick();
        opensInTheApp(notice, "https://v2.webcomic.example/mw/event/1.kt");

        // A notice landing: its number is the notice's page.
        PushDomain landing = push("manual", "", "");
        landing.setLandingfg("notice");
        landing.setLandingtarget("12");
        NoticeActivity noticePage = open(landing);
        noticePage.findViewById(R.id.notice_popup_see).performClick();
        opensInTheApp(noticePage, ApiUrl.getNoticeUrl("12"));

        // An update push for a cut-toon marked adult (adultyn Y) shows the episode title and both
        // icons. The close button finishes the popup without starting anything.
        NoticeActivity cuttoon = open(push("update", "cuttoon", "Y"));
        assertEquals("Episode 5", text(cuttoon, R.id.update_popup_style));
        assertEquals(View.VISIBLE, cuttoon.findViewById(R.id.update_popup_icon_19).getVisibility());
        assertEquals(View.VISIBLE, cuttoon.findViewById(R.id.update_popup_icon_toonfg).getVisibility());
        cuttoon.findViewById(R.id.update_popup_close).performClick();
        assertTrue(cuttoon.isFinishing());
        assertNull(shadowOf(cuttoon).getNextStartedActivity());

        PushDomain book = push("update", "genre", "N");
        book.setWebtoonseq("2");
        book.setServicefg("first");
        book.setHqyn("Y");
        NoticeActivity update = open(book);
        // servicefg "first" puts the bracketed tag in front of the contents, and hqyn "Y" shows
        // the HD icon.
        assertEquals("[선연재]The finale", text(update, R.id.update_popup_desc));
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_popup_icon_hd).getVisibility());
        update.findViewById(R.id.update_popup_see).performClick();
        // The see button opens work 2's link page.
        opensInTheApp(update, ApiUrls.getWorkLinkUrl(update, "2"));
    }

    @Test
    public void workNoticeShowsTheAuthorsNotice() throws Exception {
        TransitionActivity list = run.launch(TransitionActivity.class, new Intent(AppRun.app(), TransitionActivity.class));
        WorkNoticeActivity.start(list, "Season 2 starts", "Season 2 starts next week.", "cp01", "Author", "1");
        // Opening a work notice plays the leftin animation, and its back button plays rightin.
        assertEquals(R.anim.leftin, shadowOf(list).getPendingTransitionEnterAnimationResourceId());
        WorkNoticeActivity notice = (WorkNoticeActivity) run.follow(list);
        assertEquals("Season 2 starts", text(notice, R.id.tv_author_noti_title));
        assertEquals("Season 2 starts next week.", text(notice, R.id.tv_author_noti_text));

        // loadNotice is called by hand. The test waits for the request, which carries the fourth
        // argument as cp_no.
        notice.loadNotice();
        assertTrue(AppRun.idleUntil(() -> !requests("api/old/workNotice").isEmpty()));
        assertEquals("cp_no=cp01", requests("api/old/workNotice"));
        notice.findViewById(R.id.bt_notice_back).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(R.anim.rightin, shadowOf(notice).getPendingTransitionEnterAnimationResourceId());

        // With an empty cp number, loadNotice shows a toast and finishes without a request, so the
        // count stays at 1.
        WorkNoticeActivity.start(list, "No author", "", "", "Author", "1");
        WorkNoticeActivity none = (WorkNoticeActivity) run.follow(list);
        none.loadNotice();
        assertEquals("세부 공지사항이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertEquals(1, run.server.requests().stream().filter(r -> r.path.equals("api/old/workNotice")).count());
    }

    /**
     * Joins the matching queries with spaces and yields an empty string when there are none, which
     * the isEmpty wait relies on.
     */
    private String requests(String path) {
        return run.server.requests().stream().filter(r -> r.path.equals(path)).map(r -> r.query)
                .collect(Collectors.joining(" "));
    }
}
