/*
 * Exposes native app features to pages running in a WebView. Each @JavascriptInterface method
 * receives a URL-encoded JSON string, decodes it, maps it with Jackson into a request model, acts
 * on it and returns a JSON status string. Some actions run directly through injected helpers
 * (settings, login storage, downloads, cookies, device data); others go to the JavascriptListener
 * that the hosting screen supplies. The constructor must run first, because it fills the injected
 * helpers through a dependency-injection subcomponent chosen by the activity type. Calls in the
 * other direction, from native code to the page, load "javascript:" URLs into the same WebView, as
 * the payment callback helpers do.
 */
package com.selrefen.webtoon.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.model.javainterface.ConfigInfoRequest;
import com.selrefen.webtoon.model.javainterface.CreateView;
import com.selrefen.webtoon.model.javainterface.DeviceInfo;
import com.selrefen.webtoon.model.javainterface.DeviceInfoRequest;
import com.selrefen.webtoon.model.javainterface.DownloadInfo;
import com.selrefen.webtoon.model.javainterface.EventListener;
import com.selrefen.webtoon.model.javainterface.GetDownloadContentInfo;
import com.selrefen.webtoon.model.javainterface.GetKtoonConfigInfo;
import com.selrefen.webtoon.model.javainterface.InvokeImageCutter;
import com.selrefen.webtoon.model.javainterface.JavascriptResult;
import com.selrefen.webtoon.model.javainterface.Logout;
import com.selrefen.webtoon.model.javainterface.MoveToURI;
import com.selrefen.webtoon.model.javainterface.MoveToURL;
import com.selrefen.webtoon.model.javainterface.NativeUri;
import com.selrefen.webtoon.model.javainterface.ReloadParentWebView;
import com.selrefen.webtoon.model.javainterface.RequestDownloadContent;
import com.selrefen.webtoon.model.javainterface.RequestPayment;
import com.selrefen.webtoon.model.javainterface.SendPaymentResult;
import com.selrefen.webtoon.model.javainterface.SetIgnorePopup;
import com.selrefen.webtoon.model.javainterface.SetKtoonConfigInfo;
import com.selrefen.webtoon.model.javainterface.SetLoginToken;
import com.selrefen.webtoon.model.javainterface.ShareContents;
import com.selrefen.webtoon.model.javainterface.ShowContentView;
import com.selrefen.webtoon.model.javainterface.ShowToastMessage;
import com.selrefen.webtoon.model.javainterface.SocialLoginRequest;
import com.selrefen.webtoon.model.javainterface.Vibrate;
import com.selrefen.webtoon.module.MainActivityModule;
import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.ui.setting.DeviceRegistrationActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.view.KTOONSnsDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Results follow one convention built on JavascriptResult. Code "0000" with "success" means the
 * action went through. Code "1000" with the exception message means decoding or mapping failed or
 * the input was rejected. A few other codes ("2000", "3001", "3002") mark specific content checks.
 * The WebView invokes bridge methods on a background thread rather than the UI thread, so some
 * steps below are posted to the UI thread.
 */
public class WebAppInterface {

    /**
     * The injected fields below are filled by the constructor's inject(this) call. If the activity
     * is neither a WebActivity nor a MainActivity, no injection runs and they all stay null.
     */
    @Inject
    ObjectMapper mapper;

    @Inject
    Preferences preferences;

    @Inject
    ContentsUtil contentsUtil;

    @Inject
    SystemUtil systemUtil;

    @Inject
    DataStore dataStore;

    @Inject
    SettingUtil settingUtil;

    @Inject
    LoginUtil loginUtil;

    @Inject
    BlockStoreUtil blockStoreUtil;

    @Inject
    PersistentCookieStore cookieStore;

    /**
     * Callbacks into the hosting screen for actions that need its UI or navigation. Bridge methods
     * parse the page's request and pass the resulting model to the matching callback; for payment
     * results that fail checks, they pass null instead.
     */
    public interface JavascriptListener {
        void moveImageCutter(int worksSeq, int timesSeq, String platform);

        void moveToFreeCharge();

        void logout();

        void finish();

        void finish(ReloadParentWebView finishWebView);

        void loginWithFacebook(SocialLoginRequest socialKeyRequest);

        void loginWithNaver(SocialLoginRequest socialKeyRequest);

        void loginWithGoogle(SocialLoginRequest socialKeyRequest);

        void requestPayment(RequestPayment requestPayment);

        void receivePaymentResult(SendPaymentResult sendPaymentResult);

        void showWingMenu();

        void moveToUrl(MoveToURL moveToURL);

        void showEpubContent(ShowContentView view);

        void addLog(String logId);

        void addEventListener(EventListener listener);

        void removeEventListener(EventListener listener);
    }

    private static final String TAG = "WebAppInterface";
    private static final String SUCCESS_MESSAGE = "success";

    private WebView webView;
    /**
     * Holds the most recent share dialog builder, so shareContents can skip opening another dialog
     * while one is still showing.
     */
    private KTOONSnsDialog.Builder snsDialogBuilder;
    private BaseActivity activity;
    private JavascriptListener listener;
    /**
     * Back-navigation state reported to the page by canGoBack(). Only the host updates it, through
     * setCanGoBack, and it starts as false.
     */
    private boolean canGoBack;

    public WebAppInterface(BaseActivity activity, WebView webView, JavascriptListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.webView = webView;
        // The two type checks are tried in order, and any other activity type falls through
        // without injection.
        if (activity instanceof WebActivity) {
            ((KTOONApplication) activity.getApplication())
                    .getComponent()
                    .plus(new WebActivityModule((WebActivity) activity))
                    .inject(this);
        } else if (activity instanceof MainActivity) {
            ((KTOONApplication) activity.getApplication())
                    .getComponent()
                    .plus(new MainActivityModule((MainActivity) activity))
                    .inject(this);
        }
    }

    /**
     * Same as the activity constructor, but takes the host from the fragment. If the fragment is
     * not attached, getActivity() returns null, both type checks fail and nothing is injected.
     */
    public WebAppInterface(Fragment fragment, WebView webView, JavascriptListener listener) {
        this.activity = (BaseActivity) fragment.getActivity();
        this.listener = listener;
        this.webView = webView;
        if (activity instanceof WebActivity) {
            ((KTOONApplication) activity.getApplication())
                    .getComponent()
                    .plus(new WebActivityModule((WebActivity) activity))
                    .inject(this);
        } else if (activity instanceof MainActivity) {
            ((KTOONApplication) activity.getApplication())
                    .getComponent()
                    .plus(new MainActivityModule((MainActivity) activity))
                    .inject(this);
        }
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    /**
     * Calls the page's success callback by loading a javascript: URL that passes param as one
     * quoted string argument. For example, successCallback "onPaid" and param "T1" give
     * javascript:onPaid('T1'). The load runs on the caller's thread, so callers must already be on
     * the UI thread, unlike the error variant, which posts.
     */
    public void callPaymentSuccessJavascript(String successCallback, String param) {
        webView.loadUrl("javascript:" + successCallback + "('" + param + "')");
    }

    /**
     * Builds the same kind of URL with three quoted arguments; for example, errorCallback "onFail"
     * with "A", "B" and "C" gives javascript:onFail('A','B','C'). It posts the load to the
     * WebView's message queue, so the load runs on the UI thread whatever thread calls this.
     */
    public void callPaymentErrorJavascript(String errorCallback, String param1, String param2, String param3) {
        final String javascript = "javascript:" + errorCallback + "('" + param1 + "','" + param2 + "','" + param3 + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(javascript);
            }
        });
    }

    /**
     * Every request string from the page passes through here before Jackson. URLDecoder turns
     * "%7B" into "{" and "+" into a space, and throws IllegalArgumentException on a bad escape
     * such as "%zz". UnsupportedEncodingException is an IOException, so each caller's IOException
     * handler also covers it.
     */
    public String decode(String param) throws UnsupportedEncodingException {
        return URLDecoder.decode(param, "utf-8");
    }

    /**
     * Turns a null message into an empty string so the JSON always carries a message; an exception
     * with no message still yields code "1000" and "".
     */
    private String getResultJson(String code, String message) {
        return getResultJson(new JavascriptResult(code, message != null ? message : ""));
    }

    /**
     * Serializes with the injected mapper. On a JsonProcessingException it only logs and returns
     * null, so the page receives null instead of a JSON string.
     */
    private String getResultJson(JavascriptResult result) {
        String resultJson = null;
        try {
            resultJson = mapper.writeValueAsString(result);
        } catch (JsonProcessingException e) {
            SystemUtil.printException(e);
        }
        return resultJson;
    }

    private void addDebugLog(String funcionName, String param) {
    }

    /**
     * Writes the page's message to Logcat under the tag "Ktoon_javascript" and always reports
     * success.
     */
    @JavascriptInterface
    public String log(String message) {
        addDebugLog("log()", message);
        Log.d("Ktoon_javascript", "Log : " + message);
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Opens the share dialog from the decoded ShareContents unless the previous builder's dialog
     * is still showing. In that case nothing opens, but success is still returned.
     */
    @JavascriptInterface
    public String shareContents(String shareContentsString) {
        addDebugLog("shareContents()", shareContentsString);
        try {
            ShareContents shareContents = mapper.readValue(decode(shareContentsString), ShareContents.class);
            if (snsDialogBuilder == null || !snsDialogBuilder.isShowing()) {
                snsDialogBuilder = new KTOONSnsDialog.Builder(activity)
                        .setContentInfo(shareContents.getWorksSeq(), shareContents.getTimesSeq())
                        .setShareMessage(shareContents.getWorkDesc())
                        .setShareImageUrl(shareContents.getThumbnailUrl())
                        .setShareLinkUrl(shareContents.getLinkUrl());
                // When isWorkSeqShare() is true, the title is the work title alone. Otherwise the
                // times title is appended, so "A" and "B" become "A - B".
                if (shareContents.isWorkSeqShare()) {
                    snsDialogBuilder.setShareTitle(shareContents.getWorkTitle());
                } else {
                    snsDialogBuilder.setShareTitle(shareContents.getWorkTitle() + " - " + shareContents.getTimesTitle());
                }
                snsDialogBuilder.show();
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Builds a DeviceInfo holding only the fields whose keys the page listed. For example,
     * ["model","ctn"] fills model and ctn and leaves the rest unset. Keys match exactly and
     * case-sensitively, so "Model" is ignored, and an empty list gives an empty DeviceInfo.
     */
    private DeviceInfo getDeviceInfo(ArrayList<String> params) {
        DeviceInfo.DeviceInfoBuilder builder = DeviceInfo.builder();
        if (params.contains("model"))
            builder.model(systemUtil.getDeviceModel());
        if (params.contains("platform"))
            builder.platform(systemUtil.getDevicePlatform());
        if (params.contains("uuid"))
            builder.uuid(systemUtil.getDeviceUUID());
        if (params.contains("imei"))
            builder.imei(systemUtil.getDeviceUUID());
        if (params.contains("ctn"))
            builder.ctn(systemUtil.getCTN());
        if (params.contains("iccid"))
            builder.iccid(systemUtil.getICCID());
        if (params.contains("imsi"))
            builder.imsi(systemUtil.getDeviceUUID());
        return builder.build();
    }

    /**
     * Decodes a DeviceInfoRequest whose devinfo list names the wanted fields, and returns those
     * fields in a success result under devinfo.
     */
    @JavascriptInterface
    public String getDeviceInfo(String requestParams) {
        addDebugLog("getDeviceInfo()", requestParams);
        try {
            DeviceInfoRequest deviceInfoRequest = mapper.readValue(decode(requestParams), DeviceInfoRequest.class);
            JavascriptResult javascriptResult = new JavascriptResult("0000", SUCCESS_MESSAGE);
            javascriptResult.setDevinfo(getDeviceInfo(deviceInfoRequest.getDevinfo()));
            return getResultJson(javascriptResult);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Same selective pattern for config. "allow_network" reports the current setting as "ON" or
     * "OFF", "version" reports the app version, and other keys are ignored.
     */
    private GetKtoonConfigInfo getKtoonConfigInfo(ArrayList<String> params) {
        GetKtoonConfigInfo.GetKtoonConfigInfoBuilder builder = GetKtoonConfigInfo.builder();
        if (params.contains("allow_network")) {
            builder.allow_network(settingUtil.isAllowNetwork() ? "ON" : "OFF");
        }
        if (params.contains("version")) {
            builder.version(systemUtil.getAppVersion());
        }
        return builder.build();
    }

    /**
     * Returns the requested config values in a success result under configinfo.
     */
    @JavascriptInterface
    public String getKtoonConfigInfo(String requestParams) {
        addDebugLog("getKtoonConfigInfo()", requestParams);
        try {
            ConfigInfoRequest ktoonConfigInfoRequest = mapper.readValue(decode(requestParams), ConfigInfoRequest.class);
            JavascriptResult javascriptResult = new JavascriptResult("0000", SUCCESS_MESSAGE);
            javascriptResult.setConfiginfo(getKtoonConfigInfo(ktoonConfigInfoRequest.getConfiginfo()));
            return getResultJson(javascriptResult);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Only allow_network is applied, and only when present. "ON" in any case (for example "on")
     * enables it; any other non-null value, such as "OFF" or "yes", disables it; a missing value
     * leaves the setting unchanged.
     */
    @JavascriptInterface
    public String setKtoonConfigInfo(String requestParams) {
        addDebugLog("setKtoonConfigInfo()", requestParams);
        try {
            SetKtoonConfigInfo setKtoonConfigInfo = mapper.readValue(decode(requestParams), SetKtoonConfigInfo.class);
            if (setKtoonConfigInfo.getAllow_network() != null) {
                settingUtil.setAllowNetwork("ON".equalsIgnoreCase(setKtoonConfigInfo.getAllow_network()));
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Checks that tid, productId and both callback names are non-empty before handing the request
     * to the listener. A missing field returns "1000" and the listener is not called. A "0000"
     * result only means the request was passed on, not that payment finished.
     */
    @JavascriptInterface
    public String requestPayment(String requestPaymentString) {
        addDebugLog("requestPayment()", requestPaymentString);
        try {
            RequestPayment requestPayment = mapper.readValue(decode(requestPaymentString), RequestPayment.class);
            if (TextUtils.isEmpty(requestPayment.getTid()) ||
                    TextUtils.isEmpty(requestPayment.getProductId()) ||
                    TextUtils.isEmpty(requestPayment.getErrorCallback()) ||
                    TextUtils.isEmpty(requestPayment.getSuccessCallback())) {
                return getResultJson("1000", "결제 요청 값중 누락된 값이 존재 합니다.");
            } else {
                listener.requestPayment(requestPayment);
                return getResultJson("0000", "정상 요청되었음");
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Closes the host screen through listener.finish() with no reload information.
     */
    @JavascriptInterface
    public String closeView() {
        addDebugLog("closeView()", null);
        listener.finish();
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Variant that takes a ReloadParentWebView description and passes it to listener.finish(...).
     * A parse failure returns "1000" and leaves the screen open.
     */
    @JavascriptInterface
    public String closeView(String closeViewString) {
        addDebugLog("closeView()", closeViewString);
        try {
            ReloadParentWebView reloadParentWebView = mapper.readValue(decode(closeViewString), ReloadParentWebView.class);
            listener.finish(reloadParentWebView);
            return getResultJson("0000", SUCCESS_MESSAGE);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Reports the host-set canGoBack flag in the goback field of a success result.
     */
    @JavascriptInterface
    public String canGoBack() {
        addDebugLog("canGoBack()", null);
        JavascriptResult javascriptResult = new JavascriptResult("0000", SUCCESS_MESSAGE);
        javascriptResult.setGoback(canGoBack);
        return getResultJson(javascriptResult);
    }

    /**
     * Opens a new WebActivity for the decoded URL. A payment view is built as an intent with the
     * "ForPayment" extra set to true and launched with extra arguments. Other views launch with
     * the URL and title.
     */
    @JavascriptInterface
    public String createView(String createViewString) {
        addDebugLog("createView()", createViewString);
        try {
            CreateView createView = mapper.readValue(decode(createViewString), CreateView.class);
            if (createView.isPayment()) {
                Intent intent = WebActivity.getLaunchActivity(createView.getUrl(), activity);
                intent.putExtra("ForPayment", true);
                WebActivity.launchActivity(intent, activity, -1, 1);
            } else {
                WebActivity.launchActivity(createView.getUrl(), createView.getTitle(), activity);
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Shows the decoded message as a short toast. A parse failure returns "1000" and shows
     * nothing.
     */
    @JavascriptInterface
    public String showToastMessage(String showToastMessageString) {
        addDebugLog("showToastMessage()", showToastMessageString);
        try {
            ShowToastMessage showToastMessage = mapper.readValue(decode(showToastMessageString), ShowToastMessage.class);
            Toast.makeText(activity, showToastMessage.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Hands worksSeq, timesSeq and the decoded link URL to listener.moveImageCutter; the link URL
     * fills the listener's third parameter.
     */
    @JavascriptInterface
    public String invokeImageCutter(String invokeImageCutterJson) {
        addDebugLog("invokeImageCutter()", invokeImageCutterJson);
        try {
            InvokeImageCutter imageCutter = mapper.readValue(decode(invokeImageCutterJson), InvokeImageCutter.class);
            listener.moveImageCutter(imageCutter.getWorksSeq(), imageCutter.getTimesSeq(), imageCutter.getLinkUrl());
            return getResultJson("0000", SUCCESS_MESSAGE);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Forwards straight to the listener with no input to parse, so it always reports success.
     */
    @JavascriptInterface
    public String showWingMenu() {
        addDebugLog("showWingMenu()", null);
        listener.showWingMenu();
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Maps an app URI to one of three native destinations. The uri field is read through
     * String.valueOf, so a missing value becomes "null". The "ktoonapp:" prefix is swapped for
     * "http:" before WebViewUtil.queryToObject builds the NativeUri whose uri field picks the
     * branch.
     */
    @JavascriptInterface
    public String moveToURI(String uriString) {
        addDebugLog("moveToURI()", uriString);
        try {
            MoveToURI moveToURI = mapper.readValue(decode(uriString), MoveToURI.class);
            NativeUri nativeUri = WebViewUtil.queryToObject(mapper, String.valueOf(moveToURI.getUri()).replace("ktoonapp:", "http:"), NativeUri.class);
            // Each supported case only schedules its work on the UI thread and returns success at
            // once, so the result does not say whether navigation happened. Any other value,
            // including "null", returns "1000" with the value appended.
            switch (String.valueOf(nativeUri.getUri())) {
                case "freecharge":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.moveToFreeCharge();
                        }
                    });
                    break;
                case "home":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, MainActivity.class);
                            // 메인화면으로 이동하면서 창을 닫음
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            SystemUtil.transition(activity, activity.getExitTransition());
                        }
                    });
                    break;
                case "devicemanage":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceRegistrationActivity.launchActivity(activity);
                        }
                    });
                    break;
                default:
                    return getResultJson("1000", "지원되지 않는 uri입니다. : " + nativeUri.getUri());
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Requires a non-blank url; a missing, empty or whitespace-only value returns "1000" and the
     * listener is not called. The null check on moveToURL covers Jackson returning null when the
     * decoded text is the JSON literal null.
     */
    @JavascriptInterface
    public String moveToURL(String urlString) {
        addDebugLog("moveToURL()", urlString);
        try {
            MoveToURL moveToURL = mapper.readValue(decode(urlString), MoveToURL.class);
            if (moveToURL != null && StringUtils.isNotBlank(moveToURL.getUrl())) {
                listener.moveToUrl(moveToURL);
            } else {
                return getResultJson("1000", "지원되지 않는 url입니다. : " + (moveToURL != null ? moveToURL.getUrl() : null));
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    @JavascriptInterface
    public String requestDownloadContent(String requestDownloadContentStr) {
        addDebugLog("requestDownloadContent()", requestDownloadContentStr);
        try {
            if (!contentsUtil.getDownloadAvailable()) {
                Toast.makeText(activity, R.string.download_fail_message_max_5, Toast.LENGTH_SHORT).show();
                return getResultJson("3002", "다운로드는 5개까지만 가능합니다.");
            }
            RequestDownloadContent downloadContent = mapper.readValue(decode(requestDownloadContentStr), RequestDownloadContent.class);
            if (!TextUtils.isEmpty(downloadContent.getDownloadURL()) && downloadContent.getDownloadURL().startsWith("http")) {
                contentsUtil.requestDownload(downloadContent.getWorksSeq(),
                        downloadContent.getTimesSeq(),
                        downloadContent.getDownloadURL(),
                        downloadContent.getSellType(),
                        downloadContent.getExpireDate());
            } else {
                return getResultJson("1000", "다운로드 경로를 확인후 요청해주세요");
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }

        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Looks up stored download records for the worksSeq and timesSeq pair. An empty list returns
     * "3001"; otherwise the records and worksSeq come back in a success result.
     */
    @JavascriptInterface
    public String getDownloadContentInfo(String getDownloadContentInfoStr) {
        addDebugLog("getDownloadContentInfo()", getDownloadContentInfoStr);
        try {
            GetDownloadContentInfo getDownloadContentInfo = mapper.readValue(decode(getDownloadContentInfoStr), GetDownloadContentInfo.class);
            ArrayList<DownloadInfo> infos = contentsUtil.getDownloadInfo(getDownloadContentInfo.getWorksSeq(), getDownloadContentInfo.getTimesSeq());
            if (infos.isEmpty()) {
                return getResultJson("3001", "다운로드 정보를 찾을 수 없습니다.");
            } else {
                JavascriptResult result = new JavascriptResult("0000", SUCCESS_MESSAGE);
                result.setWorksSeq(getDownloadContentInfo.getWorksSeq());
                result.setDownloadInfos(infos);
                return getResultJson(result);
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
    }

    /**
     * Passes the decoded duration to systemUtil.vibrate.
     */
    @JavascriptInterface
    public String vibrate(String vibrateStr) {
        addDebugLog("vibrate()", vibrateStr);
        try {
            Vibrate vibrate = mapper.readValue(decode(vibrateStr), Vibrate.class);
            systemUtil.vibrate(vibrate.getDuration());
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Stores the login session in steps whose order matters for the WebView. First, every login
     * field goes into loginUtil, with autoLogin and the auth key set together and ctnReg stored as
     * 1 or 0. Next, the auth key is added to the persistent cookie store as "user_token" for a
     * fixed service URI. Then every cookie in that store is copied into the WebView CookieManager
     * as "name=value" for one fixed domain, so pages loaded afterwards send them. Last, the raw,
     * still URL-encoded request string is saved through blockStoreUtil.
     */
    @JavascriptInterface
    public String setLoginToken(String setLoginTokenStr) {
        addDebugLog("setLoginToken()", setLoginTokenStr);
        try {
            SetLoginToken setLoginToken = mapper.readValue(decode(setLoginTokenStr), SetLoginToken.class);
            loginUtil.setLoginToken(setLoginToken.isAutoLogin(), setLoginToken.getLoginAuthKey());
            loginUtil.setUserSeq(setLoginToken.getUserSeq());
            loginUtil.setFirstLoginURL(setLoginToken.getFirstLoginUrl());
            loginUtil.setLoginEventURL(setLoginToken.getLoginEventUrl());
            loginUtil.setPresentUrl(setLoginToken.getPresentUrl());
            loginUtil.setMediapackUrl(setLoginToken.getMediaPackUrl());
            loginUtil.setCtnReg(setLoginToken.isCtnReg() ? 1 : 0);
            loginUtil.setMediaPackUser(setLoginToken.isMediaPackUser());

            // new URL can throw MalformedURLException, which is an IOException, and toURI can
            // throw URISyntaxException. Both end in the "1000" result, but loginUtil fields
            // already set by then stay set.
            URL url = new URL("https://v2.comics-service.example/");
            cookieStore.add(url.toURI(), new HttpCookie("user_token", setLoginToken.getLoginAuthKey()));
            // Copies every stored cookie, not just the new token, so older cookies are pushed to
            // the WebView again. A null or empty list skips the copy.
            List<HttpCookie> cookies = cookieStore.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                CookieManager cookieManager = CookieManager.getInstance();
                for (HttpCookie cookie : cookies) {
                    cookieManager.setCookie(".comics-service.example", cookie.getName() + "=" + cookie.getValue());
                }
            }
            Log.d(TAG, "setLoginToken:addCookie");
            //로그인 토큰 생성되면 블럭스토어 저장
            blockStoreUtil.store(setLoginTokenStr);
        } catch (IOException | URISyntaxException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }

        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * The social login bridges return nothing, so the page gets no status. A decode or parse
     * failure is only logged, and the listener is not called.
     */
    @JavascriptInterface
    public void loginWithFacebook(String facebookKeyString) {
        addDebugLog("loginWithFacebook()", facebookKeyString);
        try {
            SocialLoginRequest socialKeyRequest = mapper.readValue(decode(facebookKeyString), SocialLoginRequest.class);
            listener.loginWithFacebook(socialKeyRequest);
        } catch (IOException e) {
            SystemUtil.printException(e);
        }
    }

    /**
     * Same flow as loginWithFacebook, forwarding the parsed request to listener.loginWithNaver.
     */
    @JavascriptInterface
    public void loginWithNaver(String naverKeyRequestString) {
        addDebugLog("loginWithNaver()", naverKeyRequestString);
        try {
            SocialLoginRequest socialKeyRequest = mapper.readValue(decode(naverKeyRequestString), SocialLoginRequest.class);
            listener.loginWithNaver(socialKeyRequest);
        } catch (IOException e) {
            SystemUtil.printException(e);
        }

    }

    /**
     * Same flow as loginWithFacebook, forwarding the parsed request to listener.loginWithGoogle.
     */
    @JavascriptInterface
    public void loginWithGoogle(String googleKeyRequestString) {
        addDebugLog("loginWithGoogle()", googleKeyRequestString);
        try {
            SocialLoginRequest socialKeyRequest = mapper.readValue(decode(googleKeyRequestString), SocialLoginRequest.class);
            listener.loginWithGoogle(socialKeyRequest);
        } catch (IOException e) {
            SystemUtil.printException(e);
        }
    }

    /**
     * The listener hears about every outcome except a parse failure. It receives null when
     * download capacity is unavailable (which, as in requestDownloadContent, is checked before
     * parsing and returns "3002"), when timesSeq is -9999, or when contentUrl is empty or does not
     * start with "http". It receives the parsed result only when the URL passes.
     */
    @JavascriptInterface
    public String sendPaymentResult(String sendPaymentResultString) {
        addDebugLog("sendPaymentResult()", sendPaymentResultString);
        try {
            if (!contentsUtil.getDownloadAvailable()) {
                listener.receivePaymentResult(null);
                Toast.makeText(activity, R.string.download_fail_message_max_5, Toast.LENGTH_SHORT).show();
                return getResultJson("3002", "다운로드는 5개까지만 가능합니다.");
            }
            SendPaymentResult sendPaymentResult = mapper.readValue(decode(sendPaymentResultString), SendPaymentResult.class);
            // A timesSeq of -9999 sends null to the listener yet still returns "0000", whereas the
            // bad-URL branch returns "1000".
            if (sendPaymentResult.getTimesSeq() == -9999) {
                listener.receivePaymentResult(null);
            } else {
                if (!TextUtils.isEmpty(sendPaymentResult.getContentUrl()) && sendPaymentResult.getContentUrl().startsWith("http")) {
                    listener.receivePaymentResult(sendPaymentResult);
                } else {
                    listener.receivePaymentResult(null);
                    return getResultJson("1000", "다운로드 경로를 확인후 요청해주세요");
                }
            }
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Opens content only if it finished downloading. No record returns "2000", and a first record
     * with percent below 100 (for example 99) also returns "2000". Only at 100 or more does the
     * listener get the request; when several records exist, only the first is checked.
     */
    @JavascriptInterface
    public String showContentView(String showContentViewString) {
        addDebugLog("showContentView()", showContentViewString);
        try {
            ShowContentView showContentView = mapper.readValue(decode(showContentViewString), ShowContentView.class);
            ArrayList<DownloadInfo> downloadInfos = contentsUtil.getDownloadInfo(showContentView.getWorksSeq(), showContentView.getTimesSeq());
            if (downloadInfos == null || downloadInfos.isEmpty()) {
                return getResultJson("2000", "다운로드 된 항목에서 컨텐츠 정보를 찾을 수 없습니다.");
            }
            if (downloadInfos.get(0).getPercent() < 100) {
                return getResultJson("2000", "다운로드중인 컨텐츠는 이용할수 없습니다.");
            }
            listener.showEpubContent(showContentView);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Passes the decoded EventListener model to the host, which handles the registration.
     */
    @JavascriptInterface
    public String addEventListener(String addEventListenerString) {
        addDebugLog("addEventListener()", addEventListenerString);
        try {
            EventListener eventListener = mapper.readValue(decode(addEventListenerString), EventListener.class);
            listener.addEventListener(eventListener);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Mirror of addEventListener, passing the decoded model to listener.removeEventListener.
     */
    @JavascriptInterface
    public String removeEventListener(String removeEventListenerString) {
        addDebugLog("removeEventListener()", removeEventListenerString);
        try {
            EventListener eventListener = mapper.readValue(decode(removeEventListenerString), EventListener.class);
            listener.removeEventListener(eventListener);
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Records the decoded popupseq through dataStore.addDontShowEventUrl.
     */
    @JavascriptInterface
    public String setIgnorePopup(String setIgnorePopupString) {
        addDebugLog("setIgnorePopup()", setIgnorePopupString);
        try {
            SetIgnorePopup setIgnorePopup = mapper.readValue(decode(setIgnorePopupString), SetIgnorePopup.class);
            dataStore.addDontShowEventUrl(setIgnorePopup.getPopupseq());
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Clears login state through loginUtil before notifying the listener, and shows the optional
     * message as a toast only when it is non-empty. If the string cannot be parsed, it returns
     * "1000" without logging out.
     */
    @JavascriptInterface
    public String logout(String logoutStr) {
        addDebugLog("logout()", logoutStr);
        try {
            Logout logout = mapper.readValue(decode(logoutStr), Logout.class);
            loginUtil.logout();
            if (!TextUtils.isEmpty(logout.getMessage()))
                Toast.makeText(activity, logout.getMessage(), Toast.LENGTH_SHORT).show();
            listener.logout();
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Same steps as logout, then returns to MainActivity on the UI thread with CLEAR_TOP and
     * SINGLE_TOP. Those flags finish the activities above an existing MainActivity in the task and
     * reuse that instance. The request is read as a Logout model, and only its message field is
     * used.
     */
    @JavascriptInterface
    public String withdrawal(String withdrawStr) {
        addDebugLog("withdrawal()", withdrawStr);
        try {
            Logout logout = mapper.readValue(decode(withdrawStr), Logout.class);
            loginUtil.logout();
            if (!TextUtils.isEmpty(logout.getMessage()))
                Toast.makeText(activity, logout.getMessage(), Toast.LENGTH_SHORT).show();
            listener.logout();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, MainActivity.class);
                    // 메인화면으로 가면서 창을 닫음
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    SystemUtil.transition(activity, activity.getExitTransition());
                }
            });
        } catch (IOException e) {
            SystemUtil.printException(e);
            return getResultJson("1000", e.getMessage());
        }
        return getResultJson("0000", SUCCESS_MESSAGE);
    }

    /**
     * Launches SettingActivity directly from the bridge call and returns nothing to the page.
     */
    @JavascriptInterface
    public void showSettings() {
        addDebugLog("showSettings()", null);
        SettingActivity.launchActivity(activity);
    }
}
