/*
 * Hosts one web page in a WebView and bridges it to native features. The launch helpers build an
 * intent that carries the URL and the caller's name. onCreate checks the URL, sets up the WebView,
 * copies the stored cookies in and loads the page. The inner WebViewClient reloads ordinary links
 * through openUrl so headers and cookies are reapplied, and it hands other schemes to Android
 * intents. The page calls back through javascriptListener for purchases, social login, viewer
 * launch, closing and event registration, and native code answers by calling JavaScript functions
 * whose names the page supplied.
 */
package com.selrefen.webtoon.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.Purchase;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.component.WebActivityComponent;
import com.selrefen.webtoon.databinding.ActivityWebBinding;
import com.selrefen.webtoon.epub.ui.ViewerLaunchActivity;
import com.selrefen.webtoon.lib.iap.BillingPurchaseListener;
import com.selrefen.webtoon.lib.iap.BillingService;
import com.selrefen.webtoon.lib.iap.PlayStoreBillingService;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.TimeInfo;
import com.selrefen.webtoon.model.TimeInfoResponse;
import com.selrefen.webtoon.model.javainterface.EventListener;
import com.selrefen.webtoon.model.javainterface.MoveToURL;
import com.selrefen.webtoon.model.javainterface.ReloadParentWebView;
import com.selrefen.webtoon.model.javainterface.RequestPayment;
import com.selrefen.webtoon.model.javainterface.SendPaymentResult;
import com.selrefen.webtoon.model.javainterface.ShowContentView;
import com.selrefen.webtoon.model.javainterface.SocialLoginRequest;
import com.selrefen.webtoon.model.request.BerryBuyRequest;
import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.social.GoogleActivity;
import com.selrefen.webtoon.social.NaverActivity;
import com.selrefen.webtoon.social.model.SocialUserProfile;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.StringUtils;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.util.WebAppInterface;
import com.selrefen.webtoon.util.WebViewUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;
import com.selrefen.webtoon.view.KTOONLoadingDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class WebActivity extends BaseActivity {
    public static final String TAG = "WebActivity";

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_CALLER = "EXTRA_CALLER";
    /**
     * The value matches the literal key used by the titled launchActivityForResult, so both ways
     * of passing a title reach the title bar in onCreate.
     */
    public static final String EXTRA_WEB_TITLE = "WebViewTitle";
    public static final String EXTRA_RESULT_DATA = "ResultData";
    public static final String EXTRA_REVERSE_TRANSITION = "ReverseTransition";
    public static final String EXTRA_FROM_VIEWER = "FromViewer";
    /**
     * When true, onCreate sets isPayment. The custom user agent is then not applied, openUrl drops
     * the User-Agent header, and load errors show no retry popup.
     */
    public static final String EXTRA_FOR_PAYMENT = "ForPayment";

    /**
     * Opens the search results page with transition 1, which is the default most launch helpers
     * here pass.
     */
    public static void openKtoonSearchPage(String keyword, BaseActivity activity) {
        openKtoonSearchPage(keyword, activity, 1);
    }

    /**
     * Builds the search URL from the portal base and appends the keyword and a fixed channel value
     * as query parameters. Uri.Builder encodes the keyword, so spaces or non-ASCII text are
     * escaped.
     */
    public static void openKtoonSearchPage(String keyword, BaseActivity activity, int transition) {
        Uri uri = Uri.parse(getKtoonUtl("mw/search/result.kt")).buildUpon()
                .appendQueryParameter(URI_PARAM_KEYWORD, keyword)
                .appendQueryParameter(URI_PARAM_CHANNEL, "playstore")
                .build();
        launchActivity(uri.toString(), activity, transition);
    }

    /**
     * Builds the purchase page URL for one episode, identified by workSeq and timesSeq, with
     * allbuyyn fixed to N. It starts the page for a result, so the caller's requestCode receives
     * what the page returns through setResult.
     */
    public static void openKtoonBUY_PRODUCT(final int workSeq,
                                            final int timesSeq,
                                            final String productType,
                                            final BaseActivity activity,
                                            int transition,
                                            int requestCode) {
        Uri uri = Uri.parse(getKtoonUtl("mw/prod/buy.kt")).buildUpon()
                .appendQueryParameter(URI_PARAM_WORKS_SEQ, String.valueOf(workSeq))
                .appendQueryParameter(URI_PARAM_TIMES_SEQ, String.valueOf(timesSeq))
                .appendQueryParameter("allbuyyn", "N")
                .appendQueryParameter(URI_PARAM_PRODUCT_TYPE, productType)
                .build();
        launchActivityForResult(uri.toString(), activity, requestCode, transition);
    }

    public static void openKtoonPage(String url, BaseActivity activity) {
        // Passes -1 as requestCode and 1 as transition, while the three-argument overload below
        // passes the given requestCode with transition -1.
        openKtoonPageForResult(url, activity, -1, 1);
    }

    public static void openKtoonPage(String url, BaseActivity activity, int requestCode) {
        openKtoonPageForResult(url, activity, requestCode, -1);
    }

    public static void openKtoonPageForResult(String url, BaseActivity activity, int requestCode) {
        openKtoonPageForResult(url, activity, requestCode, 1);
    }

    /**
     * The path is first made absolute with getKtoonUtl, so callers pass a relative path like the
     * one the search page uses.
     */
    public static void openKtoonPageForResult(String url, BaseActivity activity, int requestCode, int transition) {
        url = getKtoonUtl(url);
        launchActivityForResult(url, activity, requestCode, transition);
    }

    public static void launchActivityForResult(String url, BaseActivity activity, int requestCode, int transition) {
        activity.launchActivityForResult(getLaunchIntent(url, activity), requestCode, transition);
    }

    /**
     * A null or empty title is not stored. onCreate then leaves the title bar hidden, and back
     * presses go to the page's handler instead of the system.
     */
    public static void launchActivityForResult(String url, String title, BaseActivity activity, int requestCode, int transition) {
        Intent launchActivity = getLaunchIntent(url, activity);
        if (!TextUtils.isEmpty(title)) {
            launchActivity.putExtra("WebViewTitle", title);
        }

        activity.launchActivityForResult(launchActivity, requestCode, transition);
    }

    /**
     * The flag makes onCreate reverse this activity's exit transition.
     */
    public static void launchActivityForResultWithReverseTransition(String url, BaseActivity activity, int requestCode, int transition) {
        Intent launchActivity = getLaunchIntent(url, activity);
        launchActivity.putExtra(EXTRA_REVERSE_TRANSITION, true);
        activity.launchActivityForResult(launchActivity, requestCode, transition);
    }

    /**
     * onCreate reads fromViewer. It later decides whether finish requests are deferred while a
     * viewer is launching and whether the viewer is asked for a new instance.
     */
    public static void launchActivityForResult(String url, BaseActivity activity, int requestCode, int transition, boolean fromViewer) {
        Intent launchActivity = getLaunchIntent(url, activity);
        launchActivity.putExtra(EXTRA_FROM_VIEWER, fromViewer);
        activity.launchActivityForResult(launchActivity, requestCode, transition);
    }

    public static void launchActivity(String url, BaseActivity activity, int transition) {
        launchActivityForResult(url, activity, -1, transition);
    }

    public static void launchActivity(String url, String title, BaseActivity activity, int transition) {
        launchActivityForResult(url, title, activity, -1, transition);
    }

    public static void launchActivity(String url, BaseActivity activity) {
        launchActivity(url, activity, 1);
    }

    public static void launchActivity(Intent intent, BaseActivity activity, int requestCode, int transition) {
        activity.launchActivityForResult(intent, requestCode, transition);
    }

    public static Intent getLaunchActivity(String url, BaseActivity activity) {
        return getLaunchIntent(url, activity);
    }

    public static void launchActivity(String url, String title, BaseActivity activity) {
        launchActivity(url, title, activity, 1);
    }

    /**
     * Every launch path ends here or in the titled variant below. Each intent therefore carries
     * EXTRA_URL and the launching activity's simple class name under EXTRA_CALLER.
     */
    public static Intent getLaunchIntent(String url, BaseActivity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CALLER, activity.getClass().getSimpleName());
        return intent;
    }

    public static Intent getLaunchIntent(String url, String title, BaseActivity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CALLER, activity.getClass().getSimpleName());
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_WEB_TITLE, title);
        }
        return intent;
    }

    /**
     * This is the global name under which webAppInterface is exposed to page scripts, and the page
     * must use this exact name.
     */
    private static final String JAVASCRIPT_INTERFACE = "Ktoon_javascript";

    /**
     * Request codes passed to PermissionPopActivity and matched in onActivityResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final int REQUEST_CONTACT_PERMISSION = 2;
    private static final int REQUEST_SMS_PERMISSION = 3;

    /**
     * Keys the page registers callbacks under through addEventListener. callJavascrptCallBack
     * looks them up on back press, pause and resume.
     */
    private static final String WEB_EVENT_BACK_BUTTON = "EVENT_BACK_BUTTON";
    private static final String WEB_EVENT_PAUSE = "EVENT_PAUSE";
    private static final String WEB_EVENT_RESUME = "EVENT_RESUME";

    /**
     * Query parameter names appended by the static URL builders.
     */
    private static final String URI_PARAM_KEYWORD = "keyword";
    private static final String URI_PARAM_CHANNEL = "channelfg";
    private static final String URI_PARAM_WORKS_SEQ = "webtoonseq";
    private static final String URI_PARAM_TIMES_SEQ = "timesseq";
    private static final String URI_PARAM_PRODUCT_TYPE = "prdtypefg";

    private ActivityWebBinding binding;
    private WebActivityComponent compoment;

    /**
     * Jackson type for List<String>, built in onCreate after injection because the mapper only
     * exists from then on.
     */
    private JavaType stringArrayListType;
    /**
     * Copied from EXTRA_FOR_PAYMENT in onCreate and read by initializeWebSettings, openUrl and
     * onReceivedError.
     */
    private boolean isPayment;

    /**
     * The URL from the launch intent. If it is missing or malformed, onCreate finishes before this
     * field is used.
     */
    private URL url;

    @Inject
    KTOONApiService api;
    @Inject
    SystemUtil systemUtil;
    @Inject
    PersistentCookieStore cookieStore;
    @Inject
    LoginUtil loginUtil;
    @Inject
    SettingUtil settingUtil;

    @Inject
    ContentsUtil contentsUtil;

    @Inject
    DataStore dataStore;

    @Inject
    ObjectMapper mapper;

    /**
     * errorDialog also acts as a guard: showRetryPopup opens a dialog only while it is null, and
     * both of its buttons reset it.
     */
    private KTOONAlertDialog errorDialog;
    private KTOONAlertDialog jsAlertDialog;
    private KTOONAlertDialog jsConfirmDialog;

    private KTOONLoadingDialog loadingDialog;

    /**
     * The last http(s) URL the view showed when a retry popup opened; the retry button reloads it.
     */
    private String errorUrl;

    /**
     * Arguments of a pending image-cut request, kept while the storage permission popup is open
     * and read back in onActivityResult.
     */
    private int shareWorkSeq;
    private int shareTimesSeq;
    private String shareLinkUrl;

    /**
     * fromViewer comes from the intent. viewerOpen is true from a showEpubContent call until the
     * request fails or onResume handles it. reserveClose records a finish request that arrived
     * while both were true, and it is carried out once the viewer has started.
     */
    private boolean fromViewer;
    private boolean viewerOpen = false;
    private boolean reserveClose = false;

    private String caller;

    /**
     * Package-private so OneStoreBillingListener can call the payment JavaScript callbacks. It is
     * assigned in initializeWebSettings, so payment callbacks depend on that having run.
     */
    WebAppInterface webAppInterface;
    private MenuHelper menuHelper;
    /**
     * Maps an event type to a page function name. It is created on the first addEventListener and
     * cleared in onDestroy.
     */
    private HashMap<String, String> eventListeners;
    /**
     * Created while the activity is constructed on the main thread, so the runnables
     * requestBerryCharge posts through it run on the main thread.
     */
    private final KtoonHandler ktoonHandler = new KtoonHandler(this);

    /**
     * A plain Handler subclass used only to post runnables; it does not override handleMessage.
     */
    private static class KtoonHandler extends Handler {

        private final WeakReference<WebActivity> weakReference;

        public KtoonHandler(WebActivity webActivity) {
            this.weakReference = new WeakReference<>(webActivity);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout, and every later view access goes through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        // The activity subcomponent must inject before any @Inject field below is used, including
        // mapper, loginUtil and api.
        compoment = KTOONApplication.get(this).getComponent()
                .plus(new WebActivityModule(this));
        compoment.inject(this);

        fromViewer = getIntent().getBooleanExtra(EXTRA_FROM_VIEWER, false);
        if (getIntent().hasExtra(EXTRA_WEB_TITLE)) {
            String title = getIntent().getStringExtra(EXTRA_WEB_TITLE);

            if (!TextUtils.isEmpty(title)) {
                binding.titleText.setText(title);
                binding.titleLayout.setVisibility(View.VISIBLE);
            }
        }

        if (getIntent().getBooleanExtra(EXTRA_REVERSE_TRANSITION, false)) {
            // Used when the launcher asked for a reverse transition through
            // EXTRA_REVERSE_TRANSITION.
            setExitTransition(SystemUtil.reverseTransition(getExitTransition()));
        }

        isPayment = getIntent().getBooleanExtra(EXTRA_FOR_PAYMENT, false);
        caller = getIntent().getStringExtra(EXTRA_CALLER);

        // A missing extra and a malformed URL end the same way: a toast and finish(). Both return
        // before any WebView setup, so no page loads.
        try {
            String urlString = getIntent().getStringExtra(EXTRA_URL);
            if (urlString == null) {
                Toast.makeText(this, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            url = new URL(urlString);
        } catch (MalformedURLException o_o) {
            SystemUtil.printException(o_o);
            Toast.makeText(this, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        stringArrayListType = mapper.getTypeFactory().constructCollectionType(List.class, String.class);
        menuHelper = new MenuHelper(this, binding.drawerLayout, loginUtil, api);
        menuHelper.setUrl(url);

        // Order matters here. The settings step creates webAppInterface and the clients before
        // cookies are copied in and before the first load, so the first page already has the
        // bridge and the cookies.
        initializeWebSettings();

        loadCookies();

        openUrl(url);

    }

    /**
     * The title-bar back button finishes directly and skips the page's back callback. Every other
     * clicked id goes to MenuHelper.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                menuHelper.onClick(v);
        }
    }

    /**
     * Puts the fixed portal base in front of a relative path without checking for a leading slash,
     * so callers pass paths without one.
     */
    private static String getKtoonUtl(String path) {
        return "https://v2.webtoon-portal.example/" + path;
    }

    /**
     * updateCookies runs before each load so that cookies stored since the last load reach the
     * WebView. If systemUtil returns no header list, the page loads with no extra headers. In
     * payment mode the User-Agent pair is skipped, so the payment page sees the WebView's own
     * agent string, matching initializeWebSettings.
     */
    private void openUrl(URL url) {
        updateCookies();

        Map<String, String> headers = null;

        ArrayList<Pair<String, String>> pairs = systemUtil.getHeaders();
        if (pairs != null) {
            headers = new HashMap<>();
            for (Pair<String, String> pair : pairs) {
                if ("User-Agent".equals(pair.first)) {
                    if (isPayment) {
                        continue;
                    }
                }

                headers.put(pair.first, pair.second);
            }
        }

        if (headers == null) {
            Log.d(TAG, "openUrl:URL: " + url);
            binding.webView.loadUrl(url.toString());
        } else {
            Log.d(TAG, "openUrl:URL: " + url + ", header: " + headers);
            binding.webView.loadUrl(url.toString(), headers);
        }
    }

    /**
     * Public entry for string URLs. Unlike onCreate, a malformed string shows a toast but leaves
     * the activity open on its current page.
     */
    public void openUrl(String url) {
        try {
            openUrl(new URL(url));
        } catch (MalformedURLException o_o) {
            SystemUtil.printException(o_o);
            Toast.makeText(this, "잘못된 URL입니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ISP 앱 설치 체크 Dialog
     */
    private void showISPAlert() {
        // Install opens the installer page in this same WebView. Cancel shows a toast and closes
        // the activity.
        new KTOONAlertDialog.Builder(this)
                .setMessage(R.string.isp_not_install)
                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.webView.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(WebActivity.this, R.string.isp_cancel_install, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Maps the three codes used by the listener's login methods to their activities, and any other
     * code throws IllegalArgumentException. Only the FacebookActivity intent gets action 101. The
     * callback and previous URLs are passed along unchanged and come back in the result that
     * startSocialActivityResult handles.
     */
    private void loginWithSocial(int socialLoginType, SocialLoginRequest socialLoginRequest) {
        Class<?> cls;
        Intent intent = new Intent();
        if (socialLoginType == 201) {
            cls = FacebookActivity.class;
            intent.setClass(this, cls);
            intent.putExtra("action", 101);
        } else if (socialLoginType == 202) {
            cls = NaverActivity.class;
            intent.setClass(this, cls);
        } else if (socialLoginType == 203) {
            cls = GoogleActivity.class;
            intent.setClass(this, cls);
        } else {
            throw new IllegalArgumentException("Invalid socialLoginType. socialLoginType: " + socialLoginType);
        }

        intent.putExtra("callbackUrl", socialLoginRequest.getCallbackUrl());
        intent.putExtra("prevUrl", socialLoginRequest.getPrevUrl());

        startSocialActivityResult.launch(intent);

    }

    /**
     * A null request is ignored without any JavaScript callback. Each request gets its own
     * PlayStoreBillingService, which both listener callbacks stop before reporting, so one service
     * lives for one purchase.
     */
    private void purchase(RequestPayment requestPayment) {
        if (requestPayment == null) {
            return;
        }

        final BillingService billingService = new PlayStoreBillingService(this);

        BillingPurchaseListener billingListener = new BillingPurchaseListener<Purchase>() {
            @Override
            public void error(String code, String errorMessage) {
                Log.d(TAG, "playStore::BillingPurchaseListener::error:" +
                        "id: " + code +
                        ", message: " + errorMessage);
                billingService.stop();
                webAppInterface.callPaymentErrorJavascript(requestPayment.getErrorCallback(), requestPayment.getTid(), code, errorMessage);
            }

            @Override
            public void success(Purchase response) {
                Log.d(TAG, "playStore::BillingPurchaseListener::success:" +
                        "purchase: " + response);
                billingService.stop();
                // Sends the purchase order id as txid, a fixed 0000 as the result code and the
                // purchase token as the receipt, with market playstore.
                requestBerryCharge("playstore", requestPayment.getTid(),
                        requestPayment.getProductId(), response.getOrderId(),
                        "0000", response.getPurchaseToken(),
                        requestPayment.getSuccessCallback(), requestPayment.getErrorCallback());
            }
        };

        billingService.purchase(requestPayment.getProductId(), requestPayment.getTid(), billingListener);
    }

    /**
     * Sends the store result to the server as a BerryBuyRequest and reports back to the page with
     * the payment key, which is the request's tid. On success the success callback runs. A server
     * error, an HTTP error and a failure all call the error callback with code
     * RECIPT_VERIFY_ERROR, and the message tells the three cases apart.
     */
    @SuppressLint("CheckResult")
    final void requestBerryCharge(String market, String paymentKey, String productcode, String txid,
                            String code, String receipt,
                            final String successCallback, final String errorCallback) {

        Log.d(TAG, "market: " + market
                + ", paymentKey: " + paymentKey
                + ", productcode: " + productcode
                + ", txid: " + txid
                + ", code: " + code
                + ", receipt: " + receipt
                + ", successCallback: " + successCallback
                + ", errorCallback: " + errorCallback);

        // Posting with delay 0 queues the network call on the main thread instead of running it
        // inside the billing callback, so that callback returns before makeCall and enqueue run.
        ktoonHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         makeCall(api.postBerryChargeInfo(new BerryBuyRequest(paymentKey, productcode, market, txid, code, receipt)))
                                                 .enqueue(true, new AsyncCallback<CommonResponse>() {
                                                              @Override
                                                              public void onSuccess(CommonResponse response) {
                                                                  webAppInterface.callPaymentSuccessJavascript(successCallback, paymentKey);
                                                              }

                                                              @Override
                                                              public void onError(CommonResponse response) {
                                                                  webAppInterface.callPaymentErrorJavascript(errorCallback, paymentKey, "RECIPT_VERIFY_ERROR", "Error : " + response.getMessage());
                                                              }

                                                              @Override
                                                              public void onHttpError(int code) {
                                                                  webAppInterface.callPaymentErrorJavascript(errorCallback, paymentKey, "RECIPT_VERIFY_ERROR", "Http Error");
                                                              }

                                                              @Override
                                                              public void onFailure(Throwable t) {
                                                                  webAppInterface.callPaymentErrorJavascript(errorCallback, paymentKey, "RECIPT_VERIFY_ERROR", "Failure : " + t.getMessage());
                                                              }
                                                          }
                                                 );
                                     }
                                 }
                , 0);
    }

    /**
     * Loads a javascript: URL that calls the registered function with no arguments. An event with
     * no registered function does nothing.
     */
    private void callJavascrptCallBack(String event) {
        if (eventListeners != null && eventListeners.containsKey(event)) {
            binding.webView.loadUrl("javascript:" + eventListeners.get(event) + "()");
        }
    }

    @Override
    public void onBackPressed() {
        // An open side drawer is closed first, and that uses up the back press.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers();

            return;
        }

        // With the title bar shown, the system back applies. Otherwise back is handed to the page,
        // and if the page registered no back handler the press has no effect.
        if(binding.titleLayout.getVisibility()  == View.VISIBLE) {
            super.onBackPressed();
        } else {
            callJavascrptCallBack(WEB_EVENT_BACK_BUTTON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page gets its resume event on every resume, before any reload below.
        callJavascrptCallBack(WEB_EVENT_RESUME);

        // This runs on return from a viewer opened by showEpubContent. The reopen URL in dataStore
        // is read once and cleared, and it is loaded only if it differs from the current page.
        if (viewerOpen) {
            viewerOpen = false;

            String reloadUrl = dataStore.getReOpenPageUrl();

            dataStore.setReOpenPageUrl(null);

            if (!TextUtils.isEmpty(reloadUrl)) {
                if (!reloadUrl.equals(binding.webView.getUrl())) {
                    try {
                        openUrl(new URL(reloadUrl));
                    } catch (MalformedURLException o_o) {
                        SystemUtil.printException(o_o);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The page is told of every pause through its registered EVENT_PAUSE function.
        callJavascrptCallBack(WEB_EVENT_PAUSE);
    }

    /**
     * Teardown order: listeners, component and dialogs go first, then the WebView is destroyed and
     * binding is set to null, so nothing after this may touch binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (eventListeners != null) {
            eventListeners.clear();
        }

        if (compoment != null) {
            compoment = null;
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if (jsAlertDialog != null) {
            if (jsAlertDialog.isShowing()) {
                jsAlertDialog.dismiss();
            }
        }

        if (jsConfirmDialog != null && jsConfirmDialog.isShowing()) {
            jsConfirmDialog.dismiss();
        }

        if (binding != null) {
            binding.webView.removeAllViews();
            binding.webView.destroy();
            binding = null;
        }
    }

    /**
     * Draws webLayout into an RGB_565 bitmap of its measured size, so the layout must already be
     * measured; Bitmap.createBitmap rejects a width or height of zero. The bitmap is handed over
     * through dataStore, and only its int key goes to CropActivity.
     */
    private void moveWebViewImageCutter(int workSeq, int timesSeq, String shareLinkUrl) {
        binding.webLayout.setDrawingCacheEnabled(true);
        binding.webLayout.buildDrawingCache(true);

        Bitmap bmap = Bitmap.createBitmap(binding.webLayout.getMeasuredWidth(), binding.webLayout.getMeasuredHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bmap);
        binding.webLayout.draw(canvas);

        binding.webLayout.setDrawingCacheEnabled(false);

        int key = dataStore.setData(bmap);
        CropActivity.launchActivity(key, workSeq, timesSeq, shareLinkUrl, this);
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK the callback URL is built from the portal base,
     * the returned callbackUrl path and the profile turned into a query string. Any other result
     * code is ignored.
     */
    private ActivityResultLauncher<Intent> startSocialActivityResult =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == RESULT_OK) {
                            Serializable serializable = result.getData().getSerializableExtra("profile");
                            Log.d(TAG, "profile: " + serializable);

                            try {
                                String callbackUrl = getKtoonUtl(result.getData().getStringExtra("callbackUrl"));
                                callbackUrl += WebViewUtil.toQueryString(SocialUserProfile.class, serializable);

                                if (result.getData().hasExtra("prevUrl")) {
                                    String prevUrl = result.getData().getStringExtra("prevUrl");
                                    try {
                                        // If present, prevUrl is URL-encoded as UTF-8 and added as
                                        // one more parameter. String.valueOf turns a null into the
                                        // text null instead of failing.
                                        callbackUrl += ("&prevUrl=" + URLEncoder.encode(String.valueOf(prevUrl), "UTF-8"));
                                    } catch (UnsupportedEncodingException o_o) {
                                        o_o.printStackTrace();
                                    }
                                }

                                // A malformed URL is only logged, and the page stays where it was.
                                URL url = new URL(callbackUrl);
                                Log.d(TAG, "social callback url: " + url);
                                openUrl(url);
                            } catch (MalformedURLException o_o) {
                                o_o.printStackTrace();
                            }

                        }
                    });

    /**
     * Handles PermissionPopActivity results. With RESULT_OK, the storage case resumes the image
     * cut using the saved share fields, and the contact case calls moveFreeCharge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (resultCode == RESULT_OK) {
                    moveWebViewImageCutter(shareWorkSeq, shareTimesSeq, shareLinkUrl);
                }

                break;
            case REQUEST_CONTACT_PERMISSION:
                if (resultCode == RESULT_OK) {
                    moveFreeCharge();
                }

                break;
        }
    }

    private void moveFreeCharge() {
    }


    /**
     * Must run before loadCookies and openUrl, because it creates webAppInterface, installs both
     * clients and turns on JavaScript and DOM storage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initializeWebSettings() {
        WebSettings settings = binding.webView.getSettings();

        // Payment pages keep the WebView's default user agent, and every other page gets the
        // custom one from systemUtil.
        if (!isPayment) {
        settings.setUserAgentString(systemUtil.getUserAgent());
        }

        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // Form data is neither saved nor kept, and on API 26 and above autofill is switched off
        // for the view.
        settings.setSaveFormData(false);
        binding.webView.clearFormData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        // The bridge holds the listener defined at the end of the class, and page scripts reach it
        // under JAVASCRIPT_INTERFACE.
        webAppInterface = new WebAppInterface(WebActivity.this, binding.webView, javascriptListener);
        binding.webView.addJavascriptInterface(webAppInterface, JAVASCRIPT_INTERFACE);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The main view's client cancels the SSL error before the base handler shows its dialog,
        // so the failing page does not load whichever button is pressed.
        binding.webView.setWebViewClient(new KTOONWebviewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL 오류 시 로딩을 진행하지 않음
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });

        binding.webView.setWebChromeClient(new KTOONWebChromeClient());

        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(true);
        // Lets pages open new windows, which arrive in KTOONWebChromeClient.onCreateWindow.
        settings.setSupportMultipleWindows(true);
    }

    /**
     * Starts from an empty WebView cookie jar, accepts first- and third-party cookies and allows
     * mixed content in compatibility mode. It then copies in the app's stored cookies.
     */
    private void loadCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeAllCookies(null);

        WebSettings settings = binding.webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        manager.setAcceptThirdPartyCookies(binding.webView, true);

        updateCookies();
    }

    /**
     * Copies each stored cookie as a bare name=value pair for the portal domain, so attributes
     * such as path, expiry or secure are not carried over. A null list leaves the WebView cookies
     * unchanged.
     */
    private void updateCookies() {
        CookieManager manager = CookieManager.getInstance();

        List<HttpCookie> cookies = cookieStore.getCookies();
        if (cookies != null) {
            for (HttpCookie cookie : cookies) {
                manager.setCookie(".webtoon-portal.example", cookie.getName() + "=" +
                        cookie.getValue() + ";");
            }
        }
    }

    /**
     * Navigation policy for the main WebView. Returning true means this code handled the URL;
     * returning false lets the WebView load it itself.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private class KTOONWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            try {
                URL parsedUrl = null;
                // For web URLs, a ktoon_open value of browser sends the URL, minus that parameter,
                // to an external viewer, and popup opens it in a new WebActivity. Any other value
                // falls through to normal handling.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
                    if (!TextUtils.isEmpty(url) && url.contains("ktoon_open")) {
                        Uri uri = Uri.parse(url);
                        String ktoonOpen = uri.getQueryParameter("ktoon_open");
                        if (ktoonOpen != null) {
                            String popupUrl = originUrl(url);
                            if ("browser".equalsIgnoreCase(ktoonOpen)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(popupUrl));
                                startActivity(intent);
                                return true;
                            } else if ("popup".equalsIgnoreCase(ktoonOpen)) {
                                WebActivity.launchActivity(popupUrl, WebActivity.this);
                                return true;
                            }
                        }
                    }

                    // Web links are reloaded through openUrl so cookies and headers are reapplied,
                    // and true is returned. Only paths that start with /social/login/ return false
                    // and load directly; indexOf(...) != 0 treats a path that has that segment
                    // further in as ordinary.
                    parsedUrl = new URL(url);
                    // 광고 url일 경우 브라우저에서 열음
                    if (parsedUrl.getHost().contains("ad.daum.net")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    if (parsedUrl.getPath().indexOf("/social/login/") != 0) {
                        Log.e(TAG, "Open : " + url);
                        openUrl(parsedUrl);
                        return true;
                    }
                    return false;
                } else {
                    // Other schemes are parsed as intent URIs. Component and selector are cleared,
                    // so only action, data, type and package decide the target, and only the app's
                    // own scheme gets an explicit target, SplashActivity.
                    Intent intent = null;

                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (url.startsWith(getString(R.string.ktoon_scheme))) {
                            intent.setComponent(new ComponentName(getPackageName(), SplashActivity.class.getName()));
                        }
                    } catch (URISyntaxException o_o) {
                        SystemUtil.printException(o_o);
                        return false;
                    }

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException o_o) {
                        SystemUtil.printException(o_o);

                        if (url.startsWith("ispmobile://")) {
                            // ispmobile설치 Dialog
                            binding.webView.loadData("<html><body></body></html>", "text/html", "euc-kr");
                            showISPAlert();

                            return false;
                        } else if (url.startsWith("intent://")) {
                            try {
                                Intent searchIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                String packName = searchIntent.getPackage();

                                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                goToMarket.setData(Uri.parse("market://search?q=" + packName));
                                startActivity(goToMarket);
                            } catch (URISyntaxException e) {
                                SystemUtil.printException(e);
                            }
                        }
                    }
                }
            } catch (MalformedURLException o_o) {
                SystemUtil.printException(o_o);
            }

            // Reached after an external intent, after a logged failure and after
            // MalformedURLException, so all of these cancel the WebView's own load.
            return true;
        }

        /**
         * Strips the ktoon_open parameter and its value, looking first for ?ktoon_open and then
         * for &ktoon_open. With query a=1&ktoon_open=popup&b=2, the text up to and including the &
         * before ktoon_open is kept and b=2 is added, giving a=1&b=2. If ktoon_open is last,
         * everything from its & is cut. With ?ktoon_open=popup&b=2 the ? is kept, giving ?b=2.
         */
        private String originUrl(String url) {
            int paramIndex = url.indexOf("?ktoon_open");
            if (paramIndex == -1) {
                paramIndex = url.indexOf("&ktoon_open");
            }

            int endIndex = url.indexOf('&', paramIndex + 1);
            StringBuilder builder = new StringBuilder(url.substring(
                    0, paramIndex + (endIndex != -1 ? 1 : 0)));
            if (endIndex != -1) {
                builder.append(url.substring(endIndex + 1));
            }

            return builder.toString();
        }

        /**
         * Newer API entry point that delegates to the string version, so both share one policy.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * A loading dialog is created only when none exists and cleared in onPageFinished, so
         * repeated starts do not stack dialogs.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (!isFinishing() && loadingDialog == null) {
                loadingDialog = new KTOONLoadingDialog(WebActivity.this);
                loadingDialog.show();
            }

            Log.d(TAG, "WebView onPageStarted. url: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Only a finish for the view's current URL counts. Others are ignored, and the loading
            // dialog stays up until the current page finishes.
            if (url.equals(binding.webView.getUrl())) {
                // Tells the bridge whether the WebView history can go back.
                webAppInterface.setCanGoBack(binding.webView.canGoBack());

                if (!isFinishing()) {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = null;
                    }
                }

                // For http(s) pages, injects a script that calls the page's onJsBindReady function
                // if one is defined and logs to the console whether it existed.
                if (url.startsWith("http")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("{");
                    builder.append("var result = \"Not Exist\";\n");
                    builder.append("console.log(\"url :  \" + window.location.href);\n");
                    builder.append("if (typeof onJsBindReady == 'function') { \n    onJsBindReady(); \n    result = \"Exist\";\n}\n");
                    builder.append("console.log(\"onJsBindReady \" + result);");
                    builder.append("}");

                    String jsBindReady = "javascript:" + builder.toString();
                    view.loadUrl(jsBindReady);
                }
            }

            Log.d(TAG, "WebView onPageFinished. url: " + url);
        }

        /**
         * The base SSL handling shows a dialog and does not proceed. Both buttons close the
         * activity, and OK first opens the store page of the system WebView package.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            KTOONAlertDialog.builder(WebActivity.this)
                    .setMessage(R.string.web_ssl_error_message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String gUrl = "market://details?id=com.google.android.webview";
                            Uri u = Uri.parse(gUrl);
                            Intent i = new Intent(Intent.ACTION_VIEW, u);
                            startActivity(i);

                            finish();
                        }
                    })
                    .show();
            Log.d(TAG, "WebView onReceivedSslError");
        }

        /**
         * Uses the older per-URL error callback. Payment mode passes every error to the default
         * handling. Otherwise the failing URL is recorded as a Crashlytics custom key before the
         * retry decision.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 결제창에서는 에러를 표시하지 않음
            if (isPayment) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            }

            // The key is the URL path, and the value is the encoded query or the text empty when
            // there is none. A NullPointerException while parsing records the whole URL under
            // FailingUrl instead. Any other exception is only logged, so reporting never stops the
            // retry popup.
            try {
                if (TextUtils.isEmpty(failingUrl)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("FailingUrl", getEncodeString("empty"));
                } else {
                    try {
                        Uri uri = Uri.parse(failingUrl);
                        String path = uri.getPath();
                        String value = uri.getQuery();
                        if (!TextUtils.isEmpty(value)) {
                            FirebaseCrashlytics.getInstance().setCustomKey(path, getEncodeString(value));
                        } else {
                            FirebaseCrashlytics.getInstance().setCustomKey(path, getEncodeString("empty"));
                        }
                    } catch (NullPointerException o_o) {
                        FirebaseCrashlytics.getInstance().setCustomKey("FailingUrl", getEncodeString(failingUrl));

                        SystemUtil.printException(o_o);
                    }
                }
            } catch (Exception o_o) {
                SystemUtil.printException(o_o);
            }

            // Only timeout, connect and host-lookup errors offer a retry, and other codes get the
            // default handling.
            if (errorCode == ERROR_TIMEOUT
                    || errorCode == ERROR_CONNECT
                    || errorCode == ERROR_HOST_LOOKUP) {
                showRetryPopup(view);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            Log.d(TAG, "WebView onReceivedError");
        }

        /**
         * Values shorter than 5 chars get a suffix with their original length, so abc becomes
         * abc_originLength 3. Values of 70 or more chars are cut to their last 70. The Base64 text
         * then has its first 3 chars moved to just before its last 2: for ABCDEFGH, ABC is taken
         * off, leaving DEFGH, and put back at index 3, giving DEFABCGH. Since the input has at
         * least 5 bytes, the Base64 text has at least 8 chars and the indexes stay in range.
         */
        private String getEncodeString(String value) throws Exception {
            int length = value.length();
            if (length < 5) {
                value = value + "_originLength " + value.length();
                length = value.length();
            }
            String encoded;
            if (length < 70) {
                encoded = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
            } else {
                encoded = Base64.encodeToString(value.substring(value.length() - 70).getBytes(), Base64.NO_WRAP);
            }

            String substring = encoded.substring(0, 3);
            StringBuilder builder = new StringBuilder(encoded.substring(3));
            String result = builder.insert(builder.length() - 2, substring).toString();
            return result;
        }

        /**
         * Maps WebViewClient error constants to their names. An unmapped code gives ERROR_UNKNOWN
         * with the number, for example ERROR_UNKNOWN(-99).
         */
        private String getErrorString(int errorCode) {
            String error = "ERROR_UNKNOWN(" + errorCode + ")";
            switch (errorCode) {
                case ERROR_HOST_LOOKUP:
                    error = "ERROR_HOST_LOOKUP";
                    break;
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    error = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                    break;
                case ERROR_AUTHENTICATION:
                    error = "ERROR_AUTHENTICATION";
                    break;
                case ERROR_PROXY_AUTHENTICATION:
                    error = "ERROR_PROXY_AUTHENTICATION";
                    break;
                case ERROR_CONNECT:
                    error = "ERROR_CONNECT";
                    break;
                case ERROR_IO:
                    error = "ERROR_IO";
                    break;
                case ERROR_TIMEOUT:
                    error = "ERROR_TIMEOUT";
                    break;
                case ERROR_REDIRECT_LOOP:
                    error = "ERROR_REDIRECT_LOOP";
                    break;
                case ERROR_UNSUPPORTED_SCHEME:
                    error = "ERROR_UNSUPPORTED_SCHEME";
                    break;
                case ERROR_FAILED_SSL_HANDSHAKE:
                    error = "ERROR_FAILED_SSL_HANDSHAKE";
                    break;
                case ERROR_BAD_URL:
                    error = "ERROR_BAD_URL";
                    break;
                case ERROR_FILE:
                    error = "ERROR_FILE";
                    break;
                case ERROR_FILE_NOT_FOUND:
                    error = "ERROR_FILE_NOT_FOUND";
                    break;
                case ERROR_TOO_MANY_REQUESTS:
                    error = "ERROR_TOO_MANY_REQUESTS";
                    break;
            }

            return error;
        }

        /**
         * http 에러 팝업
         */
        private void showRetryPopup(WebView view) {
            // Opens at most one retry dialog at a time, and only while the activity is alive and
            // the view has a URL. errorUrl is replaced only by http(s) URLs, so a retry reloads
            // the last web page seen. If there was none, parsing fails and the error is only
            // logged.
            if (errorDialog == null
                    && !isFinishing()
                    && view != null
                    && view.getUrl() != null) {

                if (view.getUrl().startsWith("http")) {
                    errorUrl = view.getUrl();
                }

                if (isFinishing()) {
                    return;
                }

                if (isDestroyed()) {
                    return;
                }

                errorDialog = KTOONAlertDialog.builder(WebActivity.this)
                        .setMessage(R.string.web_http_error_message)
                        .setNegativeButton(R.string.finish, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                errorDialog = null;
                                dialog.dismiss();
                                // Finish closes this activity together with the activities below
                                // it in the task that share its affinity, not just this screen.
                                ActivityCompat.finishAffinity(WebActivity.this);
                            }
                        })
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The guard is cleared before reloading, so a new failure during
                                // the retry can show the dialog again.
                                errorDialog = null;
                                dialog.dismiss();

                                try {
                                    openUrl(new URL(errorUrl));
                                } catch (MalformedURLException o_o) {
                                    SystemUtil.printException(o_o);
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Replaces the page's alert and confirm boxes with app dialogs, and handles window.open by
     * creating child WebViews.
     */
    private class KTOONWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Returning true takes over the alert, and the script waits until the OK button calls
            // result.confirm(). No dialog is shown while the activity is finishing.
            if (!isFinishing()) {
                jsAlertDialog = KTOONAlertDialog.builder(WebActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                result.confirm();
                            }
                        })
                        .show();
            }

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            boolean isNetworkPopup = false;
            int okString = R.string.ok;

            // A confirm with this exact message is a request from the page, not text for the user.
            // It is confirmed at once unless getConnectNetwork() returns 2 and network use is not
            // allowed; in that case the user sees the network-setting text with a Use button.
            if ("KTOON_CONFIRM::CHECK_WIFI_FOR_DOWNLOAD".equals(message)) {
                if (networkMonitor.getConnectNetwork() == 2
                        && !settingUtil.isAllowNetwork()) {
                    message = getString(R.string.setting_network_popup);

                    okString = R.string.use;
                    isNetworkPopup = true;
                } else {
                    result.confirm();
                    return true;
                }
            }

            final boolean networkAllowPopup = isNetworkPopup;
            jsConfirmDialog = KTOONAlertDialog.builder(WebActivity.this)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            result.cancel();
                        }
                    })
                    .setPositiveButton(okString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Choosing Use stores the setting, so later checks with this message
                            // confirm without asking.
                            if (networkAllowPopup) {
                                settingUtil.setAllowNetwork(true);
                            }

                            result.confirm();
                        }
                    })
                    .show();

            return true;
        }

        /**
         * The new window's WebView is added inside the main view and handed back through the
         * transport message before its client is set. Any URL it tries to load goes to an external
         * ACTION_VIEW intent and the child is hidden, and its SSL errors are cancelled.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            final WebView newWebView = new WebView(WebActivity.this);
            view.addView(newWebView);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException o_o) {
                        SystemUtil.printException(o_o);
                    }
                    view.setVisibility(View.INVISIBLE);

                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // SSL 오류 시 로딩을 진행하지 않음
                    handler.cancel();
                }
            });

            return true;
        }

        /**
         * Only a window whose parent is the main view is removed and destroyed; any other window
         * is just hidden and emptied.
         */
        @Override
        public void onCloseWindow(WebView window) {
            window.setVisibility(View.GONE);
            window.removeAllViews();
            if (window.getParent() == binding.webView) {
                binding.webView.removeView(window);
                window.destroy();
            }
        }
    }

    /**
     * Called by WebAppInterface when the page uses the bridge. Methods that touch views post to
     * the UI thread with runOnUiThread, and the rest change fields or start requests directly.
     */
    private WebAppInterface.JavascriptListener javascriptListener = new WebAppInterface.JavascriptListener() {
        @Override
        public void showWingMenu() {
            runOnUiThread(() -> binding.drawerLayout.openDrawer(GravityCompat.END));
        }

        @Override
        public void finish() {
            // While a viewer opened from this screen is launching, a close request is only
            // recorded, and showEpubContent's success path finishes the activity after starting
            // the viewer.
            if (fromViewer && viewerOpen) {
                reserveClose = true;
                return;
            }

            WebActivity.this.runOnUiThread(() -> {
                binding.webView.removeAllViews();
                binding.webView.destroy();
                WebActivity.this.finish();
            });
        }

        @Override
        public void finish(ReloadParentWebView reloadParentWindow) {
            if (fromViewer && viewerOpen) {
                reserveClose = true;
                return;
            }

            // With a payload, the result intent carries reload (a null value reads as false),
            // redirectUrl when it is not blank, and all extras of the launch intent. Without a
            // payload, no result is set here.
            if (reloadParentWindow != null) {
                boolean reload = reloadParentWindow.getReload() == null ? false : reloadParentWindow.getReload();
                Intent returnIntent = new Intent(WebActivity.this, MainWebFragment.class);
                returnIntent.putExtra("reload", reload);
                if (StringUtils.isNotBlank(reloadParentWindow.getUrl())) {
                    returnIntent.putExtra("redirectUrl", reloadParentWindow.getUrl());
                }
                returnIntent.putExtras(getIntent());

                setResult(RESULT_OK, returnIntent);
            }

            WebActivity.this.runOnUiThread(() -> {
                binding.webView.removeAllViews();
                binding.webView.destroy();
                WebActivity.this.finish();
            });
        }

        @Override
        public void addLog(String log) {
        }

        @Override
        public void moveToUrl(MoveToURL moveToURL) {
            // A missing or blank URL is ignored.
            if (moveToURL != null && StringUtils.isNotBlank(moveToURL.getUrl())) {
                runOnUiThread(() -> openUrl(moveToURL.getUrl()));
            }
        }

        @Override
        public void loginWithFacebook(SocialLoginRequest socialLoginRequest) {
            loginWithSocial(201, socialLoginRequest);
        }

        @Override
        public void loginWithNaver(SocialLoginRequest socialLoginRequest) {
            loginWithSocial(202, socialLoginRequest);
        }

        @Override
        public void loginWithGoogle(SocialLoginRequest socialLoginRequest) {
            loginWithSocial(203, socialLoginRequest);
        }

        @Override
        public void moveToFreeCharge() {
            // If GET_ACCOUNTS is granted, the free-charge step runs at once. Otherwise the
            // permission popup opens, and onActivityResult continues on
            // REQUEST_CONTACT_PERMISSION.
            if (systemUtil.checkPermissionGranted(Manifest.permission.GET_ACCOUNTS)) {
                moveFreeCharge();
            } else {
                PermissionPopActivity.launchActivityForResult(WebActivity.this, 5, REQUEST_CONTACT_PERMISSION);
            }
        }

        @Override
        public void logout() {

        }

        @Override
        public void requestPayment(RequestPayment requestPayment) {
            purchase(requestPayment);
        }

        @Override
        public void receivePaymentResult(SendPaymentResult sendPaymentResult) {
            // The launch intent itself is reused as the result, so its extras go back to the
            // caller along with EXTRA_RESULT_DATA. The download request starts before the result
            // is set, and the activity is not finished here.
            Intent intent = getIntent();

            if (sendPaymentResult != null) {
                contentsUtil.requestDownload(sendPaymentResult.getWorksSeq(),
                        sendPaymentResult.getTimesSeq(),
                        sendPaymentResult.getContentUrl(),
                        sendPaymentResult.getSellType(),
                        sendPaymentResult.getExpireDate());
                // The result object travels through dataStore, and only its int key goes in the
                // intent.
                int key = dataStore.setData(sendPaymentResult);
                intent.putExtra(EXTRA_RESULT_DATA, key);

                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }
        }

        @Override
        public void showEpubContent(ShowContentView showContentView) {
            // A second request while a viewer launch is pending is dropped. Every failure path
            // clears the flag, so the page can try again.
            if (viewerOpen) {
                return;
            }

            viewerOpen = true;

            // open viewer
            makeCall(api.getTimeInfo(showContentView.getWorksSeq(), showContentView.getTimesSeq()))
                    .enqueue(new AsyncCallback<TimeInfoResponse>() {
                        @Override
                        public void onSuccess(TimeInfoResponse response) {
                            TimeInfo timeInfo = response.getResponse();
                            // TimeInfo is passed through dataStore by key. needNewViewer is false
                            // when this screen was itself opened from the viewer, and CLEAR_TOP
                            // with SINGLE_TOP reuses a viewer instance already in the task.
                            int seq = dataStore.setData(timeInfo);
                            Intent intent = new Intent(WebActivity.this, ViewerLaunchActivity.class);
                            intent.putExtra("showContents", seq);
                            intent.putExtra("epubType", timeInfo.getWorkType());
                            intent.putExtra("worksSeq", showContentView.getWorksSeq());
                            intent.putExtra("timesSeq", showContentView.getTimesSeq());
                            intent.putExtra("PagePosition", showContentView.getPagePosition()); //Page Position
                            intent.putExtra("returnPageUrl", showContentView.getLinkUrl());
                            intent.putExtra("needNewViewer", !fromViewer);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                            // Carries out a close that finish() deferred while the viewer was
                            // launching.
                            if (reserveClose) {
                                reserveClose = false;
                                finish();
                            }
                        }

                        @Override
                        public void onError(TimeInfoResponse response) {
                            viewerOpen = false;
                            showErrorPopup(WebActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onHttpError(int code) {
                            viewerOpen = false;
                            showHttpErrorPopup(WebActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            viewerOpen = false;
                            showHttpErrorPopup(WebActivity.this);
                        }
                    });
        }

        @Override
        public void moveImageCutter(int workSeq, int timesSeq, String shareLinkUrl) {
            // Without storage permission, the arguments are saved in the share fields and the
            // permission popup opens. onActivityResult resumes the cut on RESULT_OK.
            if (systemUtil.checkExternalStoragePermissionGranted()) {
                WebActivity.this.runOnUiThread(() -> moveWebViewImageCutter(workSeq, timesSeq, shareLinkUrl));
            } else {
                shareWorkSeq = workSeq;
                shareTimesSeq = timesSeq;
                WebActivity.this.shareLinkUrl = shareLinkUrl;

                PermissionPopActivity.launchActivityForResult(WebActivity.this, 2, REQUEST_STORAGE_PERMISSION);
            }
        }

        @Override
        public void addEventListener(EventListener eventListener) {
            if (eventListeners == null) {
                eventListeners = new HashMap<>();
            }

            // Keeps one function per event type, so a later registration for the same type
            // replaces the earlier one.
            eventListeners.put(eventListener.getEventType(), eventListener.getCallbackFunc());
        }

        @Override
        public void removeEventListener(EventListener eventListener) {
            if (eventListeners != null) {
                // Removal goes by event type only, whatever function name the request carries.
                eventListeners.remove(eventListener.getEventType());
            }
        }
    };
}
