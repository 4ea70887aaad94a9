/*
 * Hosts one WebView page. On view creation it configures the WebView, resets the platform cookie
 * jar, copies the injected cookie store into it, and loads the URL passed through newInstance,
 * adding custom headers when there are any. KTOONWebviewClient decides for each navigation whether
 * it loads in place, opens a WebActivity, goes to another app or is dropped. KTOONWebChromeClient
 * supplies script dialogs, popup windows and the image picker. Page scripts call back through
 * WebAppInterface into javascriptListener. Social login, child WebActivity and gallery results
 * return through three ActivityResultLaunchers registered as field initializers, and onDestroyView
 * destroys the WebView.
 */
package com.selrefen.webtoon.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.component.MainWebFragmentComponent;
import com.selrefen.webtoon.databinding.FragmentMainWebBinding;
import com.selrefen.webtoon.model.javainterface.EventListener;
import com.selrefen.webtoon.model.javainterface.MoveToURL;
import com.selrefen.webtoon.model.javainterface.ReloadParentWebView;
import com.selrefen.webtoon.model.javainterface.RequestPayment;
import com.selrefen.webtoon.model.javainterface.SendPaymentResult;
import com.selrefen.webtoon.model.javainterface.ShowContentView;
import com.selrefen.webtoon.model.javainterface.SocialLoginRequest;
import com.selrefen.webtoon.module.MainWebFragmentModule;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.social.GoogleActivity;
import com.selrefen.webtoon.social.NaverActivity;
import com.selrefen.webtoon.social.model.SocialUserProfile;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.StringUtils;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.util.WebAppInterface;
import com.selrefen.webtoon.util.WebViewUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;
import com.selrefen.webtoon.view.KTOONLoadingDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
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

import org.apache.commons.lang3.ObjectUtils;

public class MainWebFragment extends Fragment {
    public static final String TAG = "MainWebFragment";
    /**
     * Name under which webAppInterface is exposed to page scripts by addJavascriptInterface, so a
     * page reaches it as the global object of that name.
     */
    private static final String JAVASCRIPT_INTERFACE = "Ktoon_javascript";

    /**
     * Read back from the arguments in onCreate; in this class it is only written into log lines.
     */
    private int fragmentNumber;
    /**
     * Set in onCreate from the "defaultUrl" argument. When it is null or blank, onViewCreated
     * loads nothing; moveBaseUrl reopens it.
     */
    private String DEFAULT_URL;

    private FragmentMainWebBinding binding;
    private KTOONLoadingDialog loadingDialog;
    private KTOONAlertDialog errorDialog;
    private WebAppInterface webAppInterface;
    /**
     * Maps an event type to the page's callback function name, one callback per type. Created
     * lazily by addEventListener and cleared in onDestroyView.
     */
    private HashMap<String, String> eventListeners;
    /**
     * 웹브라우저 파일선택 변수
     **/
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Last http(s) URL the WebView showed when the retry popup opened; the Retry button reopens
     * it.
     */
    private String errorUrl;
    /**
     * 카메라 촬영 이미지 uri
     **/
    private Uri cameraImageUri = null;

    /**
     * The four injected fields are filled by mainWebFragmentComponent.inject in onCreateView, so
     * they are null before that. openUrl, the cookie methods and the WebView callbacks all need
     * them.
     */
    @Inject
    PersistentCookieStore cookieStore;
    @Inject
    SettingUtil settingUtil;
    @Inject
    NetworkMonitor networkMonitor;
    @Inject
    SystemUtil systemUtil;

    private MainWebFragmentComponent mainWebFragmentComponent;

    /**
     * Arguments are kept in a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static MainWebFragment newInstance(int fragmentNumber, String defaultUrl) {
        MainWebFragment fragment = new MainWebFragment();
        Bundle args = new Bundle();
        args.putInt("number", fragmentNumber);
        args.putString("defaultUrl", defaultUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "{" + hashCode() + "} onCreate");
        // Without arguments, fragmentNumber stays 0 and DEFAULT_URL stays null, so no page is
        // loaded.
        if (getArguments() != null) {
            fragmentNumber = getArguments().getInt("number");
            DEFAULT_URL = getArguments().getString("defaultUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "{" + hashCode() + "} onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_web, container, false);
        // A subcomponent is built from the application component for each view creation. Injection
        // happens here, before onViewCreated calls openUrl, which needs systemUtil and
        // cookieStore.
        this.mainWebFragmentComponent = KTOONApplication.get(getContext()).getComponent().plus(new MainWebFragmentModule(this));
        this.mainWebFragmentComponent.inject(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initializeWebSettings installs the clients and the script interface, and
        // loadCookies fills the cookie jar, both before the first loadUrl. A blank URL skips all
        // three.
        if (StringUtils.isNotBlank(DEFAULT_URL)) {
            initializeWebSettings();
            loadCookies();
            URL loadUrl = null;
            try {
                loadUrl = new URL(DEFAULT_URL);
                openUrl(loadUrl);
            } catch (MalformedURLException e) {
                SystemUtil.printException(e);
                Toast.makeText(getActivity(), "잘못된 URL입니다.", Toast.LENGTH_SHORT).show();
            }
        }

        // Registered even when no URL was loaded. scrollY is forwarded so MainActivity can fade
        // its title image; under any other host activity the value is ignored.
        binding.webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d(TAG, "WebView:scrollX: " + scrollX + ", scrollY:" + scrollY + ", oldScrollX: " + oldScrollX + ", oldScrollY: " + oldScrollY);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).changeTitleImageAlpha(scrollY);
                }
            }
        });

        Log.d(TAG, "{" + hashCode() + "} onViewCreated");
    }

    /**
     * Cookies are copied again on every call, so store changes since the last load reach this
     * request. ObjectUtils.isNotEmpty is false for null or empty lists, which takes the plain
     * loadUrl branch. With duplicate header names, the later pair wins in the map.
     */
    public void openUrl(URL url) {
        Log.d(TAG, "webView{" + binding.webView.hashCode() + "}");
        updateCookies();
        ArrayList<Pair<String, String>> customHeaders = systemUtil.getHeaders();
        if (ObjectUtils.isNotEmpty(customHeaders)) {
            Map<String, String> header = new HashMap<>();
            for (Pair<String, String> pair : customHeaders) {
                header.put(pair.first, pair.second);
            }
            Log.d(TAG, "openUrl:URL: " + url + ", header: " + header);
            binding.webView.loadUrl(url.toString(), header);
        } else {
            Log.d(TAG, "openUrl:URL: " + url);
            binding.webView.loadUrl(url.toString());
        }
    }

    /**
     * A null or malformed string makes new URL throw MalformedURLException, which only shows a
     * toast. This covers logout when the WebView has no current URL.
     */
    public void openUrl(String url) {
        try {
            openUrl(new URL(url));
        } catch (MalformedURLException e) {
            SystemUtil.printException(e);
            Toast.makeText(getActivity(), "잘못된 URL입니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The settings lookup only feeds the log; the navigation always goes to DEFAULT_URL.
     */
    public void moveBaseUrl() {
        Log.d(TAG, "isAllowNetwork: " + settingUtil.isAllowNetwork());
        openUrl(DEFAULT_URL);
    }

    /**
     * 소셜로그인
     **/
    private void loginWithSocial(int socialLoginType, SocialLoginRequest socialLoginRequest) {
        // Codes 201, 202 and 203 pick the Facebook, Naver and Google activities, and only Facebook
        // also gets action 101. Any other code throws IllegalArgumentException, but
        // javascriptListener only passes these three.
        Intent intent = new Intent();
        if (socialLoginType == 201) {
            intent.setClass(getContext(), FacebookActivity.class);
            intent.putExtra("action", 101);
        } else if (socialLoginType == 202) {
            intent.setClass(getContext(), NaverActivity.class);
        } else if (socialLoginType == 203) {
            intent.setClass(getContext(), GoogleActivity.class);
        } else {
            throw new IllegalArgumentException("Invalid socialLoginType. socialLoginType: " + socialLoginType);
        }
        // The result handler reads callbackUrl and, if present, prevUrl back from the returned
        // Intent, so the launched activity must hand these extras back.
        intent.putExtra("callbackUrl", socialLoginRequest.getCallbackUrl());
        intent.putExtra("prevUrl", socialLoginRequest.getPrevUrl());
        startSocialActivityResult.launch(intent);
    }

    /**
     * Called once per view creation. It drops every WebView cookie, enables first- and third-party
     * cookies and mixed-content compatibility mode, then refills from cookieStore.
     * removeAllCookies gets a null callback, so the removal is not awaited.
     */
    private void loadCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
        updateCookies();
    }

    // 저장된 쿠키를 웹뷰 쿠키로 복사
    private void updateCookies() {
        // Each stored cookie is written as "name=value;" under one fixed domain. Path, expiry and
        // secure flags are not carried over, so the WebView keeps them as session cookies for that
        // domain. An empty or null store writes nothing.
        CookieManager cookieManager = CookieManager.getInstance();
        List<HttpCookie> cookies = cookieStore.getCookies();
        if (ObjectUtils.isNotEmpty(cookies)) {
            for (HttpCookie cookie : cookies) {
                String cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                cookieManager.setCookie(".webcomic.example", cookieString);
                Log.d(TAG, "cookie:" + cookie.getName());
            }
        }
    }

    /**
     * Runs only for RESULT_OK; a cancelled login leaves the page unchanged. The URL is built as
     * the fixed base URL, then callbackUrl, then the profile's fields as a query string from
     * WebViewUtil, then an encoded prevUrl. Example: prevUrl "/a b" appends "&prevUrl=%2Fa+b".
     */
    private ActivityResultLauncher<Intent> startSocialActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
        int resultCode = activityResult.getResultCode();
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            Serializable profile = activityResult.getData().getSerializableExtra("profile");
            Log.d(TAG, "profile: " + profile);
            try {
                String baseUrl = "https://v2.comics.example/";
                String callbackUrl = activityResult.getData().getStringExtra("callbackUrl");
                String url = baseUrl + callbackUrl;
                url = url + WebViewUtil.toQueryString(SocialUserProfile.class, (SocialUserProfile) profile);
                if (activityResult.getData().hasExtra("prevUrl")) {
                    String prevUrl = activityResult.getData().getStringExtra("prevUrl");
                    try {
                        // If the extra exists but holds null, String.valueOf turns it into the
                        // text "null", and that text gets encoded.
                        url = url + "&prevUrl=" + URLEncoder.encode(String.valueOf(prevUrl), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                URL newUrl = new URL(url);
                Log.d(TAG, "social callback url: " + newUrl);
                openUrl(newUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Handles results from WebActivity started by launchWebView. A redirectUrl extra wins over
     * reload, and reload acts only when its boolean is true. Non-OK results do nothing.
     */
    private ActivityResultLauncher<Intent> startLaunchWebViewActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
        int resultCode = activityResult.getResultCode();
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (activityResult.getData().hasExtra("redirectUrl")) {
                String redirectUrl = activityResult.getData().getStringExtra("redirectUrl");
                Log.d(TAG, "extra redirectUrl: " + redirectUrl);
                openUrl(redirectUrl);
            } else if (activityResult.getData().hasExtra("reload")) {
                boolean reload = activityResult.getData().getBooleanExtra("reload", false);
                Log.d(TAG, "reload: " + reload);
                if (reload) {
                    binding.webView.reload();
                }
            }
        }
    });

    private class KTOONWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            KTOONAlertDialog.builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        result.confirm();
                    })
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            boolean isAllowNetworkOnConfirm = false;
            int positiveButtonResId = R.string.ok;
            // Fixed message token from the page asking whether a download may proceed. A dialog
            // appears only when getConnectNetwork() returns 2 and the user has not yet allowed
            // network use; otherwise the call is confirmed silently.
            if ("KTOON_CONFIRM::CHECK_WIFI_FOR_DOWNLOAD".equals(message)) {
                int type = networkMonitor.getConnectNetwork();
                if (type == 2 && !settingUtil.isAllowNetwork()) {
                    message = getString(R.string.setting_network_popup);
                    isAllowNetworkOnConfirm = true;
                    positiveButtonResId = R.string.use;
                } else {
                    result.confirm();
                    return true;
                }
            }

            // Lambdas need an effectively final copy of the flag, which is reassigned above.
            final boolean allowNetworkOnConfirm = isAllowNetworkOnConfirm;
            KTOONAlertDialog.builder(getActivity())
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                        result.cancel();
                    })
                    .setPositiveButton(positiveButtonResId, (dialog, which) -> {
                        dialog.dismiss();
                        if (allowNetworkOnConfirm) {
                            // Choosing the positive button stores the permission, so later checks
                            // confirm without asking.
                            settingUtil.setAllowNetwork(true);
                        }
                        result.confirm();
                    })
                    .show();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView childWebView = new WebView(getActivity());
            view.addView(childWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();

            WebViewClient childWebViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The first URL the child tries to load is sent to another app with
                    // ACTION_VIEW, and the child is hidden. Returning true means the child never
                    // renders a page itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SystemUtil.printException(e);
                    }
                    view.setVisibility(View.INVISIBLE);
                    return true;

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            };
            childWebView.setWebViewClient(childWebViewClient);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Hidden and emptied in every case, but destroyed only if it is a direct child of the
            // main WebView while the binding still exists. After onDestroyView the binding is
            // null, so only hiding happens.
            window.setVisibility(View.GONE);
            window.removeAllViews();
            if (binding != null && window.getParent() == binding.webView) {
                binding.webView.removeView(window);
                window.destroy();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (filePathCallbackLollipop != null) {
                // Only one chooser callback can be pending. Answering the old one with null ends
                // that earlier request before the new one replaces it.
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
            filePathCallbackLollipop = filePathCallback;

            boolean supportCameraAction = fileChooserParams.isCaptureEnabled();
            // The capture flag and code 1 are passed, but runCamera always opens the gallery
            // picker; the result arrives in startGalleryActivityResult.
            runCamera(supportCameraAction, 1);
            return true;
        }
    }

    private void launchWebView(String url) {
        // The host must be both a BaseActivity and a MainActivity; either cast throws
        // ClassCastException otherwise. Transition code 1 goes both into the extra and into
        // SystemUtil.transition, and the result returns to startLaunchWebViewActivityResult.
        Intent intent = WebActivity.getLaunchIntent(url, (BaseActivity) getActivity());
        MainActivity activity = (MainActivity) getActivity();
        intent.putExtra("ACTIVITY_TRANSITION", 1);

        SystemUtil.transition(getActivity(), 1);
        startLaunchWebViewActivityResult.launch(intent);
    }

    private class KTOONWebviewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload delegates here, so every routing rule lives in the string
            // version. Returning false lets the WebView load the URL in place; true means this
            // method handled or dropped it.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Any non-web scheme is parsed as an intent URI. Component and selector are
                // cleared so the page cannot pick an explicit target. Only URLs with the app's own
                // scheme are pointed back at SplashActivity; the rest get CATEGORY_BROWSABLE, so
                // only activities accepting browsable links can match.
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                    Intent intent;

                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if(url.startsWith(getString(R.string.ktoon_scheme))) {
                            intent.setComponent(new ComponentName(getActivity().getPackageName(), SplashActivity.class.getName()));
                        } else {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        }
                    } catch (URISyntaxException e) {
                        SystemUtil.printException(e);
                        return false;
                    }

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SystemUtil.printException(e);

                        if (url.startsWith("intent://")) {
                            try {
                                String pkg = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
                                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                intent2.setData(Uri.parse("market://search?q=" + pkg));
                                startActivity(intent2);
                            } catch (URISyntaxException exception) {
                                SystemUtil.printException(exception);
                            }
                        }
                    }
                    // The WebView never loads a non-web scheme, even when no activity was started.
                    return true;
                }

                //ktoon_open 값으로 외부 액티비티나 팝업웹뷰를 열지 결정한다.
                //외부앱 열기 : ex) ktoon_open=browser
                //팝업웹뷰 열기 : ex) ktoon_open=popup
                if (!TextUtils.isEmpty(url) && url.contains("ktoon_open")) {
                    Uri uri = Uri.parse(url);
                    String kToonOpen = uri.getQueryParameter("ktoon_open");
                    // "browser" and "popup", compared case-insensitively, open the URL without the
                    // ktoon_open parameter. Any other value falls through to the host rules below
                    // with the parameter still in the URL.
                    if (kToonOpen != null) {
                        //ktoon_open 를 제외한 URL 만 획득
                        String originUrl = originUrl(url);

                        if ("browser".equalsIgnoreCase(kToonOpen)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(originUrl));
                            startActivity(intent);
                            return true;
                        } else if ("popup".equalsIgnoreCase(kToonOpen)) {
                            // Launched directly rather than through
                            // startLaunchWebViewActivityResult, so a popup's result never reaches
                            // this fragment.
                            WebActivity.launchActivity(originUrl, (BaseActivity) getActivity());
                            return true;
                        }
                    }
                }

                // A javascript: URL reaches this point, but URL has no handler for that protocol.
                // The constructor throws MalformedURLException, and the method ends by returning
                // true.
                URL urlObject = new URL(url);
                // Host checks use contains, so any host with that text inside it matches,
                // subdomains included.
                if (urlObject.getHost().contains("naver.com")) {
                    // social login by naver
                    return false;
                }

                if (urlObject.getHost().contains("ad.daum.net")) {
                    Intent intentFBlogin = new Intent(Intent.ACTION_VIEW);
                    intentFBlogin.setData(Uri.parse(url));
                    startActivity(intentFBlogin);
                    return true;
                    // 다음 애드핏
                } else if (urlObject.getPath().indexOf("/external/event") == -1 && urlObject.getHost().contains("webcomic.example")) {
                    if (urlObject.getPath().indexOf("/social/login/") == 0) {
                        return false;
                    } else if (urlObject.getPath().indexOf("/mw/homescreen/main.kt") == 0 ||
                            urlObject.getPath().indexOf("/mw/league/webtoon/list.kt") == 0 ||
                            urlObject.getPath().indexOf("/mw/myktoon/inventory.kt") == 0 ||
                            urlObject.getPath().indexOf("/mw/myktoon/mypage.kt") == 0) {
                        return false;
                    } else {
                        Log.e(TAG, "fragment number: " + fragmentNumber + " Open new webActivity: " + url);
                        launchWebView(url);
                        return true;
                    }
                } else {
                    Log.e(TAG, "External browser Open : " + url);
                    // Every other host is handed to another app through ACTION_VIEW and never
                    // loads in this fragment.
                    Intent intentFBlogin = new Intent(Intent.ACTION_VIEW);
                    intentFBlogin.setData(Uri.parse(url));
                    startActivity(intentFBlogin);
                    return true;
                }

            } catch (MalformedURLException e) {
                SystemUtil.printException(e);
            }
            return true;
        }

        /**
         * Cuts out the "ktoon_open=value" pair and keeps the "?" or "&" before it only when a
         * later pair follows. Example: "h?a=1&ktoon_open=popup&b=2" gives "h?a=1&b=2".
         * "h?ktoon_open=browser&x=1" gives "h?x=1". "h?a=1&ktoon_open=popup" gives "h?a=1".
         */
        private String originUrl(String url) {
            int startPos = url.indexOf("?ktoon_open");
            if (startPos == -1) {
                startPos = url.indexOf("&ktoon_open");
            }
            int endPos = url.indexOf('&', startPos + 1);

            StringBuilder sb = new StringBuilder();
            sb.append(url.substring(0, startPos + (endPos != -1 ? 1 : 0)));
            if (endPos != -1) {
                sb.append(url.substring(endPos + 1));
            }

            return sb.toString();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // One loading dialog is created lazily and reused for every page start until
            // onDestroyView discards it.
            if (loadingDialog == null) {
                loadingDialog = new KTOONLoadingDialog(getActivity());
            }
            loadingDialog.show();
            Log.d(TAG, "fragment number: " + fragmentNumber + " WebView onPageStarted. url: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishes whose URL differs from the WebView's current URL, such as superseded loads,
            // are ignored. The loading dialog is therefore dismissed only when the current page
            // finishes.
            if (url.equals(binding.webView.getUrl())) {
                // Keeps webAppInterface's back-navigation flag in step with the WebView after each
                // completed page.
                webAppInterface.setCanGoBack(binding.webView.canGoBack());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The "http" prefix covers https as well. Once the page is loaded, its
                // onJsBindReady function is called if it defines one, and the outcome goes to the
                // console.
                if (url.startsWith("http")) {
                    String javascript = "javascript:{\n" +
                            "    var result = \"Not Exist\";\n" +
                            "    console.log(\"url:  \" + window.location.href);\n" +
                            "    if (typeof onJsBindReady == 'function') {\n" +
                            "        onJsBindReady();\n" +
                            "        result = \"Exist\";\n" +
                            "    }\n" +
                            "    console.log(\"onJsBindReady \" + result);\n" +
                            "}";
                    view.loadUrl(javascript);
                }
            }
            Log.d(TAG, "fragment number: " + fragmentNumber + " WebView onPageFinished. url: " + url);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // The load is cancelled before the dialog appears. OK only opens the store page of the
            // system WebView package so it can be updated; either button leaves the page
            // cancelled.
            handler.cancel();
            KTOONAlertDialog.builder(getActivity())
                    .setMessage(R.string.web_ssl_error_message)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        // Alert팝업 제거
                        dialog.dismiss();
                        //웹뷰 업데이트 유도
                        final Uri uri = Uri.parse("market://details?id=com.google.android.webview");
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    })
                    .show();
            Log.d(TAG, "fragment number: " + fragmentNumber + " WebView onReceivedSslError");
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Records the failing request as a Crashlytics custom key: the key is the URL path and
            // the value is the encoded query, or the encoded text "empty". A NullPointerException,
            // such as from a null path, falls back to the key "FailingUrl" with the whole encoded
            // URL.
            try {
                String failedUrl = null;
                if (request != null && request.getUrl() != null) {
                    failedUrl = request.getUrl().toString();
                }

                if (TextUtils.isEmpty(failedUrl)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("FailingUrl", getEncodeString("empty"));
                } else {
                    try {
                        Uri uri = Uri.parse(failedUrl);
                        String path = uri.getPath();
                        String query = uri.getQuery();
                        if (!TextUtils.isEmpty(query)) {
                            FirebaseCrashlytics.getInstance().setCustomKey(path, getEncodeString(query));
                        } else {
                            FirebaseCrashlytics.getInstance().setCustomKey(path, getEncodeString("empty"));
                        }
                    } catch (NullPointerException e) {
                        FirebaseCrashlytics.getInstance().setCustomKey("FailingUrl", getEncodeString(failedUrl));
                        SystemUtil.printException(e);
                    }
                }
            } catch (Exception e) {
                SystemUtil.printException(e);
            }

            final int code = error.getErrorCode();
            // A retry popup appears only for main-frame host-lookup, timeout or connect errors;
            // subresource failures and other codes get the default handling.
            if (request != null && request.isForMainFrame() && (code == WebViewClient.ERROR_HOST_LOOKUP || code == WebViewClient.ERROR_TIMEOUT || code == WebViewClient.ERROR_CONNECT)) {
                showRetryPopup(view);
            } else {
                super.onReceivedError(view, request, error);
            }
            Log.d(TAG, "WebView onReceivedError");
        }

        /**
         * 5자 미만이면 원래 길이를 붙이고, 최대 뒤 70자를 base64 encode 한 뒤 앞 3자를 맨 뒤에서 2자 앞으로 옮긴다.
         **/
        private String getEncodeString(String origin) {
            // Worked example: "abc" becomes "abc_originLength 3", 18 characters, which is 24 in
            // Base64. The first three characters are moved to just before the last two, so the
            // length stays 24. Padding also keeps the Base64 text long enough for substring(0, 3).
            if (origin.length() < 5) {
                origin = origin + "_originLength " + origin.length();
            }

            String encoded = "";
            if (origin.length() < 70) {
                encoded = Base64.encodeToString(origin.getBytes(), Base64.NO_WRAP);
            } else {
                // Only the last 70 characters are kept. For ASCII input that is 70 bytes, which
                // comes to 96 Base64 characters.
                encoded = origin.substring(origin.length() - 70);
                encoded = Base64.encodeToString(encoded.getBytes(), Base64.NO_WRAP);
            }
            String firstURlStringPart = encoded.substring(0, 3);
            StringBuilder encodeBuilderFormat = new StringBuilder(encoded.substring(3));
            encodeBuilderFormat.insert(encodeBuilderFormat.length() - 2, firstURlStringPart);
            return encodeBuilderFormat.toString();
        }

        private void showRetryPopup(WebView view) {
            // errorDialog being non-null means a popup is already open, so further errors are
            // ignored until a button resets it. With no current URL, no popup is shown.
            if (errorDialog == null && view != null && view.getUrl() != null) {
                // When the current URL is not http(s), errorUrl keeps its earlier value. Retry may
                // then reopen an older page, or pass null and get only the invalid-URL toast.
                if (view.getUrl().startsWith("http")) {
                    errorUrl = view.getUrl();
                }

                errorDialog = KTOONAlertDialog.builder(getActivity())
                        .setMessage(R.string.web_http_error_message)
                        .setNegativeButton(R.string.finish, (dialog, which) -> {
                            errorDialog = null;
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.retry, (dialog, which) -> {
                            errorDialog = null;
                            dialog.dismiss();
                            openUrl(errorUrl);
                        })
                        .show();
            }
        }
    }

    private WebAppInterface.JavascriptListener javascriptListener = new WebAppInterface.JavascriptListener() {

        @Override
        public void addLog(String log) {

        }

        @Override
        public void showWingMenu() {

        }

        @Override
        public void moveToUrl(MoveToURL info) {
            // Requests with a null info or a blank URL are ignored; the rest load in this WebView
            // with cookies and headers.
            if (info != null && StringUtils.isNotBlank(info.getUrl())) {
                openUrl(info.getUrl());
            }
        }

        @Override
        public void moveToFreeCharge() {

        }

        @Override
        public void moveImageCutter(int maxWidth, int maxHeight, String imagePath) {

        }

        @Override
        public void addEventListener(EventListener eventListener) {
            if (eventListeners == null) {
                eventListeners = new HashMap<>();
            }
            // Registering an event type again replaces its earlier callback name.
            eventListeners.put(eventListener.getEventType(), eventListener.getCallbackFunc());
        }

        @Override
        public void removeEventListener(EventListener eventListener) {
            if (eventListeners != null) {
                eventListeners.remove(eventListener.getEventType());
            }
        }

        @Override
        public void requestPayment(RequestPayment requestPayment) {

        }

        @Override
        public void finish() {

        }

        @Override
        public void loginWithFacebook(SocialLoginRequest socialLoginRequest) {
            // The three social-login entries differ only in the code they pass to loginWithSocial.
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
        public void logout() {
            // Reopens the current page through openUrl instead of reload, so cookies are copied
            // again from cookieStore and custom headers are sent.
            String url = binding.webView.getUrl();
            openUrl(url);
        }

        @Override
        public void receivePaymentResult(SendPaymentResult result) {

        }

        @Override
        public void showEpubContent(ShowContentView showContentView) {

        }

        @Override
        public void finish(ReloadParentWebView reloadParentWebView) {

        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initializeWebSettings() {

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = binding.webView.getSettings();

        // WebSettings Option
        webSettings.setUserAgentString(systemUtil.getUserAgent());
        // A fixed 100 percent text zoom keeps the system font size from scaling page text.
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Form data is neither saved nor kept, and from Android O autofill is switched off for
        // this view.
        webSettings.setSaveFormData(false);

        binding.webView.clearFormData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        //Webview and javascript interface
        webAppInterface = new WebAppInterface(this, binding.webView, javascriptListener);
        binding.webView.addJavascriptInterface(webAppInterface, JAVASCRIPT_INTERFACE);
        // <metaviewport> 태그를 지원하도록 설정
        webSettings.setUseWideViewPort(true);
        // 컨텐츠 사이즈 맞추기
        webSettings.setLoadWithOverviewMode(true);


        // The anonymous subclass's SSL override only calls super, so its behaviour is the same as
        // KTOONWebviewClient's.
        binding.webView.setWebViewClient(new KTOONWebviewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });
        binding.webView.setWebChromeClient(new KTOONWebChromeClient());
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setScrollbarFadingEnabled(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Without this setting, window.open would not reach KTOONWebChromeClient.onCreateWindow.
        webSettings.setSupportMultipleWindows(true); //window.open multiwindow

    }

    private ActivityResultLauncher<Intent> startGalleryActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
        int resultCode = activityResult.getResultCode();
        Activity activity = getActivity();

        if (resultCode == Activity.RESULT_OK) {
            // With no pending callback the result is dropped, for example if the chooser was
            // already answered.
            if (filePathCallbackLollipop == null) return;

            Intent resultData = activityResult.getData();
            // When the picker returns no Intent, an empty one carrying cameraImageUri is parsed
            // instead, so parseResult always receives a non-null Intent.
            resultData = resultData == null ? new Intent() : resultData;
            if (activityResult.getData() == null)
                resultData.setData(cameraImageUri);

            filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(activityResult.getResultCode(), resultData));
            // The callback is cleared after use so it is never answered twice. A non-OK result
            // answers it with null so the page's file input can be used again.
            filePathCallbackLollipop = null;
        } else {
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
                filePathCallbackLollipop = null;
            }
        }
    });


    private void runCamera(boolean fromCamera, int code) {
        // Opens the gallery picker over the external images collection; the choice comes back in
        // startGalleryActivityResult.
        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK);
        pictureActionIntent.setType("vnd.android.cursor.dir/image"); // setType 으로 지정
        pictureActionIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startGalleryActivityResult.launch(pictureActionIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onDestroy");
    }

    public void moveWebViewToTheTop() {
        // Moving to the top fires the scroll listener whenever the position actually changes, so
        // MainActivity's title alpha follows scrollY 0.
        binding.webView.scrollTo(0, 0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onAttach");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onViewStateRestored");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onSaveInstanceState");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: callback names and the subcomponent are dropped, the loading dialog is
        // dismissed so no window stays attached, then the WebView and its popup children are
        // destroyed. Code that uses binding after this point meets a null binding.
        if (eventListeners != null) {
            eventListeners.clear();
        }
        if (mainWebFragmentComponent != null) {
            mainWebFragmentComponent = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (binding != null) {
            binding.webView.removeAllViews();
            binding.webView.destroy();
            binding = null;
        }
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "fragment number: " + fragmentNumber + "{" + hashCode() + "} onDetach");
    }
}
