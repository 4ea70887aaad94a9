/*
 * Tests of WebActivity: URL checks at launch, link routing in its WebViewClient, alert and confirm
 * dialogs in its WebChromeClient, and the JS bridge calls for device and config info, createView,
 * moveToURI/moveToURL, event listeners, toasts and history. Bridge arguments are encoded by arg as
 * a page would encode them. Replies are JSON strings whose resultCode code() reads: "0000" for
 * handled calls and "1000" for refused or malformed input in these tests. Every test starts a new
 * AppRun with the shadow network on Wi-Fi. The confirm test switches that network to mobile data
 * partway through.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.StartTest;
import com.selrefen.webtoon.ui.setting.DeviceRegistrationActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.util.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The web page screen, its link routing and the basic calls of the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {
    /**
     * Already has a query string, so tests append parameters with "&".
     */
    private static final String PAGE = "https://v2.webtoon-portal.example/mw/webtoon/works.kt?worksSeq=1";
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        AppRun.grantAll();
        // Set before any screen opens, so pages load on Wi-Fi and no mobile-data prompt shows.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A bridge argument as a page passes it: encodeURIComponent(JSON.stringify(obj)). */
    static String arg(String json) throws Exception {
        // URLEncoder writes a space as '+', where encodeURIComponent writes %20, so '+' is
        // swapped. For example, "a b" becomes "a+b" and then "a%20b". A literal '+' in the JSON is
        // already %2B and is left alone.
        return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    static WebAppInterface bridge(Activity activity) {
        // Reads the interface that WebActivity registered on its WebView, under the name pages
        // call.
        return (WebAppInterface) shadowOf(webView(activity)).getJavascriptInterface("Ktoon_javascript");
    }

    static String code(String result) throws Exception {
        // Throws JSONException if the reply isn't JSON or lacks resultCode, so a malformed reply
        // fails the test.
        return new JSONObject(result).getString("resultCode");
    }

    private WebActivity open(Intent intent) {
        // setClass overrides any component on the intent, so every launch targets WebActivity.
        return run.launch(WebActivity.class, intent.setClass(AppRun.app(), WebActivity.class));
    }

    private WebActivity open(String url) {
        // The intent from open(new Intent()) has no EXTRA_URL at all, which is the missing-URL
        // case.
        return open(new Intent().putExtra(WebActivity.EXTRA_URL, url));
    }

    private static void network(int type) {
        // Replaces the shadow's active network with a connected one of the given type; later reads
        // by the app see it at once.
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A JsResult as the WebView hands one to its chrome client; completed once confirmed. */
    static class Answer implements JsResult.ResultReceiver {
        final JsResult result = new JsResult(this);
        /**
         * Stays false until the result is answered, which shows whether the screen is still
         * waiting on the user.
         */
        boolean completed;

        @Override
        public void onJsResultComplete(JsResult result) {
            completed = true;
        }
    }

    @Test
    public void searchPageLoadsWithTheAppsHeadersAndClosesOnRequest() throws Exception {
        Activity main = StartTest.startApp(run);
        // The title bar's search button opens the search page in a new WebActivity.
        main.findViewById(R.id.title_search).performClick();
        Activity web = run.follow(main);
        assertTrue(web instanceof WebActivity);

        WebView page = webView(web);
        assertEquals("https://v2.webtoon-portal.example/mw/search/list.kt", shadowOf(page).getLastLoadedUrl());
        // The uuid comes from the bridge, to prove the header sends the same device uuid the page
        // can read.
        String uuid = new JSONObject(bridge(web).getDeviceInfo(arg("{\"devinfo\":[\"model\",\"uuid\"]}")))
                .getJSONObject("devinfo").getString("uuid");
        assertEquals(uuid, shadowOf(page).getLastAdditionalHttpHeaders().get("x-ktoon-device-uuid"));
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("User-Agent").contains("KTOON_ANDROID/"));
        // The user key cookie is set on the portal's parent domain before the page loads.
        assertTrue(CookieManager.getInstance().getCookie(".webtoon-portal.example").startsWith("userkey="));

        // closeView with no argument answers 0000. The finish runs after idle and sets no result
        // intent.
        assertEquals("0000", code(bridge(web).closeView()));
        AppRun.idle();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getResultIntent());
    }

    @Test
    public void badOrMissingUrlToastsAndFinishes() {
        // Both an unparsable URL and a missing extra toast and finish at once. The toast is reset
        // between them, so the second check can't pass on the first toast.
        WebActivity web = open("not a url");
        assertTrue(web.isFinishing());
        assertEquals("잘못된 URL입니다.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        web = open(new Intent());
        assertTrue(web.isFinishing());
        assertEquals("잘못된 URL입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksRouteByParameterHostAndScheme() throws Exception {
        WebActivity web = open(PAGE);
        WebView page = webView(web);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The ktoon_open value picks the target. With browser, an ACTION_VIEW intent gets the URL
        // with that parameter removed; with popup, a new WebActivity gets it. Traced: PAGE +
        // "&ktoon_open=browser" gives PAGE.
        assertTrue(client.shouldOverrideUrlLoading(page, PAGE + "&ktoon_open=browser"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(page, PAGE + "&ktoon_open=popup"));
        Intent popup = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(PAGE, popup.getStringExtra(WebActivity.EXTRA_URL));

        // A link on that ad host is handed to an outside view intent as is.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://ad.daum.net/click?id=1"));
        assertEquals("https://ad.daum.net/click?id=1", shadowOf(web).getNextStartedActivity().getDataString());

        // The app's own scheme goes to SplashActivity, with the whole URI as data.
        assertTrue(client.shouldOverrideUrlLoading(page, "ktoonapp://openurl?url=mw/event.kt"));
        Intent app = shadowOf(web).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("ktoonapp://openurl?url=mw/event.kt", app.getDataString());

        String other = "https://v2.webtoon-portal.example/mw/webtoon/times.kt?timesSeq=101";
        // Another portal URL loads in the same WebView with the app headers and starts no
        // activity.
        client.shouldOverrideUrlLoading(page, other);
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("x-ktoon-app-version"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device without the ISP app. The client then returns false, blanks the page and shows
        // isp_not_install.
        shadowOf(AppRun.app()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(page, "ispmobile://pay?tid=1"));
        assertEquals("<html><body></body></html>", shadowOf(page).getLastLoadData().data);
        assertEquals(web.getString(R.string.isp_not_install), dialogMessage());
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void jsAlertAndConfirmAskTheUser() throws Exception {
        WebActivity web = open(PAGE);
        WebView page = webView(web);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        Answer alert = new Answer();
        // onJsAlert returns true, showing the screen handles the alert. Confirming it through the
        // positive button completes the result with true.
        assertTrue(chrome.onJsAlert(page, PAGE, "Saved.", alert.result));
        assertEquals("Saved.", dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(alert.completed && alert.result.getResult());

        Answer confirm = new Answer();
        chrome.onJsConfirm(page, PAGE, "Delete?", confirm.result);
        assertEquals("Delete?", dialogMessage());
        AppRun.clickDialog(R.id.negative);
        // The negative button cancels the confirm.
        assertTrue(shadowOf(confirm.result).wasCancelled());

        network(ConnectivityManager.TYPE_WIFI);
        Answer wifi = new Answer();
        // This message is a check, not a question: on Wi-Fi it is confirmed at once with no
        // dialog.
        chrome.onJsConfirm(page, PAGE, "KTOON_CONFIRM::CHECK_WIFI_FOR_DOWNLOAD", wifi.result);
        assertTrue(wifi.completed && wifi.result.getResult());

        network(ConnectivityManager.TYPE_MOBILE);
        Answer mobile = new Answer();
        chrome.onJsConfirm(page, PAGE, "KTOON_CONFIRM::CHECK_WIFI_FOR_DOWNLOAD", mobile.result);
        // On mobile data the confirm waits for the network popup. Accepting it confirms the result
        // and also turns on allow-network in the settings.
        assertFalse(mobile.completed);
        assertEquals(web.getString(R.string.setting_network_popup), dialogMessage());
        AppRun.clickDialog(R.id.positive);
        assertTrue(mobile.completed && mobile.result.getResult());
        assertTrue(web.settingUtil.isAllowNetwork());
    }

    @Test
    public void configInfoReadsAndSetsMobileData() throws Exception {
        WebAppInterface bridge = bridge(open(PAGE));
        String ask = arg("{\"configinfo\":[\"allow_network\",\"version\"]}");
        JSONObject config = new JSONObject(bridge.getKtoonConfigInfo(ask)).getJSONObject("configinfo");
        // A fresh run reads allow_network as OFF, and version is the installed package's
        // versionName.
        assertEquals("OFF", config.getString("allow_network"));
        assertEquals(AppRun.app().getPackageManager().getPackageInfo(AppRun.app().getPackageName(), 0).versionName,
                config.getString("version"));
        // A following get reads ON, so the value set through the bridge is stored, not just echoed
        // back.
        assertEquals("0000", code(bridge.setKtoonConfigInfo(arg("{\"allow_network\":\"ON\"}"))));
        assertEquals("ON", new JSONObject(bridge.getKtoonConfigInfo(ask)).getJSONObject("configinfo").getString("allow_network"));
    }

    @Test
    public void createViewOpensTitledOrPaymentPage() throws Exception {
        WebActivity web = open(PAGE);
        // With a title, the new screen shows its title bar with that text, and back finishes it.
        assertEquals("0000", code(bridge(web).createView(arg("{\"url\":\"" + PAGE + "\",\"title\":\"Notice\"}"))));
        WebActivity titled = (WebActivity) run.follow(web);
        assertEquals(View.VISIBLE, titled.findViewById(R.id.title_layout).getVisibility());
        assertEquals("Notice", ((TextView) titled.findViewById(R.id.title_text)).getText().toString());
        titled.onBackPressed();
        assertTrue(titled.isFinishing());

        String pay = "https://pay.example/checkout?tid=7";
        // With isPayment true, the screen is flagged for payment, loads the URL without the app's
        // User-Agent header and hides the title bar.
        bridge(web).createView(arg("{\"url\":\"" + pay + "\",\"isPayment\":true}"));
        WebActivity payment = (WebActivity) run.follow(web);
        assertTrue(payment.getIntent().getBooleanExtra(WebActivity.EXTRA_FOR_PAYMENT, false));
        assertEquals(pay, shadowOf(webView(payment)).getLastLoadedUrl());
        assertFalse(shadowOf(webView(payment)).getLastAdditionalHttpHeaders().containsKey("User-Agent"));
        assertEquals(View.GONE, payment.findViewById(R.id.title_layout).getVisibility());
    }

    @Test
    public void moveToUriAndUrlGoWhereThePageSays() throws Exception {
        WebActivity web = open(PAGE);
        WebAppInterface bridge = bridge(web);
        assertEquals("0000", code(bridge.moveToURI(arg("{\"uri\":\"ktoonapp://native?uri=home\"}"))));
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared whole, so any extra flag on the home intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        bridge.moveToURI(arg("{\"uri\":\"ktoonapp://native?uri=devicemanage\"}"));
        assertEquals(DeviceRegistrationActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A parameter without a value, or a value with "=" or a quote, leaves the others readable.
        assertEquals("0000", code(bridge.moveToURI(arg("{\"uri\":\"ktoonapp://native?from&uri=home&q=a=\\\"b\"}"))));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // An unknown uri value is refused with 1000 and starts nothing.
        assertEquals("1000", code(bridge.moveToURI(arg("{\"uri\":\"ktoonapp://native?uri=lottery\"}"))));
        assertNull(shadowOf(web).getNextStartedActivity());

        String next = "https://v2.webtoon-portal.example/mw/support/qna.kt";
        assertEquals("0000", code(bridge.moveToURL(arg("{\"url\":\"" + next + "\"}"))));
        assertEquals(next, shadowOf(webView(web)).getLastLoadedUrl());
        // An empty url is refused with 1000.
        assertEquals("1000", code(bridge.moveToURL(arg("{\"url\":\"\"}"))));
    }

    @Test
    public void eventListenersCallThePageOnBackPauseAndResume() throws Exception {
        // Built through a controller, not run.launch, so the test can drive pause and resume
        // itself.
        ActivityController<WebActivity> controller =
                Robolectric.buildActivity(WebActivity.class,
                        new Intent(AppRun.app(), WebActivity.class).putExtra(WebActivity.EXTRA_URL, PAGE)).setup();
        WebActivity web = controller.get();
        WebView page = webView(web);
        WebAppInterface bridge = bridge(web);
        bridge.addEventListener(arg("{\"eventType\":\"EVENT_BACK_BUTTON\",\"callbackFunc\":\"onBack\"}"));
        bridge.addEventListener(arg("{\"eventType\":\"EVENT_PAUSE\",\"callbackFunc\":\"onHide\"}"));
        bridge.addEventListener(arg("{\"eventType\":\"EVENT_RESUME\",\"callbackFunc\":\"onShow\"}"));

        // With a back listener registered, back loads javascript:onBack() instead of finishing the
        // screen.
        web.onBackPressed();
        assertEquals("javascript:onBack()", shadowOf(page).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        controller.pause();
        assertEquals("javascript:onHide()", shadowOf(page).getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:onShow()", shadowOf(page).getLastLoadedUrl());

        assertEquals("0000", code(bridge.removeEventListener(arg("{\"eventType\":\"EVENT_BACK_BUTTON\"}"))));
        // Loading PAGE gives a known last URL. It is still the last URL after back, which proves
        // no back callback was loaded once the listener was removed.
        page.loadUrl(PAGE);
        web.onBackPressed();
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pageNoticesAndQueries() throws Exception {
        WebActivity web = open(PAGE);
        WebView page = webView(web);
        WebAppInterface bridge = bridge(web);
        // log takes the raw string, not an arg-encoded one.
        assertEquals("0000", code(bridge.log("page ready")));

        // '%' and '&' survive because arg encodes them as %25 and %26, and the bridge decodes them
        // back.
        assertEquals("0000", code(bridge.showToastMessage(arg("{\"message\":\"Saved 100% & done\",\"delay\":0,\"duration\":1}"))));
        assertEquals("Saved 100% & done", ShadowToast.getTextOfLatestToast());

        // goback is false with no history. It turns true after two entries are pushed and the
        // page-load callbacks run.
        assertFalse(new JSONObject(bridge.canGoBack()).getBoolean("goback"));
        shadowOf(page).pushEntryToHistory(PAGE);
        shadowOf(page).pushEntryToHistory("https://v2.webtoon-portal.example/mw/support/qna.kt");
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        bridge.moveToURL(arg("{\"url\":\"https://v2.webtoon-portal.example/mw/support/qna.kt\"}"));
        AppRun.idle();
        assertTrue(new JSONObject(bridge.canGoBack()).getBoolean("goback"));
        // After idle, the last load is a javascript: URL that calls onJsBindReady(), loaded after
        // the moveToURL.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("onJsBindReady()"));

        bridge.showSettings();
        assertEquals(SettingActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void malformedArgumentsAnswer1000() throws Exception {
        WebAppInterface bridge = bridge(open(PAGE));
        // In order: not JSON, truncated JSON, a native URI with no uri parameter, and an empty
        // object. All four are refused with 1000.
        assertEquals("1000", code(bridge.getDeviceInfo(arg("devinfo: model"))));
        assertEquals("1000", code(bridge.closeView(arg("{\"reload\":"))));
        assertEquals("1000", code(bridge.moveToURI(arg("{\"uri\":\"ktoonapp://native\"}"))));
        assertEquals("1000", code(bridge.moveToURI(arg("{}"))));
    }
}
