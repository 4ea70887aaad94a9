/*
 * Exposes the methods the web page calls through the JavaScript object registered as ANDROID in
 * WebviewActivity.onCreate. WebView invokes these on a background thread, so methods that touch
 * the WebView or run activity navigation post to the activity's mainHandler; the rest call
 * DialogHelper, LoginManager, PurchaseManager or the activity directly. Login progress is shared
 * through ctnTokenPending, which setCtnOTToken and setOTToken raise and WebviewActivity.update
 * consumes. Several methods end the screen with result code 1004 or 1005 for the activity that
 * started it.
 */
package com.selrefen.webtoon.activity;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.iap.PurchaseManager;
import com.selrefen.webtoon.util.UrlUtils;

import java.util.Map;

public class WebAppInterface {
    
    final WebviewActivity activity;

    public WebAppInterface(WebviewActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    public void messageToast(String message) {
        // Null or empty messages show nothing.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show a alert dialog from the web page
     */
    @JavascriptInterface
    public void messageAlert(String message) {
        
        String title = "안내";
        String buttonText = "확인";
        
        // Each literal <br/> in the page's text becomes a line break, so "a<br/>b" shows on two
        // lines.
        DialogHelper.showAlert(activity, title, buttonText, message.replaceAll("<br/>", "\n"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
            }
        });        
    }
    
    /**
     * Show a alert dialog from the web page
     */
    @JavascriptInterface
    public void messageAlertFixed(String message) {
        
        String title = "안내";
        String buttonText = "확인";
        
        // Behaves exactly like messageAlert.
        DialogHelper.showAlert(activity, title, buttonText, message.replaceAll("<br/>", "\n"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
            }
        });        
    }        

    @JavascriptInterface
    public void messageOTToken(String message, final String token) {
        
        String title = "안내";
        String buttonText = "확인";
        
        DialogHelper.showAlert(activity, title, buttonText, message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.dismiss();
                
                // The token is applied only after the user taps OK, through the same path as a
                // direct setOTToken call.
                setOTToken(token);
            }
        });           
    }
    
    /**
     * Show a confirm dialog from the web page
     */
    @JavascriptInterface
    public void messageConfirm(String message, final String callfunc) {
        
        // The two-argument form always shows a Cancel button.
        messageConfirm(message, callfunc, "Y");
    }
        
    /**
     * Show a confirm dialog from the web page
     */
    @JavascriptInterface
    public void messageConfirm(String message, final String callfunc, String cancelYn) {
        
        String title = "안내";
        String cancelText = "취소";
        String okText = "확인";
        
        // cancelYn "Y" gives a Cancel/OK confirm. Any other value, null included, uses
        // showAlertWithCancel, whose first listener runs the callback and whose second only
        // dismisses.
        if ("Y".equals(cancelYn)) {
            DialogHelper.showConfirm(activity, title, cancelText, okText, message, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss();
                }
            }, new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss();
                    
                    if (activity.webView != null) {
                        // callfunc runs as a javascript: URL on the main thread, so "doDelete()"
                        // loads "javascript:doDelete()"; it only runs if the WebView exists.
                        activity.mainHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                activity.webView.loadUrl("javascript:" + callfunc);
                            }
                        });
                    }
                }
            });
        } else {
            
            DialogHelper.showAlertWithCancel(activity, title, okText, message, new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss();
                    
                    if (activity.webView != null) {
                        activity.mainHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                activity.webView.loadUrl("javascript:" + callfunc);
                            }
                        });
                    }
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss();
                }
            });
        }
    }
    
    
    /**
     * set login info from the web page
     */
    @JavascriptInterface
    public void reToken(String token) {

        activity.loginManager.updateToken(token);
    }    
    
    /**
     * 타임 상세 화면 이동 from the web page
     */
    @JavascriptInterface
    public void moveTimesView(String toonfg, String webtoonSeq, String timesSeq) {
        TimesDetailActivity.open(activity, webtoonSeq, timesSeq);
    }
    
    /**
     * 타임 리스트 화면 이동 from the web page
     */
    @JavascriptInterface
    public void moveTimesList(String toonfg, String webtoonSeq) {

        TimesActivity.start(activity, webtoonSeq);
    }

    
    /**
     * 최근 본 웹툰 삭제 from the web page
     */
    @JavascriptInterface
    public void deleteRecentList(String mediaRegList) {
        
        // Registration ids arrive comma-separated, so "r1,r2" deletes two rows. An empty string
        // still yields one deleteRecent call with an empty id.
        String[] regList = mediaRegList.split("\\,");
        for (int i = 0; i < regList.length; i++) {
            
            ContentDatabase.getInstance(activity).deleteRecent(regList[i]);

        }
        
        if (activity.webView != null) {
            activity.mainHandler.post(new Runnable() {
                
                @Override
                public void run() {

                    // After the deletes, the recent cookies are rebuilt from the current page's
                    // toonfg, or "all", and the page reloads to show the change.
                    Map<String, String> param = UrlUtils.parseQuery(activity.webView.getUrl());
                    
                    if(param != null) {
                        String toonfg = param.get("toonfg");
                        activity.refreshRecentBookmarks((toonfg == null || "".equals(toonfg) ? "all" : toonfg));
                    }
                    
                    
                    activity.webView.reload();
                }
            });
        }
    }
    
    /**
     * move main from the web page
     */
    @JavascriptInterface
    public void moveMain() {
        
        activity.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                
                activity.moveToMain();
            }
        });
    }
    
    
    /**
     * UserInfo 값을 가지고 오기 위한 함수.. from the web page
     */
    @JavascriptInterface
    public void getUserInfo() {
        activity.loginManager.requestUserInfo();
    } 
    

    /**
     * 로그아웃 from the web page
     */    
    @JavascriptInterface
    public void logout(final boolean close) {
 
        // Logout and the optional finish both run on the main thread, in that order.
        activity.mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                activity.loginManager.logout();
                if (close) {
                    activity.finish();
                }
            }
        });

    }
    
    
    /**
     * 결제 완료 from the web page
     */    
    @JavascriptInterface
    public void paymentSuccess(String response) {
        activity.loginManager.requestUserInfo();
    }    
    
    /**
     * 결과 1004로 화면 종료 from the web page
     */
    @JavascriptInterface
    public void showFirstTimes() {
        // A parent WebviewActivity that opened this one with request code 5 passes 1004 on and
        // finishes too, so a chain of nested screens closes together.
        activity.setResult(1004);
        activity.finish();
    }
    
    /**
     * historyback 시킴 from the web page
     */
    @JavascriptInterface
    public void historyBack() {
        if (activity.webView != null) {
            activity.mainHandler.post(new Runnable() {
                
                @Override
                public void run() {

                    activity.onBackPressed();
                }
            });
        }
    }
        
    /**
     * 웹뷰를 숨기고 가입 여부 확인 from the web page
     */
    @JavascriptInterface
    public void setCtnOTToken(String token) {
        // Raising the flag lets the next successful login notification in WebviewActivity.update
        // send one select-login request.
        activity.ctnTokenPending = true;
        
        if (activity.webView != null) {
            activity.mainHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    
                    // The WebView is hidden first, then the join check is queued. Its response,
                    // code 56, either starts TermsActivity or stores the returned ot_token.
                    activity.webView.setVisibility(View.INVISIBLE);
                    
                    activity.requestJoinCheck();
                }
            });
        }
    }
    
    /**
     * OT토큰 반영 from the web page
     */
    @JavascriptInterface
    public void setOTToken(String token) {
        activity.ctnTokenPending = true;
        
        // Unlike setCtnOTToken, this stores the page's token directly and makes no join check.
        activity.loginManager.setToken(token);
        
        if (activity.webView != null) {
            activity.mainHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    activity.webView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
    
    /**
     * 결제 결과 처리 from the web page
     */
    @JavascriptInterface
    public void resultFinsih(boolean success) {
        
        // true returns 1004 and false returns 1005 to whichever activity started this one.
        activity.setResult(success ? 1004 : 1005);
        activity.finish();
    }
    
    /**
     * 인앱 결제 from the web page
     */
    @JavascriptInterface
    public void purchase(String productId) {

        // The activity is registered as listener before the purchase starts, so onPurchaseComplete
        // or onPurchaseFail reaches it.
        PurchaseManager.getInstance(activity).setPurchaseListener(activity);
        PurchaseManager.getInstance(activity).purchase(productId);
    }
    
    @JavascriptInterface
    public void setTermsDisagree() {
        
        // Only a logged-in user for whom isCtnMember is true sees the notice; for anyone else the
        // call does nothing. Both buttons end the app through ActivityUtils.finishApp.
        if(activity.loginManager.isLoggedIn() && activity.loginManager.isCtnMember()) {
            
            String title = "안내";
            String okText = "확인";
            String message = "서비스 이용에 대한 동의를\n철회하셨습니다.\n\n" +
            		"코믹스 서비스를 다시 이용하시려면\n" +
            		"APP 재실행 후 이용에 동의해 주세요.";
            
            DialogHelper.showAlertWithCancel(activity, title, okText, 
                    message, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                            ActivityUtils.finishApp();

                            
                        }
                    }, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            DialogHelper.dismiss();
                            ActivityUtils.finishApp();
                                
                            
                        }
                    });            
        }
        

    }
    
    @JavascriptInterface
    public void articleShare(String category, String subtitle, final String weburl, final String imagepath, final String title) {
        
        activity.mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                // The link is ApiUrls.BASE_URL followed by the page-relative weburl. The share
                // text is empty and the content flag is fixed, and shareSns shortens the link
                // before sharing.
                SnsDomain domain = new SnsDomain();
                domain.setContentTitle(title);
                domain.setImageUrl(imagepath);
                domain.setLinkUrl(ApiUrls.BASE_URL + weburl);
                domain.setShareText("");
                domain.setContentfg("yoyozine");
                
                activity.shareSns(domain);
            }
        });
    }
    
    @JavascriptInterface
    public void showCTNWelcomPopup() {
        
        activity.mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                // Confirming or cancelling the welcome popup both finish the activity.
                DialogHelper.showWelcomePopup(activity, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        DialogHelper.dismiss();
                        activity.finish();
                        
                    }
                }, new DialogInterface.OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DialogHelper.dismiss();
                        activity.finish();
                    }
                });
            }
        });            
    }
    
    @JavascriptInterface
    public void close() {
        
        activity.mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                // goBackToPreviousActivity does nothing when this is the only counted activity, so
                // close has no effect then.
                activity.goBackToPreviousActivity();
            }
        });
    } 
}
