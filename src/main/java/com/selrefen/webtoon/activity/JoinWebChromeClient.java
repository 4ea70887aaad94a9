/*
 * Handles WebChromeClient callbacks for a WebviewActivity. When a page opens a new window, a child
 * WebView is attached to the opener, and every navigation in that child is handed to an external
 * ACTION_VIEW intent. Closing a window detaches and destroys it. Page titles fill the activity's
 * title view only when the toolbar was requested; JoinWebviewClient.onPageFinished covers the
 * other case.
 */
package com.selrefen.webtoon.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JoinWebChromeClient extends  WebChromeClient{

    final WebviewActivity activity;
    
    public JoinWebChromeClient(WebviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCloseWindow(WebView window) {
        window.setVisibility(View.GONE);
        window.removeAllViews();
        // Only a popup attached directly to activity.webView is detached and destroyed; a popup
        // with any other parent is just hidden and emptied.
        if (window.getParent() == activity.webView) {
            activity.webView.removeView(window);
            window.destroy();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
        
        // 팝업 열기
        WebView webview = new WebView(activity);
        // The popup becomes a child of the WebView that asked for it, which is why onCloseWindow
        // checks the parent before removing it.
        view.addView(webview);

        // Handing the new WebView back through the transport and sending the message is how
        // WebView learns which view hosts the new window.
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(webview);
        resultMsg.sendToTarget();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app handles this link
                }
                // The popup never loads pages itself. Returning true after firing the intent
                // cancels the navigation, and the popup is hidden whether or not an app took the
                // link.
                view.setVisibility(View.INVISIBLE);
                return true;
            }
        });
        return true;
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        
        // Empty titles are ignored. Without a toolbar, the title comes from UrlUtils.getTitle in
        // JoinWebviewClient instead.
        if (!TextUtils.isEmpty(title) && activity.showToolbar) {
            activity.titleView.setText(title);
        }
    }
}
