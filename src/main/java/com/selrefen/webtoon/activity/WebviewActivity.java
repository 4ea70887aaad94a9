/*
 * Hosts a full-screen WebView for a given URL, with an optional toolbar, and connects it to the
 * app's login, payment, cookie and sharing features. onCreate configures the WebView, attaches
 * JoinWebviewClient, JoinWebChromeClient and the WebAppInterface bridge, and sets cookies on a
 * worker thread before the first load. Server calls use RequestFactory codes that come back in
 * onApiSuccess, onApiFail and onApiError, while LoginManager notifications arrive in update;
 * either path can chain into further requests or close the screen. Results from payment apps and
 * nested WebviewActivity instances come back through onActivityResult.
 */
package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrefen.epub.EpubFileManager;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.FileDeleteDomain;
import com.selrefen.webtoon.api.domain.SelectLoginDomain;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.LoadingDialog;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;
import com.selrefen.webtoon.iap.PurchaseListener;
import com.selrefen.webtoon.network.ApiClient;
import com.selrefen.webtoon.network.ShortenUrlListener;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.util.UrlUtils;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends BaseActivity2 implements ApiCallback, PurchaseListener, Observer {
    
    /**
     * Tags this activity's queued requests so onDestroy can cancel them, and labels its log lines.
     */
    final String tag = getClass().getSimpleName();    

    /**
     * Created with the activity on the main thread, so anything posted to it, including from the
     * JavaScript bridge, runs on the UI thread.
     */
    final Handler mainHandler = new Handler();

    /**
     * Guards the settings app link in JoinWebviewClient; onResume clears it.
     */
    boolean settingOpened = false;
    /**
     * True from onCreate and from each onPageStarted until onPageFinished. onResume skips its
     * refresh while it is set.
     */
    boolean loading = false;
    /**
     * Raised by the bridge's token methods and consumed in update, where it triggers one
     * select-login request.
     */
    boolean ctnTokenPending = false;
    /**
     * Set when a login notification arrives before the user record; update explains the flow.
     */
    boolean userPending = false;
    
    public static void openExternalUrl(Context context, String url) {
        openUrlWithFallback(context, url, null);
    }

    /**
     * The app URL is tried first. If starting it throws, the fallback URL, when given, is opened
     * the same way. openExternalUrl passes no fallback, so a failure opens nothing.
     */
    public static void openUrlWithFallback(Context context, String appUrl, String fallbackUrl) {
        Intent i;

        try {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(appUrl));
            context.startActivity(i);

        } catch (Exception e) {
            // 실패하면 웹 브라우저 등으로 fallback
            if (fallbackUrl != null) {
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(fallbackUrl));
                context.startActivity(i);
            }
        }
    }

    public static void launch(Context context, String paramUrl, boolean toolbar) {
        launchForResult(context, paramUrl, toolbar, -1);
    }
    
    /**
     * handleSchemeUrl gets the first chance at the URL, and a WebviewActivity is started only when
     * it returns false. context must be a BaseActivity because of the casts. A requestCode of -1,
     * as launch passes, delivers no result, because Android returns results only for codes of 0 or
     * more.
     */
    public static void launchForResult(Context context, String paramUrl, boolean toolbar, int requestCode) {
        if (!UrlUtils.handleSchemeUrl(context, paramUrl)) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("web_url", paramUrl);
            intent.putExtra("toolbar", toolbar);
            ((BaseActivity) context).startActivityForResult(intent, requestCode);
            ((BaseActivity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
        }
    }

    public static void launchWithoutToolbar(Context context, String paramUrl) {
        launch(context, paramUrl, false);
    }
    
    /**
     * 설치된 App 여부
     */
    final boolean isPaymentAppInstalled(String packageName) {
        // getPackageInfo throws when the package is missing, which lands in the catch and gives
        // false. Any name other than ISP or KFTC runs no lookup and returns true.
        boolean isInstalled = false;

        try {
            PackageManager packageManager = getPackageManager();
            if ("ISP".equals(packageName)) {
                packageManager.getPackageInfo("kvp.jjy.MispAndroid320", PackageManager.GET_META_DATA);
            } else if ("KFTC".equals(packageName)) {
                packageManager.getPackageInfo("com.kftc.bankpay.android", PackageManager.GET_META_DATA);
            }
            
            isInstalled = true;
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }
    
    final void requestJoinCheck() {
        String url = ApiUrls.getJoinCheckUrl(this);
        // The code passed to RequestFactory comes back as reqCode in the ApiCallback methods: 56
        // here, 65 for the login check and 97 for select-login.
        AppController.getInstance().addToRequestQueue(RequestFactory.create(56, url), tag);        
    }
    
    final void requestLoginCheck() {
        String url = ApiUrls.getLoginCheckUrl(this);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(65, url), tag);          
    }
    
    private void requestSelectLogin() {
        String url = ApiUrls.getSelectLoginUrl(this);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(97, url), tag);             
    }

    private final String resultUrl = "https://m.comics.example/ot/payment/resultProc.kt";
    private final String cardPayConfirmUrl = "https://smpay.smilepay.co.kr/card/payISPConfirm";
    private final String bankPayConfirmUrl = "https://smpay.smilepay.co.kr/bank/BankPayConfirm";
    
    /*
     * 쿠키 값을 얻기 위한 함수
     */
    public String getCookieValue(String url, String key) {
        String CookieValue = null;
        // The last cookie segment containing key anywhere wins, and the text between its first and
        // second = is returned. For example, key "a" in "a=1; ab=2" yields "2".
        String[] temp = CookieManager.getInstance().getCookie(url).split(";");
        for (String ar1 : temp) {
            if (ar1.contains(key)) {
                String[] temp1 = ar1.split("=");
                CookieValue = temp1[1];
            }
        }
        return CookieValue;
    }

    /*
     * 쿠키 삭제를 위한 함수
     */
    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }    
    
    @Override
    public void onApiError(int reqCode, String resCode, VolleyError e) {
        super.onApiError(reqCode, resCode, e);
        // Whether the login check fails or errors, the screen still closes. A failed select-login
        // falls back to the login check.
        if (reqCode == 65) {
            goBackToPreviousActivity();
        } else if (reqCode == 97) {
            requestLoginCheck();
        }
    }

    @Override
    public void onApiFail(int reqCode, String resCode, String resMsg, String url) {
        super.onApiFail(reqCode, resCode, resMsg, url);
        if (reqCode == 65) {
            goBackToPreviousActivity();
        } else if (reqCode == 97) {
            requestLoginCheck();
        }        
    }
   
    @Override
    public void onApiSuccess(int reqCode, String resCode, JSONObject j) {
        super.onApiSuccess(reqCode, resCode, j);
        switch(reqCode) {
        case 56:
            try {
                String joinyn = j.getString("joinyn");

                // Any joinyn other than "Y" sends the user to the terms screen, while "Y" stores
                // the returned ot_token. A response missing either key is only logged.
                if (!"Y".equals(joinyn)) {
                    TermsActivity.start(this);
                } else {
                    String otToken = j.getString("ot_token");
                    LoginManager.getInstance(this).setToken(otToken);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 65:
            // save data
            UserSession.getInstance(this).save(this, j);
            
            // The login check always ends the screen; on success, the response is first saved to
            // UserSession.
            goBackToPreviousActivity();

            break;   
        case 86:
            try {
                JSONObject listObject = j.getJSONObject("list");
                FileDeleteDomain fileDelete = new Gson().fromJson(listObject.toString(), FileDeleteDomain.class);

                // Type "Y" turns the file-delete setting on and calls EpubFileManager.deleteAll;
                // any other type turns it off. Any exception, such as a missing list object, is
                // swallowed.
                if (!fileDelete.getType().equals("Y")) {
                    DisplaySettings.setFileDelete(this, false);
                } else {
                    DisplaySettings.setFileDelete(this, true);
                    EpubFileManager.getInstance(this).deleteAll(this);
                }
            } catch (Exception e) {
            }
            break;
        case 97:
            // check id
            List<SelectLoginDomain> list = JsonParser.parseList(j, "list", SelectLoginDomain.class);
            // Every path through this case ends in requestLoginCheck. An empty list calls it at
            // once; otherwise it follows any dismissal of the notice, or the case where no notice
            // is shown.
            if(list == null || list.isEmpty()) {
                requestLoginCheck();
            } else {

                UserDomain userDomain = loginManager.getUser();
                if(userDomain != null && !loginManager.isCtnMember()) {
                    String okButtonText = "확인";
                    String nickName = userDomain.getNickname();

                    String showName;
                    String message = "" ;
                    // ID and email logins show the user id in the notice; other login types show
                    // the nickname.
                    if(loginManager.isIdLogin() || loginManager.isEmailLogin()) {
                        showName = userDomain.getUserid();
                    } else {
                        showName = nickName;
                    }
                    
                    message = showName + "님의 아이디로 다른 기기에서 로그인이 되어 있습니다.\n다른 기기의 자동로그인을 확인 하신 후\n해제하시거나, 안전한 사용을 위하여 비밀번호를 변경해주세요." ;
                    DialogHelper.showAlertWithBack(this, "안내", okButtonText, message, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                            requestLoginCheck();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                            requestLoginCheck();
                        }
                    }, new OnBackPressDialogListener() {

                        @Override
                        public void onBackPressDialog() {
                            DialogHelper.dismiss();
                            requestLoginCheck();
                        }
                    });
                } else {
                    requestLoginCheck();
                }
            }
            
            break;            
        default:
            break;
        } 
    }
    
    public void shareSns(final SnsDomain domain) {
        // The share uses the shortened link when shortening succeeds and the original link when it
        // fails.
        ApiClient.getInstance().shortenUrl(domain.getLinkUrl(), new ShortenUrlListener() {

            @Override
            public void onComplete(String response) {
                
                domain.setLinkUrl(response);
                ShareManager.getInstance(WebviewActivity.this).share(WebviewActivity.this, domain);
            }

            @Override
            public void onFail() {
                
                ShareManager.getInstance(WebviewActivity.this).share(WebviewActivity.this, domain);
                
            }
        });    
    }

    public void refreshRecentBookmarks(String toonfg) {
        List<BookmarkDomain> list = ContentDatabase.getInstance(this).getRecentList(toonfg);
        
        String recent_reglist = "";
        String recent_seqlist = "";
        
        // Entries are joined with commas in list order, so regdts r1 and r2 give "r1,r2". An empty
        // list leaves both cookie values empty.
        if(list != null && list.size() > 0 ) {
            for(int i = 0; i < list.size(); i++) {
                recent_reglist += (i > 0 ? "," + list.get(i).getRegdt() : list.get(i).getRegdt());
                recent_seqlist += (i > 0 ? "," + list.get(i).getTimesseq() : list.get(i).getTimesseq());         
            }
        }
        
        // Each setCookie call blocks for 500 ms, so this method takes about a second.
        setCookie(this, ApiUrls.BASE_URL, "recent_reglist=" + recent_reglist);
        setCookie(this, ApiUrls.BASE_URL, "recent_seqlist=" + recent_seqlist);
       
    }

    private LoadingDialog progressDialog;
    protected void showLoading() {
        // The dialog is created lazily with a transparent window background. hideLoading drops it,
        // so the next show builds a new one.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!this.progressDialog.isShowing())
            this.progressDialog.show();
    }
    
    public void setCookie(Context context, String url, String value) {
        
        // createInstance must come before CookieSyncManager.getInstance, which throws otherwise.
        CookieSyncManager.createInstance(context);
        
        CookieManager cookieManager = CookieManager.getInstance();
       
        CookieSyncManager.getInstance().startSync();
        
        cookieManager.setAcceptCookie(true);
        
        cookieManager.setCookie(url, value);
        
        CookieSyncManager.getInstance().sync();
        
        try {

            // Blocks the calling thread for half a second after the sync.
            Thread.sleep(500);               

        } catch (InterruptedException e) {

            e.printStackTrace();

        }        
        
    }
        
    protected void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            // Nulling the field lets showLoading create a fresh dialog next time, and makes a
            // second hideLoading call do nothing.
            this.progressDialog = null;
        }
    }    

    @Override
    public void onRetry() {
        super.onRetry();
        
        // The retry simply reloads whatever page the WebView is on.
        webView.reload();
    }
    
    public void moveToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it;
        // this screen is then closed through goBackToPreviousActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        goBackToPreviousActivity();
        
    }

    public void goBackToPreviousActivity() {
        // super.onBackPressed bypasses this class's history handling. When the session counts one
        // activity or fewer, nothing happens.
        if (AppSession.getInstance().getActivityCount() > 1) {
            super.onBackPressed();
        }
    }    
    
    /*
     * 액티비티 콜백 함수
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the ISP payment app started in JoinWebviewClient. RESULT_OK loads
        // resultUrl and RESULT_CANCELED loads cardPayConfirmUrl; any other result does nothing.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                /*
                 * url 주소만 변경(resultUrl)
                 */
                webView.loadUrl(resultUrl);
   
            } else if (resultCode == RESULT_CANCELED) {
                /*
                 * url 주소만 변경( cardPayConfrimUrl)
                 */
                webView.loadUrl(cardPayConfirmUrl);
            }
        } else if (requestCode == 4) {

            /*
             * KFTC call back
             */
            if (data == null || data.getExtras() == null) {
                return;
            }
            // Request code 4 reads the bankpay result extras; a missing intent or missing extras
            // end the method early.
            String bankpay_code = data.getExtras().getString("bankpay_code");
            String bankpay_value = data.getExtras().getString("bankpay_value");
            String callbackparam1 = data.getExtras().getString("callbackparam1");
            String callbackparam2 = data.getExtras().getString("callbackparam2");
            String callbackparam3 = data.getExtras().getString("callbackparam3");
            
            // Code "091" loads resultUrl. Any other code forwards all five values as query
            // parameters to bankPayConfirmUrl, and the result is decoded with
            // StringUtils2.decodeUrl before loading.
            if ("091".equals(bankpay_code)) {
                /*
                 * url 주소만 변경(resultUrl)
                 */
                webView.loadUrl(resultUrl);

            } else {
                /*
                 * url 주소만 변경(KFTC call back 이후 메시지 베리파이 및 처리를 하기 위한 연결 URL -
                 * bankPayConfirmUrl)
                 */
                String postData = "?bankpay_code=" + bankpay_code + "&bankpay_value=" + bankpay_value
                        + "&callbackparam1=" + callbackparam1 + "&callbackparam2=" + callbackparam2 + "&callbackparam3="
                        + callbackparam3;
                String getUrl = bankPayConfirmUrl + postData;
                String decGetUrl = StringUtils2.decodeUrl(getUrl);
                webView.loadUrl(decGetUrl);
            }
        } else if (requestCode == 5) {
            // Request code 5 is a nested WebviewActivity opened for a browseropen link. 1004 is
            // passed up and this screen closes too, while 1007 loads the URL stored under the
            // loadUrl extra of this activity's own intent.
            if (resultCode == 1004) {
                setResult(resultCode);
                finish();
            } else if (resultCode == 1007) {
                String url = getIntent().getStringExtra("loadUrl");
                webView.loadUrl(url);
                Toast.makeText(this, "parent reload url = " + url, Toast.LENGTH_LONG).show();
            }
        }
    }   
    
    @Override
    public void onBackPressed() {
        // With no history the activity closes. Otherwise, pages whose URL matches list, info,
        // support, login, myberry, mywork or /ot/ (except nameconChange.kt) close the screen
        // instead of stepping back, unless the URL also contains comment, mode=edit or
        // /payment.kt. Every other page steps back in history. For example, .../a_list.kt closes,
        // while .../a_list.kt?mode=edit goes back.
        if (!webView.canGoBack()) {
            super.onBackPressed();

        } else {
            if (webView.getUrl().indexOf("_list.kt") > -1 || webView.getUrl().indexOf("_info.kt") > -1 || webView.getUrl().indexOf("support") > -1
                    || webView.getUrl().indexOf("login.kt") > -1
                    || webView.getUrl().indexOf("/myberry/") > -1 || webView.getUrl().indexOf("/mywork/") > -1
                    || (webView.getUrl().indexOf("/ot/") > -1 && webView.getUrl().indexOf("nameconChange.kt") <= -1)) {

                if (webView.getUrl().indexOf("comment") > -1 // 댓글
                        || webView.getUrl().indexOf("mode=edit") > -1 // 프로필 편집
                        || webView.getUrl().indexOf("/payment.kt") > -1 // 결제
                ) {
                    webView.goBack();
                    
                } else {
                    
                    super.onBackPressed();
                }

            } else {
                webView.goBack();

            }
        }
    }
    
    private final int loadMessage = 100;
    
    /**
     * Created on the main thread at construction, so the load that onCreate's worker thread
     * requests runs on the UI thread and reads the url field at that moment.
     */
    Handler urlLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == loadMessage) {
                webView.loadUrl(url);                
            }
        }
    };
    
    public WebView webView;
    
    /**
     * Read from the toolbar extra. When false, JoinWebviewClient shows or hides the toolbar for
     * each page.
     */
    boolean showToolbar = false;
    
    RelativeLayout toolbar;
    TextView titleView;    
    ImageView backButton;
    private ImageView closeButton;
    
    /**
     * Assigned in onCreate and nulled in onDestroy, where this activity stops observing it.
     */
    LoginManager loginManager;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        
        Intent intent = getIntent();
        
        url = intent.getStringExtra("web_url");
        showToolbar = intent.getBooleanExtra("toolbar", false);
        
        toolbar = (RelativeLayout) findViewById(R.id.webview_toolbar);
        titleView = (TextView) findViewById(R.id.webview_title);
        backButton = (ImageView) findViewById(R.id.webview_back_btn);
        closeButton = (ImageView) findViewById(R.id.webview_close_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                goBackToPreviousActivity();
            }
        });
        
        // The toolbar and close button are made visible only when the toolbar extra was true;
        // otherwise the layout's own visibility applies.
        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
        
        if (loginManager == null) {
            loginManager = LoginManager.getInstance(this);
            loginManager.addObserver(this);
        }
        
        webView = (WebView) findViewById(R.id.webView_main);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages reach WebAppInterface through the JavaScript object named ANDROID.
        webView.addJavascriptInterface(new WebAppInterface(this), "ANDROID");

        String userAgent = webView.getSettings().getUserAgentString();

        // Device fields are appended to the stock user agent, so every request from this WebView
        // ends with ||UUID=<encoded uuid>,CHANNELFG=...,SNO=...,VERSION=....
        userAgent += "||UUID=" + StringUtils2.encode(DisplaySettings.getUuid(this));
        userAgent += ",CHANNELFG=" + AppPrefs.getChannelFg(this);
        userAgent += ",SNO=" + DisplaySettings.getSno(this);
        userAgent += ",VERSION=" + AppPrefs.getVersion(this);

        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new JoinWebviewClient(this));
        
        
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        // Multiple-window support is what makes WebView call JoinWebChromeClient.onCreateWindow
        // for pages that open a new window.
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setWebChromeClient(new JoinWebChromeClient(this));

        // The extra is decoded once here, and the comparisons below and the load all use the
        // decoded form.
        url = StringUtils2.decodeUrl(url);

        // Set before the first load so that onResume, which runs right after onCreate, neither
        // reloads nor rewrites cookies until onPageFinished clears the flag.
        loading = true;
        
        // The recent-list page gets its recent entries, read for toonfg "toon", as query
        // parameters on the loaded URL. When the URL also contains /web/mywork/recent_list.kt,
        // they are written as cookies too.
        if(url.equals(ApiUrls.RECENT_LIST_URL)) {
            
            clearCookies();
            
            List<BookmarkDomain> list = ContentDatabase.getInstance(this).getRecentList("toon");
            
            String recent_reglist = "";
            String recent_seqlist = "";
            
            if(list != null && list.size() > 0 ) {
                for(int i = 0; i < list.size(); i++) {
                    recent_reglist += (i > 0 ? "," + list.get(i).getRegdt() : list.get(i).getRegdt());
                    recent_seqlist += (i > 0 ? "," + list.get(i).getTimesseq() : list.get(i).getTimesseq());         
                }
            }
            
            // With two entries, the URL gains &recent_reglist=r1,r2&recent_seqlist=s1,s2.
            final String recentUrl = url + "&recent_reglist=" + recent_reglist + "&recent_seqlist=" + recent_seqlist;
            
            new Thread() {
                
                public void run() {
                    
                    if(loginManager.isLoggedIn()) {
                        setCookie(WebviewActivity.this, ApiUrls.BASE_URL, "ot_token=" + DisplaySettings.getOtToken(WebviewActivity.this));
                    }           
                    // The load is posted to the WebView so it runs on the UI thread; it is queued
                    // after the token cookie is set.
                    webView.post(new Runnable() {
                        public void run() {
                            webView.loadUrl(recentUrl);
                        }
                    });

                    if (url.indexOf("/web/mywork/recent_list.kt") > -1) {
                        Map<String, String> param = UrlUtils.parseQuery(url);

                        if(param != null) {
                            String toonfg = param.get("toonfg");
                            refreshRecentBookmarks((toonfg == null || "".equals(toonfg) ? "all" : toonfg));
                        }
                    }
                    
                }
                
            }.start();
            
        } else {

            // Cookies are cleared and the token and recent cookies written, and only then is the
            // load sent to urlLoadHandler, so the first request carries them.
            new Thread() {
                public void run() {
                clearCookies();

                    
                if (loginManager.isLoggedIn()) {    
                    setCookie(WebviewActivity.this, ApiUrls.BASE_URL, "ot_token=" + DisplaySettings.getOtToken(WebviewActivity.this));
                }
                
                if (url.indexOf("/web/mywork/recent_list.kt") > -1) {
                    
                    Map<String, String> param = UrlUtils.parseQuery(url);
                    
                    if(param != null) {
                        String toonfg = param.get("toonfg");
                        refreshRecentBookmarks((toonfg == null || "".equals(toonfg) ? "all" : toonfg));
                    }
                }

                urlLoadHandler.sendEmptyMessage(loadMessage);
                }
            }.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancels only requests tagged with tag.
        AppController.getInstance().cancelPendingRequests(tag);
        
        if (loginManager != null) {
            // Removing the observer stops update from being called on a destroyed activity.
            loginManager.deleteObserver(this);
            loginManager = null;
        }
        
        // Dismisses any loading dialog still showing.
        this.hideLoading();
        
        super.onDestroy();
    }
    
    String url = "";
    
    @Override
    public void onPurchaseComplete(String productId) {
        if (webView != null) {
            // A completed in-app purchase loads the purchase URL built from the product id and
            // "work".
            String purchaseUrl = ApiUrls.getPurchaseUrl(productId, "work");
            
            webView.loadUrl(purchaseUrl);
        }
    }

    @Override
    public void onPurchaseFail() {
        Toast.makeText(this, "결제에 실패하였습니다.", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return so the settings link can open SettingActivity again.
        settingOpened = false;
        // While a page is still loading, nothing is refreshed. Otherwise the recent cookies are
        // rebuilt on the recent-list page, the token cookie is renewed when logged in, and the
        // page reloads unless it is /web/media_register.kt.
        if (!loading && webView != null) {
            
            if( webView.getUrl() != null && webView.getUrl().indexOf("/web/mywork/recent_list.kt") > -1) {
                Map<String, String> param = UrlUtils.parseQuery(webView.getUrl());
                
                if(param != null) {
                    String toonfg = param.get("toonfg");
                    refreshRecentBookmarks((toonfg == null || "".equals(toonfg) ? "all" : toonfg));
                }
                
            }
            
            if(loginManager.isLoggedIn()) {
                setCookie(this, ApiUrls.BASE_URL, "ot_token=" + DisplaySettings.getOtToken(this));
            }
            
            
            if( webView.getUrl() != null && webView.getUrl().indexOf("/web/media_register.kt") < 0 ) {
                webView.reload();
            }
            
            
        }    
    }
      
    @Override
    public void update(Observable observable, Object data) {
        Logger.d("login", "mLoginManager.getKeepLogin() = " + loginManager.getKeepLogin());
        // data must be an Integer; only the values 1, 2 and 3 are acted on.
        int loginResult = (Integer) data;
        // A page's login comes without the user record the terms check reads: it goes on when the record arrives.
        if (loginResult == 1 && !loginManager.isCtnMember() && loginManager.getUser() == null) {
            userPending = true;
            loginManager.requestUserInfo();
            return;
        } else if (loginResult == 2 && userPending && loginManager.getUser() != null) {
            userPending = false;
            loginResult = 1;
        }
        
        // A valid login sets result 1004. Users for whom isCtnMember is true, or whose termsyn is
        // "Y", close the screen when keep-login is on. Otherwise they send one select-login
        // request if a token is pending, and always queue the file-delete request, code 86.
        // Everyone else goes to TermsActivity and this screen finishes.
        if (loginResult == 1 && ActivityUtils.isValid((Context) this)) {
            setResult(1004);
            if (loginManager.isCtnMember() || "Y".equals(loginManager.getUser().getTermsyn())) {
                if (loginManager.getKeepLogin()) {
                    goBackToPreviousActivity();
                } else {
                    if (ctnTokenPending ) {
                        requestSelectLogin();
                        ctnTokenPending = false;
                    }

                    AppController.getInstance().addToRequestQueue(RequestFactory.create(86, ApiUrls.getFileDeleteUrl(this)));
                }
            } else {
                TermsActivity.startFromUser(this);
                finish();
            }

        } else if (loginResult == 3) {
            // Result 3 closes the screen without setting a result.
            finish();
        }
    }    
}
