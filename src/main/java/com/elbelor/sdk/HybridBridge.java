/*
 * Lets a page inside a WebView call native SDK code by navigating to URLs whose scheme is
 * vpbridge. The WebViewClient from getWebViewClient sends every navigation to
 * shouldOverrideUrlLoading, which takes the URI host as the command name and the raw query as its
 * parameters, then dispatches in handleCommands. Each command hands its work to runOnUiThread,
 * which uses the activity's UI thread while the activity is still reachable. Only the init command
 * answers the page, by running JavaScript through runJavaScript. The activity and the WebView are
 * held through weak references, so the bridge does not keep either alive.
 */
package com.elbelor.sdk;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbelor.sdk.event.EventModel;
import com.elbelor.sdk.ui.view.QueryParamMap;
import com.elbelor.sdk.util.VPLog;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;

public class HybridBridge {
    static final String TAG = HybridBridge.class.getSimpleName();
    private static final String BRIDGE_SCHEME = "vpbridge";
    /**
     * Read only through getWebView, which returns null once the WebView has been
     * garbage-collected.
     */
    private WeakReference<WebView> webViewRef;
    /**
     * Read only through getActivity. A null result makes runOnUiThread run actions on the calling
     * thread.
     */
    private final WeakReference<Activity> activityRef;

    public HybridBridge(Activity activity, WebView webView) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.webViewRef = new WeakReference<WebView>(webView);
    }

    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    private WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    /**
     * Unknown command names are ignored. A URI with no host gives a null api, which matches no
     * branch because each comparison calls equals on the literal.
     */
    private void handleCommands(String api, QueryParamMap paramMap) {
        if ("requestToInit".equals(api)) {
            requestToInit();
        } else if ("requestToTrack".equals(api)) {
            String eventParamName = "p";
            requestToTrack(paramMap.get(eventParamName));
        } else if ("requestToTrackAsk".equals(api)) {
            String askParamName = "ask";
            requestToTrackAsk(paramMap.get(askParamName));
        } else if ("requestToSetUserInfo".equals(api)) {
            requestToSetUserInfo(paramMap.get("key"), paramMap.get("val"));
        }
    }

    /**
     * Serialises a snapshot of the current user info as event JSON and passes it to
     * window.VP._initDoneFromBridge on the page. If serialisation throws JSONException, the stack
     * trace is printed and the page gets no callback.
     */
    private void requestToInit() {
        runOnUiThread(new SafeRunnable() {
            @Override
            protected void runInternal() {
                VPLog.v(TAG, "requestToInit");
                try {
                    UserInfo userInfo = UserInfo.copy(ElbeLor.getUserInfo());
                    EventModel event = new EventModel();
                    String json = event.toJsonEvent(userInfo).toString();
                    // The JSON text is inserted as a literal argument, so the page receives an
                    // object rather than a string.
                    runJavaScript(String.format("window.VP._initDoneFromBridge(%s)", json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps each known key to its user-info setter and ignores unknown keys. friends and level must
     * parse as integers. A value such as "ten", or a missing value, throws NumberFormatException
     * and the update is dropped.
     */
    private void requestToSetUserInfo(final String key, final String val) {
        runOnUiThread(new SafeRunnable() {
            @Override
            protected void runInternal() {
                VPLog.v(TAG, "requestToSetUserInfo : " + key + ", " + val);
                switch (key) {
                    case "userId":
                        ElbeLor.setUserId(val);
                        break;
                    case "serverId":
                        ElbeLor.setUserServerId(val);
                        break;
                    case "accountType":
                        ElbeLor.setUserAccountType(val);
                        break;
                    case "gender":
                        ElbeLor.setUserGender(val);
                        break;
                    case "birth":
                        ElbeLor.setUserBirth(val);
                        break;
                    case "friends":
                        final Integer friends;
                        try {
                            friends = Integer.valueOf(val);
                        } catch (NumberFormatException e) {
                            // This break leaves the switch, so the setter below is skipped for
                            // unparsable input.
                            break;
                        }
                        ElbeLor.setUserFriends(friends);
                        break;
                    case "level":
                        final Integer level;
                        try {
                            level = Integer.valueOf(val);
                        } catch (NumberFormatException e) {
                            break;
                        }
                        ElbeLor.setUserLevel(level);
                        break;
                }
            }
        });
    }

    /**
     * The presence of revenueAmount picks the purchase path. For example,
     * "eventName=buy&revenueAmount=1.5&currency=USD" calls trackPurchaseEvent with 1.5 and "USD".
     * Without that key, trackEvent is called with eventValue instead.
     */
    private void requestToTrack(final String queryString) {
        runOnUiThread(new SafeRunnable() {
            @Override
            protected void runInternal() {
                VPLog.v(TAG, "requestToTrack : " + queryString);
                QueryParamMap paramMap = new QueryParamMap(queryString);
                String eventCategory = paramMap.get("eventCategory");
                String eventName = paramMap.get("eventName");
                String eventLabel = paramMap.get("eventLabel");

                if (paramMap.containsKey("revenueAmount")) {
                    float revenueAmount = paramMap.getFloat("revenueAmount");
                    String currencyUnit = paramMap.get("currency");
                    String orderId = paramMap.get("orderId");
                    // The page's productId parameter feeds the productName argument.
                    String productName = paramMap.get("productId");
                    ElbeLor.getInstance().trackPurchaseEvent(eventCategory,
                            eventName,
                            eventLabel,
                            revenueAmount,
                            currencyUnit,
                            orderId,
                            productName,
                            null,
                            null);
                } else {
                    float eventValue = paramMap.getFloat("eventValue");
                    ElbeLor.getInstance().trackEvent(eventCategory,
                            eventName,
                            eventLabel,
                            eventValue);
                }
            }
        });
    }

    private void requestToTrackAsk(final String ask) {
        runOnUiThread(new SafeRunnable() {
            @Override
            protected void runInternal() {
                VPLog.v(TAG, "requestToTrackAsk : " + ask);
                // The ask value is passed to the core's campaign tracking unchanged.
                ElbeLor.getInstance().getCore().trackCampaign(ask);
            }
        });
    }

    /**
     * Runs the script by loading it as a javascript: URL. If the WebView has been collected, the
     * script is logged and dropped.
     */
    final void runJavaScript(final String js) {
        WebView webView = getWebView();
        if (webView == null) {
            VPLog.v(TAG, "runJavaScript : webView is missing");
        } else {
            VPLog.v(TAG, "runJavaScript : " + js);
            webView.loadUrl(String.format("javascript:%s", js));
        }
    }

    /**
     * Activity.runOnUiThread runs the action at once when already on the UI thread and posts it
     * otherwise. Without an activity, the action runs synchronously on the caller's thread.
     */
    private void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity == null) {
            VPLog.v(TAG, "activity is null. so executing action right away...");
            action.run();
        } else {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Each call builds a new client. Bridge URLs are consumed by returning true, and every other
     * URL falls back to the default WebViewClient handling.
     */
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return HybridBridge.this.shouldOverrideUrlLoading(url) ? true : super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    /**
     * Returns true only when the scheme is exactly "vpbridge"; the comparison is case-sensitive. A
     * malformed URL is logged and reported, then returns false so the WebView treats it normally.
     */
    public boolean shouldOverrideUrlLoading(String url) {
        try {
            URI uri = new URI(url);
            if (BRIDGE_SCHEME.equals(uri.getScheme())) {
                String api = uri.getHost();
                // getRawQuery keeps percent escapes and is null when the URL has no query part.
                handleCommands(api, new QueryParamMap(uri.getRawQuery()));
                return true;
            }
        } catch (URISyntaxException e) {
            VPLog.v(TAG, "URISyntaxException");
            VPExceptionHandler.report(e);
        }
        return false;
    }
}
