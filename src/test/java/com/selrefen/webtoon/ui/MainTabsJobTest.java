/*
 * Robolectric tests drive MainActivity through an AppRun, whose local server supplies settings and
 * records the requests and click logs that the tests then read. Each test gets a fresh AppRun in
 * setUp, and tearDown stops it. The tests find tab WebViews through the fragment manager and read
 * their Robolectric shadows for the last loaded URL, the WebViewClient and the WebChromeClient.
 * Link routing is checked by calling shouldOverrideUrlLoading directly and then taking the intent
 * that was started. HOME, tab, launchMain and json are package-visible statics that PopupsJobTest
 * reuses.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen's four web tabs, its title bar, back to exit and the tabs' link routing. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {
    /**
     * Tab 0's start page; PopupsJobTest also expects the home tab to load it again once the login
     * popups are done.
     */
    static final String HOME = "https://v2.webcomic.example/mw/homescreen/main.kt";
    /**
     * Listed in pager order: TABS[i] is the URL tab i must have loaded after start, and entries 1
     * and 2 also serve as links that must stay inside a tab.
     */
    static final String[] TABS = {HOME, "https://v2.webcomic.example/mw/league/webtoon/list.kt",
            "https://v2.webcomic.example/mw/myktoon/inventory.kt", "https://v2.webcomic.example/mw/myktoon/mypage.kt"};
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    static WebView tab(MainActivity main, int position) {
        // Looks up the page fragment tagged "f" plus the position, which must already be attached
        // with its view created, otherwise the chained calls throw NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("f" + position).getView().findViewById(R.id.web_view);
    }

    /**
     * Opens the main screen as the splash does, for a user who went through the start: permissions
     * granted, mobile data allowed.
     */
    static MainActivity launchMain(AppRun run) throws Exception {
        // Permissions are granted before the launch, so the screen opens as it would for a user
        // who has finished the start.
        AppRun.grantAll();
        MainActivity main = run.launch(MainActivity.class, new Intent(AppRun.app(), MainActivity.class));
        // Confirms the dialog shown at launch with its positive button, then sets the network flag
        // directly in settingUtil so later page loads count as allowed.
        AppRun.clickDialog(R.id.positive);
        main.settingUtil.setAllowNetwork(true);
        return main;
    }

    /**
     * Each recorded request is turned into its string form, such as "GET img/logo.png", so the
     * tests can check membership with contains.
     */
    private List<String> requests() {
        List<String> seen = new ArrayList<>();
        run.server.requests().forEach(r -> seen.add(r.toString()));
        return seen;
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent from the queue as it returns it, so successive calls give
        // successive starts, and null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainTabsFromTheStart() throws Exception {
        // With an empty popup list the main screen starts no server popup, so none is waiting at
        // the head of the queue that next(main) reads later.
        run.server.setSetting("popups", "");
        MainActivity main = (MainActivity) StartTest.startApp(run);
        // All four page fragments must exist and have loaded their own start URL, in pager order.
        for (int i = 0; i < 4; i++) {
            assertEquals(TABS[i], shadowOf(tab(main, i)).getLastLoadedUrl());
        }
        // The server's logo URL reaches the title bar; the home click log reaches the server.
        assertEquals(run.server.baseUrl() + "img/logo.png", main.dataStore.getLogoImageUrl());
        assertTrue(requests().contains("GET img/logo.png"));
        assertNotNull(((ImageView) main.findViewById(R.id.title_logo)).getDrawable());
        // The exact log line the server recorded for the home click.
        assertTrue(run.server.logs().contains("0||android||0||CL100||W||0||0"));

        ViewPager2 pager = main.findViewById(R.id.main_viewpager);
        // Selecting the box tab moves the pager to page 2 and hides the title area; idle() lets
        // the page change settle before the checks.
        main.findViewById(R.id.bottom_tab_box).performClick();
        AppRun.idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.title_area_group).getVisibility());
        // Pressing the tab that is already selected scrolls its page back to the top; this is
        // checked without idling, so the scroll happens within the click.
        tab(main, 2).scrollTo(0, 400);
        main.findViewById(R.id.bottom_tab_box).performClick();
        assertEquals(0, tab(main, 2).getScrollY());
        main.findViewById(R.id.bottom_tab_home).performClick();
        AppRun.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_area_group).getVisibility());

        // The berry and search title buttons each start a screen on the portal host rather than on
        // the tabs' host.
        main.findViewById(R.id.title_berry).performClick();
        assertEquals("https://v2.webtoon-portal.example/mw/myktoon/payment/berry_charge.kt",
                next(main).getStringExtra(WebActivity.EXTRA_URL));
        main.findViewById(R.id.title_search).performClick();
        Intent search = next(main);
        assertEquals(WebActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("https://v2.webtoon-portal.example/mw/search/list.kt", search.getStringExtra(WebActivity.EXTRA_URL));

        // The first back press only shows the ready-to-finish toast; a second press inside the
        // window finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.ready_to_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnceThenWaitingDoesNotExit() throws Exception {
        MainActivity main = launchMain(run);
        main.onBackPressed();
        // The second press comes 2100 ms after the first, past the exit window, so it counts as a
        // new first press and the activity stays open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabLinksStayInTabOrOpenTheirScreen() throws Exception {
        MainActivity main = launchMain(run);
        WebView home = tab(main, 0);
        // A false return means the tab's WebView loads the URL itself; true means the app handled
        // the link, usually by starting an activity.
        WebViewClient client = shadowOf(home).getWebViewClient();
        // The main pages and the social login pages stay in the tab.
        assertFalse(client.shouldOverrideUrlLoading(home, TABS[1]));
        // A query string on a main page still keeps the link inside the tab.
        assertFalse(client.shouldOverrideUrlLoading(home, TABS[2] + "?sort=new"));
        assertFalse(client.shouldOverrideUrlLoading(home, "https://v2.webcomic.example/social/login/naver"));
        // None of the links that stayed in the tab started an activity.
        assertNull(next(main));

        // Any other page of the site opens in WebActivity, for a result.
        String page = "https://v2.webcomic.example/mw/webtoon/works_list.kt?worksSeq=1";
        assertTrue(client.shouldOverrideUrlLoading(home, page));
        // This page is started for a result, so it shows up in the for-result queue rather than
        // through next(main).
        Intent web = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(WebActivity.EXTRA_URL));

        // ktoon_open: the URL without the parameter, in the browser or in a popup screen.
        assertTrue(client.shouldOverrideUrlLoading(home, "https://v2.webcomic.example/mw/event.kt?ktoon_open=browser&id=3"));
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://v2.webcomic.example/mw/event.kt?id=3", browser.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(home, "https://v2.webcomic.example/mw/event.kt?id=4&ktoon_open=popup"));
        Intent popup = next(main);
        assertEquals(WebActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("https://v2.webcomic.example/mw/event.kt?id=4", popup.getStringExtra(WebActivity.EXTRA_URL));

        // Another host goes to the browser; the app's own scheme goes back through the splash.
        assertTrue(client.shouldOverrideUrlLoading(home, "https://www.example.org/news"));
        Intent other = next(main);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://www.example.org/news", other.getDataString());
        // The app's own scheme is sent to SplashActivity with the URI intact, so its host
        // "openurl" survives for the splash to act on.
        assertTrue(client.shouldOverrideUrlLoading(home, "ktoonapp://openurl?url=https%3A%2F%2Fv2.webcomic.example%2Fmw%2Fx.kt"));
        Intent scheme = next(main);
        assertEquals(SplashActivity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("openurl", scheme.getData().getHost());
    }

    @Test
    public void popupWindowLinkNoAppHandlesKeepsTheTab() throws Exception {
        MainActivity main = launchMain(run);
        WebView home = tab(main, 0);
        // onCreateWindow expects its result message to carry a WebViewTransport; the chrome client
        // puts the new popup WebView into it, and the test reads it back below.
        WebView.WebViewTransport transport = home.new WebViewTransport();
        shadowOf(home).getWebChromeClient().onCreateWindow(home, false, true,
                android.os.Message.obtain(new android.os.Handler(), 1, transport));
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so the market link below has no handler. The popup's client must still return true
        // without finishing main.
        shadowOf(AppRun.app()).checkActivities(true);
        WebView popup = transport.getWebView();
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "market://details?id=com.example.viewer"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void pageClosedWithRedirectOrReloadActsOnTheTab() throws Exception {
        MainActivity main = launchMain(run);
        WebView home = tab(main, 0);
        WebViewClient client = shadowOf(home).getWebViewClient();
        client.shouldOverrideUrlLoading(home, "https://v2.webcomic.example/mw/webtoon/works_list.kt");
        // follow returns the WebActivity that the link above started, so its bridge can be driven
        // directly.
        WebActivity page = (WebActivity) run.follow(main);
        // closeView with a url makes the page return a result that loads that URL in the tab that
        // opened it, once returnResult delivers it.
        page.webAppInterface.closeView(json("{\"url\":\"https://v2.webcomic.example/mw/myktoon/mypage.kt?tab=2\"}"));
        AppRun.idle();
        AppRun.returnResult(main, page);
        assertEquals("https://v2.webcomic.example/mw/myktoon/mypage.kt?tab=2", shadowOf(home).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(home, "https://v2.webcomic.example/mw/webtoon/works_list.kt");
        page = (WebActivity) run.follow(main);
        // The reload count is taken before closing, so the check below measures exactly one extra
        // reload.
        int reloads = shadowOf(home).getReloadInvocations();
        // closeView with reload true makes the opening tab reload once instead of loading a new
        // URL.
        page.webAppInterface.closeView(json("{\"reload\":true}"));
        AppRun.idle();
        AppRun.returnResult(main, page);
        assertEquals(reloads + 1, shadowOf(home).getReloadInvocations());
    }

    @Test
    public void loggedInTabsCarryTheLoginCookie() throws Exception {
        MainActivity main = launchMain(run);
        WebActivity login = run.launch(WebActivity.class,
                WebActivity.getLaunchIntent("https://v2.webtoon-portal.example/mw/user/ktoon/login.kt", main));
        // The login page's bridge receives the token as the web page would send it, URL-encoded
        // through json.
        login.webAppInterface.setLoginToken(json("{\"loginAuthKey\":\"demo-token\",\"isAutoLogin\":true}"));
        // Resuming main lets it pick up the new login state before the cookie is read.
        run.resume(main);
        // The tabs' pages are on v2.webcomic.example; Robolectric's cookie manager gives a domain
        // cookie back only for the domain itself.
        String cookies = CookieManager.getInstance().getCookie("https://webcomic.example/");
        // The cookie string is the failure message, and the null check keeps a missing cookie from
        // throwing before the assertion.
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("user_token=demo-token"));
    }

    static String json(String json) throws Exception {
        // Bridge methods take URL-encoded JSON. URLEncoder encodes a space as "+", which is
        // replaced with "%20"; for example {"reload":true} becomes %7B%22reload%22%3Atrue%7D.
        return java.net.URLEncoder.encode(json, "UTF-8").replace("+", "%20");
    }
}
