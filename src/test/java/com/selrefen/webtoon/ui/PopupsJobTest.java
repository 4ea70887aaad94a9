/*
 * Tests the screens MainActivity starts on resume, one per resume. The server popups come from the
 * "popups" setting, the pages the login bridge hands over come in a fixed order, and the media
 * pack welcome appears for a subscribed phone. nextPage takes the next started intent and checks
 * that it targets WebActivity, so a null return means that resume started nothing. DataStore is
 * also driven directly on the user preferences to check the day-long list of ignored popups.
 */
package com.selrefen.webtoon.ui;

import static com.selrefen.webtoon.ui.MainTabsJobTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.StartTest;
import com.selrefen.webtoon.model.MediaPackResponse;
import com.selrefen.webtoon.model.PopupListResponse;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.WebAppInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.LocalApiServer;

/** The popups MainActivity opens on resume, one per resume, in their order. */
@RunWith(RobolectricTestRunner.class)
public class PopupsJobTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The bridge of a web screen, as its page sees it. */
    static WebAppInterface bridge(WebActivity web) {
        WebView view = web.findViewById(R.id.web_view);
        // The page's JavaScript reaches the app through the object registered under
        // "Ktoon_javascript"; the test calls that same object.
        return (WebAppInterface) shadowOf(view).getJavascriptInterface("Ktoon_javascript");
    }

    /** The URL of the web screen the activity asked for last, or null when it asked for none. */
    private static String nextPage(Activity activity) {
        // getNextStartedActivity removes the intent, so two calls in a row never see the same
        // start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(WebActivity.EXTRA_URL);
    }

    @Test
    public void serverPopupsInOrderSkippingOneThePageIgnores() throws Exception {
        String base = run.server.baseUrl();
        // Three popups; 2 and 3 get image URLs here, and popup 1 uses img/popup1.png as the
        // assertion below expects.
        run.server.setSetting("popups", "1,2,3");
        run.server.setSetting("popup.2.url", base + "img/popup2.png");
        run.server.setSetting("popup.3.url", base + "img/popup3.png");
        MainActivity main = (MainActivity) StartTest.startApp(run);
        WebActivity first = (WebActivity) run.follow(main);
        assertEquals(base + "img/popup1.png", first.getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // The first popup page marks popup 2 as ignored, and the bridge's reply carries the "0000"
        // code.
        assertTrue(bridge(first).setIgnorePopup(json("{\"popupseq\":2}")).contains("\"0000\""));
        bridge(first).closeView();
        AppRun.idle();
        assertTrue(first.isFinishing());

        // The next resume skips the ignored 2 and opens 3; the resume after that finds the list
        // empty.
        run.resume(main);
        assertEquals(base + "img/popup3.png", nextPage(main));
        run.resume(main);
        assertNull(nextPage(main));
    }

    @Test
    public void ignoredPopupStaysHiddenThatDayOnly() throws Exception {
        MainActivity main = MainTabsJobTest.launchMain(run);
        SharedPreferences user = main.preferences.user();
        ObjectMapper mapper = new ObjectMapper();
        // Marks popup 2 as not to be shown, then idles so the write to the user preferences lands
        // before it is read.
        main.dataStore.addDontShowEventUrl(2);
        shadowOf(Looper.getMainLooper()).idle();

        // The app started again the same day still skips it.
        DataStore sameDay = new DataStore(user, mapper);
        // A fresh DataStore on the same preferences still filters 2 out, so the list 1, 2 yields
        // u1 and then null.
        sameDay.setEventUrlList(popups(1, 2));
        assertEquals("u1", sameDay.popupListPop());
        assertNull(sameDay.popupListPop());

        // A list kept from an earlier day no longer counts.
        String stored = user.getString("dontShowEventList", null);
        // keepTime is moved back 86,400,000 ms, one day, by text replacement in the stored JSON,
        // so the list looks as if it were kept the day before.
        long keepTime = mapper.readTree(stored).get("keepTime").asLong();
        user.edit().putString("dontShowEventList", stored.replace(String.valueOf(keepTime),
                String.valueOf(keepTime - 86_400_000L))).commit();
        DataStore nextDay = new DataStore(user, mapper);
        nextDay.setEventUrlList(popups(1, 2));
        assertEquals("u1", nextDay.popupListPop());
        assertEquals("u2", nextDay.popupListPop());
    }

    private static List<PopupListResponse.Response.EventUrlList> popups(int... seqs) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int seq : seqs) {
            // The comma is added only once the builder holds more than the opening bracket, so
            // popups(1, 2) gives [{"popupseq":1,"url":"u1"},{"popupseq":2,"url":"u2"}].
            json.append(json.length() > 1 ? "," : "").append("{\"popupseq\":").append(seq).append(",\"url\":\"u").append(seq).append("\"}");
        }
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(json.append("]").toString(),
                mapper.getTypeFactory().constructCollectionType(ArrayList.class, PopupListResponse.Response.EventUrlList.class));
    }

    @Test
    public void loginPopupsOneAtEachResumeThenTheTabsReload() throws Exception {
        MainActivity main = MainTabsJobTest.launchMain(run);
        WebActivity.openKtoonPage("mw/user/ktoon/login.kt", main);
        WebActivity login = (WebActivity) run.follow(main);
        // One token call hands over all four login URLs plus isCtnReg, which the media pack page
        // needs.
        bridge(login).setLoginToken(json("{\"loginAuthKey\":\"demo-token\",\"isAutoLogin\":true,\"isCtnReg\":true,"
                + "\"mediaPackUrl\":\"https://v2.webcomic.example/mw/mediapack.kt\","
                + "\"firstLoginUrl\":\"https://v2.webcomic.example/mw/first.kt\","
                + "\"loginEventUrl\":\"https://v2.webcomic.example/mw/event.kt\","
                + "\"presentUrl\":\"https://v2.webcomic.example/mw/present.kt\"}"));
        bridge(login).closeView();
        AppRun.idle();
        WebView home = MainTabsJobTest.tab(main, 0);
        // about:blank marks the home tab, showing that it is not reloaded while any login page is
        // still waiting.
        home.loadUrl("about:blank");

        // Each resume opens exactly one page, in the order media pack, first login, event,
        // present.
        for (String page : new String[] {"mediapack", "first", "event", "present"}) {
            run.resume(main);
            assertEquals("https://v2.webcomic.example/mw/" + page + ".kt", nextPage(main));
            assertEquals("about:blank", shadowOf(home).getLastLoadedUrl());
        }
        // The fifth resume opens nothing and reloads the home tab to HOME.
        run.resume(main);
        assertNull(nextPage(main));
        assertEquals(MainTabsJobTest.HOME, shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void mediaPackUrlOnlyForARegisteredPhoneAndLoginUrlsOnlyWhenLoggedIn() throws Exception {
        MainActivity main = MainTabsJobTest.launchMain(run);
        main.loginUtil.setMediapackUrl("https://v2.webcomic.example/mw/mediapack.kt");
        // With ctnReg 0 the media pack URL is dropped without opening anything; the present URL is
        // kept, since no user is logged in to show it to.
        main.loginUtil.setCtnReg(0);
        main.loginUtil.setPresentUrl("https://v2.webcomic.example/mw/present.kt");
        run.resume(main);
        assertNull(nextPage(main));
        assertNull(main.loginUtil.getMediapackUrl());
        assertEquals("https://v2.webcomic.example/mw/present.kt", main.loginUtil.getPresentUrl());
    }

    private static MediaPackResponse mediaPackUser() throws Exception {
        // A success response with mediapack true, which marks the user as subscribed.
        return new ObjectMapper().readValue("{\"code\":\"SUC_PROC_0000\",\"response\":{\"mediapack\":true}}",
                MediaPackResponse.class);
    }

    /** Starts the app from the launcher with this phone number on the device; the main screen it reaches. */
    private MainActivity startWithPhone(String number) throws Exception {
        TelephonyManager phone = (TelephonyManager) AppRun.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The device's line number is the phone number the start sends to the server.
        shadowOf(phone).setLine1Number(number);
        MainActivity main = (MainActivity) StartTest.startApp(run);
        LocalApiServer.Recorded asked = null;
        // Requests pile up across starts within one test, so the loop keeps the last media pack
        // request, which belongs to this start.
        for (LocalApiServer.Recorded r : run.server.requests()) {
            if (r.path.equals("api/user/mediapack/v1.0")) {
                asked = r;
            }
        }
        // The device number must be sent in the CTN header.
        assertEquals(number, asked.header(LocalApiServer.CTN_HEADER));
        return main;
    }

    @Test
    public void mediaPackWelcomeForASubscribedPhoneUntilDontShowAgain() throws Exception {
        // The local server treats only this number as subscribed.
        run.server.setSetting("mediapack.ctns", "01055550000");
        // A number that does not subscribe: the main screen opens the server's popup, no welcome.
        MainActivity main = startWithPhone("01099998888");
        assertEquals(run.server.baseUrl() + "img/popup1.png", nextPage(main));

        // The subscriber's number (another user's device: the start wipes the old user first).
        main = startWithPhone("01055550000");
        MediaWelcomeActivity welcome = (MediaWelcomeActivity) run.follow(main);
        assertEquals(MainActivity.REQUEST_MEDIAPACK_FOR_LOGIN,
                welcome.getIntent().getIntExtra(MediaWelcomeActivity.EXTRA_KEY_REQUEST_CODE, 0));
        // "Don't show again" finishes the welcome, and once the result is returned, main stores
        // the flag in the app preferences.
        welcome.findViewById(R.id.dont_show).performClick();
        assertTrue(welcome.isFinishing());
        AppRun.returnResult(main, welcome);
        assertTrue(main.preferences.app().getBoolean(MainActivity.PREFS_KEY_MEDIAPACK_DONT_SHOW_AGAIN_FOR_LOGIN, false));

        // The next start with the same number skips the welcome.
        main = startWithPhone("01055550000");
        assertEquals(run.server.baseUrl() + "img/popup1.png", nextPage(main));
    }

    @Test
    public void mediaPackWelcomeOkOpensLoginAndAsksAgainNextTime() throws Exception {
        MainActivity main = MainTabsJobTest.launchMain(run);
        // Setting the subscribed response directly makes the next resume start the welcome.
        main.loginUtil.setMediaPackResponse(mediaPackUser());
        run.resume(main);
        MediaWelcomeActivity welcome = (MediaWelcomeActivity) run.follow(main);
        welcome.findViewById(R.id.ok).performClick();
        // OK starts the login page but finishes the welcome only after a delay, which is seen here
        // after 500 ms of idle time.
        assertEquals("https://v2.webtoon-portal.example/mw/user/ktoon/login.kt", nextPage(welcome));
        assertFalse(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        AppRun.returnResult(main, welcome);
        // OK leaves the don't-show flag unset, so the next subscribed response opens the welcome
        // again.
        assertFalse(main.preferences.app().getBoolean(MainActivity.PREFS_KEY_MEDIAPACK_DONT_SHOW_AGAIN_FOR_LOGIN, false));

        main.loginUtil.setMediaPackResponse(mediaPackUser());
        run.resume(main);
        assertEquals(MediaWelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
