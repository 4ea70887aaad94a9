/*
 * Shows the episode list of one work and keeps its prices, bookmark, push alarm and
 * continue-reading marker in step with the server. onCreate reads the work and its episodes from
 * the local ContentDataProvider. loadTimes merges the cached rental and ownership lists into two
 * parallel lists and passes them to TimesAdapter2 through refreshAdapter. Server calls are queued
 * with numeric request codes, and their JSON replies come back through onRequestSuccess, which
 * branches on the same codes. Static flags that other screens set while this one is paused are
 * applied and cleared in onResume. The price fields are filled only when the reply to
 * requestPriceInfo arrives, and refreshAdapter uses whatever they hold when it runs.
 */
package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selrefen.epub.EpubInitializer;
import com.selrefen.epub.EpubSyncManager;
import com.selrefen.epub.activity.BookViewActivity;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.adapter.PurchaseCallback;
import com.selrefen.webtoon.adapter.TimesAdapter2;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.EpubreadHistoryDomain;
import com.selrefen.webtoon.api.domain.PrdNoticeDomain;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.api.domain.WorkProductDomain;
import com.selrefen.webtoon.database.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.network.ApiClient;
import com.selrefen.webtoon.screen.ScreenStateTracker;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.view.main.GenNovelListView;
import com.selrefen.webtoon.view.main.PopNaviMenu;
import com.selrefen.webtoon.view.main.ScrollDetectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its toolbar buttons and as an Observer of LoginManager, whose
 * login status changes arrive in update().
 */
public class EpubTimesActivity extends BaseActivity2
        implements View.OnClickListener, Observer {

    /**
     * Request code used by loadTimesPage; onRequestSuccess handles it together with code 5, which
     * requestWebtoonInfo sends to the same list URL.
     */
    public static final int REQUEST_TIMES_LIST = 101;
    public static final int REQUEST_TIMES_PAGE = 102;

    /**
     * These flags are static so other screens can set them while this activity is paused; onResume
     * reads each one, applies it to the adapter, and resets it.
     */
    public static boolean needsRefresh = false;
    public static boolean needsReload = false;
    public static boolean hasPendingDelete = false;
    /**
     * Semicolon-separated episode sequences, read only while hasPendingDelete is true; for example
     * "12;15" flags episodes 12 and 15.
     */
    public static String pendingDeleteSeqs = "";
    /**
     * Parallel semicolon lists: entry i of pendingUpdateSeqs is paired with entry i of
     * pendingUpdateTypes, so the types list must hold at least as many entries as the seqs list or
     * onResume throws on the missing index.
     */
    public static String pendingUpdateSeqs = "";
    public static String pendingUpdateTypes = "";

    TimesAdapter2 timesAdapter;
    PopNaviMenu popNaviMenu;
    /**
     * Tag for queued requests; onDestroy cancels every request queued with it, but the bookmark
     * and push requests (codes 20, 81, 82, 85) are queued without a tag and are not cancelled.
     */
    final String logTag = getClass().getSimpleName();
    private LinearLayout contentLayout;
    private ImageView addButton;
    private ImageView shareButton;
    private ImageView naviButton;
    private LinearLayout backLayout;
    private GenNovelListView listView;
    private LinearLayout bottomLayout;
    private LinearLayout footerLayout;
    private LinearLayout guideLayout;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayout footerContainer;
    private LoginManager loginManager;
    private PurchaseCallback purchaseCallback;
    /**
     * Set by loadWork from the local provider; most request builders and reply handlers read it
     * without a null check, so they rely on loadWork having found the work.
     */
    private WorkDomain work;
    String webtoonSeq;
    /**
     * Episode to open on its own once the list is built; openPendingBook consumes it.
     */
    private String startTimesSeq;
    private BookmarkDomain bookmark;
    /**
     * Parsed as a reading position in openPendingBook; the short start overloads pass "0".
     */
    private String statusApp;
    private ScreenStateTracker screenTracker;
    private RelativeLayout countBarBack;
    private boolean scrollEnabled = true;
    /**
     * One-shot guard that lets openPendingBook act at most once, although refreshAdapter and
     * refreshTimes both call it.
     */
    private boolean pendingDetailLoad = true;
    private TextView buyAllWorkSelectView;
    private TextView buyWorkSelectView;
    private Button alarmButton;

    /**
     * Tells apart the bookmark-add flow (true, set by the add button) from the push-toggle flow
     * (false, set by togglePush), because both flows pass through replies 20 and 81.
     */
    private boolean addingBookmark = false;

    /**
     * Undiscounted price texts built by the reply to code 88; refreshAdapter shows them only when
     * the matching original price is empty.
     */
    private String longTermPriceText = "";
    private String shortTermPriceText = "";

    /**
     * Discounted price texts, filled by the reply to code 88 only for products whose discount flag
     * is "Y".
     */
    private String longDiscountText = "";
    private String shortDiscountText = "";

    /**
     * Pre-discount prices with their currency suffix; a non-empty value means a discount applies
     * and suppresses the undiscounted text in refreshAdapter.
     */
    private String longOriginalPrice = "";
    private String shortOriginalPrice = "";

    /**
     * Optional prefixes for the ownership and rental cost lines in refreshAdapter; when empty, no
     * comma is placed before the price text.
     */
    String ownSummary = "";
    String rentalSummary = "";

    /**
     * Effective price strings passed to the adapter, holding the discounted price when a discount
     * applies and the list price otherwise.
     */
    private String longPrice = "";
    private String shortPrice = "";

    private final int listViewId = R.id.listView;
    private final int backButtonId = R.id.back_btn;
    private final int addButtonId = R.id.add_btn;
    private final int shareButtonId = R.id.share_btn;
    private final int naviButtonId = R.id.bt_toolbar_navi;
    private final int buyAllButtonId = R.id.bt_buy_all_work_select;
    private final int buyButtonId = R.id.bt_buy_work_select;

    /**
     * Product type chosen by requestProductList or requestPurchaseProduct; replies 23 and 98 pick
     * the first product of this type, and requestFreePurchase sends it along.
     */
    private String purchaseType = "";
    private String productType = "";
    private final int alarmButtonId = R.id.bt_set_alram;
    /**
     * Parsed from the reply to code 88 with 0 as the fallback; only refreshTimes pushes them to
     * the adapter.
     */
    private int shortDiscountRate = 0, longDiscountRate = 0;

    // ── Scroll Listener ───────────────────────────────────────────────────────

    final ScrollDetectListener scrollListener = new TimesScrollListener(this);

    /**
     * Three states: "Y" means bookmarked with push on, "N" bookmarked with push off, and "" not
     * bookmarked; togglePush and the bookmark replies branch on it.
     */
    String alarmState = "";
    boolean bookmarked = false;
    /**
     * Used as the share link when non-empty; otherwise createSnsDomain builds the work link URL.
     */
    String shareLinkUrl = "";
    /**
     * Kept so repeated showToast calls replace the text of one toast instead of queuing new ones.
     */
    Toast toast = null;
    /**
     * Only the code 98 reply reads this; it lets that reply buy a zero-price product by itself.
     */
    private boolean freePurchaseAllowed = false;

    /**
     * The handler lives as long as the activity; onDestroy removes messages 2 and 3 and nulls it,
     * which turns sendHandlerMessage into a no-op.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new TimesHandler(this);

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    public EpubTimesActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initViews looks up its views.
        setContentView(R.layout.gen_novel_times_main);

        // Extra keys must match those written by start(); the six-argument start turns null values
        // into empty strings, so these fields are empty rather than null when the caller omitted
        // them.
        webtoonSeq = getIntent().getStringExtra("webtoonseq");
        startTimesSeq = getIntent().getStringExtra("timesseq");
        statusApp = getIntent().getStringExtra("sttus_app");
        productType = getIntent().getStringExtra("prdtype");
        scrollEnabled = getIntent().getBooleanExtra("isScroll", true);

        screenTracker = ScreenStateTracker.getInstance(this);

        // Registers for login status changes that arrive in update(); onDestroy unregisters so the
        // singleton does not keep this activity.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance(this);
            loginManager.addObserver(this);
        }

        // Price info is queued before loadWork, so its reply normally arrives after the first
        // refreshAdapter; the fields it fills are shown on the next refreshAdapter or
        // refreshTimes.
        requestPriceInfo(webtoonSeq);
        // initViews must run before loadWork, because loadWork can reach refreshAdapter, which
        // attaches the adapter to listView.
        initViews();
        loadWork();

        // work is still null when loadWork fell back to requestInitialInfo, and in that case no
        // event info is requested.
        if (work != null) {
            requestEventInfo(ApiUrls.getWorkLinkUrl(this, work.getWebtoonseq()));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops LoginManager from calling update() on a destroyed activity.
        if (loginManager != null) {
            loginManager.deleteObserver(this);
            loginManager = null;
        }

        if (handler != null) {
            handler.removeMessages(3);
            handler.removeMessages(2);
            handler = null;
        }

        // The adapter exists only if refreshAdapter ran, which is why it is checked here.
        if (timesAdapter != null) {
            timesAdapter.release();
        }

        hideProgress();

        needsRefresh = false;
        // Drops queued tagged requests so their replies do not reach the destroyed activity.
        AppController.getInstance().cancelPendingRequests(logTag);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Lets ScreenStateTracker know whether this screen is in front; onResume sets it back.
        screenTracker.setForeground(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        screenTracker.setForeground(true);
        super.onResume();

        // Everything below needs the adapter, which exists only after loadTimes has built it once.
        if (timesAdapter != null) {
            if (timesAdapter.getTimesList() != null && timesAdapter.getTimesList().size() > 0) {
                // Marks as seen every listed episode with a view count above 0, picking up
                // episodes read in the viewer since the last resume.
                for (int i = 0; i < timesAdapter.getTimesList().size(); i++) {
                    TimesDomain t = (TimesDomain) timesAdapter.getTimesList().get(i);
                    if (ContentDataProvider.getViewCount(t.getWebtoonseq(), t.getTimesseq()) > 0) {
                        t.setSeeyn("Y");
                    }
                }
            }

            // The bookmark is read again because the viewer may have moved it; with no bookmark
            // the adapter gets "".
            bookmark = ContentDataProvider.getBookmark(webtoonSeq);
            timesAdapter.setBookmarkTimes(bookmark != null ? bookmark.getTimesseq() : "");

            if (hasPendingDelete) {
                if (pendingDeleteSeqs.length() > 0) {
                    // split takes a regex, so the semicolon is escaped; "12;15" gives two entries,
                    // each flagged in the adapter and stored with "Y" as its first updated value.
                    String[] seqs = pendingDeleteSeqs.split("\\;");
                    for (int i = 0; i < seqs.length; i++) {
                        timesAdapter.applyPendingFlag(seqs[i]);
                        ContentDataProvider.updateTimes(
                                seqs[i], "Y", null);
                    }
                }
                // Both are cleared even when the list was empty, so one delete request is applied
                // at most once.
                pendingDeleteSeqs = "";
                hasPendingDelete = false;
            }

            if (needsRefresh && timesAdapter != null) {
                timesAdapter.setNeedsRefresh(needsRefresh);
                needsRefresh = false;
            }

            // Example: seqs "12;15" with types "type1S;type1L" gives episode 12 type1S and episode
            // 15 type1L, both in the adapter and in the provider.
            if (pendingUpdateSeqs != null && pendingUpdateSeqs.length() > 0) {
                String[] seqs = pendingUpdateSeqs.split("\\;");
                String[] types = pendingUpdateTypes.split("\\;");
                for (int i = 0; i < seqs.length; i++) {
                    timesAdapter.applyPendingUpdate(seqs[i], types[i]);
                    ContentDataProvider.updateTimes(seqs[i], null, types[i]);
                }
                pendingUpdateSeqs = "";
                pendingUpdateTypes = "";
            }

            // A reload requested by another screen passes true, so loadTimes also syncs the merged
            // list through EpubSyncManager.
            if (loginManager.isLoggedIn() && needsReload) {
                loadTimes(webtoonSeq, true);
                needsReload = false;
            }

            if (timesAdapter != null) {
                timesAdapter.refresh();
                // Any multi-select state from before the pause is dropped.
                timesAdapter.setSelectionMode(false);
            }
        }

        // Bookmark and continue-reading status are requested on every resume while logged in, even
        // before the adapter exists; reply 80 checks for the adapter itself.
        if (loginManager.isLoggedIn()) {
            requestBookmarkStatus();
            requestTimesStatus(webtoonSeq);
        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    public static void start(Context ctx, String webtoonSeq) {
        // Chains to start(ctx, webtoonSeq, null, false) and then to the six-argument form with
        // statusApp "0" and a null product type.
        start(ctx, webtoonSeq, null, false);
    }

    public static void start(Context ctx, String webtoonSeq, String _timesSeq) {
        start(ctx, webtoonSeq, _timesSeq, false);
    }

    /**
     * ctx must be a BaseActivity, or the casts throw ClassCastException. A negative request code
     * makes startActivityForResult act like startActivity, so the caller gets no result. When
     * isScroll is true the calling screen finishes after the launch.
     */
    public static void start(Context ctx, String webtoonSeq, String _timesSeq,
                              String statusApp, boolean isScroll, String prdType) {
        Intent intent = new Intent(ctx, EpubTimesActivity.class);
        intent.putExtra("webtoonseq", webtoonSeq);
        intent.putExtra("timesseq", StringUtils2.nullToEmpty(_timesSeq));
        intent.putExtra("sttus_app", StringUtils2.nullToEmpty(statusApp));
        intent.putExtra("prdtype", StringUtils2.nullToEmpty(prdType));
        // CLEAR_TOP removes activities stacked above an existing instance of this screen, so they
        // are not kept on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((BaseActivity) ctx).startActivityForResult(intent, -1);
        ((BaseActivity) ctx).overridePendingTransition(
                R.anim.leftin, R.anim.leftout);
        if (isScroll) {
            ((BaseActivity) ctx).finish();
        }
    }

    /**
     * Passes "0" as statusApp, which openPendingBook parses as position 0.0.
     */
    public static void start(Context ctx, String webtoonSeq, String _timesSeq,
                              boolean isScroll) {
        start(ctx, webtoonSeq, _timesSeq, "0", isScroll, null);
    }

    public static void start(Context ctx, String webtoonSeq, boolean isScroll) {
        start(ctx, webtoonSeq, null, isScroll);
    }

    // Lets the helper classes of this package post messages to the private handler.
    static void dispatchHandlerMessage(EpubTimesActivity activity, int what) {
        // Package-level bridge so helper classes such as the listeners can post to the private
        // handler.
        activity.sendHandlerMessage(what);
    }

    private void sendHandlerMessage(int what) {
        // handler is null after onDestroy, so late callers send nothing.
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            handler.sendMessage(message);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an Integer status from LoginManager; a status of 1 for a work whose free
        // flag is "N" asks for the episode list again so that per-user purchase state can come
        // back.
        int status = (Integer) data;
        if ("N".equals(work.getFreeyn())
                && status == 1) {
            requestWebtoonInfo(webtoonSeq);
        }
    }

    // ── UI Init ───────────────────────────────────────────────────────────────

    public void initViews() {
        listView = (GenNovelListView) findViewById(R.id.listView);
        addButton = (ImageView) findViewById(R.id.add_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        naviButton = (ImageView) findViewById(R.id.bt_toolbar_navi);
        backLayout = (LinearLayout) findViewById(R.id.back_btn);
        popNaviMenu = (PopNaviMenu) findViewById(R.id.pop_navi_menu);
        contentLayout = (LinearLayout) findViewById(R.id.content);

        // The navigation button is wired to the popup menu itself, not to onClick, so it has no
        // case in the click switch.
        popNaviMenu.setActivity(this);
        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        naviButton.setOnClickListener(popNaviMenu);

        backLayout.setBackground(AppPrefs.createPressedBackground());
        addButton.setBackground(AppPrefs.createPressedBackground());
        shareButton.setBackground(AppPrefs.createPressedBackground());
        naviButton.setBackground(AppPrefs.createPressedBackground());

        bottomLayout = (LinearLayout) findViewById(R.id.gen_novel_times_bottom);
        bottomLayout.setVisibility(View.VISIBLE);

        // The footer is inflated without a parent and added to the list, so the guide and
        // empty-state views scroll with the episodes.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerLayout = (LinearLayout) inflater.inflate(
                R.layout.gen_novel_times_footer, null, false);
        guideLayout = (LinearLayout) footerLayout
                .findViewById(R.id.ll_gen_novel_times_guide);
        emptyLayout = (LinearLayout) footerLayout
                .findViewById(R.id.ll_gen_novel_times_empty);
        // The empty-state view stays hidden until showEmptyView reports an empty list.
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) footerLayout
                .findViewById(R.id.tv_gen_novel_tiems_footer_empty);

        listView.addFooterView(footerLayout);

        buyAllWorkSelectView = (TextView) findViewById(buyAllButtonId);
        buyWorkSelectView = (TextView) findViewById(buyButtonId);
        alarmButton = (Button) findViewById(alarmButtonId);
        alarmButton.setOnClickListener(this);

        // Item clicks, touches and scroll detection are handled by helper classes that receive
        // this activity.
        listView.setOnItemClickListener(new ItemClickListener2(this));
        listView.setOnTouchListener(new TouchListener(this));
        listView.setOnDetectScrollListener(scrollListener);

        countBarBack = (RelativeLayout) findViewById(
                R.id.rl_gen_novel_act_count_bar_back);
        // Hidden at start; the adapter gets this view through setCountBarBack.
        countBarBack.setVisibility(View.GONE);
    }

    // ── UI Update ─────────────────────────────────────────────────────────────

    private void refreshAdapter(WorkDomain work, List<TimesDomain> shortTimes,
                                List<TimesDomain> longTimes) {
        // The first call creates the adapter, hands it the buy and count-bar views, and requests
        // continue-reading status when logged in; later calls only replace the two lists.
        if (timesAdapter == null) {
            timesAdapter = new TimesAdapter2(
                    this, work, shortTimes, longTimes);
            timesAdapter.setBuyWorkSelectView(buyWorkSelectView);
            timesAdapter.setBuyAllWorkSelectView(buyAllWorkSelectView);
            timesAdapter.setCountBarBack(countBarBack);
            listView.setAdapter(timesAdapter);
            timesAdapter.initialize();

            if (loginManager.isLoggedIn()) {
                requestTimesStatus(webtoonSeq);
            }
        } else {
            timesAdapter.setTimesLists(shortTimes, longTimes);
        }

        // Builds the two cost labels. Example: an empty rentalSummary, shortTermPriceText " 전회
        // <price>/<term>" and an empty shortOriginalPrice give "대여:" followed by that text. When a
        // discount set shortOriginalPrice, the term text is left out and only the summary remains.
        String shortCostInfo = "";
        String longCostInfo = "";

        if (rentalSummary != null) {
            shortCostInfo += rentalSummary;
        }
        // The comma goes in only when a summary prefix is already present, so a label never starts
        // with a comma.
        if (shortTermPriceText != null && !shortTermPriceText.isEmpty()
                && (shortOriginalPrice == null || shortOriginalPrice.isEmpty())) {
            if (rentalSummary != null && !rentalSummary.isEmpty()) {
                shortCostInfo += ",";
            }
            shortCostInfo += shortTermPriceText;
        }

        if (ownSummary != null) {
            longCostInfo += ownSummary;
        }
        if (longTermPriceText != null && !longTermPriceText.isEmpty()
                && (longOriginalPrice == null || longOriginalPrice.isEmpty())) {
            if (ownSummary != null && !ownSummary.isEmpty()) {
                longCostInfo += ",";
            }
            longCostInfo += longTermPriceText;
        }

        String shortPriceInfo;
        // With no cost text, the label reads "없음" when the list is null or empty and "무료" when
        // episodes exist, so an empty rental list and a free one are told apart.
        if (shortCostInfo.isEmpty()) {
            shortPriceInfo = shortTimes == null || shortTimes.isEmpty()
                    ? "대여: 없음" : "대여: 무료";
        } else {
            shortPriceInfo = "대여:" + shortCostInfo;
        }

        String longPriceInfo;
        if (longCostInfo.isEmpty()) {
            longPriceInfo = longTimes == null || longTimes.isEmpty()
                    ? "소장: 없음" : "소장: 무료";
        } else {
            longPriceInfo = "소장:" + longCostInfo;
        }

        // The adapter receives prices, labels, discount texts and original prices on every call,
        // so new values from reply 88 appear the next time this method runs.
        timesAdapter.setPrices(shortPrice, longPrice);
        timesAdapter.setPriceInfo(shortPriceInfo, longPriceInfo);
        timesAdapter.setDiscountTexts(shortDiscountText, longDiscountText);
        timesAdapter.setOriginalPrices(shortOriginalPrice, longOriginalPrice);

        // Runs after the adapter holds the lists, so the requested start episode can be opened
        // from current data.
        openPendingBook();
    }

    // ── Data Loading ──────────────────────────────────────────────────────────

    private void loadTimesPage(String webtoonSeq, int startRow, int pageSize) {
        // Appends paging parameters to the same list URL that requestWebtoonInfo uses; loadTimes
        // asks for 20 rows from row 0.
        String med = work.getToonfg();
        String episodeType = "";
        String url = ApiUrls.getTimesListUrl(
                this, med, webtoonSeq, episodeType)
                + "&startRowNo=" + startRow
                + "&pageSize=" + pageSize;

        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(REQUEST_TIMES_LIST, url), logTag);
    }

    /**
     * With no cached list it shows progress and fetches the first page. Otherwise it builds the
     * rental and ownership lists in the order of the full list, copies purchase and seen flags
     * between them, optionally syncs, and refreshes the adapter.
     */
    private void loadTimes(String webtoonSeq, boolean needUpdateTimes) {
        ArrayList<TimesDomain> timesList = new ArrayList();
        List<TimesDomain> shortTimes = new ArrayList();
        List<TimesDomain> longTimes = new ArrayList();
        ArrayList<TimesDomain> freeTimes = new ArrayList();
        ArrayList<TimesDomain> paidTimes = new ArrayList();

        List<TimesDomain> allTimes = ContentDataProvider.getTimesList(webtoonSeq);

        if (allTimes == null) {
            // No cached data, fetch from server
            showProgress();
            loadTimesPage(webtoonSeq, 0, 20);
        } else {
            // Build merged times from cached short/long lists
            List<TimesDomain> cachedShort;
            List<TimesDomain> cachedLong;

            // Finished works ("end") read both cached lists in ascending order; other works use
            // the provider's default order.
            if (!"end".equals(work.getSerialfg())) {
                cachedShort = ContentDataProvider.getTimesListByType(
                        webtoonSeq, "type1S");
                cachedLong = ContentDataProvider.getTimesListByType(
                        webtoonSeq, "type1L");
            } else {
                cachedShort = ContentDataProvider.getTimesListByTypeOrdered(
                        webtoonSeq, "type1S", "ASC");
                cachedLong = ContentDataProvider.getTimesListByTypeOrdered(
                        webtoonSeq, "type1L", "ASC");
            }

            // Merge short-type times
            if (cachedShort != null && !cachedShort.isEmpty()) {
                // Each entry of the full list is looked up by timesseq in the rental cache, so
                // shortTimes gets one entry per full-list entry in full-list order. Example: full
                // [A, B] and cachedShort [A] give [cached A as type1S, B as type1L].
                for (int i = 0; i < allTimes.size(); i++) {
                    TimesDomain current = allTimes.get(i);
                    boolean merged = false;

                    for (int j = 0; j < cachedShort.size(); j++) {
                        TimesDomain cached = cachedShort.get(j);
                        if (current.getTimesseq().equals(cached.getTimesseq())) {
                            merged = true;
                            // A cached product with price "0" has its sale flag set to "N"; both
                            // branches tag the entry type1S.
                            if (cached.getPrdprice().equals("0")) {
                                cached.setSellyn("N");
                                cached.setPrdtypefg("type1S");
                            } else {
                                cached.setPrdtypefg("type1S");
                            }
                            shortTimes.add(cached);
                            break;
                        }
                    }

                    if (!merged) {
                        current.setPrdtypefg("type1L");
                        // When an episode is missing from the rental cache, it is listed as an
                        // own-type entry and takes its sale flag from the cachedLong entry with
                        // the same timesseq, keeping its own flag when there is none.
                        current.setSellyn(findSellyn(cachedLong, current));
                        shortTimes.add(current);
                    }
                }
            }

            // Merge long-type times
            if (cachedLong != null && !cachedLong.isEmpty()) {
                // Same walk against the ownership cache. The unmatched objects come from allTimes
                // and are shared with the rental pass, so an episode missing from both caches is
                // one instance in both lists and keeps type1S and the sale flag set here.
                for (int i = 0; i < allTimes.size(); i++) {
                    TimesDomain current = allTimes.get(i);
                    boolean merged = false;

                    for (int j = 0; j < cachedLong.size(); j++) {
                        TimesDomain cached = cachedLong.get(j);
                        if (current.getTimesseq().equals(cached.getTimesseq())) {
                            merged = true;
                            // A zero-price cached product has its sale flag set to "N", and both
                            // branches tag it type1L, as in the rental pass.
                            if (cached.getPrdprice().equals("0")) {
                                cached.setSellyn("N");
                                cached.setPrdtypefg("type1L");
                            } else {
                                cached.setPrdtypefg("type1L");
                            }
                            longTimes.add(cached);
                            break;
                        }
                    }

                    if (!merged) {
                        current.setPrdtypefg("type1S");
                        longTimes.add(current);
                        // This mirrors the rental merge. The sale flag comes from the cachedShort
                        // entry with the same timesseq, keeping its own flag when there is none.
                        current.setSellyn(findSellyn(cachedShort, current));
                    }
                }
            }

            // Update seen status
            if (shortTimes != null && shortTimes.size() > 0) {
                // Marks as seen every rental entry with a local view count above 0.
                for (int i = 0; i < shortTimes.size(); i++) {
                    TimesDomain t = shortTimes.get(i);
                    if (ContentDataProvider.getViewCount(
                            t.getWebtoonseq(), t.getTimesseq()) > 0) {
                        t.setSeeyn("Y");
                    }
                }
            }

            if (longTimes != null && longTimes.size() > 0) {
                for (int i = 0; i < longTimes.size(); i++) {
                    TimesDomain t = longTimes.get(i);
                    if (ContentDataProvider.getViewCount(
                            t.getWebtoonseq(), t.getTimesseq()) > 0) {
                        t.setSeeyn("Y");
                    }
                    // An owned or purchased episode in the ownership list marks the rental entry
                    // with the same timesseq as purchased, stopping at the first match.
                    if ((t.getPurchaseyn().equals("Y")
                            || t.getToonpurchaseyn().equals("Y"))
                            && shortTimes != null && shortTimes.size() > 0) {
                        for (int j = 0; j < shortTimes.size(); j++) {
                            TimesDomain cached = shortTimes.get(j);
                            if (t.getTimesseq().equals(cached.getTimesseq())) {
                                cached.setPurchaseyn("Y");
                                break;
                            }
                        }
                    }
                }
            }

            // Reads the full list again to get the objects handed to the sync step.
            List<TimesDomain> resultList =
                    ContentDataProvider.getTimesList(webtoonSeq);

            // When both lists are non-empty, each full-list entry is marked purchased if either
            // list's matching entry is purchased. When only one list has entries, that list is
            // synced instead, and when both are empty the empty longTimes is used.
            if (shortTimes != null && !shortTimes.isEmpty()) {
                if (longTimes != null && !longTimes.isEmpty()) {
                    for (int i = 0; i < resultList.size(); i++) {
                        TimesDomain t = resultList.get(i);
                        for (int j = 0; j < shortTimes.size(); j++) {
                            TimesDomain other = shortTimes.get(j);
                            if (t.getTimesseq().equals(other.getTimesseq())
                                    && (other.getPurchaseyn().equals("Y")
                                    || other.getToonpurchaseyn().equals("Y"))) {
                                t.setPurchaseyn("Y");
                                break;
                            }
                        }
                        for (int j = 0; j < longTimes.size(); j++) {
                            TimesDomain other = longTimes.get(j);
                            if (t.getTimesseq().equals(other.getTimesseq())
                                    && (other.getPurchaseyn().equals("Y")
                                    || other.getToonpurchaseyn().equals("Y"))) {
                                t.setPurchaseyn("Y");
                                break;
                            }
                        }
                    }
                } else {
                    resultList = shortTimes;
                }
            } else {
                resultList = longTimes;
            }

            // Sync runs only when the caller asks for it: onResume's reload passes true and
            // checkAgeAndLoad passes false.
            if (loginManager.isLoggedIn() && needUpdateTimes) {
                EpubSyncManager.getInstance(this)
                        .syncTimes(this, resultList);
            }

            refreshAdapter(work, shortTimes, longTimes);

            // Notices are requested after each cached load; reply 73 hands them to the adapter.
            requestNotice(this.webtoonSeq);
        }
    }

    /**
     * Returns the sale flag of the first entry in list with the same timesseq, or the entry's own
     * flag when list is null or has no match; for example, list [A:"N"] and times A:"Y" gives "N".
     */
    private static String findSellyn(List<TimesDomain> list, TimesDomain times) {
        if (list != null) {
            for (TimesDomain t : list) {
                if (times.getTimesseq().equals(t.getTimesseq())) {
                    return t.getSellyn();
                }
            }
        }
        return times.getSellyn();
    }

    /**
     * The junior build blocks the work when it is missing or rated adult and shows an alert.
     * Otherwise it loads the cached list, requests a fresh list (code 5), and asks for bookmark
     * status when the work exists and the user is logged in.
     */
    private void checkAgeAndLoad(String webtoonSeq) {
        if ("junior".equals(AppPrefs.getAppVersionType(this))
                && (work == null || "adult".equals(work.getAgefg()))) {
            DialogHelper.showAlert(this, "안내",
                    "확인", "현재 버전에서는 이용할 수 없는 작품입니다.",
                    new UnavailableWorkDialogListener(this));
        } else {
            loadTimes(this.webtoonSeq, false);
            requestWebtoonInfo(this.webtoonSeq);
            if (work != null && loginManager.isLoggedIn()) {
                requestBookmarkStatus();
            }
        }
    }

    // ── API Requests ──────────────────────────────────────────────────────────

    private void requestPush(String pushYn) {
        // Queued without the log tag, so onDestroy does not cancel it.
        String url = ApiUrls.getPushSettingUrl(context, pushYn, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(81, url));
    }

    /**
     * Needs work to be loaded; every field except the link comes straight from it.
     */
    private SnsDomain createSnsDomain() {
        SnsDomain snsDomain = new SnsDomain();
        snsDomain.setContentTitle(work.getWebtoonnm());
        snsDomain.setImageUrl(work.getThumbpath());

        if (shareLinkUrl != null && !"".equals(shareLinkUrl)) {
            snsDomain.setLinkUrl(shareLinkUrl);
        } else {
            snsDomain.setLinkUrl(ApiUrls.getWorkLinkUrl(this, work.getWebtoonseq()));
        }

        snsDomain.setShareText(work.getWebtoondesc());
        snsDomain.setWebtoonseq(work.getWebtoonseq());
        snsDomain.setContentfg(work.getToonfg());
        return snsDomain;
    }

    /**
     * Same list URL as loadTimesPage without paging; its reply (code 5) goes through ResultTask
     * with REQUEST_TIMES_LIST.
     */
    private void requestWebtoonInfo(String webtoonSeq) {
        String med = work.getToonfg();
        String episodeType = "";
        String url = ApiUrls.getTimesListUrl(
                this, med, webtoonSeq, episodeType);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(5, url), logTag);
    }

    /**
     * Used when the work is not cached locally; its reply (code 3) is passed to NetworkStatusTask.
     */
    private void requestInitialInfo() {
        String url = ApiUrls.getAppInfoUrl(this, "");
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(3, url), logTag);
    }

    private void requestNotice(String webtoonSeq) {
        String url = ApiUrls.getNoticeListUrl(this, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(73, url), logTag);
    }

    private void requestBookmark() {
        String url = ApiUrls.getBookmarkAddUrl(context, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(20, url));
    }

    /**
     * The reply (code 80) picks the continue-reading episode.
     */
    private void requestTimesStatus(String webtoonSeq) {
        String url = ApiUrls.getContinueReadUrl(this, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(80, url), logTag);
    }

    private void requestBookmarkStatus() {
        String url = ApiUrls.getBookmarkStatusUrl(context, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(82, url));
    }

    /**
     * Only sent from reply 80 when sync is on and the server named an episode; the reply arrives
     * as code 68.
     */
    private void requestReadHistory(String epubTimesSeq) {
        String url = ApiUrls.getReadHistoryUrl(this, epubTimesSeq, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(68, url), logTag);
    }

    private void requestBookmarkDelete() {
        String url = ApiUrls.getBookmarkDeleteUrl(context, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(85, url));
    }

    // ── API Responses ─────────────────────────────────────────────────────────

    @Override
    public void onRequestComplete(int requestCode, String url) {
        super.onRequestComplete(requestCode, url);
    }

    @Override
    public void onRequestFailure(int requestCode, String url,
                                 VolleyError error) {
        // Every failed request, whatever its code, hides progress and shows the network-delay
        // alert; exceptions from showing the dialog are caught and printed.
        Logger.debug(logTag, "===== onRequestFailure =====" + "url = " + url);
        super.onRequestFailure(requestCode, url, error);
        hideProgress();

        try {
            DialogHelper.showAlert(
                    this, "안내", "확인",
                    getResources().getString(R.string.dialog_message_network_delay),
                    new NetworkErrorDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestResultError(int requestCode, String url,
                                     String resultCode, String resultMsg) {
        Logger.debug(logTag, "===== onRequestResultError =====" + "url = " + url
                + "// errorcode = " + resultCode + "// errormsg = " + resultMsg);

        // Only the purchase-related codes 98 and 100 act on result errors; for other codes the
        // error is just logged.
        switch (requestCode) {
            case 98:
            case 100:
                if ("CERT.ERROR.000".equals(resultCode)) {
                    // Each certification error from CERT.ERROR.000 to 003 opens its own fixed
                    // page.
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_CERT_ERROR_000);
                } else if ("CERT.ERROR.001".equals(resultCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_CERT_ERROR_001);
                } else if ("CERT.ERROR.002".equals(resultCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_CERT_ERROR_002);
                } else if ("CERT.ERROR.003".equals(resultCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_CERT_ERROR_003);
                } else if ("CERT.ERROR.004".equals(resultCode)) {
                    // Opens the terms screen and sets result 1005 for the caller.
                    TermsActivity.startFromUser(this);
                    setResult(1005);
                } else if ("MEMBER.ERROR.001".equals(resultCode)
                        || "MEMBER.ERROR.002".equals(resultCode)
                        || "MEMBER.ERROR.004".equals(resultCode)
                        || "MEMBER.ERROR.005".equals(resultCode)) {
                    // The four member errors share one dialog with confirm and cancel listeners;
                    // MEMBER.ERROR.003 gets a two-button confirm dialog instead.
                    DialogHelper.showAlertWithCancel(this, "안내", "확인", resultMsg,
                            new ConfirmDialogListener(this),
                            new ConfirmDialogCancelListener(this));
                } else if ("MEMBER.ERROR.003".equals(resultCode)) {
                    DialogHelper.showConfirm(this, "안내", "닫기", "확인",
                            resultMsg,
                            new ErrorDialogListener(this),
                            new ErrorDialogCancelListener(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, String url,
                                 JSONObject response) {
        super.onRequestSuccess(requestCode, url, response);

        WorkProductDomain product;

        switch (requestCode) {
            // List replies from both paging and requestWebtoonInfo are handed to a ResultTask and
            // tracked as a screen view each time one arrives.
            case REQUEST_TIMES_LIST:
            case 5: {
                new ResultTask(this, response, requestCode).start();
                String screenName = "소설^작품-리스트^" + work.getWebtoonnm();
                Analytics.trackScreen(screenName, work.getWebtoonseq(), null);
            }
            break;

            // Reply to requestInitialInfo, used when the work was not cached.
            case 3:
                new NetworkStatusTask(this, response).start();
                break;

            // Reply to bookmark delete: both icons are reset, and the toast is picked from the
            // alarm state before it is cleared.
            case 85:
                addButton.setImageResource(R.drawable.nbt_bookmark01);
                alarmButton.setBackgroundResource(R.drawable.nbt_push02);
                bookmarked = false;

                if (alarmState.equals("Y")) {
                    Toast.makeText(this,
                            "'알림'설정 해제 및 '즐겨찾기'에서 삭제되었습니다.",
                            Toast.LENGTH_SHORT).show();
                } else if ("comic".equals(work.getToonfg())) {
                    Toast.makeText(this,
                            "즐겨찾기에서 삭제되었습니다.\n"
                                    + "[MY>만화>즐겨찾기]에서 확인하실 수 있습니다.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,
                            "즐겨찾기에서 삭제되었습니다.\n"
                                    + "[MY>소설>즐겨찾기]에서 확인하실 수 있습니다.",
                            Toast.LENGTH_SHORT).show();
                }
                alarmState = "";
                break;

            // Empty pushyn falls back to "N", so a present favorite counts as bookmarked without
            // push. If the favorite object is missing, the JSONException leaves the previous state
            // and icons as they were.
            case 82:
                try {
                    JSONObject favJson = response.getJSONObject("favorite");
                    alarmState = StringUtils2.defaultIfEmpty(
                            favJson.getString("pushyn"), "N");

                    if (alarmState.equals("Y")) {
                        bookmarked = true;
                        addButton.setImageResource(R.drawable.nbt_bookmark01_on);
                        alarmButton.setBackgroundResource(R.drawable.nbt_push01_on);
                    } else if (alarmState.equals("N")) {
                        bookmarked = true;
                        addButton.setImageResource(R.drawable.nbt_bookmark01_on);
                        alarmButton.setBackgroundResource(R.drawable.nbt_push02);
                    } else {
                        bookmarked = false;
                        addButton.setImageResource(R.drawable.nbt_bookmark01);
                        alarmButton.setBackgroundResource(R.drawable.nbt_push02);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Bookmark added: the add-button flow follows with push "N" (reply 81), while the
            // toggle flow goes straight to updatePushButton.
            case 20:
                if (addingBookmark) {
                    requestPush("N");
                } else {
                    updatePushButton();
                }
                break;

            // In the add-button flow this ends the chain with push off; in the toggle flow
            // updatePushButton flips the stored state and shows its toast.
            case 81:
                if (addingBookmark) {
                    alarmState = "N";
                    bookmarked = true;
                    addButton.setImageResource(R.drawable.nbt_bookmark01_on);

                    if ("comic".equals(work.getToonfg())) {
                        Toast.makeText(this,
                                "즐겨찾기 추가 되었습니다.\n"
                                        + "[MY>만화>즐겨찾기]에서 확인 하실 수 있습니다.",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this,
                                "즐겨찾기 추가 되었습니다.\n"
                                        + "[MY>소설>즐겨찾기]에서 확인 하실 수 있습니다.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    updatePushButton();
                }
                break;

            // If reading the reply fails, both values stay null and the fallbacks below apply.
            case 80: {
                Logger.info(logTag, "이어보기 " + response.toString());
                String timesSeq = null;
                String contTimesSeq = null;
                try {
                    timesSeq = StringUtils2.nullToEmpty(response.getString("timesseq"));
                    contTimesSeq = StringUtils2.nullToEmpty(response.getString("contimesseq"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (timesAdapter != null) {
                    // With sync on, the server's continue episode wins and its read history is
                    // requested; otherwise the local bookmark is used, and failing that the
                    // server's timesseq with the flag false. With sync off, the server continue
                    // episode is ignored.
                    if (DisplaySettings.isSyncEnabled(this)) {
                        if (contTimesSeq != null && !contTimesSeq.isEmpty()) {
                            timesAdapter.setContinueTimes(true, contTimesSeq);
                            requestReadHistory(contTimesSeq);
                        } else {
                            bookmark = ContentDataProvider.getBookmark(webtoonSeq);
                            if (bookmark != null) {
                                timesAdapter.setContinueTimes(true, bookmark.getTimesseq());
                            } else {
                                timesAdapter.setContinueTimes(false, timesSeq);
                            }
                        }
                        timesAdapter.refresh();
                    } else {
                        bookmark = ContentDataProvider.getBookmark(webtoonSeq);
                        if (bookmark != null) {
                            timesAdapter.setContinueTimes(true, bookmark.getTimesseq());
                        } else {
                            timesAdapter.setContinueTimes(false, timesSeq);
                        }
                        timesAdapter.refresh();
                    }
                }
                break;
            }

            case 68: {
                StringUtils2.normalize(DisplaySettings.getSyncSetting(this));

                // The adapter is not checked here because code 68 is only requested from reply 80
                // inside its adapter check.
                EpubreadHistoryDomain history = new Gson().fromJson(
                        response.toString(), EpubreadHistoryDomain.class);

                if (history != null) {
                    String device = history.getDevice();
                    // History is applied only when it names a device.
                    if (device != null && !device.isEmpty()) {
                        timesAdapter.setReadHistory(history);
                    }
                }
                break;
            }

            // A null list from the parser is ignored, and notices reach the adapter only once it
            // exists.
            case 73: {
                List<PrdNoticeDomain> noticeList = JsonParser.parseList(
                        response, "list", PrdNoticeDomain.class);
                if (noticeList != null) {
                    Logger.info(logTag, "작품 공지사항 list.size() : "
                            + noticeList.size());
                    if (timesAdapter != null) {
                        timesAdapter.setNotices(noticeList);
                        timesAdapter.refresh();
                    }
                }
                break;
            }

            case 99:
                Logger.verbose(logTag, "purchase free product");
                break;

            // For each product of type type3S (rental) or type3L (ownership), a discounted product
            // sets the discount text and the original price, and an undiscounted one sets the term
            // text; a later product of the same type overwrites an earlier one. Example: discount
            // "Y", discount price 500, price 1000 and term 7 give shortPrice "500" and
            // shortOriginalPrice "1000" plus the currency suffix.
            case 88: {
                List<WorkProductDomain> priceList = JsonParser.parseList(
                        response, "productList", WorkProductDomain.class);

                if (priceList != null && !priceList.isEmpty()) {
                    for (int i = 0; i < priceList.size(); i++) {
                        product = priceList.get(i);
                        if (product.getPrdtypefg().equals("type3S")) {
                            if ("Y".equals(product.getDiscountyn())) {
                                shortPrice = product.getPrddiscountprice();
                                shortDiscountText = " "
                                        + StringUtils2.formatNumber(shortPrice)
                                        + "베리/"
                                        + product.getPrdterm() + "일";
                                shortOriginalPrice =
                                        product.getPrdprice() + "베리";
                            } else {
                                shortPrice = product.getPrdprice();
                                shortTermPriceText = " 전회 "
                                        + StringUtils2.formatNumber(shortPrice)
                                        + "베리/"
                                        + product.getPrdterm() + "일";
                            }
                            // A missing or non-numeric rate falls back to 0.
                            shortDiscountRate = StringUtils2.parseInt(
                                    product.getDiscountrate(), 0);

                        } else if (product.getPrdtypefg().equals("type3L")) {
                            if ("Y".equals(product.getDiscountyn())) {
                                longPrice = product.getPrddiscountprice();
                                longDiscountText = " "
                                        + StringUtils2.formatNumber(longPrice)
                                        + "베리";
                                longOriginalPrice =
                                        product.getPrdprice() + "베리";
                            } else {
                                longPrice = product.getPrdprice();
                                longTermPriceText = " 전회 "
                                        + StringUtils2.formatNumber(longPrice)
                                        + "베리";
                            }
                            longDiscountRate = StringUtils2.parseInt(
                                    product.getDiscountrate(), 0);
                        }
                    }
                }
            }
            break;

            // Reply to requestProductList: the first product whose type equals purchaseType is
            // bought free only when its price is "0"; this path calls no callback.
            case 23: {
                List<WorkProductDomain> priceList = JsonParser.parseList(
                        response, "productList", WorkProductDomain.class);

                if (priceList != null && priceList.size() > 0) {
                    WorkProductDomain freeProduct = null;
                    for (int i = 0; i < priceList.size(); i++) {
                        if (!purchaseType.equals(
                                priceList.get(i).getPrdtypefg())) {
                            continue;
                        }
                        freeProduct = priceList.get(i);
                        break;
                    }

                    if (freeProduct != null
                            && freeProduct.getPrdprice().equals("0")) {
                        Logger.debug(logTag, "0원 상품 구매처리");
                        requestFreePurchase(freeProduct.getPrdseq(),
                                freeProduct.getPrdhistoryseq(),
                                "berry");
                    }
                }
                break;
            }

            // Reply to requestPurchaseProduct: it buys free only when freePurchaseAllowed was set,
            // then calls the callback whether or not a product matched.
            case 98: {
                List<WorkProductDomain> priceList = JsonParser.parseList(
                        response, "productList", WorkProductDomain.class);

                if (priceList != null && priceList.size() > 0) {
                    WorkProductDomain freeProduct = null;
                    for (int i = 0; i < priceList.size(); i++) {
                        if (!purchaseType.equals(
                                priceList.get(i).getPrdtypefg())) {
                            continue;
                        }
                        freeProduct = priceList.get(i);
                        break;
                    }

                    if (freePurchaseAllowed
                            && freeProduct != null
                            && freeProduct.getPrdprice().equals("0")) {
                        Logger.debug(logTag, "0원 상품 구매처리");
                        requestFreePurchase(freeProduct.getPrdseq(),
                                freeProduct.getPrdhistoryseq(),
                                "berry");
                    }
                }

                if (purchaseCallback != null) {
                    purchaseCallback.onComplete();
                }
                break;
            }

            // Reply to requestPurchase; it only notifies the stored callback.
            case 100:
                if (purchaseCallback != null) {
                    purchaseCallback.onComplete();
                }
                break;

            default:
                break;
        }
    }

    // ── API Calls ─────────────────────────────────────────────────────────────

    public void requestEventInfo(String url) {
        // Sent through ApiClient instead of the tagged queue, so onDestroy's cancel does not reach
        // it.
        ApiClient.getInstance().request(
                url, new EpubTimesEventCallback(
                        this));
    }

    public void requestPurchase(String productSeq,
                                PurchaseCallback callback) {
        // Only one callback is held, so a newer purchase request replaces one still waiting.
        purchaseCallback = callback;
        String url = ApiUrls.getProductStatusUrl(this, productSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(100, url),
                logTag);
    }

    public void requestPushSetting(String timesSeq, String settingFlag) {
        String userId = UserSession.getInstance(this).getUserId();
        // A missing user id is sent as "" so the URL can still be built.
        if (userId == null) {
            userId = "";
        }

        String url = ApiUrls.getTimesSettingUrl(
                this, timesSeq, webtoonSeq,
                userId, "0", "0.0", settingFlag);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(67, url), logTag);
    }

    public void requestFreePurchase(String productSeq, String historySeq,
                                    String payType) {
        // Carries the purchaseType set by the last product-list request; the reply (code 99) is
        // only logged.
        String url = ApiUrls.getFreePurchaseUrl(
                this, productSeq, historySeq, payType, purchaseType);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(99,
                        url), logTag);
    }

    public void requestProductList(String webtoonSeq, String timesSeq,
                                   String location, String prdType) {
        // Stores the type for reply 23 to match against; free purchase is not gated here.
        purchaseType = prdType;

        String url = ApiUrls.getProductListUrl(
                this, webtoonSeq, timesSeq, location, prdType);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(23, url), logTag);
    }

    public void requestPurchaseProduct(String webtoonSeq, String timesSeq,
                                       String location, String prdType, boolean autoPurchase,
                                       PurchaseCallback callback) {
        purchaseType = prdType;
        // Reply 98 reads these three fields, so they must be set before the request is queued.
        freePurchaseAllowed = autoPurchase;
        purchaseCallback = callback;

        String url = ApiUrls.getProductListUrl(
                this, webtoonSeq, timesSeq, location, prdType);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(98,
                        url), logTag);
    }

    /**
     * Reloads from the local provider, reapplies the bookmark and discount rates, and hides the
     * progress that loadTimes shows when the cache is empty. openPendingBook is called again here
     * in case the start episode was not stored yet when refreshAdapter ran.
     */
    public void refreshTimes(boolean needUpdateTimes) {
        loadTimes(webtoonSeq, needUpdateTimes);
        bookmark = ContentDataProvider.getBookmark(webtoonSeq);
        if (timesAdapter != null) {
            timesAdapter.setBookmarkTimes(bookmark != null ? bookmark.getTimesseq() : "");
            timesAdapter.setDiscountRates(shortDiscountRate, longDiscountRate);
            timesAdapter.refresh();
        }
        hideProgress();
        openPendingBook();
    }

    public void showEmptyView(boolean isEmpty, boolean isShortContent) {
        // An empty list hides the bottom bar and guide and shows the rental-specific or
        // ownership-specific message.
        if (isEmpty) {
            bottomLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            if (isShortContent) {
                emptyText.setText("본 작품은 대여형 상품이 없습니다.");
            } else {
                emptyText.setText("본 작품은 소장형 상품이 없습니다.");
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The junior build goes on only for a cached non-adult work and otherwise shows the
     * unavailable alert; other builds go on when the work is cached, and request app info when it
     * is not.
     */
    public void loadWork() {
        work = ContentDataProvider.getWork(webtoonSeq);

        if ("junior".equals(AppPrefs.getAppVersionType(this))) {
            if (work != null
                    && !"adult".equals(work.getAgefg())) {
                bookmark = ContentDataProvider.getBookmark(webtoonSeq);
                checkAgeAndLoad(webtoonSeq);
            } else {
                DialogHelper.showAlertWithCancel(
                        this, "안내", "확인",
                        "청소년 버전에서는 이용할 수 없는 작품입니다.",
                        new AdultAlertListener(this),
                        new AdultAlertCancelListener(this));
            }
        } else if (work == null) {
            requestInitialInfo();
        } else {
            bookmark = ContentDataProvider.getBookmark(webtoonSeq);
            checkAgeAndLoad(webtoonSeq);
        }
    }

    // ── Event Handlers ────────────────────────────────────────────────────────

    @Override
    public void onRequestRetry(int requestCode, String url) {
        super.onRequestRetry(requestCode, url);
    }

    public void showToast(String message) {
        if (toast == null) {
            // Uses the base class context, and the toast is created once and reused.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }

        toast.setText(message);
        toast.show();
    }

    public void openPendingBook() {
        // Acts only when a start episode was passed, has not been handled yet, and exists in
        // ContentDatabase.
        if (startTimesSeq != null && startTimesSeq.length() > 0
                && pendingDetailLoad
                && ContentDatabase.getInstance(this).getTimes(startTimesSeq) != null) {

            // Cleared before the checks, so a missing download is reported once and not retried.
            pendingDetailLoad = false;
            TimesDomain times = ContentDataProvider.getTimes(startTimesSeq);

            // An episode that is for sale, not bought and not free goes to the product screen; any
            // other episode with a book id opens at the saved position when downloaded, or shows a
            // download toast.
            if (!"Y".equals(times.getToonpurchaseyn())
                    && !"Y".equals(times.getPurchaseyn())
                    && "Y".equals(times.getSellyn())
                    && !"0".equals(times.getPrdprice())) {
                EpubCheckTimesActivity.launchForProduct(
                        context, times.getWebtoonseq(), times.getTimesseq(),
                        times.getPrdtypefg(), false);
            } else if (times.getBookid() != null) {
                if (EpubInitializer.isDownloaded(times.getBookid())) {
                    // If statusApp does not parse as a number, the position falls back to 0.0.
                    // start(ctx, webtoonSeq, timesSeq, isScroll) always passes "0".
                    double position = 0.0;
                    try {
                        position = Double.parseDouble(statusApp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    EpubCheckTimesActivity.launchAtPosition(
                            context, times.getWebtoonseq(), times.getTimesseq(),
                            productType, true, position);
                    // Cleared after the launch, so the product type from the intent is used only
                    // once.
                    productType = "";
                } else {
                    Toast.makeText(this, "책을 다운로드 받아 주세요.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The reply (code 88) fills the price and discount fields that refreshAdapter and refreshTimes
     * pass to the adapter.
     */
    public void requestPriceInfo(String webtoonSeq) {
        String url = ApiUrls.getWorkProductUrl(this, webtoonSeq);
        AppController.getInstance().addToRequestQueue(
                ApiRequest.create(88,
                        url), logTag);
    }

    public void togglePush() {
        // Marks this as the toggle flow so replies 20 and 81 go through updatePushButton.
        addingBookmark = false;

        // Example: "Y" sends push "N" and "N" sends push "Y", while "" (not bookmarked) first adds
        // the bookmark, and reply 20 then calls updatePushButton.
        if (alarmState.equals("Y")) {
            requestPush("N");
        } else if (alarmState.equals("N")) {
            requestPush("Y");
        } else {
            requestBookmark();
        }
    }

    public void updatePushButton() {
        // Flips the stored alarm state after a successful reply: "Y" becomes "N", while "N" and ""
        // become "Y". The "" case also marks the work bookmarked, since reply 20 added the
        // bookmark.
        if (alarmState.equals("Y")) {
            alarmState = "N";
            alarmButton.setBackgroundResource(R.drawable.nbt_push02);
            Toast.makeText(this, "'알림'설정이 해제되었습니다.",
                    Toast.LENGTH_SHORT).show();
        } else {
            if (alarmState.equals("N")) {
                Toast.makeText(this, "'알림'설정되었습니다.",
                        Toast.LENGTH_SHORT).show();
            } else {
                bookmarked = true;
                addButton.setImageResource(R.drawable.nbt_bookmark01_on);
                Toast.makeText(this,
                        "'알림'설정 및 '즐겨찾기' 추가되었습니다.",
                        Toast.LENGTH_SHORT).show();
            }
            alarmState = "Y";
            alarmButton.setBackgroundResource(R.drawable.nbt_push02_on);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose("onActivityResult",
                " requestCode :" + requestCode
                        + " resultCode :" + resultCode);

        // Result 1004 for request 9 reloads the adapter when logged in; otherwise the login page
        // is opened again under the same request code.
        if (requestCode == 9
                && resultCode == 1004) {
            if (loginManager.isLoggedIn()) {
                if (timesAdapter != null) {
                    timesAdapter.reloadAfterLogin();
                }
            } else {
                WebviewActivity.launchForResult(
                        this, ApiUrls.getLoginUrl(), false, 9);
            }
        } else if (requestCode == 279
                && resultCode == 1004) {
            loadWork();
        } else if (requestCode == 5) {
            if (resultCode == 1004) {
                boolean moveToGenre =
                        data.getBooleanExtra("moveToGenreContinue", false);
                String timesSeq =
                        data.getStringExtra("timesseq");

                if (timesAdapter != null) {
                    // The handler is created on the main thread, so the refresh runs there after
                    // 1000 ms.
                    new Handler().postDelayed(
                            new DelayedRefreshRunnable(
                                    this, moveToGenre, timesSeq), 1000);
                }
                loadWork();
            } else if (resultCode == 1010) {
                String webtoonSeq =
                        data.getStringExtra("webtoonseq");
                String timesSeq =
                        data.getStringExtra("timesseq");
                String filePath =
                        data.getStringExtra("filepath");
                String prdType =
                        data.getStringExtra("prdtypefg");

                double position = data.getDoubleExtra(
                        "position", 0.0);
                BookViewActivity.startViewer(
                        this, webtoonSeq, timesSeq, filePath, position, prdType);
            }
        } else if (requestCode == 7) {
            if (resultCode == 1008) {
                finish();
            } else if (resultCode == 1009) {
                finish();
                if (work != null && "comic".equals(work.getToonfg())) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_MY_COMIC);
                } else {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.URL_MY_NOVEL);
                }
            } else if (resultCode == 1010) {
                String timesSeq =
                        data.getStringExtra("timesseq");
                Logger.debug(logTag, "nextSeq = " + timesSeq);

                // The next episode opens only when a non-empty timesseq came back and the adapter
                // exists.
                if (timesSeq != null && !timesSeq.isEmpty() && timesAdapter != null) {
                    timesAdapter.openTimes(timesSeq, 101);
                }
            }
        }
    }

    // ── Click Handler ─────────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                // When this screen is the last of its task (no main screen under it), the main screen is started before this screen
                // finishes.
                if (isTaskRoot()) {
                    MainActivity.launchActivity(this);
                }
                AnalyticsTracker.getInstance(context).trackEvent("공통^작품상세^이전", null, null);
                finish();
                overridePendingTransition(R.anim.rightin, R.anim.rightout);
                break;

            case R.id.add_btn:
                // A logged-in tap adds the bookmark when none is set, which starts the add flow
                // and tracks the event, and deletes it otherwise; a logged-out tap opens the
                // login.
                if (loginManager.isLoggedIn()) {
                    if (!bookmarked) {
                        addingBookmark = true;
                        requestBookmark();
                        Analytics.trackEvent(
                                "공통^작품상세^즐겨찾기",
                                work.getWebtoonseq(), null);
                    } else {
                        requestBookmarkDelete();
                    }
                } else {
                    LoginManager.getInstance(this).showLogin(this);
                }
                break;

            case R.id.share_btn:
                // The share data comes from the loaded work, with shareLinkUrl used first when
                // set.
                ShareManager.getInstance(this)
                        .share(this, createSnsDomain());
                break;

            case R.id.bt_set_alram:
                // The alarm button needs a logged-in user; togglePush then picks add, enable or
                // disable from alarmState.
                if (loginManager.isLoggedIn()) {
                    togglePush();
                } else {
                    LoginManager.getInstance(this).showLogin(this);
                }
                break;

            default:
                break;
        }
    }
}
