/*
 * Routes an incoming request to the comic or book viewer: it reads the episode from its intent,
 * launches the matching viewer for a result, and keeps the page URL to return to. A later intent
 * delivered to the running instance takes the same route, but its URL is kept separately. When the
 * viewer returns, the activity opens that newer URL only if it is set and differs from the first,
 * and then finishes.
 */
package com.selrefen.webtoon.epub.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.DataStore;

import javax.inject.Inject;

public class ViewerLaunchActivity extends BaseActivity {
    public static final String EXTRA_SHOW_CONTENTS = "showContents";
    public static final String EXTRA_EPUB_WORKS_SEQ = "worksSeq";
    public static final String EXTRA_EPUB_TIMES_SEQ = "timesSeq";
    public static final String EXTRA_EPUB_PAGE_POSITION = "PagePosition";
    public static final String EXTRA_EPUB_TYPE = "epubType";
    public static final String EXTRA_EPUB_RETURN_PAGE_URL = "returnPageUrl";
    public static final String EXTRA_NEED_NEW_VIEWER = "needNewViewer";

    private String returnPageUrl;
    private String newReturnPageUrl;

    @Inject DataStore dataStore;

    private static final int REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KTOONApplication.get(this).getComponent().inject(this);

        returnPageUrl = processIntent(getIntent());
    }

    /**
     * Returns the return-page URL when a viewer is launched and null otherwise. A null intent, a
     * missing showContents extra or a negative value calls finish(), and execution still reaches
     * the final return null.
     */
    private String processIntent(Intent intent) {
        if (intent == null) {
            finish();
        } else {
            if (! intent.hasExtra(EXTRA_SHOW_CONTENTS)) {
                finish();
            } else {
                int contentsType = intent.getIntExtra(EXTRA_SHOW_CONTENTS, -1);
                if (contentsType >= 0) {
                    // to viewer directly
                    int worksSeq = intent.getIntExtra(EXTRA_EPUB_WORKS_SEQ, -1);
                    int timesSeq = intent.getIntExtra(EXTRA_EPUB_TIMES_SEQ, -1);
                    String epubType = intent.getStringExtra(EXTRA_EPUB_TYPE);
                    String pagePosition = intent.getStringExtra(EXTRA_EPUB_PAGE_POSITION);
                    String returnPageUrl = intent.getStringExtra(EXTRA_EPUB_RETURN_PAGE_URL);
                    boolean needNewViewer = intent.getBooleanExtra(EXTRA_NEED_NEW_VIEWER, true);

                    // Transition 1 when a new viewer is wanted (the default) and 2 otherwise;
                    // contentsType is forwarded as the viewer's DataStoreSeq extra.
                    int type = needNewViewer ? 1 : 2;
                    // Only the "genre" type opens the book viewer; any other type, or none, opens
                    // the comic viewer.
                    if ("genre".equals(epubType)) {
                        BookViewerActivity.launchActivityForResult(this, worksSeq, timesSeq, pagePosition, contentsType, type, REQUEST_CODE);
                    } else {
                        ComicViewerActivity.launchActivityForResult(this, worksSeq, timesSeq, pagePosition, contentsType, type, REQUEST_CODE);
                    }

                    return returnPageUrl;
                } else {
                    finish();
                }
            }
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Kept apart from returnPageUrl so that onActivityResult can tell whether the later
        // request asked for a different page.
        newReturnPageUrl = processIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code finishes this activity; a web page is opened first only for a new,
        // non-empty, different URL.
        if (requestCode == REQUEST_CODE) {
            if (! TextUtils.isEmpty(newReturnPageUrl) && ! newReturnPageUrl.equals(returnPageUrl)) {
                WebActivity.launchActivityForResultWithReverseTransition(newReturnPageUrl, this, -1, 3);
            }
            this.finish();
        }
    }
}
