/*
 * Runs the shared shell of an e-book episode viewer: it opens an episode, loads its metadata and
 * the work's episode list from the API, and drives the sliding title and bottom bars, the bookmark
 * and share popup, stickers, comments and previous or next navigation. Subclasses render the pages
 * and report or accept positions through getCurrentPosition and selectedPagePosition. A weakly
 * held handler carries every timed or cross-thread event: auto-hiding the bars, download progress
 * and completion, debounced reading-position posts and polling of the episode list's download
 * state. Switching episodes goes through login, purchase or download, then getTimeInfo and
 * openDownloadContent, which replace worksSeq, timesSeq and timeInfo before setViewerContent
 * refreshes the screen.
 */
package com.selrefen.webtoon.epub.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ActivityBookViewerBinding;
import com.selrefen.webtoon.databinding.DialogBuyProductBinding;
import com.selrefen.webtoon.databinding.PopupwindowBookviewerMoreBinding;
import com.selrefen.webtoon.epub.component.EpubViewerComponent;
import com.selrefen.webtoon.epub.view.WorkInfoListAdapter;
import com.selrefen.webtoon.model.BookmarkResponse;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.ContentsInfo;
import com.selrefen.webtoon.model.TimeInfo;
import com.selrefen.webtoon.model.TimeInfoResponse;
import com.selrefen.webtoon.model.WorkInfo;
import com.selrefen.webtoon.model.WorkInfoResponse;
import com.selrefen.webtoon.model.WorksTimesBuyResponse;
import com.selrefen.webtoon.model.javainterface.DownloadInfo;
import com.selrefen.webtoon.model.javainterface.SendPaymentResult;
import com.selrefen.webtoon.model.request.BookmarkRequest;
import com.selrefen.webtoon.model.request.StickerRequest;
import com.selrefen.webtoon.model.request.TimesMarkRequest;
import com.selrefen.webtoon.model.request.WorksTimesBuyRequest;
import com.selrefen.webtoon.model.request.WorksTimesRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.DownloadUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.RecyclerItemClickListener;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.StringUtils;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;
import com.selrefen.webtoon.view.KTOONDownloadDialog;
import com.selrefen.webtoon.view.KTOONLoadingDialog;
import com.selrefen.webtoon.view.KTOONSnsDialog;
import com.selrefen.webtoon.view.KTOONStickerDialog;
import com.selrefen.webtoon.view.decoration.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

/**
 * Abstract viewer base that also listens to its own seek bar; a subclass must supply page
 * rendering by implementing selectedPagePosition and getCurrentPosition.
 */
public abstract class BaseViewerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Intent key for a DataStore slot; onCreate requires a value above zero and finishes the
     * activity when it is missing or not positive.
     */
    public static final String EXTRA_DATA_STORE_SEQ = "DataStoreSeq";
    public static final String EXTRA_WORK_SEQ = "WorksSeq";
    public static final String EXTRA_TIME_SEQ = "TimesSeq";
    /**
     * Request code for the payment screen launched from onClickBuy; a RESULT_OK return reloads the
     * episode list and opens the paid episode.
     */
    protected static final int REQUEST_TIME_PAYMENT = 101;
    public static final String EXTRA_START_POSITION = "startPosition";
    /**
     * Message codes that KtoonHandler dispatches on; they must stay distinct because
     * removeMessages and sendEmptyMessage select messages by this value alone.
     */
    private static final int EVENT_HIDE_CONTROL = 1;
    private static final int EVENT_SHOW_CONTROL = 2;
    private static final int EVENT_DOWNLOAD_COMPLETE_CONTENT = 3;
    private static final int EVENT_DOWNLOADING = 4;
    private static final int EVENT_UPDATE_READ_POSITION = 5;
    private static final int EVENT_DOWNLOAD_CANCEL = 6;
    private static final int EVENT_CHECK_DOWNLOAD_LIST = 7;

    /**
     * Each login request code pairs with its own retry branch in onActivityResult, so the action
     * that needed the login runs again once it succeeds.
     */
    private static final int REQUEST_LOGIN_FOR_BUY = 102;
    private static final int REQUEST_POST_COMMENT = 107;
    private static final int REQUEST_LOGIN_FOR_STAR = 103;
    private static final int REQUEST_LOGIN_FOR_COMMENT = 104;
    private static final int REQUEST_LOGIN_FOR_BOOKMARK = 105;
    /**
     * Milliseconds the bars stay visible after an interaction before a delayed EVENT_HIDE_CONTROL
     * slides them away.
     */
    private static final int SHOW_DURATION = 2000;

    /**
     * Replaced in onCreate by the platform's short animation time, so 200 only applies if an
     * animation runs before that.
     */
    protected int animationDuration = 200;

    /**
     * Identify the episode on screen; every API call, bookmark and reading mark uses them, and
     * openDownloadContent replaces them when the episode changes.
     */
    protected int worksSeq;
    protected int timesSeq;

    /**
     * Metadata of the current episode; prev and next lookups read its number and total count, so
     * it must be set before setAllowLock runs.
     */
    protected TimeInfo timeInfo;

    /**
     * The adapter is built with this same list object, so it is cleared and refilled in place and
     * any replacement would leave the adapter showing the old list.
     */
    private List<WorkInfo.TimesList> mTimesLists = new ArrayList<>();

    protected EpubViewerComponent component;

    private LinearLayoutManager mLayoutManager;
    /**
     * List position computed in setWorksInfo so that opening the index scrolls back near the
     * current episode.
     */
    private int mTimesScrollIndex = 0;
    private int mTimesTotalCount = 0;

    /**
     * Seek target held while the user drags; -1 means none is pending, and onStopTrackingTouch
     * applies a non-negative value once and then resets it.
     */
    protected int userSeekPosition = -1;
    ActivityBookViewerBinding binding;

    @Inject
    ContentsUtil contentsUtil;

    @Inject
    KTOONApiService api;

    @Inject
    LoginUtil loginUtil;

    @Inject
    SettingUtil settingUtil;

    @Inject
    DataStore dataStore;

    @Inject
    ClickLogUtil clickLogUtil;

    @Inject
    Preferences preferences;

    /**
     * Created in the constructor so it exists before onCreate; all timed and download events are
     * delivered through it.
     */
    private final KtoonHandler handler;
    private PopupWindow morePopupWindow;
    private PopupwindowBookviewerMoreBinding morePopupBinding;
    /**
     * True when the server holds a non-negative bookmark for this episode; it decides the popup
     * label and whether postBookmark adds or removes.
     */
    private boolean hasBookmarkPosition = false;
    private KTOONDownloadDialog progressDialog;
    private BroadcastReceiver skyReceiver;
    /**
     * Arms a single reading-position post per opened episode; setViewerContent sets it and
     * postPagePosition consumes it.
     */
    private boolean isNeedPostPosition = false;
    private BottomSheetDialog mBottomSheetDialog;
    private DialogBuyProductBinding mBuyProductBinding;
    private WorkInfoListAdapter mWorkInfoListAdapter;
    /**
     * Episode waiting for the user to log in or to pick a purchase type; cleared once
     * onResultLoginForBuy or onClickBuy uses it.
     */
    private WorkInfo.TimesList mBuyProduct;

    KTOONLoadingDialog loadingDialog;

    /**
     * The handler holds only a weak reference to this activity, so queued messages cannot keep a
     * destroyed viewer in memory.
     */
    public BaseViewerActivity() {
        handler = new KtoonHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_viewer);
        setExitTransition(2);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        Intent intent = getIntent();
        // The slot number must be positive; anything else shows a toast and finishes before any
        // view or receiver is set up.
        int dataStoreSeq = intent.getIntExtra(EXTRA_DATA_STORE_SEQ, 0);
        if (dataStoreSeq <= 0) {
            Toast.makeText(this, "잘못된 접근입니다 ", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The receiver is registered before any content is opened, so a broadcast sent during the
        // first load is already received.
        registerSkyReceiver();
        initView();

        worksSeq = intent.getIntExtra(EXTRA_WORK_SEQ, 0);
        timesSeq = intent.getIntExtra(EXTRA_TIME_SEQ, 0);

        // A TimeInfo handed over through the DataStore avoids a network round trip; without it the
        // metadata is fetched for the local epub.
        timeInfo = (TimeInfo) dataStore.getData(dataStoreSeq);
        ContentsInfo.Epub epub = contentsUtil.getEpub(worksSeq, timesSeq);
        if (timeInfo != null) {
            setViewerContent(timeInfo, epub);
        } else {
            // This path reads the sequence numbers from epub, so it needs a locally stored epub
            // for the requested pair.
            getTimeInfo(epub);
        }
        // Default result is cancel; the back button, the back control and pagefinish replace it
        // with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
    }

    protected void initView() {
        binding.seekBar.setOnSeekBarChangeListener(this);
        // The loading dialog is shown until something calls hideLoadingDialog, such as the error
        // receiver below.
        showLoadingDialog();
        mWorkInfoListAdapter = new WorkInfoListAdapter(this, mTimesLists);
        mLayoutManager = new LinearLayoutManager(this);


        binding.contentsList.setLayoutManager(mLayoutManager);
        binding.contentsList.setAdapter(mWorkInfoListAdapter);
        RecyclerView.ItemAnimator animator = binding.contentsList.getItemAnimator();
        // A zero change duration lets per-item notifyItemChanged calls, such as download percent
        // updates, redraw without a change animation.
        animator.setChangeDuration(0);

        int spanCount = 1;
        // One dip converted to pixels for the single-column spacing; at density 2.0 this yields 2
        // px.
        int spacing = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        binding.contentsList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));

        binding.contentsList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap on an episode closes the index before switching, whatever
                        // requestChangeItem then decides.
                        binding.contentsListArea.setVisibility(View.GONE);
                        requestChangeItem(mTimesLists.get(position));
                    }
                })
        );
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code rather than by the user's finger hide the bars, but not
        // while the loading dialog is still up.
        if ((loadingDialog == null || !loadingDialog.isShowing()) &&
                !fromUser) {
            hideController();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending auto-hide so the bars stay put while the thumb is dragged.
        handler.removeMessages(EVENT_HIDE_CONTROL);
        allHidePopupWindow();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
        // A pending seek target is applied only once on release and then reset to -1 so a later
        // release does not repeat it.
        if (userSeekPosition >= 0) {
            selectedPagePosition(userSeekPosition);
            userSeekPosition = -1;
        }
        hideController();
    }

    /**
     * Subclass hook that moves the rendered content to the given position.
     */
    abstract void selectedPagePosition(int position);

    protected void setViewerContent(TimeInfo timeInfo, ContentsInfo.Epub epub) {
        // API callbacks can call this after finish has begun, so it does nothing in that state.
        if (isFinishing()) return;

        clickLogUtil.logViewer(worksSeq, timesSeq);
        String reqWorkSeq = "req worksseq : " + worksSeq;
        String reqTimesSeq = "req timesSeq : " + timesSeq;
        // Leaves a breadcrumb with the requested sequence numbers so crash reports show which
        // episode was opening.
        FirebaseCrashlytics.getInstance().log("EpubViewer: " + ("setViewerContent" + "\n" + reqWorkSeq + "\n" + reqTimesSeq));


        showLoadingDialog();

        // Sticker icons are preloaded into Glide's disk cache only when both URLs are present,
        // ready for the sticker dialog.
        if (!TextUtils.isEmpty(timeInfo.getStickerOffIconUrl()) &&
                !TextUtils.isEmpty(timeInfo.getStickerOnIconUrl())) {
            Glide.with(this).load(timeInfo.getStickerOffIconUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
            Glide.with(this).load(timeInfo.getStickerOnIconUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).preload();
        }
        // Raw counts are shown first; updateTimeInfo later replaces them with the getPriceString
        // format.
        binding.starCount.setText(String.valueOf(timeInfo.getStickerCnt()));
        binding.commentCount.setText(String.valueOf(timeInfo.getCommentsCnt()));
        // These lock and arrow states are overwritten by the number-based checks just below until
        // updateTimeInfo or setWorksInfo runs setAllowLock again.
        setAllowLock();
        updateTimeInfo();
        binding.title.setText(timeInfo.getTimesTitle());
        binding.indexName.setText(timeInfo.getTimesTitle());

        // Episode number 1 has no predecessor; for example number 1 of 10 disables prev and leaves
        // next enabled.
        if (timeInfo.getTimesNo() == 1) {
            binding.prev.setEnabled(false);
        } else {
            binding.prev.setEnabled(true);
        }

        if (timeInfo.getTimesNo() == timeInfo.getTimesTotalCnt()) {
            binding.next.setEnabled(false);
        } else {
            binding.next.setEnabled(true);
        }

        // Has effect only for a logged-in user; otherwise hasBookmarkPosition keeps its old value.
        updateBookMarkPosition();

        // Records this episode as the latest one viewed; success needs no handling, and failures
        // only show popups.
        makeCall(api.postLatestWorksTimes(new WorksTimesRequest(worksSeq, timesSeq)))
                .enqueue(new AsyncCallback<CommonResponse>() {
                    @Override
                    public void onError(CommonResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onSuccess(CommonResponse result) {
                    }
                });

        // The episode list feeds prev and next lookups and the index; the flag then allows one
        // reading-position post for this episode.
        getWorksInfo();
        isNeedPostPosition = true;
    }

    /**
     * When the incoming episode number differs from the shown one, the mark is posted first
     * because postTimesMark still reads the old sequence fields and position; the order of these
     * steps matters.
     */
    protected void openDownloadContent(TimeInfo timeInfo, ContentsInfo.Epub epub) {
        if (this.timeInfo != null && timeInfo.getTimesNo() != this.timeInfo.getTimesNo()) {
            postTimesMark();
        }
        worksSeq = epub.getWorksSeq();
        timesSeq = epub.getTimesSeq();
        this.timeInfo = timeInfo;
        setViewerContent(timeInfo, epub);
    }

    private void setWorksInfo(WorkInfoResponse response) {

        // Refilled in place because the adapter shares this list.
        if(mTimesLists != null){
            mTimesLists.clear();
        }else{
            mTimesLists = new ArrayList<>();
        }
        mTimesTotalCount = response.getResponse().getTimesCnt();
        mTimesLists.addAll(response.getResponse().getTimesList());
        mWorkInfoListAdapter.notifyDataSetChanged();

        // Scroll target counts back from the end; for 20 episodes, number 1 gives 20 - (1 + 5) =
        // 14 and number 3 gives 20 - (3 + 4) = 13, while for 5 episodes number 3 gives -2, clamped
        // to 0.
        int endPosition = timeInfo.getTimesNo();
        endPosition += endPosition > 1 ? 4 : 5;
        mTimesScrollIndex = mTimesTotalCount - endPosition;
        if(mTimesScrollIndex < 0) mTimesScrollIndex = 0;
        mLayoutManager.scrollToPositionWithOffset( mTimesScrollIndex,0);

        // Prev and next lookups search this list, so their lock states are recomputed now that it
        // is filled.
        setAllowLock();
    }

    /**
     * Three states per arrow: no neighbour disables it with the plain image, an unbought neighbour
     * keeps it enabled with the lock image, and a bought one uses the normal selector.
     */
    private void setAllowLock(){
        WorkInfo.TimesList prevTimeInfo = getPrevTimeInfo();
        if(prevTimeInfo == null){
            binding.prev.setImageResource(R.drawable.viewer_btn_arrow_before_s);
            binding.prev.setEnabled(false);
        }else if(!prevTimeInfo.isBuyYn()){
            binding.prev.setImageResource(R.drawable.viewer_btn_arrow_lock);
            binding.prev.setEnabled(true);
        }else{
            binding.prev.setImageResource(R.drawable.selector_viewer_btn_arrow_before);
            binding.prev.setEnabled(true);
        }

        WorkInfo.TimesList nextTimeInfo = getNextTimeInfo();
        if(nextTimeInfo == null){
            binding.next.setImageResource(R.drawable.viewer_btn_arrow_next_s);
            binding.next.setEnabled(false);
        }else if(!nextTimeInfo.isBuyYn()){
            binding.next.setImageResource(R.drawable.viewer_btn_arrow_lock);
            binding.next.setEnabled(true);
        }else{
            binding.next.setImageResource(R.drawable.selector_viewer_btn_arrow_next);
            binding.next.setEnabled(true);
        }
    }

    private void getWorksInfo() {
        // Its result refills the episode list through setWorksInfo; failures only show popups and
        // leave the old list.
        makeCall(api.getWorkInfo(worksSeq, timesSeq,0))
                .enqueue(new AsyncCallback<WorkInfoResponse>() {
                    @Override
                    public void onSuccess(WorkInfoResponse response) {
                        setWorksInfo(response);
                    }

                    @Override
                    public void onError(WorkInfoResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }
                });
    }

    /**
     * One dialog is built lazily and reused; nothing is shown while finishing, and a dialog
     * already showing is not shown again.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new KTOONLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending message and callback, so no auto-hide, poll or mark
        // post reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        unregisterSkyReceiver();
        component = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slides the bars in each time the viewer comes back to the foreground.
        handler.sendEmptyMessage(EVENT_SHOW_CONTROL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the reading position every time the viewer leaves the foreground, and stops the
        // auto-hide timer while paused.
        postTimesMark();
        handler.removeMessages(EVENT_HIDE_CONTROL);
    }

    /**
     * Back closes layers one at a time: the more popup first, then the episode index, and only
     * then leaves with RESULT_OK; each press re-arms the auto-hide timer.
     */
    @Override
    public void onBackPressed() {
        handler.removeMessages(EVENT_HIDE_CONTROL);
        handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        } else if(binding.contentsListArea.getVisibility() == View.VISIBLE) {
            binding.contentsListArea.setVisibility(View.GONE);
        }else{
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        }
    }

    private void updateBookMarkPosition() {
        updateBookMarkPosition(null);
    }

    /**
     * A bookmark counts only if its position parses as a non-negative number: "12" counts, "-1"
     * does not, "3.5" fails the integer parse but passes as a double, and "abc" fails both and
     * counts as none.
     */
    private void updateBookMarkPosition(ApiSuccessListener listener) {
        if (loginUtil.isLogined()) {
            makeCall(api.getBookmark(worksSeq, timesSeq))
                    .enqueue(new AsyncCallback<BookmarkResponse>() {
                        @Override
                        public void onSuccess(BookmarkResponse response) {
                            String position = response.getResponse().getPagePosition();
                            hasBookmarkPosition = !TextUtils.isEmpty(position);
                            if (hasBookmarkPosition) {
                                try {
                                    if (Integer.valueOf(position) < 0)
                                        hasBookmarkPosition = false;
                                } catch (NumberFormatException e) {
                                    SystemUtil.printException(e);
                                    try {
                                        if (Double.valueOf(position) < 0)
                                            hasBookmarkPosition = false;
                                    } catch (NumberFormatException e1) {
                                        SystemUtil.printException(e1);
                                        hasBookmarkPosition = false;
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.success();
                            }
                        }

                        @Override
                        public void onError(BookmarkResponse response) {
                            // An API error clears the flag, so the popup offers to add a bookmark.
                            hasBookmarkPosition = false;
                            showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onHttpError(int code) {
                            showHttpErrorPopup(BaseViewerActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showHttpErrorPopup(BaseViewerActivity.this);
                        }
                    });
        }
    }

    /**
     * Debounced by 200 ms and consumed on first use, so repeated calls after an episode opens post
     * its reading mark only once.
     */
    protected void postPagePosition() {
        if (isNeedPostPosition) {
            isNeedPostPosition = false;
            handler.removeMessages(EVENT_UPDATE_READ_POSITION);
            handler.sendEmptyMessageDelayed(EVENT_UPDATE_READ_POSITION, 200);
        }
    }

    private void updateTimeInfo() {
        updateTimeInfo(null);
    }

    /**
     * Replaces timeInfo with the server copy and refreshes counts and arrows; the listener runs
     * only on success, so login retries never run on a failed refresh.
     */
    private void updateTimeInfo(ApiSuccessListener listener) {
        makeCall(api.getTimeInfo(worksSeq, timesSeq))
                .enqueue(new AsyncCallback<TimeInfoResponse>() {
                    @Override
                    public void onSuccess(TimeInfoResponse response) {
                        timeInfo = response.getResponse();
                        binding.starCount.setText(StringUtils.getPriceString(timeInfo.getStickerCnt()));
                        binding.commentCount.setText(StringUtils.getPriceString(timeInfo.getCommentsCnt()));
                        setAllowLock();
                        if (listener != null) {
                            listener.success();
                        }
                    }

                    @Override
                    public void onError(TimeInfoResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }
                });
    }

    /**
     * Uses the epub's own sequence numbers rather than the fields, since those still describe the
     * episode on screen until openDownloadContent replaces them.
     */
    private void getTimeInfo(final ContentsInfo.Epub epub) {
        makeCall(api.getTimeInfo(epub.getWorksSeq(), epub.getTimesSeq()))
                .enqueue(new AsyncCallback<TimeInfoResponse>() {
                    @Override
                    public void onSuccess(TimeInfoResponse response) {

                        openDownloadContent(response.getResponse(), epub);
                    }

                    @Override
                    public void onError(TimeInfoResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }
                });
    }

    /**
     * Subclass hook that returns the current reading position as text for marks and bookmarks.
     */
    protected abstract String getCurrentPosition();

    /**
     * Sends the reading position for the current worksSeq and timesSeq; callers must run it before
     * those fields change to another episode.
     */
    protected void postTimesMark() {
        String position = String.valueOf(getCurrentPosition());
        makeCall(api.postTimesMark(new TimesMarkRequest(worksSeq, timesSeq, position)))
                .enqueue(new AsyncCallback<CommonResponse>() {
                    @Override
                    public void onError(CommonResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onSuccess(CommonResponse result) {
                    }
                });
    }

    /**
     * The title bar sitting at translation 0 means the bars are shown.
     */
    protected void toggleController() {
        if (binding.titleLayout.getTranslationY() == 0) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Both bars slide back to 0 together, and only when the bottom bar finishes is the next
     * auto-hide scheduled after SHOW_DURATION.
     */
    private void showController() {
        handler.removeMessages(EVENT_HIDE_CONTROL);
        if (binding.titleLayout.getTranslationY() != 0) {
            binding.titleLayout.animate()
                    .translationY(0)
                    .setDuration(animationDuration)
                    .setInterpolator(new AccelerateInterpolator())
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            binding.bottomLayout.animate()
                                    .translationY(0)
                                    .setDuration(animationDuration)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * The title slides up by its own height and the bottom bar down by its own height, started
     * together; when the bottom animation ends, the popup and episode index close too.
     */
    private void hideController() {
        handler.removeMessages(EVENT_HIDE_CONTROL);
        allHidePopupWindow();
        if (binding.titleLayout.getTranslationY() == 0) {
            binding.titleLayout.animate()
                    .translationY(-binding.titleLayout.getHeight())
                    .setDuration(animationDuration)
                    .setInterpolator(new AccelerateInterpolator())
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            binding.bottomLayout.animate()
                                    .translationY(binding.bottomLayout.getHeight())
                                    .setDuration(animationDuration)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            allHidePopupWindow();
                                            if(binding.contentsListArea.getVisibility() == View.VISIBLE){
                                                binding.contentsListArea.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    })
                                    .setInterpolator(new AccelerateInterpolator())
                                    .start();
                        }
                    });
        }
    }

    /**
     * The bookmark and share entries both dismiss the popup before acting; bookmarking without a
     * login goes through the login screen and is retried in onActivityResult.
     */
    public void onClickMore(final View view) {
        handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
        switch (view.getId()) {
            case R.id.bookMark:
                morePopupWindow.dismiss();
                if (loginUtil.isLogined()) {
                    postBookmark();
                } else {
                    loginUtil.showLoginPopup(BaseViewerActivity.this, REQUEST_LOGIN_FOR_BOOKMARK);
                }
                break;
            case R.id.share:
                morePopupWindow.dismiss();
                new KTOONSnsDialog.Builder(BaseViewerActivity.this)
                        .setContentInfo(worksSeq, timesSeq)
                        .setShareMessage(timeInfo.getWorkDesc())
                        .setShareImageUrl(timeInfo.getThumbnailUrl())
                        .setShareLinkUrl(timeInfo.getLinkUrl())
                        .setShareTitle(timeInfo.getWorkName() + " - " + timeInfo.getTimesTitle())
                        .setEpubViewer(true)
                        .show();
                break;
        }
    }

    /**
     * The popup is inflated once and reused, but its bookmark label is refreshed on every open
     * because hasBookmarkPosition changes between opens.
     */
    public void onClickTitle(final View view) {
        handler.removeMessages(EVENT_HIDE_CONTROL);
        allHidePopupWindow();
        final int viewId = view.getId();
        if (viewId == R.id.back) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (viewId == R.id.more) {
            if (morePopupWindow == null) {
                morePopupBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(this),
                        R.layout.popupwindow_bookviewer_more,
                        null,
                        false
                );
                morePopupBinding.bookMark.setText(hasBookmarkPosition ? R.string.remove_bookmark : R.string.add_bookmark);
                morePopupWindow = new PopupWindow(morePopupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                morePopupWindow.setOutsideTouchable(true);
                morePopupWindow.setAnimationStyle(-1);
            } else {
                morePopupBinding.bookMark.setText(hasBookmarkPosition ? R.string.remove_bookmark : R.string.add_bookmark);
            }
            // Anchored top-end, 17 dp in from the edge and 35 dp below the tapped view; at density
            // 3 with the view at y = 60 px, that is x offset 51 px and y = 60 + 105 = 165 px.
            int popupY[] = new int[2];
            view.getLocationInWindow(popupY);
            int dp17 = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
            int dp35 = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            morePopupWindow.showAtLocation(view, Gravity.TOP | Gravity.END, dp17, popupY[1] + dp35);
        }
    }

    /**
     * Both purchase types open the payment screen for mBuyProduct's episode and differ only in the
     * type code; any other view just closes the sheet, and mBuyProduct is cleared on every path.
     */
    public void onClickBuy(View view) {
        switch (view.getId()) {
            case R.id.type_own: {
                mBottomSheetDialog.dismiss();
                WebActivity.openKtoonBUY_PRODUCT(worksSeq, mBuyProduct.getTimesSeq(), "type1L", this, 5, REQUEST_TIME_PAYMENT);
                mBuyProduct = null;
                break;
            }

            case R.id.type_rental: {
                mBottomSheetDialog.dismiss();
                WebActivity.openKtoonBUY_PRODUCT(worksSeq, mBuyProduct.getTimesSeq(), "type1S", this, 5, REQUEST_TIME_PAYMENT);
                mBuyProduct = null;
                break;
            }

            default: {
                mBottomSheetDialog.dismiss();
                mBuyProduct = null;
                break;
            }
        }
    }

    /**
     * Without a login the sticker action waits for the login result, which refreshes timeInfo and
     * then calls postStar.
     */
    private void clickStar() {
        if (loginUtil.isLogined()) {
            postStar();
        } else {
            loginUtil.showLoginPopup(BaseViewerActivity.this, REQUEST_LOGIN_FOR_STAR);
        }
    }

    private void clickComment() {
        if (loginUtil.isLogined()) {
            postComment();
        } else {
            loginUtil.showLoginPopup(BaseViewerActivity.this, REQUEST_LOGIN_FOR_COMMENT);
        }
    }

    /**
     * Does nothing when there is no previous entry, which includes the time before the episode
     * list has loaded.
     */
    private void clickPrev() {
        WorkInfo.TimesList preInfo = getPrevTimeInfo();
        if(preInfo != null){
            requestChangeItem(preInfo);
        }
    }

    private void clickNext() {
        WorkInfo.TimesList nextInfo = getNextTimeInfo();
        if(nextInfo != null){
            requestChangeItem(nextInfo);
        }
    }

    /**
     * Every bottom-bar tap restarts the auto-hide countdown and closes the more popup before
     * dispatching.
     */
    public void onClickBottom(View view) {
        handler.removeMessages(EVENT_HIDE_CONTROL);
        handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
        allHidePopupWindow();
        switch (view.getId()) {
            case R.id.star:
            case R.id.starCount:
                clickStar();
                break;
            case R.id.comment:
            case R.id.commentCount:
                clickComment();
                break;
            case R.id.prev: {
                clickPrev();
                break;
            }
            case R.id.next: {
                clickNext();
                break;
            }
            // Opening the index starts download polling and cancels the auto-hide so the bars stay
            // while the list is visible.
            case R.id.index:
                handler.sendEmptyMessage(EVENT_CHECK_DOWNLOAD_LIST);
                binding.contentsListArea.setVisibility(View.VISIBLE);
                handler.removeMessages(EVENT_HIDE_CONTROL);
                mLayoutManager.scrollToPositionWithOffset( mTimesScrollIndex,0);
                break;
                // Tapping the index backdrop stops polling, closes the list and restarts the
                // auto-hide countdown.
                case R.id.contentsList_area:{
                    handler.removeMessages(EVENT_CHECK_DOWNLOAD_LIST);
                    binding.contentsListArea.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(EVENT_HIDE_CONTROL, SHOW_DURATION);
                    break;
                }
        }
    }

    /**
     * When a bookmark exists, "-1" is sent instead of the position; this is the same negative
     * value that updateBookMarkPosition reads as no bookmark, and the success branch flips the
     * flag to match.
     */
    private void postBookmark() {
        String position = getCurrentPosition();
        makeCall(api.postBookmark(new BookmarkRequest(worksSeq, timesSeq, hasBookmarkPosition ? "-1" : position)))
                .enqueue(new AsyncCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        int resId;
                        if (hasBookmarkPosition) {
                            // 북마크가 있었다면 삭제 한 것
                            hasBookmarkPosition = false;
                            resId = R.string.remove_bookmark_result;
                        } else {
                            hasBookmarkPosition = true;
                            resId = R.string.add_bookmark_result;
                        }
                        Toast.makeText(BaseViewerActivity.this, resId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(CommonResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }
                });
    }

    /**
     * Opens the comment page for a result so that REQUEST_POST_COMMENT can refresh the comment
     * count afterwards.
     */
    private void postComment() {
        WebActivity.launchActivityForResult(timeInfo.getCommentsUrl(),
                this,
                REQUEST_POST_COMMENT,
                1,
                true);
    }

    /**
     * A sticker already left on this episode only shows a toast; otherwise the dialog's positive
     * choice is posted.
     */
    private void postStar() {
        if (timeInfo.isAlreadyExist()) {
            Toast.makeText(BaseViewerActivity.this, R.string.already_exist, Toast.LENGTH_SHORT).show();
        } else {
            KTOONStickerDialog.builder(BaseViewerActivity.this)
                    .setStickerOnIconUrl(timeInfo.getStickerOnIconUrl())
                    .setStickerOffIconUrl(timeInfo.getStickerOffIconUrl())
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            // The which value delivered by the sticker dialog is forwarded
                            // unchanged in the request.
                            makeCall(api.postSticker(
                                    new StickerRequest(
                                            worksSeq,
                                            timesSeq,
                                            which)))
                                    .enqueue(new AsyncCallback<CommonResponse>() {
                                        @Override
                                        public void onSuccess(CommonResponse response) {
                                            Toast.makeText(
                                                    BaseViewerActivity.this,
                                                    R.string.posted_sticker,
                                                    Toast.LENGTH_SHORT).show();
                                            // Refetches timeInfo so the sticker count and the
                                            // already-exists flag reflect the new sticker.
                                            updateTimeInfo();
                                        }

                                        @Override
                                        public void onError(CommonResponse response) {
                                            showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                                        }

                                        @Override
                                        public void onHttpError(int code) {
                                            showHttpErrorPopup(BaseViewerActivity.this);
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            showHttpErrorPopup(BaseViewerActivity.this);
                                        }
                                    });
                        }
                    }).show();
        }
    }

    /**
     * The sheet and its binding are built once and reused, and their contents are refreshed for
     * each product.
     */
    private void showBuySelectBottomSheetDialog(WorkInfo.TimesList product) {
        mBuyProduct = product;
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            View view = getLayoutInflater().inflate(R.layout.dialog_buy_product, null);
            mBuyProductBinding = DataBindingUtil.bind(view);
            mBottomSheetDialog.setContentView(view);
        }

        if (mBuyProductBinding != null) {
            // Per price: below zero hides the option, zero shows the free label and above zero
            // shows the formatted price.
            if (product.getRentalPrice() < 0) {
                mBuyProductBinding.typeRental.setVisibility(View.GONE);
            } else {
                mBuyProductBinding.typeRental.setVisibility(View.VISIBLE);
                mBuyProductBinding.rentTitle.setText(getString(R.string.viewer_rent, product.getTimesTitle()));
                if (product.getRentalPrice() == 0) {
                    mBuyProductBinding.rentBerry.setText(getString(R.string.viewer_rent, getString(R.string.viewer_free_berry)));
                } else {
                    mBuyProductBinding.rentBerry.setText(getString(R.string.viewer_berry, StringUtils.getPriceString(product.getRentalPrice())));
                }
            }
            if (product.getSellPrice() < 0) {
                mBuyProductBinding.typeOwn.setVisibility(View.GONE);
            } else {
                mBuyProductBinding.typeOwn.setVisibility(View.VISIBLE);
                mBuyProductBinding.ownTitle.setText(getString(R.string.viewer_own, product.getTimesTitle()));
                if (product.getSellPrice() == 0) {
                    mBuyProductBinding.ownBerry.setText(getString(R.string.viewer_own, getString(R.string.viewer_free_berry)));
                } else {
                    mBuyProductBinding.ownBerry.setText(getString(R.string.viewer_berry, StringUtils.getPriceString(product.getSellPrice())));
                }
            }
        }
        mBottomSheetDialog.show();
    }

    /**
     * Order of checks: the same episode is ignored, an unfinished local download only toasts, a
     * logged-out user is sent to login with the entry kept, a bought episode is downloaded or
     * opened, and an unbought one gets an alert.
     */
    private void requestChangeItem(WorkInfo.TimesList timesList) {
        if(timesSeq == timesList.getTimesSeq()) {
            return;
        }
        ContentsInfo.Epub epub = contentsUtil.getEpub(worksSeq, timesList.getTimesSeq());

        if (epub != null && !epub.isCompleted()) {
            Toast.makeText(this, R.string.downloading_content, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!loginUtil.isLogined()) {
            mBuyProduct = timesList;
            loginUtil.showLoginPopup(this, REQUEST_LOGIN_FOR_BUY);
        } else {
            if (timesList.isBuyYn()) {
                if (epub == null) {
                    requestProductBuy(worksSeq, timesList.getTimesSeq());
                } else {
                    getTimeInfo(epub);
                }
            } else {
                KTOONAlertDialog.builder(this)
                        .setMessage(getString(R.string.end_servic_content_message))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * The server response supplies the download URL, sell type and expiry date that the download
     * records.
     */
    private void requestProductBuy(final int requestWorksSeq, final int requestTimesSeq) {
        makeCall(api.postWorksTimesBuyInfo(new WorksTimesBuyRequest(requestWorksSeq, requestTimesSeq)))
                .enqueue(new AsyncCallback<WorksTimesBuyResponse>() {
                    @Override
                    public void onSuccess(WorksTimesBuyResponse response) {
                        // The URL must be non-empty and start with "http", which covers https;
                        // otherwise an alert appears and nothing is downloaded.
                        if (TextUtils.isEmpty(response.getResponse().getDownloadURL()) ||
                                (response.getResponse().getDownloadURL() != null && !response.getResponse().getDownloadURL().startsWith("http"))) {
                            KTOONAlertDialog.builder(BaseViewerActivity.this)
                                    .setMessage("비정상적인 다운로드 경로 입니다.")
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            openOrDownloadEpub(requestWorksSeq, requestTimesSeq,
                                    response.getResponse().getDownloadURL(),
                                    response.getResponse().getSellType(),
                                    response.getResponse().getExpireDate());
                        }
                    }

                    @Override
                    public void onError(WorksTimesBuyResponse response) {
                        showErrorPopup(BaseViewerActivity.this, response.getCode(), response.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(BaseViewerActivity.this);
                    }
                });
    }

    /**
     * Without a local epub a download is requested, subject to availability; with a finished one
     * it opens right away; with an unfinished one the download is requested again with a listener.
     */
    private void openOrDownloadEpub(int worksSeq,
                                    int timesSeq,
                                    String downloadURL,
                                    String sellType,
                                    String expireDate) {
        ContentsInfo.Epub epub = contentsUtil.getEpub(worksSeq, timesSeq);
        if (epub == null) {
            if (!contentsUtil.getDownloadAvailable()) {
                Toast.makeText(this, R.string.fail_add_download_list, Toast.LENGTH_SHORT).show();
                return;
            }

            DownloadUtil.DownloadListener listener = null;
            // While other downloads run, this one is queued without a listener, so no progress
            // dialog appears and the viewer does not switch when it finishes.
            if (contentsUtil.getCurrentDownloadCount() > 0) {
                Toast.makeText(this, R.string.add_download_list, Toast.LENGTH_SHORT).show();
            } else {
                listener = new DownloadUtil.DownloadListener() {
                    @Override
                    public void onCompleted(ContentsInfo.Epub download) {
                        // Listener callbacks are passed through the handler so the dialog and
                        // viewer updates run on the handler's thread.
                        handler.obtainMessage(EVENT_DOWNLOAD_COMPLETE_CONTENT, download).sendToTarget();
                    }

                    @Override
                    public void onDownloading(ContentsInfo.Epub download, int percent) {
                        handler.obtainMessage(EVENT_DOWNLOADING, percent, 0, download).sendToTarget();
                    }

                    @Override
                    public void onStopDownload() {

                    }

                    @Override
                    public void onDownloadCancel(ContentsInfo.Epub download) {
                        handler.obtainMessage(EVENT_DOWNLOAD_CANCEL,0,0, download).sendToTarget();
                    }
                };
            }
            contentsUtil.requestDownload(worksSeq, timesSeq, downloadURL, sellType, expireDate, listener);
        } else {
            // A completed epub goes through the same completion message as a fresh download,
            // reaching getTimeInfo and openDownloadContent.
            if (epub.isCompleted()) {
                handler.obtainMessage(EVENT_DOWNLOAD_COMPLETE_CONTENT, epub).sendToTarget();
            } else {
                DownloadUtil.DownloadListener listener = new DownloadUtil.DownloadListener() {
                    @Override
                    public void onCompleted(ContentsInfo.Epub download) {
                        handler.obtainMessage(EVENT_DOWNLOAD_COMPLETE_CONTENT, download).sendToTarget();
                    }

                    @Override
                    public void onDownloading(ContentsInfo.Epub download, int percent) {
                        handler.obtainMessage(EVENT_DOWNLOADING, percent, 0, download).sendToTarget();
                    }

                    @Override
                    public void onStopDownload() {

                    }

                    @Override
                    public void onDownloadCancel(ContentsInfo.Epub download) {
                        handler.obtainMessage(EVENT_DOWNLOAD_CANCEL,0,0, download).sendToTarget();
                    }
                };
                contentsUtil.requestDownload(worksSeq, timesSeq, downloadURL, sellType, expireDate, listener);
            }
        }
    }

    /**
     * Linear search by episode number, not by list index; returns null past the total count or
     * when the list lacks that number, for example before it loads.
     */
    private WorkInfo.TimesList getNextTimeInfo(){
        int nextTimesNo = timeInfo.getTimesNo()+1;
        WorkInfo.TimesList nextInfo = null;
        if(nextTimesNo <= timeInfo.getTimesTotalCnt()){
            for(WorkInfo.TimesList dto : mTimesLists){
                if(dto.getTimesNo() == nextTimesNo){
                    nextInfo = dto;
                    break;
                }
            }
        }
        return nextInfo;

    }

    /**
     * Mirror of getNextTimeInfo; episode numbers start at 1, so number 1 always yields null.
     */
    private WorkInfo.TimesList getPrevTimeInfo(){
        int preTimesNo = timeInfo.getTimesNo()-1;
        WorkInfo.TimesList prevInfo = null;
        if(preTimesNo >= 1){
            for(WorkInfo.TimesList dto  : mTimesLists){
                if(dto.getTimesNo() == preTimesNo){
                    prevInfo = dto;
                    break;
                }
            }
        }
        return prevInfo;

    }

    /**
     * Closing an already closed popup is avoided, so this can be called freely from many paths.
     */
    protected void allHidePopupWindow() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    /**
     * The result extra is a DataStore key; the entry is removed right after reading so each
     * payment result is used once.
     */
    private void onResultTimesPayment(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            int key = data.getIntExtra("ResultData", -1);
            SendPaymentResult result = (SendPaymentResult) dataStore.getData(key);
            dataStore.removeData(key);
            if (result != null) {
                openOrDownloadEpub(result.getWorksSeq(), result.getTimesSeq(), result.getContentUrl(), result.getSellType(), result.getExpireDate());
            }
        }
    }

    /**
     * Retries the switch that required login, then clears the pending entry; a cancelled login
     * leaves mBuyProduct set.
     */
    private void onResultLoginForBuy() {
        if (loginUtil.isLogined()) {
            if (mBuyProduct != null) {
                requestChangeItem(mBuyProduct);
                mBuyProduct = null;
            }
        }
    }

    /**
     * Each login code refreshes state before retrying, so the retry sees fresh timeInfo or
     * bookmark data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful payment reloads the episode list so ownership and lock icons update
                // even without result data.
                getWorksInfo();
                if (data != null) {
                    onResultTimesPayment(resultCode, data);
                }
            } else {
                updateTimeInfo();
            }
        } else if (requestCode == REQUEST_LOGIN_FOR_BUY) {
            onResultLoginForBuy();
        } else if (requestCode == REQUEST_LOGIN_FOR_STAR) {
            // The sticker is retried only after timeInfo is refetched, so the already-exists check
            // uses the logged-in user's data.
            if (loginUtil.isLogined()) {
                updateTimeInfo(new ApiSuccessListener() {
                    @Override
                    public void success() {
                        postStar();
                    }
                });
            }
        } else if (requestCode == REQUEST_LOGIN_FOR_COMMENT) {
            if (loginUtil.isLogined()) {
                updateTimeInfo(new ApiSuccessListener() {
                    @Override
                    public void success() {
                        postComment();
                    }
                });
            }
        } else if (requestCode == REQUEST_LOGIN_FOR_BOOKMARK) {
            if (loginUtil.isLogined()) {
                // The bookmark is fetched first so postBookmark knows whether to add or remove.
                updateBookMarkPosition(new ApiSuccessListener() {
                    @Override
                    public void success() {
                        postBookmark();
                    }
                });
            }
        } else if (requestCode == REQUEST_POST_COMMENT) {
            updateTimeInfo();
        }
    }

    /**
     * Registration happens at most once; a second call returns while skyReceiver is set.
     */
    private void registerSkyReceiver() {
        if (skyReceiver != null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.skytree.epub.SKYERROR");
        skyReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                if (intent.getAction().equals("com.skytree.epub.SKYERROR")) {
                    // Only level 1 is handled: the local file for the current episode is deleted
                    // and the viewer closes with RESULT_OK.
                    if (level == 1) {
                        hideLoadingDialog();
                        contentsUtil.deleteEpub(worksSeq, timesSeq);
                        Toast.makeText(BaseViewerActivity.this, getString(R.string.viewer_error_message), Toast.LENGTH_LONG).show();
                        pagefinish();
                    }
                }
            }
        };
        registerReceiver(skyReceiver, filter);
    }

    /**
     * Failures while unregistering, such as a receiver that was never registered, are only logged
     * so onDestroy always completes.
     */
    private void unregisterSkyReceiver() {
        try {
            if (skyReceiver != null) {
                unregisterReceiver(skyReceiver);
            }
        } catch (NullPointerException e) {
            SystemUtil.printException(e);
        } catch (Exception e) {
            SystemUtil.printException(e);
        }
    }

    /**
     * Closing path that reports RESULT_OK, used when the viewer must close itself.
     */
    protected void pagefinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Static so it holds no implicit reference to the activity; every message goes through the
     * weak reference.
     */
    private static class KtoonHandler extends Handler {

        private final WeakReference<BaseViewerActivity> weakReference;

        public KtoonHandler(BaseViewerActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseViewerActivity activity = weakReference.get();
            // A collected activity means the message is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case EVENT_HIDE_CONTROL:
                    activity.hideController();
                    break;
                case EVENT_SHOW_CONTROL:
                    activity.showController();
                    break;
                // The completed epub goes through getTimeInfo, which ends in openDownloadContent
                // and swaps the viewer to that episode.
                case EVENT_DOWNLOAD_COMPLETE_CONTENT: {
                    ContentsInfo.Epub epub = (ContentsInfo.Epub) msg.obj;
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }

                    activity.getTimeInfo(epub);
                    break;
                }
                // Closes the progress dialog and nulls it so a later download creates a fresh one.
                case EVENT_DOWNLOAD_CANCEL: {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }

                    Toast.makeText(activity, "다운로드가 실패하였습니다.", Toast.LENGTH_SHORT).show();
                    break;
                }
                case EVENT_DOWNLOADING: {
                    int percent = msg.arg1;

                    // The dialog is created on the first progress message; later messages update
                    // it only while it shows, so a dialog the user dismissed stays closed.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = new KTOONDownloadDialog(activity);
                        activity.progressDialog.show();
                        activity.progressDialog.setPercent(percent);
                    } else if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.setPercent(percent);
                    }
                    break;
                }
                // Fired 200 ms after postPagePosition to save the reading position.
                case EVENT_UPDATE_READ_POSITION:
                    activity.postTimesMark();
                    break;
                    case EVENT_CHECK_DOWNLOAD_LIST:{
                        // Asks for download info for the whole work (-1 as the episode), then
                        // copies percentages onto bought entries not yet at 100 and redraws only
                        // the rows that changed.
                        List<DownloadInfo> downloadSet = activity.contentsUtil.getDownloadInfo(activity.worksSeq, -1);

                        if(!downloadSet.isEmpty() && activity.mTimesLists != null){
                            int size = activity.mTimesLists.size();
                            for(int i = 0; i< size; i++){
                                WorkInfo.TimesList timesList = activity.mTimesLists.get(i);
                                if(timesList.isBuyYn() && timesList.getDownloadPercent() != 100){
                                    for(DownloadInfo downloadInfo : downloadSet){
                                        if(downloadInfo.getTimesSeq() == timesList.getTimesSeq()){
                                            timesList.setDownloadPercent(downloadInfo.getPercent());
                                            activity.mWorkInfoListAdapter.notifyItemChanged(i);
                                            // The break right after the removal means the for-each
                                            // loop never advances after the list has changed; the
                                            // outer scan stops once every download is matched.
                                            downloadSet.remove(downloadInfo);
                                            break;
                                        }
                                    }
                                    if(downloadSet.isEmpty()){
                                        break;
                                    }
                                }
                            }
                            // keep polling while the list is open and downloads are running
                            if(activity.binding.contentsListArea.getVisibility() == View.VISIBLE &&
                                    activity.contentsUtil.getCurrentDownloadCount() > 0){
                                activity.handler.sendEmptyMessageDelayed(EVENT_CHECK_DOWNLOAD_LIST, 1000);
                            }
                        }

                        break;
                }
            }
        }
    }

    /**
     * Callback run only on a successful refresh in updateTimeInfo or updateBookMarkPosition, never
     * on error paths.
     */
    interface ApiSuccessListener {
        void success();
    }
}
