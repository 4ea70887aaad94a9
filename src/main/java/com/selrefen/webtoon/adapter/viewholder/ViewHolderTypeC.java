/*
 * Binds a card with one tab per dataset above a pager of works that moves to the next page on its
 * own every 10 seconds. setItem registers the holder with the Application lifecycle and the
 * default EventBus, rebuilds the tabs with their font and margins, sizes the pager from the first
 * dataset, and links tabs and pager. A Handler that holds the holder weakly runs the swipe loop.
 * Tab picks, MainActivity resume and the end of a touch on the pager or posted on the EventBus
 * restart its countdown; a drag or a pause cancels it.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selrefen.webtoon.adapter.ContentsViewPagerAdapter;
import com.selrefen.webtoon.databinding.ListItemTypeCBinding;
import com.selrefen.webtoon.model.CardLinkEvent;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class ViewHolderTypeC extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ListItemTypeCBinding mBinding;
    private DisplayResponse.CardsList mCardItem;
    /**
     * Pixel sizes converted once from dp: normal and "C2" row heights, normal and "C2" row gaps,
     * and one extra height added per pager.
     */
    private final int mItemHeight;
    private final int mWideItemHeight;
    private final int mSpaceHeight;
    private final int mWideSpaceHeight;
    private final int mMoreHeight;
    private static final int PAGER_SWIPE = 1;
    private static final int PAGER_SWIPE_INTERVAL = 10000;
    /**
     * The handler holds this holder only weakly, so queued swipe messages do not keep a discarded
     * holder in memory.
     */
    private final KtoonHandler handler = new KtoonHandler(this);
    /**
     * Kept so the next bind can remove these listeners before adding new ones, since the pager and
     * tab layout survive recycling.
     */
    private TabLayout.TabLayoutOnPageChangeListener mPageChangeListener;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (handler != null && activity instanceof MainActivity) {
                // Clearing first leaves exactly one swipe pending after resume.
                handler.removeMessages(PAGER_SWIPE);
                handler.sendEmptyMessageDelayed(PAGER_SWIPE, PAGER_SWIPE_INTERVAL);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (handler != null && activity instanceof MainActivity) {
                handler.removeMessages(PAGER_SWIPE);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof MainActivity) {
                // Unregistering stops the EventBus from delivering MotionEvents to this holder
                // after the main screen is gone.
                EventBus.getDefault().unregister(ViewHolderTypeC.this);
                activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }
    };

    private static class KtoonHandler extends Handler {

        private final WeakReference<ViewHolderTypeC> weakReference;

        public KtoonHandler(ViewHolderTypeC t) {
            weakReference = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {

            int pagePosition;
            ViewHolderTypeC typeC = weakReference.get();

            // A card with fewer than two datasets stops the loop here, with no swipe rescheduled.
            if (typeC == null || msg.what != PAGER_SWIPE || typeC.mCardItem.getDatasetList() == null || typeC.mCardItem.getDatasetList().size() <= 1) {
                return;
            }

            // Wraps around: with 4 pages and current item 3 the next position is 0; with current
            // item 1 it is 2.
            if (typeC.mBinding.viewPager.getAdapter().getCount() == typeC.mBinding.viewPager.getCurrentItem() + 1) {
                pagePosition = 0;
            } else {
                pagePosition = typeC.mBinding.viewPager.getCurrentItem() + 1;
            }

            typeC.mBinding.viewPager.setCurrentItem(pagePosition, true);
            typeC.handler.removeMessages(PAGER_SWIPE);
            typeC.handler.sendEmptyMessageDelayed(PAGER_SWIPE, PAGER_SWIPE_INTERVAL);
        }
    }

    public ViewHolderTypeC(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        mBinding.cardTitle.setOnClickListener(this);
        // dp values are scaled by the item view's display metrics and truncated; at density 2, 77
        // dp becomes 154 px.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 77, itemView.getResources().getDisplayMetrics());
        mWideItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 247, itemView.getResources().getDisplayMetrics());
        mSpaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, itemView.getResources().getDisplayMetrics());
        mWideSpaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, itemView.getResources().getDisplayMetrics());
        mMoreHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, itemView.getResources().getDisplayMetrics());
    }

    public ListItemTypeCBinding getBinding() {
        return mBinding;
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException.
     */
    public void setItem(final Context context, DisplayResponse.CardsList cardItem) {

        ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // A recycled holder is bound again; EventBus refuses a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mCardItem = cardItem;

        if (!TextUtils.isEmpty(cardItem.getCardLandingUrl())) {
            mBinding.cardTitle.setMoreImage(true);
            mBinding.cardTitle.setOnClickListener(this);
        } else {
            mBinding.cardTitle.setMoreImage(false);
            mBinding.cardTitle.setOnClickListener(null);
        }

        // The tabs of an earlier bind go first. A card with no datasets also drops the earlier
        // pages and pager height, and shows its title alone.
        mBinding.tabLayout.removeAllTabs();
        if (cardItem.getDatasetList() == null || cardItem.getDatasetList().size() == 0 || cardItem.getDatasetCnt() <= 0) {
            mBinding.viewPager.setAdapter(null);
            mBinding.viewPager.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;
        }

        // Tabs follow dataset order, each titled by its dataset name.
        for (DisplayResponse.DatasetList dataset : cardItem.getDatasetList()) {
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(dataset.getDatasetName()));
        }

        // The font is read from assets on every bind and set on each TextView that is a direct
        // child of a tab view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansKR-Light.otf");
        // The first child of the TabLayout is taken as the strip holding one view per tab; any
        // other hierarchy would fail these casts.
        ViewGroup root = (ViewGroup) mBinding.tabLayout.getChildAt(0);
        int tabCount = root.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            ViewGroup vg = (ViewGroup) root.getChildAt(i);
            int tabChildCount = vg.getChildCount();
            for (int j = 0; j < tabChildCount; j++) {
                View tabViewChild = vg.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }

        // The same 4.5 dp goes in as both margins, so every tab gets equal left and right margins;
        // at density 2 that is 9 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, context.getResources().getDisplayMetrics());
        wrapTabIndicatorToTitle(mBinding.tabLayout, margin, margin);

        int columnCount = 3;
        int itemHeight = mItemHeight;
        int spaceHeight = mSpaceHeight;
        // "C2", in any case, selects the taller rows, wider gaps, four columns and the visible top
        // spacer. Any other type id, null included, takes the else branch, since calling
        // equalsIgnoreCase on the literal handles null.
        if ("C2".equalsIgnoreCase(cardItem.getCardTypeId())) {
            columnCount = 4;
            itemHeight = mWideItemHeight;
            spaceHeight = mWideSpaceHeight;
            mBinding.listTopSpace.setVisibility(View.VISIBLE);
        } else {
            columnCount = 3;
            itemHeight = mItemHeight;
            spaceHeight = mSpaceHeight;
            mBinding.listTopSpace.setVisibility(View.GONE);
        }

        ContentsViewPagerAdapter adapter = new ContentsViewPagerAdapter(context, cardItem.getDatasetList(), columnCount);
        mBinding.viewPager.setAdapter(adapter);

        // The pager height uses only the first dataset's works count, and that height holds for
        // every page.
        int worksCount = cardItem.getDatasetList().get(0).getWorksCnt();

        if (worksCount > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows plus the gaps between them plus the extra area: with 3 works at density 1 this
            // is 3*77 + 2*1 + 53 = 286 px, or 3*247 + 2*12 + 53 = 818 px for C2. A count of zero
            // or less keeps the previous params.
            params.height = (itemHeight * worksCount) + (spaceHeight * (worksCount - 1)) + mMoreHeight;
            mBinding.viewPager.setLayoutParams(params);
        }

        // Without this removal, a recycled holder would pile up page listeners that all update the
        // tabs.
        if (mPageChangeListener != null) {
            mBinding.viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout);
        mBinding.viewPager.addOnPageChangeListener(mPageChangeListener);
        mBinding.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendSwipeMessage(event.getAction());
                // Returning false lets the pager still handle the touch; the listener only pauses
                // and restarts the auto-swipe.
                return false;
            }
        });
        if (mTabSelectedListener != null) {
            mBinding.tabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.viewPager.setCurrentItem(tab.getPosition());

                // Picking a tab restarts the full 10-second countdown.
                handler.removeMessages(PAGER_SWIPE);
                handler.sendEmptyMessageDelayed(PAGER_SWIPE, PAGER_SWIPE_INTERVAL);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mBinding.tabLayout.addOnTabSelectedListener(mTabSelectedListener);

        handler.sendEmptyMessageDelayed(PAGER_SWIPE, PAGER_SWIPE_INTERVAL);
    }

    @Override
    public void onClick(View v) {
        if (mCardItem != null) {
            EventBus.getDefault().post(new CardLinkEvent(mCardItem.getCardLandingUrl(), mCardItem.getCardLandType()));
        }
    }

    /**
     * The EventBus calls this for posted MotionEvents once setItem has registered the holder, so
     * outside touches pause and restart the swipe as touches on the pager do.
     */
    public void onEvent(MotionEvent event) {
        sendSwipeMessage(event.getAction());
    }

    /**
     * Move cancels the pending swipe; up, cancel and outside restart the 10-second countdown;
     * other actions, such as down, change nothing.
     */
    private void sendSwipeMessage(int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                handler.removeMessages(PAGER_SWIPE);
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handler.removeMessages(PAGER_SWIPE);
                handler.sendEmptyMessageDelayed(PAGER_SWIPE, PAGER_SWIPE_INTERVAL);
                break;
        }
    }

    /**
     * Drops the tab's minimum width and side padding so the tab shrinks to its content, then sets
     * margins: the first tab gets the external margin on the left and the internal one on the
     * right, the others the reverse.
     */
    private void initTabView(int index, View tabView, int externalIndicatorMargin, int internalIndicatorMargin) {

        tabView.setMinimumWidth(0);
        tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());

        // Without margin-capable layout params only the width and padding change.
        if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            if (index == 0) {
                layoutParams.leftMargin = externalIndicatorMargin;
                layoutParams.rightMargin = internalIndicatorMargin;
            } else {
                layoutParams.leftMargin = internalIndicatorMargin;
                layoutParams.rightMargin = externalIndicatorMargin;
            }
        }
    }

    private void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalIndicatorMargin, int internalIndicatorMargin) {

        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) tabStrip;
            int tabCount = vg.getChildCount();

            for (int i = 0; i < tabCount; i++) {
                View tabView = vg.getChildAt(i);
                initTabView(i, tabView, externalIndicatorMargin, internalIndicatorMargin);
            }

            tabLayout.requestLayout();
        }
    }
}
