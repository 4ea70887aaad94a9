/*
 * Opens a DRM-protected EPUB comic with SkyDRMControl on a background thread, keeps every entry
 * URL that does not contain ".db" as the page list, and shows those pages inside one
 * RelativeLayout returned by getLayout. For left-to-right and right-to-left reading the pages go
 * into a swipeable pager, and the pager's adapter reverses their order for right-to-left. For
 * vertical reading they go into a scrolling list instead. Taps, page changes and reaching either
 * end are reported to the ComicViewListener given to openFile, with "first" and "last" mapped to
 * the reading direction. init releases the DRM control, the views and the page list so the next
 * openFile starts empty; getTotalPage reads a list that is null until an open has finished.
 */
package com.selrefen.webtoon.epub.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selrefen.webtoon.epub.view.ComicImageListAdapter;
import com.selrefen.webtoon.epub.view.CustomViewPager;
import com.selrefen.webtoon.epub.view.ZoomListView;
import com.skytree.epub.Book;
import com.skytree.epub.KeyListener;
import com.skytree.epub.Setting;
import com.skytree.epub.SkyDRMControl;
import com.skytree.epub.SkyKeyManager;
import com.skytree.epub.SkyProvider;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComicViewUtil {
    private static final String SKY_EPUB_LICENSE_KEY = "SKY_EPUB_LICENSE_KEY_PLACEHOLDER";
    /**
     * Both key-manager arguments go to the SkyKeyManager built in the constructor, which the
     * KeyListener of every open asks for decryption keys.
     */
    private static final String SKY_EPUB_KEYMANAGER_ARG1 = "SKY_EPUB_KEYMANAGER_ARG1_PLACEHOLDER";
    private static final String SKY_EPUB_KEYMANAGER_ARG2 = "SKY_EPUB_KEYMANAGER_ARG2_PLACEHOLDER";

    private FragmentActivity activity = null;
    private RelativeLayout baseLayout = null;

    private CustomViewPager comicViewPager = null;
    private ComicAdapter comicAdapter = null;
    private ZoomListView comicList = null;
    private ComicImageListAdapter comicListAdapter = null;

    private ComicViewListener comicViewListener = null;

    /**
     * Page URLs in book order, filled on the background thread by OpenFileTask; null before the
     * first open completes and again after init.
     */
    private ArrayList<String> mComicUrlList = null;

    private String baseDirectory = "";
    /**
     * openFile resets this to NONE so that the first setDirection after an open sees NONE as the
     * previous direction, which keeps the freshly built pager adapter instead of rebuilding it.
     */
    private int mDirection = Direction.NONE;

    private SkyKeyManager keyManager = null;

    /**
     * Pager adapter that makes one ImageView per page and loads it with Glide from that page's
     * URL, in an order fixed at construction.
     */
    public class ComicAdapter extends PagerAdapter {
        private Context mContext = null;

        private List mPageList = null;

        private int screenWidth = 0;
        private int screenHeight = 0;

        public ComicAdapter(Context context, FragmentManager fragmentManager,
                            List pageList, int direction) {
            mContext = context;
            // The copy lets the reverse below run without reordering mComicUrlList, which the list
            // view and page counts still use in book order.
            mPageList = new ArrayList(pageList);

            DisplayMetrics metrics = new DisplayMetrics();
            // Reads the outer instance's activity, so this inner adapter can only be built from a
            // ComicViewUtil whose constructor has already run.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

            // pages are shown in reverse order when reading right to left
            if (direction == Direction.RIGHT_TO_LEFT) {
                Collections.reverse(mPageList);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(mContext);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The position indexes the possibly reversed copy, so in right-to-left position 0
            // shows the book's last page.
            Glide.with(mContext).load((String)mPageList.get(position)).into(img);

            // The pager expects the view added to the container and returned as the item key;
            // isViewFromObject then matches the two by identity.
            container.addView(img);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return mPageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public ComicViewUtil(FragmentActivity activity, String baseDirectory) {
        this.activity = activity;
        this.baseDirectory = baseDirectory;

        keyManager = new SkyKeyManager(SKY_EPUB_KEYMANAGER_ARG1, SKY_EPUB_KEYMANAGER_ARG2);

        FirebaseCrashlytics.getInstance().log("skyepub ver : " + Setting.getVersion());

        // The layout is created once and kept; init only removes its children, so the host can
        // leave the same layout attached across files.
        baseLayout = new RelativeLayout(activity);
        baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Swiping past an edge maps to first or last page by direction: in left-to-right the pager's
     * start is page one, while in right-to-left the reversed adapter puts the book's last page at
     * the start. Only the swipe-out callbacks check screenLock.
     */
    private CustomViewPager.OnSwipeOutListener onSwipeOutListener = new CustomViewPager.OnSwipeOutListener() {
        @Override
        public void onSwipeOutAtStart() {
            if (screenLock)
                return;

            if (mDirection == Direction.LEFT_TO_RIGHT) {
                comicViewListener.onComicViewFirstPage();
            } else if (mDirection == Direction.RIGHT_TO_LEFT) {
                comicViewListener.onComicViewLastPage();
            }
        }

        @Override
        public void onSwipeOutAtEnd() {
            if (screenLock)
                return;

            if (mDirection == Direction.LEFT_TO_RIGHT) {
                comicViewListener.onComicViewLastPage();
            } else if (mDirection == Direction.RIGHT_TO_LEFT) {
                comicViewListener.onComicViewFirstPage();
            }
        }

        @Override
        public void onMoveLeft() {
            moveToLeft();
        }

        @Override
        public void onMoveRight() {
            moveToRight();
        }

        @Override
        public void onComicViewTouch() {
            comicViewListener.onComicViewTouch();
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pager index is passed as it is, so in right-to-left it counts from the book's
            // last page.
            comicViewListener.onComicViewChangePage(position, mComicUrlList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ Direction.NONE, Direction.LEFT_TO_RIGHT, Direction.RIGHT_TO_LEFT, Direction.VERTICAL })
    public @interface Direction {
        int NONE = 0;
        int LEFT_TO_RIGHT = 1;
        int RIGHT_TO_LEFT = 2;
        int VERTICAL = 3;
    }

    /**
     * Set by the vertical list's onScroll when its final row is at least partly on screen; read
     * when scrolling stops to report the last page.
     */
    private boolean lastItemVisibleFlag = false;

    /**
     * Releases the DRM control by closing and then destroying it, and drops views, adapters and
     * the page list; since the pager becomes null, the next setDirection builds a new one.
     */
    public void init() {
        if (skyDRMControl != null) {
            skyDRMControl.closeFile();
            skyDRMControl.destroy();
        }

        if (comicViewPager != null) {
            comicViewPager.removeAllViews();
            comicViewPager = null;
        }

        if (comicList != null) {
            comicList = null;
        }

        if (comicListAdapter != null) {
            comicListAdapter.recycle();

            comicListAdapter = null;
        }

        if (comicAdapter != null) {
            comicAdapter = null;
        }

        if (mComicUrlList != null) {
            mComicUrlList.clear();
            mComicUrlList = null;
        }

        // Detaches whichever pager or list is on the shared layout so the next open adds fresh
        // views.
        baseLayout.removeAllViews();
    }

    /**
     * Each callback is invoked from the main thread, either from onPostExecute or from view
     * listeners.
     */
    public interface ComicViewListener {
        void onComicViewTouch();
        void onComicViewOpenPage(boolean isSuccessOpen, int pagePosition);
        void onComicViewFirstPage();
        void onComicViewLastPage();
        void onComicViewChangePage(int pagePosition, int totalPage);
    }

    /**
     * Returns at once; opening runs on a pool thread, and direction, positioning and the open
     * callback all follow in onPostExecute.
     */
    public void openFile(String fileName, @Direction int direction, int pagePosition, ComicViewListener listener) {
        mDirection = Direction.NONE;

        comicViewListener = listener;

        // For example, baseDirectory "/books" and fileName "a.epub" give "/books/a.epub".
        String filePath = baseDirectory + File.separator + fileName;

        OpenFileTask openFileTask = new OpenFileTask(filePath, direction, pagePosition);
        // THREAD_POOL_EXECUTOR lets the open run alongside other AsyncTasks rather than waiting on
        // the default serial executor.
        openFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaced by each OpenFileTask; init closes and destroys whichever control the field holds.
     */
    private SkyDRMControl skyDRMControl = null;

    private class OpenFileTask extends AsyncTask<Void, Void, Boolean> {
        private String filePath = "";
        private @Direction int direction = Direction.NONE;
        private int pagePosition = 0;

        private OpenFileTask(String filePath, @Direction int direction, int pagePosition) {
            this.filePath = filePath;
            this.direction = direction;
            this.pagePosition = pagePosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Assigned to the shared field, so the KeyListener's getBook below reads whichever
            // control the field holds when it is called.
            skyDRMControl = new SkyDRMControl(activity);
            SkyProvider skyProvider = new SkyProvider();

            skyProvider.setKeyListener(new KeyListener() {
                @Override
                public String getKeyForEncryptedData(String s, String s1, String s2) {
                    // Passes the first and third arguments to keyManager.getKey and ignores the
                    // second.
                    return keyManager.getKey(s, s2);
                }

                @Override
                public Book getBook() {
                    return skyDRMControl.getBook();
                }
            });

            skyDRMControl.setContentProvider(skyProvider);

            FirebaseCrashlytics.getInstance().log("openfile : " + filePath);

            try {
                boolean isSuccessOpen = skyDRMControl.openFile(filePath);

                // The page list is built whenever the book reports entries, even if openFile
                // returned false; onPostExecute then shows nothing.
                if (skyDRMControl.getNumberOfFiles() > 0) {
                    mComicUrlList = new ArrayList<String>();

                    for (int i = 0; i < skyDRMControl.getNumberOfFiles(); i++) {
                        // skip database entries, keep only page images
                        if (!skyDRMControl.getURL(i).toLowerCase().contains(".db")) {
                            String theURL = skyDRMControl.getURL(i);
                            mComicUrlList.add(theURL);
                        }
                    }
                }

                return isSuccessOpen;
            } catch (Exception e) {
                // Any exception is recorded to Crashlytics and the task reports false instead of
                // crashing.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccessOpen) {
            super.onPostExecute(isSuccessOpen);

            // setDirection must run first, since openPage relies on mDirection and on the pager or
            // list that setDirection builds.
            if (isSuccessOpen) {
                setDirection(direction);
                openPage(pagePosition);
            }

            // The listener hears about failure too, and on success only after the page has been
            // positioned.
            comicViewListener.onComicViewOpenPage(isSuccessOpen, pagePosition);
        }
    }

    /**
     * Builds the vertical view: zoom is off and the dividers are removed so the page images stack
     * with no gaps, and a tap on any row reports a touch.
     */
    private void initComicList() {
        comicList = new ZoomListView(activity);
        comicList.setZoomEnabled(false);
        comicList.setDivider(null);
        comicList.setDividerHeight(0);
        baseLayout.addView(comicList, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        comicListAdapter = new ComicImageListAdapter(activity, mComicUrlList);
        comicList.setAdapter(comicListAdapter);

        comicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                comicViewListener.onComicViewTouch();
            }
        });

        comicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires every time scrolling comes to rest with the final row visible, so the
                // last-page callback can repeat.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lastItemVisibleFlag) {
                        comicViewListener.onComicViewLastPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 rows, first visible 7 and 3 visible gives 7 + 3 >= 10, so the
                // vertical branch reports row 9 minus 1, which is 8; otherwise the first visible
                // row is reported.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    if (mDirection != Direction.VERTICAL) {
                        comicViewListener.onComicViewChangePage(comicList.getLastVisiblePosition(), mComicUrlList.size());
                    } else {
                        comicViewListener.onComicViewChangePage(comicList.getLastVisiblePosition() - 1, mComicUrlList.size());
                    }
                } else {
                    comicViewListener.onComicViewChangePage(comicList.getFirstVisiblePosition(), mComicUrlList.size());
                }

                // The totalItemCount > 0 check stops an empty list, where 0 + 0 >= 0, from
                // counting as being at the end.
                lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
    }

    /**
     * direction is the previous direction; the pager is built only once, and a switch from an
     * earlier direction rebuilds its adapter with the page order of mDirection
     */
    private void initComicViewPager(int direction) {
        // Built once, with the page order of the current mDirection; later direction changes reuse
        // this pager.
        if (comicViewPager == null) {
            comicViewPager = new CustomViewPager(activity);
            baseLayout.addView(comicViewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            comicViewPager.setOnSwipeOutListener(onSwipeOutListener);

            comicAdapter = new ComicAdapter(activity, activity.getSupportFragmentManager(), mComicUrlList, mDirection);
            comicViewPager.setAdapter(comicAdapter);
            // Keeps three pages on each side of the current one attached, so nearby images stay
            // loaded.
            comicViewPager.setOffscreenPageLimit(3);

            comicViewPager.addOnPageChangeListener(onPageChangeListener);
        }

        int currentItem = comicViewPager.getCurrentItem();
        // When the previous direction is NONE, the index is kept and the adapter just built above
        // is reused; a switch from VERTICAL keeps the index but rebuilds the adapter.
        if (direction != mDirection) {
            currentItem = transformIndexByDirection(direction, mDirection, currentItem);

            if (direction != Direction.NONE) {
                comicAdapter = new ComicAdapter(activity, activity.getSupportFragmentManager(), mComicUrlList, mDirection);
                comicViewPager.setAdapter(comicAdapter);
            }
            comicViewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * VERTICAL builds the list once and reuses it afterwards; any other direction goes through
     * initComicViewPager with the direction that was in effect before.
     */
    public void setDirection(@Direction int direction) {
        int preDirection = mDirection;
        mDirection = direction;

        if (mDirection == Direction.VERTICAL) {
            if (comicList == null) {
                initComicList();
            }
        } else {
            initComicViewPager(preDirection);
        }
    }

    /**
     * Counts only the entries kept by OpenFileTask, so ".db" entries are excluded.
     */
    public int getTotalPage() {
        return mComicUrlList.size();
    }

    public void openPage(int position) {
        if (mDirection == Direction.VERTICAL) {
            // In vertical mode the position is a list row in book order and is selected directly.
            comicList.setSelection(position);
        } else {
            if (mDirection == Direction.RIGHT_TO_LEFT) {
                position = getTotalPage() - position;
            }

            if (comicViewPager != null) {
                if (comicAdapter != null) {
                    // A position outside the adapter is ignored and the pager stays where it is;
                    // passing false jumps without animation.
                    if (comicAdapter.getCount() > position) {
                        comicViewPager.setCurrentItem(position, false);
                    }
                }
            }
        }
    }

    public RelativeLayout getLayout() {
        return baseLayout;
    }

    // mirrors the page index when switching between left-to-right and right-to-left
    private int transformIndexByDirection(int newDirection, int oldDirection, int index) {
        // Any other pair, such as NONE, VERTICAL or an unchanged direction, returns the index as
        // it is.
        int transformedIndex = index;

        if (newDirection == Direction.RIGHT_TO_LEFT) {
            if (oldDirection == Direction.LEFT_TO_RIGHT) {
                transformedIndex = 0;
                if (mComicUrlList != null) {
                    // Example: 10 pages with index 2 gives 10 - 2 - 1 = 7, the same page in the
                    // reversed adapter; with no page list the result is 0.
                    transformedIndex = mComicUrlList.size() - index - 1;
                }
            }
        } else if (newDirection == Direction.LEFT_TO_RIGHT) {
            if (oldDirection == Direction.RIGHT_TO_LEFT) {
                transformedIndex = 0;
                if (mComicUrlList != null) {
                    transformedIndex = mComicUrlList.size() - index - 1;
                }
            }
        }

        return transformedIndex;
    }

    /**
     * Read only by the swipe-out callbacks; tap moves through onMoveLeft and onMoveRight do not
     * check it.
     */
    private boolean screenLock = false;

    /**
     * 페이지 스크롤 락 설정
     *
     * @param enable true : 쓸어넘기기 페이지 이동 불가능, false : 쓸어넘기기 페이지 이동 가능
     */
    private void setPageLocked(boolean enable) {
        screenLock = enable;
    }

    /**
     * Advances one pager index with animation; at the last index it reports an end instead, which
     * in right-to-left is the book's first page because the adapter is reversed.
     */
    private void moveToRight() {
        if (comicViewPager != null) {
            if (comicAdapter != null) {
                if (comicViewPager.getCurrentItem() < comicAdapter.getCount() - 1) {
                    comicViewPager.setCurrentItem(comicViewPager.getCurrentItem() + 1, true);
                } else {
                    if (mDirection == Direction.LEFT_TO_RIGHT) {
                        comicViewListener.onComicViewLastPage();
                    } else if (mDirection == Direction.RIGHT_TO_LEFT) {
                        comicViewListener.onComicViewFirstPage();
                    }
                }
            }
        }
    }

    /**
     * Goes back one pager index; at index 0 it reports the first page in left-to-right or the last
     * page in right-to-left.
     */
    private void moveToLeft() {
        if (comicViewPager != null) {
            if (comicAdapter != null) {
                if (comicViewPager.getCurrentItem() > 0) {
                    comicViewPager.setCurrentItem(comicViewPager.getCurrentItem() - 1, true);
                } else {
                    if (mDirection == Direction.LEFT_TO_RIGHT) {
                        comicViewListener.onComicViewFirstPage();
                    } else if (mDirection == Direction.RIGHT_TO_LEFT) {
                        comicViewListener.onComicViewLastPage();
                    }
                }
            }
        }
    }
}
