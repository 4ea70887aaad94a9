/*
 * Runs login scenarios end to end. StartTest.startApp brings the app to its main screen, and
 * openLoginPage follows a home-tab link to the login page and returns its bridge. Tests call
 * setLoginToken, logout and withdrawal with page-encoded JSON and read the state back from the
 * bridge's LoginUtil, its cookie store and CookieManager. Another startApp call stands for the
 * next launch. The server's request log shows whether that launch sent
 * "api/user/auth/update/v1.0", refreshing a saved session or dropping one the server refuses.
 */
package com.selrefen.webtoon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.StartTest;
import com.selrefen.webtoon.model.javainterface.SetLoginToken;
import com.selrefen.webtoon.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.List;
import java.util.stream.Collectors;

import server.LocalApiServer;

/** Login from the web page, logout and withdrawal, and the session refresh at the next start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * The link the home tab is made to open; the page that opens must have loaded exactly this
     * URL.
     */
    private static final String LOGIN_PAGE = "https://v2.webcomic.example/mw/user/ktoon/login.kt";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The argument of setLoginToken as the login page passes it: encodeURIComponent(JSON.stringify(obj)). */
    static String login(String token, boolean autoLogin) throws Exception {
        // The page's values are userSeq 7, media pack true and isCtnReg true; the last is read
        // back as getCtnReg() == 1.
        String json = "{\"loginAuthKey\":\"" + token + "\",\"userSeq\":7,\"isAutoLogin\":" + autoLogin
                + ",\"isMediaPackUser\":true,\"isCtnReg\":true,\"presentUrl\":\"https://v2.webcomic.example/mw/present.kt\"}";
        return arg(json);
    }

    static String arg(String json) throws Exception {
        // Unlike DownloadJobTest.arg, no quote swapping happens here, so the JSON must already use
        // double quotes.
        return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
    }

    /**
     * Reads resultCode from a bridge answer; a missing code makes JSONObject throw and fails the
     * test.
     */
    static String code(String result) throws Exception {
        return new JSONObject(result).getString("resultCode");
    }

    /** Opens the login page from a link of the home tab, as a guest does, and returns its bridge. */
    private WebAppInterface openLoginPage(Activity main) throws Exception {
        WebView tab = main.findViewById(R.id.web_view);
        // Calling the client's shouldOverrideUrlLoading directly plays the part of a tap on the
        // link. The test expects this to start a web screen, which run.follow returns.
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, LOGIN_PAGE);
        Activity web = run.follow(main);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(LOGIN_PAGE, shadowOf(page).getLastLoadedUrl());
        return (WebAppInterface) shadowOf(page).getJavascriptInterface("Ktoon_javascript");
    }

    private static String tokenCookie(WebAppInterface bridge) {
        // Looks up "user_token" by name in the bridge's cookie store. It returns null when absent,
        // which is what the logout checks expect.
        for (HttpCookie cookie : bridge.cookieStore.getCookies()) {
            if ("user_token".equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return null;
    }

    private List<String> requestsSince(int from) {
        List<LocalApiServer.Recorded> all = run.server.requests();
        // Paths only, from an index taken before the action, so earlier starts do not count.
        return all.subList(from, all.size()).stream().map(r -> r.path).collect(Collectors.toList());
    }

    @Test
    public void webLoginIsKeptAndRefreshedAtTheNextStart() throws Exception {
        Activity main = StartTest.startApp(run);
        WebAppInterface bridge = openLoginPage(main);
        // Registers the token with the server so the refresh at the next start is accepted.
        run.server.addLogin("web-token");

        assertEquals("0000", code(bridge.setLoginToken(login("web-token", true))));
        LoginUtil user = bridge.loginUtil;
        assertEquals("web-token", user.getLoginToken());
        assertTrue(user.isAutoLogin());
        assertEquals(7, user.getUserSeq());
        assertEquals(1, user.getCtnReg());
        assertTrue(user.isMediaPackUser());
        assertEquals("https://v2.webcomic.example/mw/present.kt", user.getPresentUrl());
        assertEquals("web-token", tokenCookie(bridge));
        assertTrue(CookieManager.getInstance().getCookie(".comics-service.example").contains("user_token=web-token"));
        // Idling lets the background Block Store backup run before its log is checked.
        AppRun.idle();
        // The backup goes to the served Block Store client, which has no Play services here.
        assertTrue(ShadowLog.getLogsForTag("BlockStoreUtil").stream().anyMatch(log -> log.msg.equals("Failed to store bytes")));
        // The page is closed before the app starts again.
        bridge.closeView();

        int before = run.server.requests().size();
        assertTrue(StartTest.startApp(run) instanceof MainActivity);
        // get() throws if no refresh request was sent, failing the test there.
        LocalApiServer.Recorded refresh = run.server.requests().subList(before, run.server.requests().size()).stream()
                .filter(r -> r.path.equals("api/user/auth/update/v1.0")).findFirst().get();
        assertEquals("web-token", refresh.header(LocalApiServer.TOKEN_HEADER));
        // The server's answer replaces the page's values: the second user the server knows, no media pack.
        assertEquals("web-token", user.getLoginToken());
        assertEquals(2, user.getUserSeq());
        assertFalse(user.isMediaPackUser());
    }

    @Test
    public void logoutAndWithdrawalClearTheSession() throws Exception {
        Activity main = StartTest.startApp(run);
        WebAppInterface bridge = openLoginPage(main);
        // A session must exist before logout can be checked.
        bridge.setLoginToken(login("demo-token", true));

        // The message passed to logout is shown as the toast.
        assertEquals("0000", code(bridge.logout(arg("{\"message\":\"Logged out.\"}"))));
        assertNull(bridge.loginUtil.getLoginToken());
        assertNull(tokenCookie(bridge));
        assertNull(bridge.loginUtil.getPresentUrl());
        assertEquals("Logged out.", ShadowToast.getTextOfLatestToast());

        // Logs in again, then takes the topmost screen before withdrawal so the home intent it
        // starts can be read from it.
        bridge.setLoginToken(login("demo-token", true));
        Activity web = run.screens.get(run.screens.size() - 1);
        assertEquals("0000", code(bridge.withdrawal(arg("{\"message\":\"Goodbye.\"}"))));
        assertNull(bridge.loginUtil.getLoginToken());
        assertNull(tokenCookie(bridge));
        assertEquals("Goodbye.", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Same flag pair as the withdrawal screen uses; order does not matter in the OR.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void tokenTheServerRefusesIsDroppedAtTheNextStart() throws Exception {
        Activity main = StartTest.startApp(run);
        WebAppInterface bridge = openLoginPage(main);
        // This token is never registered, so the server refuses the refresh.
        bridge.setLoginToken(login("expired-token", true));
        int before = run.server.requests().size();
        assertTrue(StartTest.startApp(run) instanceof MainActivity);
        // The refresh is sent and refused, which clears both the token and the cookie.
        assertTrue(requestsSince(before).contains("api/user/auth/update/v1.0"));
        assertNull(bridge.loginUtil.getLoginToken());
        assertNull(tokenCookie(bridge));
    }

    @Test
    public void withoutAutoLoginTheNextStartBeginsLoggedOut() throws Exception {
        Activity main = StartTest.startApp(run);
        WebAppInterface bridge = openLoginPage(main);
        run.server.addLogin("once-token");
        // Without auto-login, the next start sends no refresh and begins with no token.
        bridge.setLoginToken(login("once-token", false));
        int before = run.server.requests().size();
        assertTrue(StartTest.startApp(run) instanceof MainActivity);
        assertFalse(requestsSince(before).contains("api/user/auth/update/v1.0"));
        assertNull(bridge.loginUtil.getLoginToken());
    }

    @Test
    public void blockStorePayloadRestoresTheSessionAfterReinstall() throws Exception {
        Activity main = StartTest.startApp(run);
        // At a first start the app asks Block Store for a saved login; the served client fails here.
        assertTrue(ShadowLog.getLogsForTag("BlockStoreUtil").stream().anyMatch(log -> log.msg.equals("Failed to retrieve bytes")));
        WebAppInterface bridge = openLoginPage(main);
        assertNull(bridge.loginUtil.getLoginToken());
        // What setLoginToken saved is what Block Store hands back after a reinstall.
        bridge.blockStoreUtil.setLoginToken(login("demo-token", true));
        assertEquals("demo-token", bridge.loginUtil.getLoginToken());
        assertEquals("demo-token", tokenCookie(bridge));
        int before = run.server.requests().size();
        StartTest.startApp(run);
        assertTrue(requestsSince(before).contains("api/user/auth/update/v1.0"));
        assertEquals("demo-token", bridge.loginUtil.getLoginToken());
        assertEquals(1, bridge.loginUtil.getUserSeq());
    }

    @Test
    public void blockStorePayloadOfARefreshKeepsAPlusInTheToken() throws Exception {
        WebAppInterface bridge = openLoginPage(StartTest.startApp(run));
        // After a refresh the splash saves the session as plain JSON (BlockStoreUtil.store(LoginUtil)).
        bridge.loginUtil.setLoginToken(true, "demo+token/1=");
        String saved = bridge.mapper.writeValueAsString(new SetLoginToken(bridge.loginUtil));
        // Logging out first ensures the token read afterwards comes from the restore.
        bridge.loginUtil.logout();
        bridge.blockStoreUtil.setLoginToken(saved);
        assertEquals("demo+token/1=", bridge.loginUtil.getLoginToken());
    }
}
