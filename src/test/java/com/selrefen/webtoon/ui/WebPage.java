package com.selrefen.webtoon.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.util.WebAppInterface;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A portal page in the app's WebActivity as the tests drive it: its WebView and the JS bridge it calls. */
public class WebPage {
    public final WebActivity activity;
    public final WebView webView;
    public final WebAppInterface bridge;

    private WebPage(WebActivity activity) {
        this.activity = activity;
        webView = activity.findViewById(R.id.web_view);
        bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Ktoon_javascript");
    }

    /** Opens the page on a device on Wi-Fi (on mobile data, BaseActivity first asks to use it). */
    public static WebPage open(AppRun run, String path) {
        ConnectivityManager connectivity = AppRun.app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return new WebPage(run.launch(WebActivity.class, new Intent(AppRun.app(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "https://v2.webtoon-portal.example/" + path)));
    }

    /** The argument as a page passes it: encodeURIComponent(JSON.stringify(obj)). */
    public static String arg(String json) {
        try {
            return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last URL the page was asked to load (a page or a javascript: call back). */
    public String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Logs in as a page does after the server's login, with a token the local server accepts. */
    public void login(String token) {
        bridge.setLoginToken(arg("{\"loginAuthKey\":\"" + token + "\",\"userSeq\":1,\"isAutoLogin\":true}"));
    }
}
