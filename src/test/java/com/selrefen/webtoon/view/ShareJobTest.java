/*
 * Opens an episode page and calls the bridge's shareContents with the episode's details. It picks
 * one entry of the KTOONSnsDialog sheet, then checks the intent the page activity starts and the
 * single share log the server recorded. KakaoLinkRecorder shadows KakaoLinkService so sendCustom
 * keeps its arguments and answers with a failure. install registers a launcher activity so a
 * package looks installed; without it, Kakao Talk leads to a market-page dialog.
 */
package com.selrefen.webtoon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.ui.WebPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

/** The share sheet a page opens (bridge shareContents) and what each choice does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareJobTest.KakaoLinkRecorder.class)
public class ShareJobTest {
    /**
     * The episode link given as linkUrl and expected in the shared texts.
     */
    static final String LINK = "https://v2.webcomic.example/mw/webtoon/times.kt?worksSeq=1&timesSeq=103";
    private AppRun run;
    private WebPage page;

    /** Test-only: notes what the app hands Kakao Link, then answers as the Kakao stand-in does. */
    @Implements(KakaoLinkService.class)
    public static class KakaoLinkRecorder {
        /**
         * Static because Robolectric creates the shadow instances; setUp clears it so one test's
         * arguments cannot leak into the next.
         */
        static Map<String, String> sent;

        @Implementation
        protected void sendCustom(Context context, String templateId, Map<String, String> args,
                                  ResponseCallback<KakaoLinkResponse> callback) {
            sent = args;
            // The failure message reaches the user as a toast, which the viewer test checks.
            callback.onFailure(new ErrorResult("Kakao Link is not available"));
        }
    }

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        KakaoLinkRecorder.sent = null;
        page = WebPage.open(run, "mw/webtoon/times.kt?worksSeq=1&timesSeq=103");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void share(int choice) {
        // The thumbnail points at the local server; linkUrl is LINK.
        page.bridge.shareContents(WebPage.arg("{\"worksSeq\":1,\"timesSeq\":103,\"isWorkSeqShare\":false,"
                + "\"workTitle\":\"Sample Webtoon\",\"workDesc\":\"A sample comic.\",\"timesTitle\":\"Episode 3\","
                + "\"thumbnailUrl\":\"" + run.server.baseUrl() + "img/thumb_1.png\",\"linkUrl\":\"" + LINK + "\"}"));
        // The latest dialog must be the showing share sheet before one of its entries is clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof KTOONSnsDialog && sheet.isShowing());
        sheet.findViewById(choice).performClick();
        // Idling lets the click's server requests, including the share log, finish.
        AppRun.idle();
    }

    private Intent started() {
        // Each call consumes one started intent, so a test reads it once.
        return shadowOf(page.activity).getNextStartedActivity();
    }

    private void assertLogged(String snsType) {
        // Exactly one log entry, for this episode and this share type.
        assertEquals("[{worksSeq=1, timesSeq=103, snsfg=" + snsType + "}]", run.server.logs().toString());
    }

    private static void install(String packageName) {
        // Both the activity and its MAIN/LAUNCHER filter are added, so package-manager queries for
        // the package's launcher activity find it.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void twitterSharesTheServerShortUrl() throws Exception {
        share(R.id.sns_dialog_share_twitter);

        Intent tweet = started();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The tweet carries the server's short URL, not LINK.
        assertEquals("http://twitter.com/intent/tweet?url=" + URLEncoder.encode(run.server.baseUrl() + "s/1", "UTF-8"),
                tweet.getDataString());
        assertLogged("twitter");
    }

    @Test
    public void kakaoTalkMissingOffersItsMarketPage() {
        share(R.id.sns_dialog_share_kakaotalk);

        // clickDialog returns true only when it found and clicked the button.
        assertTrue(AppRun.clickDialog(R.id.positive));
        assertEquals("market://details?id=com.kakao.talk", started().getDataString());
        assertLogged("kakaotalk");
    }

    @Test
    public void kakaoTalkFromTheViewerSendsTheEpubLink() throws Exception {
        // Kakao Talk is installed first so the Kakao Link path runs instead of the market dialog.
        install("com.kakao.talk");
        // The viewer's share: the same sheet, told it comes from the e-book viewer.
        new KTOONSnsDialog.Builder(page.activity).setContentInfo(1, 103).setShareTitle("Sample Webtoon - Episode 3")
                .setShareLinkUrl("https://v2.webcomic.example/mw/webtoon/list.kt?worksSeq=1").setEpubViewer(true).show()
                .findViewById(R.id.sns_dialog_share_kakaotalk).performClick();
        // After idling, the app has requested epubinfo. The linkUrl sent is LINK, not the list
        // link given to the builder, while webUrl is that list link without its host.
        AppRun.idle();

        assertTrue(run.server.requests().stream().anyMatch(r -> r.path.startsWith("api/works/times/epubinfo")));
        assertEquals("url=" + URLEncoder.encode(LINK, "UTF-8"), KakaoLinkRecorder.sent.get("linkUrl"));
        assertEquals("/mw/webtoon/list.kt?worksSeq=1", KakaoLinkRecorder.sent.get("webUrl"));
        assertEquals("Kakao Link is not available", ShadowToast.getTextOfLatestToast());
        assertLogged("kakaotalk");
    }

    @Test
    public void lineGetsTheTitleAndLink() throws Exception {
        install("jp.naver.line.android");
        share(R.id.sns_dialog_share_line);

        Intent line = started();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // Share title, episode title and link joined by newlines, encoded with URLEncoder, which
        // writes spaces as '+'.
        assertEquals("line://msg/text/" + URLEncoder.encode(AppRun.app().getString(R.string.share_title)
                + "\nSample Webtoon - Episode 3\n" + LINK, "utf-8"), line.getDataString());
        assertLogged("line");
    }

    @Test
    public void otherAppsGetTheChooser() {
        share(R.id.sns_dialog_share_etc);

        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppRun.app().getString(R.string.share_title) + "\nSample Webtoon - Episode 3\n" + LINK,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertLogged("etc");
    }

    @Test
    public void facebookOpensFacebookActivityWithTheLink() {
        share(R.id.sns_dialog_share_facebook);
        Intent facebook = started();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(102, facebook.getIntExtra("action", 0));
        assertEquals(LINK, facebook.getStringExtra("link"));
        assertLogged("facebook");
    }
}
