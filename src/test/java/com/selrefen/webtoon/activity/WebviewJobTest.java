/*
 * Drives the older web screen through Robolectric. Each test opens the terms screen from a bare
 * host activity, clicks a terms title to reach WebviewActivity, and waits until its WebView has
 * been asked to load a URL. It then calls the WebView's client, its chrome client or the ANDROID
 * JavaScript bridge directly. It checks the intents started, the dialogs, toasts and cookies, and
 * whether each screen is finishing. AppRun supplies the local server, login, permissions, network
 * state and looper idling, and is created and stopped around every test.
 */
package com.selrefen.webtoon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import com.selrefen.webtoon.view.KTOONSnsDialog;

/** The older web screen, its link routing, its chrome client and the page's ANDROID bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebviewJobTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so server settings and logins made in one
     * test do not reach the next.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        AppRun.network(ConnectivityManager.TYPE_WIFI);
        // The page fields follow the API base as the app's start (AppInitializer) sets them.
        ApiUrls.refresh();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The terms screen as TermsActivity.startFromUser opens it. */
    static TermsActivity terms(AppRun run, boolean fromUser) throws Exception {
        // A plain Activity built and set up by Robolectric is the caller, so the terms screen's
        // start intent can be followed from it with no app screen in between.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Chooses between the two entry points; every test in this file passes true.
        if (fromUser) {
            TermsActivity.startFromUser(host);
        } else {
            TermsActivity.start(host);
        }
        // follow turns the host's started intent into the launched screen; the cast fails if the
        // host started anything other than TermsActivity.
        return (TermsActivity) run.follow(host);
    }

    static WebView webView(Activity web) {
        return web.findViewById(R.id.webView_main);
    }

    static WebAppInterface bridge(Activity web) {
        // The bridge is the object registered on the WebView under the name "ANDROID"; the result
        // is null if none was added, and the cast throws if another type was.
        return (WebAppInterface) shadowOf(webView(web)).getJavascriptInterface("ANDROID");
    }

    /** The page a terms title opens (WebviewActivity.launch), once it was asked to load its URL. */
    static WebviewActivity page(AppRun run, TermsActivity terms, int rule) throws Exception {
        // rule is the view id of a terms title (R.id.rule_1 to rule_3), and each one opens its own
        // page.
        terms.findViewById(rule).performClick();
        WebviewActivity web = (WebviewActivity) run.follow(terms);
        // The page loads only after the screen has started, so the helper idles until the shadow
        // records a URL; without this wait, the URL checks would see null.
        assertTrue(AppRun.idleUntil(() -> shadowOf(webView(web)).getLastLoadedUrl() != null));
        return web;
    }

    @Test
    public void termsLinkOpensItsPageWithTheLoginCookieAndClosesOnRequest() throws Exception {
        run.login("demo-token");
        TermsActivity terms = terms(run, true);
        WebviewActivity web = page(run, terms, R.id.rule_2);

        assertEquals(ApiUrls.TERMS_URL_2, shadowOf(webView(web)).getLastLoadedUrl());
        // The token given to run.login must be in the cookie ot_token for the API base, so the
        // page is seen as logged in.
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.BASE_URL).contains("ot_token=demo-token"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_toolbar).getVisibility());
        assertTrue(webView(web).getSettings().getUserAgentString().contains("||UUID="));

        // messageToast shows the page's text unchanged as a toast, and close finishes only the web
        // screen, not the terms screen under it.
        bridge(web).messageToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        bridge(web).close();
        AppRun.idle();
        assertTrue(web.isFinishing());
        assertFalse(terms.isFinishing());
    }

    /** The activity the screen asked for next, once it asked (waits for the server's answer). */
    static Intent next(Activity from) {
        // A one-element array carries the intent out of the lambda, since a lambda cannot assign a
        // local variable; the assignment inside the condition both stores the intent and tests it.
        Intent[] next = new Intent[1];
        // The result of idleUntil is ignored, so if nothing is started before the wait gives up,
        // next returns null and the caller fails on its first use of the intent.
        AppRun.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts not
        // yet read; a null right after a read means nothing new was asked for.
        Intent next = shadowOf(from).getNextStartedActivity();
        // An explicit intent gives its class name, and an implicit one, such as a market or
        // outside web link, gives its data URI.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void linksRouteToListsMainSettingsAndOtherApps() throws Exception {
        WebviewActivity web = page(run, terms(run, true), R.id.rule_1);
        WebView page = webView(web);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String site = ApiUrls.BASE_URL + "old/";

        // true means the client handled the link itself and the WebView will not load it; the
        // intent it started is checked on the next lines.
        assertTrue(client.shouldOverrideUrlLoading(page, site + "times.kt?webtoonseq=1"));
        Intent list = shadowOf(web).getNextStartedActivity();
        assertEquals(TimesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("webtoonseq"));
        // Only the episode extra is checked for the detail link; the intent is consumed here so
        // that the next start is read by the genre check.
        assertTrue(client.shouldOverrideUrlLoading(page, site + "detail.kt?webtoonseq=1&timesseq=103"));
        assertEquals("103", shadowOf(web).getNextStartedActivity().getStringExtra("timesseq"));
        assertTrue(client.shouldOverrideUrlLoading(page, site + "genre_times.kt?webtoonseq=2"));
        assertEquals(EpubTimesActivity.class.getName(), started(web));

        // The first settings link opens SettingActivity; the second call returns false and starts
        // nothing, so the page would load that link itself.
        assertTrue(client.shouldOverrideUrlLoading(page, site + "settings.kt?from=web"));
        assertEquals(SettingActivity.class.getName(), started(web));
        // Once open, the settings link is left to the page until the screen shows again.
        assertFalse(client.shouldOverrideUrlLoading(page, site + "settings.kt?from=web"));
        assertNull(started(web));

        // A non-web scheme is handed to the system as an implicit intent whose data is the whole
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=com.example.viewer"));
        assertEquals("market://details?id=com.example.viewer", started(web));
        // browseropen=Y opens a new WebviewActivity and passes the entire URL, query included, in
        // the web_url extra.
        assertTrue(client.shouldOverrideUrlLoading(page, site + "event.kt?browseropen=Y"));
        Intent popup = shadowOf(web).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(site + "event.kt?browseropen=Y", popup.getStringExtra("web_url"));
        // An ordinary page of the site returns false, so the WebView loads it.
        assertFalse(client.shouldOverrideUrlLoading(page, site + "notice.kt?seq=3"));

        // A weekly list of the older site opens the main screen in place of this one.
        assertTrue(client.shouldOverrideUrlLoading(page, site + "toon_weeklist.kt?week=mon"));
        assertEquals(MainActivity.class.getName(), started(web));
        // The weekly list both starts the main screen and finishes this one.
        assertTrue(web.isFinishing());
    }

    @Test
    public void chromeClientTitlesThePageAndOpensItsPopupLinksOutside() throws Exception {
        WebviewActivity web = page(run, terms(run, true), R.id.rule_3);
        WebView page = webView(web);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The chrome client copies the page's title into the toolbar's title view.
        chrome.onReceivedTitle(page, "Terms of service");
        assertEquals("Terms of service", ((TextView) web.findViewById(R.id.webview_title)).getText().toString());

        // onCreateWindow receives a Message whose obj is a WebViewTransport bound to this page;
        // the test reads the new window back from that transport.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        Message opened = Message.obtain(new android.os.Handler(), 1, transport);
        // isDialog is false and isUserGesture is true; returning true means the popup was
        // accepted.
        assertTrue(chrome.onCreateWindow(page, false, true, opened));
        WebView window = transport.getWebView();
        assertEquals(page, window.getParent());
        // Links in the popup window go to an outside app or browser as an implicit intent, not
        // into the popup itself.
        assertTrue(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://partner.example/ad"));
        assertEquals("https://partner.example/ad", started(web));
        // The popup stays INVISIBLE while it is open, and onCloseWindow turns it GONE.
        assertEquals(View.INVISIBLE, window.getVisibility());
        chrome.onCloseWindow(window);
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void pageDialogsShareAndPurchase() throws Exception {
        run.login("demo-token");
        WebviewActivity web = page(run, terms(run, true), R.id.rule_1);
        WebView page = webView(web);
        WebAppInterface bridge = bridge(web);

        // The <br/> tags in the page's text become newlines in the dialog's message.
        bridge.messageAlert("Line one<br/>Line two");
        assertEquals("Line one\nLine two", AppRun.dialogMessage());
        assertTrue(AppRun.clickDialog(R.id.positive));
        // The confirm's second argument is run as a javascript: URL only when the positive button
        // is pressed.
        bridge.messageConfirm("Delete?", "doDelete()");
        assertEquals("Delete?", AppRun.dialogMessage());
        assertTrue(AppRun.clickDialog(R.id.positive));
        assertEquals("javascript:doDelete()", shadowOf(page).getLastLoadedUrl());
        bridge.messageConfirm("Delete again?", "doDelete(2)");
        // After a negative answer the last loaded URL is still the earlier script, so doDelete(2)
        // never ran.
        assertTrue(AppRun.clickDialog(R.id.negative));
        assertEquals("javascript:doDelete()", shadowOf(page).getLastLoadedUrl());

        // Share: the server's short link of the page, then the app's share sheet.
        bridge.articleShare("news", "", "old/zine.kt?seq=5", "", "Zine");
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof KTOONSnsDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, run.server.requests().stream().filter(r -> r.path.equals("api/old/shortenUrl")
                && r.query.contains("zine.kt")).count());

        // No billing store: the purchase fails, the user is told and no purchase page is loaded; a completed one loads it.
        String before = shadowOf(page).getLastLoadedUrl();
        bridge.purchase("berry_100");
        AppRun.idle();
        assertEquals("결제에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(page).getLastLoadedUrl());
        // A completed purchase loads the URL that ApiUrls.getPurchaseUrl builds from the product
        // id and "work".
        web.onPurchaseComplete("berry_100");
        assertEquals(ApiUrls.getPurchaseUrl("berry_100", "work"), shadowOf(page).getLastLoadedUrl());
        // The bank's payment app was cancelled and returned no result: the page stays.
        web.onActivityResult(4, Activity.RESULT_CANCELED, null);
        assertEquals(ApiUrls.getPurchaseUrl("berry_100", "work"), shadowOf(page).getLastLoadedUrl());
    }

    /** Notes the login cookie as the WebView is asked to load a page. */
    @Implements(WebView.class)
    public static class CookieAtLoad extends ShadowWebView {
        /**
         * Static because Robolectric creates the shadow itself and the test has no reference to
         * it; it holds the cookie seen at the latest loadUrl.
         */
        static String cookie;

        @Implementation
        protected void loadUrl(String url) {
            // The cookie is read before super.loadUrl, so it shows what was set by the time the
            // load was asked for, not what was set afterwards.
            cookie = CookieManager.getInstance().getCookie(ApiUrls.BASE_URL);
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = CookieAtLoad.class)
    public void recentListLoadsWithTheLoginCookie() throws Exception {
        run.login("demo-token");
        // The screen is launched directly with the recent-list URL in web_url; the URL actually
        // loaded has "&recent_reglist=" and a value appended.
        WebviewActivity web = run.launch(WebviewActivity.class,
                new Intent(AppRun.app(), WebviewActivity.class).putExtra("web_url", ApiUrls.RECENT_LIST_URL));
        assertTrue(AppRun.idleUntil(() -> shadowOf(webView(web)).getLastLoadedUrl() != null));

        assertTrue(shadowOf(webView(web)).getLastLoadedUrl().startsWith(ApiUrls.RECENT_LIST_URL + "&recent_reglist="));
        assertTrue(CookieAtLoad.cookie.contains("ot_token=demo-token"));
    }

    @Test
    public void pageLoginChecksTheJoinAndTheUser() throws Exception {
        WebviewActivity web = page(run, terms(run, true), R.id.rule_1);
        WebAppInterface bridge = bridge(web);

        // The phone's number has not joined: the phone-number terms.
        bridge.setCtnOTToken("page-token");
        AppRun.idle();
        assertEquals(View.INVISIBLE, webView(web).getVisibility());
        Intent terms = next(web);
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("ctn", terms.getStringExtra("termsfg"));

        // The page hands over the login of an account that agreed to the terms: the screen ends with 1004.
        bridge.setOTToken("demo-token");
        assertTrue(AppRun.idleUntil(web::isFinishing));
        assertEquals(1004, shadowOf(web).getResultCode());
        assertTrue(LoginManager.getInstance(AppRun.app()).isLoggedIn());

        // The page logs out and closes.
        WebviewActivity other = page(run, terms(run, true), R.id.rule_1);
        // logout(true) clears the login and finishes the screen.
        bridge(other).logout(true);
        AppRun.idle();
        assertFalse(LoginManager.getInstance(AppRun.app()).isLoggedIn());
        assertTrue(other.isFinishing());

        // An account that has not agreed to the terms: the user's terms in place of the page.
        run.server.setSetting("user.termsyn", "N");
        run.server.addLogin("new-token");
        WebviewActivity third = page(run, terms(run, true), R.id.rule_1);
        bridge(third).setOTToken("new-token");
        Intent userTerms = next(third);
        assertEquals(TermsActivity.class.getName(), userTerms.getComponent().getClassName());
        assertEquals("user", userTerms.getStringExtra("termsfg"));
        assertTrue(third.isFinishing());
    }
}
