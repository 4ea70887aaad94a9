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
import org.robolectric.shadows.ShadowToast;

/** J24a: the older web screen, its link routing, its chrome client and the page's ANDROID bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebviewJobTest {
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (fromUser) {
            TermsActivity.startFromUser(host);
        } else {
            TermsActivity.start(host);
        }
        return (TermsActivity) run.follow(host);
    }

    static WebView webView(Activity web) {
        return web.findViewById(R.id.webView_main);
    }

    static WebAppInterface bridge(Activity web) {
        return (WebAppInterface) shadowOf(webView(web)).getJavascriptInterface("ANDROID");
    }

    /** The page a terms title opens (WebviewActivity.launch), once it was asked to load its URL. */
    static WebviewActivity page(AppRun run, TermsActivity terms, int rule) throws Exception {
        terms.findViewById(rule).performClick();
        WebviewActivity web = (WebviewActivity) run.follow(terms);
        assertTrue(AppRun.idleUntil(() -> shadowOf(webView(web)).getLastLoadedUrl() != null));
        return web;
    }

    @Test
    public void termsLinkOpensItsPageWithTheLoginCookieAndClosesOnRequest() throws Exception {
        run.login("demo-token");
        TermsActivity terms = terms(run, true);
        WebviewActivity web = page(run, terms, R.id.rule_2);

        assertEquals(ApiUrls.TERMS_URL_2, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(ApiUrls.BASE_URL).contains("ot_token=demo-token"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_toolbar).getVisibility());
        assertTrue(webView(web).getSettings().getUserAgentString().contains("||UUID="));

        bridge(web).messageToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        bridge(web).close();
        AppRun.idle();
        assertTrue(web.isFinishing());
        assertFalse(terms.isFinishing());
    }
}
