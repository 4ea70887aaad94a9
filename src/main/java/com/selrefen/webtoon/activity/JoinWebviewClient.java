/*
 * Routes navigation inside WebviewActivity's WebView and tracks page loads. onPageStarted and
 * onPageFinished drive the loading dialog and the activity's loading flag, which onResume reads.
 * onPageFinished also decides toolbar visibility when no toolbar was requested.
 * shouldOverrideUrlLoading tests each link against an ordered chain: no network, browseropen
 * links, legacy list paths rewritten and parsed as app links that open native screens, the
 * recent-list cookie refresh, payment and security-app schemes turned into intents, and finally
 * the default WebViewClient decision. A load error shows a dialog that closes the activity.
 */
package com.selrefen.webtoon.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.dialog.widget.OnBackPressDialogListener;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.NetworkUtils;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.util.UrlUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class JoinWebviewClient extends WebViewClient {

    final WebviewActivity activity;
    
    public JoinWebviewClient(WebviewActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // With the toolbar off, each finished page decides toolbar visibility on its own. A title
        // from UrlUtils.getTitle makes the toolbar and back button visible; a null or empty one
        // clears the title and hides both.
        if (!activity.showToolbar) {
            String title = UrlUtils.getTitle(url);
            
            if (title != null && title.length() > 0) {
                activity.titleView.setText(title);
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.backButton.setVisibility(View.VISIBLE);
            } else {
                activity.titleView.setText("");
                activity.toolbar.setVisibility(View.GONE);
                activity.backButton.setVisibility(View.GONE);
            }
        }
        
        activity.hideLoading();
        
        // Set in onCreate and onPageStarted and cleared here. WebviewActivity.onResume skips its
        // cookie refresh and reload while this flag is true.
        activity.loading = false;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
        
        activity.loading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Handle the error
        String title = "네트워크 연결 오류";
        String message = "네트워크 장애로 인해 서비스 이용이 제한됩니다.";
        String okText = "확인";
        
        // All three ways out of the dialog, either button or back, dismiss it and finish the
        // activity.
        DialogHelper.showAlertWithBack(activity, title, okText, message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
                activity.finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
                activity.finish();
            }
        }, new OnBackPressDialogListener() {

            @Override
            public void onBackPressDialog() {
                DialogHelper.dismiss();
                activity.finish();
            }
        });    
        
        // While the dialog is up, the failed page is replaced in the WebView by the bundled
        // 404.html asset.
        view.loadUrl("file:///android_asset/404.html");
        
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
        // false lets the WebView load the link itself; each branch that sets or returns true keeps
        // it from loading.
        boolean ret = false;

        Logger.d(activity.tag, "===== shouldOverrideUrlLoading ===== url = " + url);

        // Status 1003 shows the network-error dialog and blocks the link. The dialog's second
        // listener opens the network settings through AppPrefs; the other two only dismiss.
        int status = NetworkUtils.getNetworkStatus(activity);
        
        if (status == 1003) {
            
            String title = "네트워크 연결 오류";
            String okText = "확인";
            String subTitle = "네트워크 연결";
            String message = activity.getResources().getString(R.string.dialog_message_network_fail);
            
            DialogHelper.showNetworkErrorDialog(activity, title, okText, subTitle, message, 
                    new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                        }
                    }, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            AppPrefs.openNetworkSettings(activity);

                            DialogHelper.dismiss();
                        }
                    }, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                        }
                    }, activity);        
            
            ret = true;
            
        }  else if (url.indexOf("browseropen") > -1) {
            
            // A link containing browseropen anywhere opens a nested WebviewActivity with a toolbar
            // and request code 5. Its 1004 and 1007 results are handled in
            // WebviewActivity.onActivityResult.
            WebviewActivity.launchForResult(activity, url, true, 5);
            
            ret = true;
            
        } else {
            // week defaults to "0". A week parameter naming a day maps to 1 through 7, and any
            // other non-empty value is kept unchanged, so week=wed gives "3" and week=9 stays "9".
            String week = "0";
            Uri uri = Uri.parse(url);
            String weekParam = uri.getQueryParameter("week");

            if (weekParam != null && !weekParam.equals("")) {
                Map<String, String> weekMap = new HashMap<String, String>();

                weekMap.put("mon", "1");
                weekMap.put("tue", "2");
                weekMap.put("wed", "3");
                weekMap.put("thu", "4");
                weekMap.put("fri", "5");
                weekMap.put("sat", "6");
                weekMap.put("sun", "7");

                if (weekMap.get(weekParam) != null && !weekMap.get(weekParam).equals("")) {
                    week = weekMap.get(weekParam);
                } else {
                    week = weekParam;
                }
            }

            // Old list paths are replaced by relative work_ or epub_ paths before app-link
            // parsing. For example, .../toon_weeklist.kt?week=wed becomes
            // /work_weeklist.kt?toonfg=webtoon&week=3. The rewritten value feeds parseAppLink and
            // every check below.
            if(url.contains("/genre_hotlist.kt")) {
                    url = "/epub_hotlist.kt?toonfg=gen_novel&tab=0";
            }
            
            if(url.contains("/comic_hotlist.kt")) {
                    url = "/epub_hotlist.kt?toonfg=comic&tab=0";
            }
            
            if(url.contains("/toon_weeklist.kt")) {
                    url = "/work_weeklist.kt?toonfg=webtoon&week=" + week;
            }
            if(url.contains("/novel_weeklist.kt")) {
                    url = "/work_weeklist.kt?toonfg=novel&week=" + week;
            }
            if(url.contains("/genre_genrelist.kt")) {
                    url = "/epub_genrelist.kt?toonfg=gen_novel&genreseq=0";
            }
            if(url.contains("/comic_genrelist.kt")) {
                    url = "/epub_genrelist.kt?toonfg=comic&genreseq=0";
            }
            
            // When parseAppLink returns null, the type dispatch is skipped and the link goes
            // straight to the path and scheme checks.
            Map<String, String> paramMap = UrlUtils.parseAppLink(url);

            if (paramMap != null) {

                if ("times".equals(paramMap.get("type"))) {

                    // The sequence is read from webtoonseq, then webtoonSeq. If both are missing
                    // or empty, no screen opens but the link is still consumed.
                    String webtoonSeq = paramMap.get("webtoonseq");

                    if (webtoonSeq == null || "".equals(webtoonSeq)) {
                        webtoonSeq = paramMap.get("webtoonSeq");
                    }

                    if (webtoonSeq != null && !"".equals(webtoonSeq)) {
                        TimesActivity.start(activity, webtoonSeq);
                    }

                    return true;

                } else if ("detail".equals(paramMap.get("type"))) {

                    // Both sequences are passed straight through, whether or not they are present.
                    TimesActivity.startAt(activity, paramMap.get("webtoonseq"), paramMap.get("timesseq"));

                    return true;

                } else if ("genre_times".equals(paramMap.get("type"))) {

                    EpubTimesActivity.start(activity, paramMap.get("webtoonseq"));

                    return true;

                } else if ("genre_detail".equals(paramMap.get("type"))) {

                    EpubTimesActivity.start(activity, paramMap.get("webtoonseq"), paramMap.get("timesseq") ,paramMap.get("sttus_app"),false, paramMap.get("prdtypefg"));

                    return true;

            } else if("work_weeklist".equals(paramMap.get("type"))) {
                int weekIndex = StringUtils2.toInt(paramMap.get("week"));
                String toonfg = StringUtils2.defaultIfEmpty(paramMap.get("toonfg"), "webtoon");
                // Each list-type link reopens MainActivity, finishes this activity and plays the
                // same slide animation.
                MainActivity.launchActivity(activity);

                activity.finish();
                activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return true;
            } else if("work_genrelist".equals(paramMap.get("type"))) {
                int genreSeq = StringUtils2.toInt(paramMap.get("genreseq"));
                String toonfg = StringUtils2.defaultIfEmpty(paramMap.get("toonfg"), "webtoon");
                MainActivity.launchActivity(activity);

                activity.finish();
                activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return true;
            } else if ("epub_hot".equals(paramMap.get("type"))) {
                int genreSeq = StringUtils2.toInt(paramMap.get("tab"));
                String toonfg = StringUtils2.defaultIfEmpty(paramMap.get("toonfg"), "gen_novel");
                MainActivity.launchActivity(activity);

                activity.finish();
                activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return true;
            } else if ("epub_genrelist".equals(paramMap.get("type"))) {
                int genreSeq = StringUtils2.toInt(paramMap.get("genreseq"));
                String toonfg = StringUtils2.defaultIfEmpty(paramMap.get("toonfg"), "gen_novel");
                MainActivity.launchActivity(activity);

                activity.finish();
                activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return true;
            } else if ("epub_planngbfelist".equals(paramMap.get("type"))) {
                String toonfg = StringUtils2.defaultIfEmpty(paramMap.get("toonfg"), "gen_novel");
                MainActivity.launchActivity(activity);

                activity.finish();
                activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return true;
            
            } else if ("settings".equals(paramMap.get("type")) && !activity.settingOpened) {
                activity.settingOpened = true;
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return true;
            }
            }
            
            // Visiting the recent list rewrites the recent_reglist and recent_seqlist cookies for
            // its toonfg, or "all" when the parameter is absent. Processing then continues, so the
            // link still loads unless a later branch catches it.
            if (url.indexOf("/web/mywork/recent_list.kt") > -1) {
                Map<String, String> param = UrlUtils.parseQuery(url);

                if(param != null) {
                    String toonfg = param.get("toonfg");
                    activity.refreshRecentBookmarks((toonfg == null || "".equals(toonfg) ? "all" : toonfg));
                }
            }

            if (url.contains("ispmobile")) {

                /*
                 * ISP - 실행 앱 존재 유무 체크
                 */
                if (activity.isPaymentAppInstalled("ISP")) {
                    /*
                     * 앱이 설지까 체크 후 실행
                     */
                    Intent inetent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Request code 3 makes WebviewActivity.onActivityResult load resultUrl on
                    // RESULT_OK or cardPayConfirmUrl on RESULT_CANCELED.
                    activity.startActivityForResult(inetent, 3);

                } else {
                    // Without the ISP app installed, the user is sent to its store page instead
                    // and the link is consumed.
                    Uri marketUri = Uri.parse("market://details?id=kvp.jjy.MispAndroid320");
                    Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
                    activity.startActivity(i);
                }
                ret = true;
            } else if (url != null && (url.contains("http://market.android.com") || url.contains("vguard")
                    || url.contains("droidxantivirus") || url.contains("smhyundaiansimclick://")
                    || url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://")
                    || url.contains("kebcard") || url.contains("smartwall://") || url.contains("appfree://")
                    || url.contains("market://") || url.contains("v3mobile") || url.endsWith(".apk")
                    || url.contains("ansimclick") || url.contains("http://m.ahnlab.com/kr/site/download")
                    || url.contains("cloudpay") || url.contains("com.lotte.lottesmartpay") 
                    || url.contains("lottesmartpay://"))) {

                Intent intent;

                try {
                    
                    // URI_INTENT_SCHEME parses intent: URLs into their target package and data.
                    // Other scheme URLs parse too, but they are launched from the raw URL in the
                    // else branch.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                    // intent로 실행이 안되면 유니크한 패키지 명을 추출하여 마켓으로 연결
                    if (url.startsWith("intent")) {
                        // An intent: link that no installed activity can resolve, and that names a
                        // package, opens a store search for that package and stops here.
                        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                Uri marketUri = Uri.parse("market://search?q=pname:" + packageName);
                                intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                activity.startActivity(intent);
                                // 더이상 작업이 필요하지 않음
                                return true;
                            }
                        }
                        // Otherwise only the intent's data URI is opened with a plain ACTION_VIEW.
                        // With no data string nothing starts, but the link is still consumed.
                        if (intent.getDataString() != null) {
                            Uri dataUri = Uri.parse(intent.getDataString());
                            intent = new Intent(Intent.ACTION_VIEW, dataUri);
                            activity.startActivity(intent);
                        }

                    } else { // 그외 스키마는 해당 스키마를 Launch

                        Uri schemeUri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, schemeUri);
                        activity.startActivity(intent);
                    }

                    ret = true;
                } catch (URISyntaxException ex) {
                    // 예외처리 해야할 경우 하면 된다.
                    ret = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ret = !url.startsWith("http");
                }
            } else {

                // Every remaining link gets the default WebViewClient decision, with the possibly
                // rewritten url.
                ret = super.shouldOverrideUrlLoading(view, url);
            }

            
        }
        
        return ret;
    
    }
    
    

}
