/*
 * Displays one episode of a DRM-protected comic as page images, either in a horizontal pager
 * (left-to-right or mirrored right-to-left) or in a vertical zoomable list. The screen also has
 * top and bottom bars, a seek bar, bookmarks and an end-of-episode view. Start-up runs onCreate →
 * loadContent, which reads the episode and work records from the local content database, builds
 * the list of allowed reading modes, wires the bars and calls applyDirection. If page URLs are not
 * yet known, applyDirection starts a DRM load thread instead of building views. Page position
 * moves between modes through currentIndex and savedIndex, mirrored by resolveIndex whenever
 * right-to-left is involved. Each successful bookmark change on the server reloads the bookmark
 * list that drives the bookmark icon, while onPause and onDestroy store and remove a local reading
 * record.
 */
package com.selrefen.webtoon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.ViewDirection;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.adapter.ComicPageAdapter;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.EpubBookmarkDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.network.ApiClient;
import com.selrefen.webtoon.memory.ViewRecycler;
import com.selrefen.webtoon.tracker.ScreenStateTracker;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.database.ContentDatabase;
import com.selrefen.webtoon.util.AnimationUtil;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.view.detail.CustomViewPager;
import com.selrefen.webtoon.view.detail.EpubDetailNaviBottom;
import com.selrefen.webtoon.view.detail.EpubDetailNaviTop;
import com.selrefen.webtoon.view.detail.LastPageView;
import com.selrefen.webtoon.view.detail.SwipeOutListener;
import com.selrefen.webtoon.view.detail.SeekBarListener;
import com.selrefen.webtoon.view.detail.ViewTypeListener;
import com.selrefen.webtoon.view.detail.BookmarkListener;
import com.selrefen.webtoon.view.detail.ViewerControlListener;
import com.selrefen.webtoon.view.detail.ZoomListView;
import com.selrefen.webtoon.view.detail.listener.FontSizeListener;
import com.selrefen.epub.config.EpubConfig;
import com.skytree.epub.SkyDRMControl;
import com.skytree.epub.SkyKeyManager;
import com.skytree.epub.SkyProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the listener interfaces of the pager edges, seek bar, mode switch, bookmark button
 * and last-page view, so those child views call back into this activity rather than into each
 * other.
 */
public class ComicViewerActivity extends BaseActivity2 implements View.OnClickListener, FontSizeListener, ViewerControlListener, SwipeOutListener, SeekBarListener, ViewTypeListener, BookmarkListener {

	/**
	 * Page position used when a mode is built. onCreate replaces the initial 1 with the rounded
	 * POSITION extra, and applyDirection rewrites it with the mirrored value when right-to-left is
	 * involved.
	 */
	private int		currentIndex       = 1;
	/**
	 * Page URLs in DRM file order, filled by setupDrm with ".db" entries left out. Null means the
	 * pages are not loaded, which makes applyDirection start the DRM load thread.
	 */
	ArrayList<String> 				pageUrls;

	EpubDetailNaviTop						naviTop;
	EpubDetailNaviBottom					naviBottom;

	RelativeLayout							guideLayout;
	private RelativeLayout					lastPageLayout;
	LastPageView    						lastPageView;

	ZoomListView							listView;

	private CustomViewPager             	viewPager;
	private ViewerPagerAdapter          	pagerAdapter;
	private ComicPageAdapter				listAdapter;

	public SkyKeyManager keyManager;
	/**
	 * Opened by setupDrm and closed in onDestroy; it supplies both the entry count and each page
	 * URL.
	 */
	public SkyDRMControl drmControl;

	private TimesDomain						timesDomain;
	private WorkDomain						workDomain;

	/**
	 * Reading modes this episode allows, always in the order left-to-right, right-to-left,
	 * vertical, as loadContent adds them. More than one entry enables mode switching and the
	 * combined guide screens.
	 */
	private List<ViewDirection>				directions;

	private String							stickerYn;

	private String                          webtoonSeq;
	private String                          timesSeq;
	String									bookName;


	// 읽기 방향 모드
	ViewDirection currentDirection = null;

	private String prdTypeFg = "";

	private Toast toast;


	/**
	 * Lets showBars and hideBars act, and return true, only on a real change.
	 */
	boolean barsVisible = true;

	/**
	 * While true, volume keys and edge callbacks do nothing, the pager stops swiping and the seek
	 * bar is disabled; set through setPagingLocked.
	 */
	boolean pagingLocked = false;

	/**
	 * onViewChange restores currentIndex from this before a mode switch; applyDirection sets it
	 * after positioning the pager.
	 */
	int savedIndex = 0;

	/**
	 * Tags queued network requests so cancelRequests and onDestroy can drop the pending ones; the
	 * page-status request in sendPageStatus is queued without it.
	 */
	final String tag = ComicViewerActivity.this.getClass().getSimpleName();

	/**
	 * Static guard shared by all instances: startViewer launches only while it is false and then
	 * sets it, and onDestroy clears it.
	 */
	public static boolean isOpening = false;

	boolean initialized = false;


	/**
	 * Set when applyDirection has to start DRM loading; while true, onKeyDown consumes every key,
	 * including back.
	 */
	public boolean loadFailed = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ViewerHandler(this);

	/**
	 * Server bookmark list from the request with code 70; null until the first response, and
	 * isBookmarked answers false while it is null or empty.
	 */
	List<EpubBookmarkDomain> bookmarks = null;


	/**
	 * Maps a page index between pager orders: when right-to-left is on either side, the index is
	 * mirrored as size − index − 1, otherwise it is kept. With 10 pages, moving from left-to-right
	 * index 2 into right-to-left gives 7, and moving back from right-to-left index 7 gives 2. A
	 * null pageUrls yields 0 in the mirrored branches.
	 */
	private int resolveIndex(ViewDirection fromDirection, ViewDirection toDirection, int index) {

		int resultIndex = 0;

		Logger.d(tag, "fromDirection = " + fromDirection + " / toDirection = " + toDirection + " / index = " + index);

		// The from side is tested first, so leaving right-to-left mirrors the index even when the
		// target is vertical.
		if (fromDirection != null && fromDirection == ViewDirection.rightToleft) {
			Logger.d(tag, "역 -> 정 return index = " + (pageUrls.size() - index - 1));
			resultIndex = (pageUrls != null) ? pageUrls.size() - index - 1 : 0;
		} else if (toDirection != null && toDirection == ViewDirection.rightToleft) {
			Logger.d(tag, "정 -> 역 return index = " + (pageUrls.size() - index - 1));
			resultIndex = (pageUrls != null) ? pageUrls.size() - index - 1 : 0;
		} else {
			Logger.d(tag, "정 -> 정 return index = " + index);
			resultIndex = index;
		}

		return resultIndex;
	}

	/**
	 * Launches the viewer for result with request code 7 and slide-in animations. The context must
	 * be a BaseActivity or the casts throw ClassCastException. The position is passed as a double
	 * and rounded in onCreate, and no "stickeryn" extra is added here.
	 */
	public static void startViewer(Context context, String webtoonSeq, String timesSeq, String timesTitle, double position, String prdTypeFg) {
		// Repeated calls while a viewer is opening or open are ignored until onDestroy resets the
		// flag.
		if(!isOpening) {
			isOpening = true;

			Intent intent = new Intent(context, ComicViewerActivity.class);
			intent.putExtra("webtoonseq", webtoonSeq);
			intent.putExtra("timesseq", timesSeq);
			intent.putExtra("BOOKNAME", timesTitle);
			intent.putExtra("POSITION", position);
			intent.putExtra("prdtypefg", prdTypeFg);
			((BaseActivity) context).startActivityForResult(intent, 7);
			((BaseActivity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
		}
	}


	/**
	 * Builds the views for toDirection and carries the page position over from fromDirection.
	 * Horizontal modes get a fresh pager adapter with an off-screen limit of 3; vertical mode gets
	 * a new list adapter on the zoom list. With no page URLs or no target mode, it shows progress,
	 * marks loadFailed and starts DRM loading instead.
	 */
	@SuppressLint("InflateParams")
	private void applyDirection(ViewDirection fromDirection, ViewDirection toDirection) {

		// Swaps visibility first, so the target view has been looked up before an adapter is
		// attached to it.
		setupViewType(toDirection);
		if(naviBottom != null)
			naviBottom.setDirection(currentDirection);

		if(pageUrls != null && toDirection != null) {


			// From here on, currentIndex holds the position in the target view's order.
			int resultPosition = resolveIndex(fromDirection, toDirection, currentIndex);
			currentIndex = resultPosition;

			if(toDirection == ViewDirection.leftToRight || toDirection == ViewDirection.rightToleft) {
				if (viewPager != null) {
					// 기존 뷰 삭제
					removeAllPages();

					// The seek bar maximum is the last index, e.g. 24 for 25 pages.
					if (naviBottom != null)
						naviBottom.setGlobalPage(pageUrls.size() - 1);

					//어댑터 생성
					pagerAdapter = new ViewerPagerAdapter(ComicViewerActivity.this, this, getSupportFragmentManager(), pageUrls, toDirection);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setOffscreenPageLimit(3);

					viewPager.setOnPageChangeListener(new PageChangeListener2(ComicViewerActivity.this, fromDirection, toDirection));

					Logger.d(tag, "좌/우형 시작 mPosition = " + currentIndex);
					// Jumps without animation, so the reader lands directly on the carried-over
					// page.
					viewPager.setCurrentItem(currentIndex, false);

					//북마크 설정
					if(naviTop != null) {
						// For a switch into right-to-left this undoes the mirroring for the
						// bookmark lookup: with 10 pages the pager sits at 7 and this yields 2
						// again.
						int statusApp = resolveIndex(fromDirection, toDirection, currentIndex);
						if (isBookmarked(statusApp)) {
							naviTop.setBookmarkState(true, false);
						} else {
							naviTop.setBookmarkState(false, false);
						}
					}

					//시크바 설정
					if(naviBottom != null)
						naviBottom.setSeekBarPage(currentIndex);

					// Records the pager position so a later onViewChange restarts from it.
					savedIndex = currentIndex;

				}
			}else
			if(toDirection == ViewDirection.vertical) {
				if(listView != null) {
					// 기존 뷰 삭제
					removeAllPages();
					// 어댑터
					listAdapter = new ComicPageAdapter(ComicViewerActivity.this, pageUrls);
					listView.setAdapter(listAdapter);
					listView.setOnScrollListener(new ListScrollListener(ComicViewerActivity.this));
					listView.setOnItemClickListener(new ItemClickListener(ComicViewerActivity.this));


					if(naviBottom != null)
						naviBottom.setGlobalPage(pageUrls.size() - 1);
				}

				Logger.d(tag, "스크롤 시작 mPosition = " + currentIndex);
				if(listView != null)
					listView.setSelection(currentIndex);
			}

			hideProgress();

			updateGuideLayout();

		}else {
			showProgress();
			// While set, every key is blocked in onKeyDown.
			loadFailed = true;
			ScreenStateTracker.getInstance(this).reset();
			DrmLoadThread thread = new DrmLoadThread(ComicViewerActivity.this);
			thread.start();
		}
	}

	/**
	 * Asks the server to add a bookmark for the page, with "%" stripped from the status, so "45%"
	 * is sent as "45". Success arrives as code 69 and triggers a list reload; exceptions while
	 * building the request are swallowed.
	 */
	private void addBookmarkRequest(String pageSttus, String sttus_app) {
		try {
			String url = ApiUrls.getAddBookmarkUrl(ComicViewerActivity.this, timesSeq, pageSttus.replace("%", ""), sttus_app);

			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(69, url), tag);
		} catch (Exception e) {
			// request failures are ignored
		}
	}

	/**
	 * Posts a message with the given what to the viewer handler; after onDestroy the handler is
	 * null and nothing is sent.
	 */
	final void sendHandlerMessage(int what) {
		if(handler != null) {
			Message msg = handler.obtainMessage(what);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Counterpart of addBookmarkRequest using code 71, whose success also reloads the list.
	 */
	private void removeBookmarkRequest(String pageSttus, String sttus_app) {
		try {
			String url = ApiUrls.getRemoveBookmarkUrl(ComicViewerActivity.this, timesSeq, pageSttus.replace("%", ""), sttus_app);

			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(71, url), tag);
		} catch (Exception e) {
			// request failures are ignored
		}
	}

	/**
	 * Reports the reading position with code 67, using an empty user id when none is stored. The
	 * request carries no tag, so cancelRequests does not remove it.
	 */
	private void sendPageStatus(String pageSttus, String sttus_app) {
		try {
			String seq = UserSession.getInstance(ComicViewerActivity.this).getUserId();
			if(seq == null)
				seq = "";

			String url = ApiUrls.getPageStatusUrl(ComicViewerActivity.this, timesSeq, webtoonSeq, seq, pageSttus.replace("%", ""), sttus_app, prdTypeFg);

			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(67, url));
		} catch (Exception e) {
			// request failures are ignored
		}
	}

	/**
	 * Current page value from the bottom bar, or 0 before the bar is bound; used as the key for
	 * bookmarks and local records.
	 */
	final int getStatusApp() {
		if(naviBottom != null)
			return naviBottom.getSttus_app();
		else
			return 0;
	}

	/**
	 * Needs workDomain for the toon flag; a null workDomain throws inside the try and the request
	 * is skipped.
	 */
	private void requestBookmarkList() {
		try {
			String url = ApiUrls.getBookmarkListUrl(ComicViewerActivity.this, workDomain.getToonfg(), timesSeq);

			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(70, url), tag);
		} catch (Exception e) {
			// request failures are ignored
		}
	}

	public void initKeyManager() {
		keyManager = new SkyKeyManager("YOUR_SKY_CLIENT_ID", "YOUR_SKY_CLIENT_SECRET");
	}

	/**
	 * Removes the local reading record for this episode at the given position; does nothing before
	 * timesDomain is loaded.
	 */
	public void deleteBookmark(int position){
		if(timesDomain != null) {
			BookmarkDomain bookmark = new BookmarkDomain();
			bookmark.setWebtoonseq(timesDomain.getWebtoonseq());
			bookmark.setTimesseq(timesDomain.getTimesseq());
			bookmark.setPosition(position + "");
			if(contentDataProvider != null)
				contentDataProvider.delete(bookmark);
		}
	}

	/**
	 * Closes with the reverse of the slide animation that startViewer uses.
	 */
	@Override
	public void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	/**
	 * Every failed request, whatever its code, ends in the same network-delay dialog, whose
	 * listener decides what happens next.
	 */
	@Override
	public void onRequestError(int requestcode, String url, VolleyError error) {
		super.onRequestError(requestcode, url, error);

		DialogHelper.showDialog(ComicViewerActivity.this, "안내",
				"확인",
				getResources().getString(R.string.dialog_message_network_delay),
				new NetworkErrorListener(ComicViewerActivity.this));
	}

	@Override
	public void onRequestSuccess(int requestcode, String url, JSONObject response) {
		super.onRequestSuccess(requestcode, url, response);
		// Codes 69 and 71 are the add and remove bookmark calls; each only triggers a fresh list
		// request (70), and that response is what sets the bookmark icon.
		switch (requestcode) {

			case 6:
				removeAllPages();
				break;

			case 69:
				requestBookmarkList();
				break;

			case 70:
				// Replaces the whole list, so the icon follows the server's state rather than the
				// immediate toggle made in onBookmarkClick.
				bookmarks = JsonParser.parseList(response, "bookmarkList", EpubBookmarkDomain.class);

				if(naviTop != null) {
					int statusApp = getStatusApp();
					if (isBookmarked(statusApp)) {
						naviTop.setBookmarkState(true, false);
					} else {
						naviTop.setBookmarkState(false, false);
					}
				}

				break;

			case 71:
				requestBookmarkList();
				break;

			default:
				break;
		}
	}


	/**
	 * Reuses one toast so repeated edge hits do not queue messages; while it is showing, new text
	 * is dropped. On the first call the field is null, getView throws, and the catch creates the
	 * toast.
	 */
	public void showToast(Context context, String message) {
		try {
			if (!toast.getView().isShown()) {
				toast.setText(message);
				toast.show();
			}
		} catch (Exception e) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.show();
		}
	}


	/**
	 * Switches to the allowed mode after the one passed in, wrapping to the first. With directions
	 * [left-to-right, vertical] and vertical passed, i is 1, the last index, so the new mode is
	 * left-to-right. The position is restored from savedIndex and the views are rebuilt. With one
	 * or no allowed mode, it only shows a read-only notice.
	 */
	@Override
	public void onViewChange(ViewDirection direction) {

		Logger.d(tag, "onViewChange direction = " + direction);


		if(directions != null && directions.size() > 1) {

			Logger.d(tag, "direction change");


			for (int i = 0; i < directions.size(); i++) {
				if (directions.get(i) == direction) {

					// The passed mode is treated as the one being left, so resolveIndex mirrors
					// when it is right-to-left.
					ViewDirection fromDirection = direction;
					ViewDirection toDirection   = null;

					if (i >= directions.size() - 1) {
						currentDirection = directions.get(0);
					} else {
						currentDirection = directions.get(i + 1);
					}

					toDirection = currentDirection;

					Logger.d(tag, "change direction = " + currentDirection);

					currentIndex = savedIndex;

					applyDirection(fromDirection, toDirection);

					if(currentDirection != null) {
						if (currentDirection == ViewDirection.leftToRight) {
							Toast.makeText(ComicViewerActivity.this, "좌/우(→)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
						} else if (currentDirection == ViewDirection.rightToleft) {
							Toast.makeText(ComicViewerActivity.this, "좌/우 반대(←)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
						} else if (currentDirection == ViewDirection.vertical) {
							Toast.makeText(ComicViewerActivity.this, "상/하(↓)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		} else {
			Logger.d(tag, "direction not change");
			if(direction == ViewDirection.leftToRight) {
				Toast.makeText(ComicViewerActivity.this, "좌/우(→)로 읽기 전용 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
			} else if(direction == ViewDirection.rightToleft) {
				Toast.makeText(ComicViewerActivity.this, "좌/우 반대(←)로 읽기 전용 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
			} else if(direction == ViewDirection.vertical) {
				Toast.makeText(ComicViewerActivity.this, "상/하(↓)로 읽기 전용 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Opens the DRM book file under the book root and fills pageUrls with every entry except names
	 * containing ".db" in any letter case. A null bookId or a file with no entries leaves pageUrls
	 * as it was.
	 */
	public void setupDrm(String bookId) {

		Logger.d(tag, "drmSetting bookid = " + bookId);

		if(bookId != null) {

			// DRM
			drmControl = new SkyDRMControl(ComicViewerActivity.this);

			// Provider
			SkyProvider contentProvider = new SkyProvider();
			// Key requests from the content provider are answered through a listener bound to this
			// activity.
			contentProvider.setKeyListener(new DrmKeyListener(ComicViewerActivity.this));
			drmControl.setContentProvider(contentProvider);

			// Open
			drmControl.openFile(EpubConfig.getRootPath() + "/books/" + bookId);

			if(drmControl != null) {

				if (drmControl.getNumberOfFiles() > 0) {
					pageUrls = new ArrayList<String>();

					for (int i = 0; i < drmControl.getNumberOfFiles(); i++) {
						// Entry indices and page indices differ once an entry is skipped; entries
						// [a.jpg, x.db, b.jpg] give pages 0 and 1 from entries 0 and 2.
						if(!drmControl.getURL(i).toLowerCase().contains(".db")) { //DB 는 뷰어에서 보여줄 필요가 없다.
							pageUrls.add(drmControl.getURL(i));
							Logger.d(tag, "[" + i + "] URL = " + drmControl.getURL(i));
						}
					}
				}
			}
		}
	}

    /**
     * Inserts a local reading record at position 0 with the current formatted date; loadContent
     * calls it on every load.
     */
    public void addBookmark(String webtoonSeq, String timesSeq) {

        BookmarkDomain bookmark = new BookmarkDomain();
        bookmark.setWebtoonseq(webtoonSeq);
        bookmark.setTimesseq(timesSeq);
        bookmark.setPosition(0 + "");
        bookmark.setRegdt(DateUtil.getFormattedDate(1));
        if(contentDataProvider != null)
            contentDataProvider.insert(bookmark);
    }

	/**
	 * Same as above with the given position; onPause stores the current page this way, and
	 * onDestroy deletes the record at the page current then.
	 */
	public void addBookmark(String webtoonSeq, String timesSeq, int position) {

		BookmarkDomain bookmark = new BookmarkDomain();
		bookmark.setWebtoonseq(webtoonSeq);
		bookmark.setTimesseq(timesSeq);
		bookmark.setPosition(position + "");
		bookmark.setRegdt(DateUtil.getFormattedDate(1));
		if(contentDataProvider != null)
			contentDataProvider.insert(bookmark);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
	 */
	public void setTopBarVisible(boolean visible) {
		if(naviTop != null) {
			if(visible) {
				naviTop.setVisibility(View.VISIBLE);
				naviTop.startAnimation(AnimationUtil.slideInTop());
			} else {
				naviTop.setVisibility(View.INVISIBLE);
				naviTop.startAnimation(AnimationUtil.slideOutTop());
			}
		}
	}
	/**
	 * Height for the spacer under the top bar: 0 on extra-large screens, otherwise the platform's
	 * status_bar_height dimension, or 0 if it is not defined.
	 */
	public int getStatusBarHeight() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return 0;
		}
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	// SeekBarListener
	@Override
	public void seekToPage(int position) {
		// Both views are moved if both were created, since switching modes hides rather than
		// removes the other view.
		if(viewPager != null)
			viewPager.setCurrentItem(position, true);

		if(listView != null)
			listView.setSelection(position);

	}

	/**
	 * Shows the view for the mode and hides the other, looking each view up only the first time it
	 * is needed; the pager's swipe-out listener is attached at that moment. A null mode changes
	 * nothing.
	 */
	public void setupViewType(ViewDirection direction) {
		if(direction != null) {
			if(direction == ViewDirection.leftToRight || direction == ViewDirection.rightToleft) {
				if(viewPager == null) {
					viewPager = (CustomViewPager) findViewById(R.id.comic_pager);
					viewPager.setOnSwipeOutListener(this);
				}
				if(listView != null)
					listView.setVisibility(View.GONE);

				viewPager.setVisibility(View.VISIBLE);

			} else {
				if(direction == ViewDirection.vertical) {
					if(listView == null)
						listView = (ZoomListView) findViewById(R.id.comic_content);
					if(viewPager != null)
						viewPager.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Fetches work details from the given URL; the response goes to a WorkLoadListener bound to
	 * this activity.
	 */
	public void loadWorkInfo(String url) {
		ApiClient.getInstance().request(url, new WorkLoadListener(ComicViewerActivity.this));
	}

	/**
	 * Loads one episode: it cancels earlier tagged requests and reads the episode and work records
	 * from the local database, doing nothing further if either is missing. Otherwise it builds the
	 * mode list from the Y flags and picks the mode whose code (1, 2 or 3) matches. If no mode is
	 * set, it falls back to left-to-right. It then wires the bars, creates the last-page view and
	 * calls applyDirection with no previous mode.
	 */
	public void loadContent(String webtoonSeq, String timesSeq) {

		cancelRequests();

		if(contentDataProvider == null)
			contentDataProvider = ContentDatabase.getInstance(ComicViewerActivity.this);

		timesDomain = contentDataProvider.getTimesDomain(timesSeq); // 회차 정보
		workDomain = contentDataProvider.getWorkDomain(webtoonSeq); // 작품 정보

		if(workDomain != null && timesDomain != null) {

			//북마크 리스트 요청
			requestBookmarkList();

			//읽기 방향 설정
			directions = new ArrayList<ViewDirection>();


			// LEFT TO RIGHT
			if ("Y".equals(timesDomain.getViewforward())) {
				// A mode is picked here only if it is also allowed; code "2" with viewreverse not
				// "Y" leaves this block without a pick.
				directions.add(ViewDirection.leftToRight);
				if("1".equals(timesDomain.getDirection())) {
					currentDirection = ViewDirection.leftToRight;
				}
			}

			// RIGHT TO LEFT
			if ("Y".equals(timesDomain.getViewreverse())) {
				directions.add(ViewDirection.rightToleft);
				if("2".equals(timesDomain.getDirection())) {
					currentDirection = ViewDirection.rightToleft;
				}
			}

			// SCROLL
			if ("Y".equals(timesDomain.getViewscroll())) {
				directions.add(ViewDirection.vertical);
				if("3".equals(timesDomain.getDirection())) {
					currentDirection = ViewDirection.vertical;
				}
			}

			Logger.d(tag, "direction   = " + timesDomain.getDirection());
			Logger.d(tag, "viewfoward  = " + timesDomain.getViewforward());
			Logger.d(tag, "viewreverse = " + timesDomain.getViewreverse());
			Logger.d(tag, "viewscroll  = " + timesDomain.getViewscroll());

			Logger.d(tag, "mDirectionList size = " + directions.size());

			if (currentDirection == null ) {
				Logger.d(tag, "direction is null");
				currentDirection = ViewDirection.leftToRight;
			}


			// The bars are looked up from the layout on each load and must be bound before they
			// are used just below.
			initTopBar();
			initBottomBar();

			addBookmark(webtoonSeq, timesSeq);

			naviTop.setTitle(timesDomain.getTimestitle());
			naviTop.setWorkDomain(workDomain);
			naviTop.setTimesDomain(timesDomain);

			naviBottom.setWorkDomain(workDomain);
			naviBottom.setTimesDomain(timesDomain);
			naviBottom.setStickeryn(stickerYn);
			naviBottom.setSeekBarListener(this);
			naviBottom.setViewTypeChangeListener(this);

			if(workDomain != null)
				loadWorkInfo(ApiUrls.getWorkUrl(context, workDomain.getWebtoonseq()));

			// Runs after the domains are loaded, since the new view is given them.
			setupLastPageView();

			// A null previous mode means no mirroring unless the chosen mode is right-to-left.
			applyDirection(null, currentDirection);

			// The screen name joins fixed labels, the work name and the episode title with "^".
			String category = "만화^작품-상세^" + workDomain.getWebtoonnm() + "^" + timesDomain.getTimestitle();
			analytics.trackScreen(category, timesDomain.getWebtoonseq(), timesDomain.getTimesseq());
		}

	}


	public void setBottomBarVisible(boolean visible) {
		if(naviBottom != null) {
			if(visible) {
				naviBottom.setVisibility(View.VISIBLE);
				naviBottom.startAnimation(AnimationUtil.slideInBottom());
			} else {
				naviBottom.setVisibility(View.INVISIBLE);
				naviBottom.startAnimation(AnimationUtil.slideOutBottom());
			}
		}
	}

	/**
	 * Picks the guide overlay for the current mode, using the combined variant when another mode
	 * is allowed. In vertical mode with alternatives, it uses the guide of the first horizontal
	 * mode in the list. The first other mode is passed as the secondary mode when asking whether
	 * the guide is still needed; if it is not, a toast names the mode instead.
	 */
	public void updateGuideLayout() {
		if(currentDirection != null) {


			if(currentDirection == ViewDirection.leftToRight) {
				if(directions != null && directions.size() > 1) {
					guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_ltr_vr);
				} else {
					guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_ltr);
				}
			} else if(currentDirection == ViewDirection.rightToleft) {
				if(directions != null && directions.size() > 1) {
					guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_rtl_vr);
				} else {
					guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_rtl);
				}
			} else if(currentDirection == ViewDirection.vertical) {
				if(directions != null && directions.size() > 1) {

					for (int i = 0; i < directions.size(); i++) {
						if(directions.get(i) == ViewDirection.leftToRight) {
							guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_ltr_vr);
							break;
						} else if(directions.get(i) == ViewDirection.rightToleft) {
							guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_rtl_vr);
							break;
						}
					}
				} else {
					guideLayout = (RelativeLayout) findViewById(R.id.guide_layout_vr);
				}
			}

			if(guideLayout != null) {

				// onClick and onKeyDown use the same pairing when marking the guide as seen, so
				// all three must stay in step.
				ViewDirection guideDirection = null;

				if(directions != null && directions.size() > 1) {

					for(ViewDirection direction : directions) {
						if(direction != currentDirection) {
							guideDirection = direction;
							break;
						}
					}
				}

				if(DisplaySettings.isGuideNeeded(this, currentDirection, guideDirection)) {
					guideLayout.setOnClickListener(this);
					guideLayout.setVisibility(View.VISIBLE);
				} else {
					if(currentDirection == ViewDirection.leftToRight) {
						Toast.makeText(ComicViewerActivity.this, "좌/우(→)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
					} else if(currentDirection == ViewDirection.rightToleft) {
						Toast.makeText(ComicViewerActivity.this, "좌/우 반대(←)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
					} else if(currentDirection == ViewDirection.vertical) {
						Toast.makeText(ComicViewerActivity.this, "상/하(↓)로 읽는 컨텐츠입니다.", Toast.LENGTH_SHORT).show();
					}

				}

			}
		}

	}

	/**
	 * Sends a page status of 0 and "0.0" with code 67; onCreate calls it before loadContent when a
	 * product type is given.
	 */
	public void requestPageInfo(String timesseq) {

		String seq = UserSession.getInstance(ComicViewerActivity.this).getUserId();

		if(seq == null)
			seq = "";

		String url = ApiUrls.getPageStatusUrl(ComicViewerActivity.this, timesseq, webtoonSeq, seq, 0 + "", "0.0", prdTypeFg);
		AppController.getInstance().addToRequestQueue(requestFactory.createRequest(67, url), tag);
	}

	/**
	 * Locking also hides the bars, but unlocking does not show them again.
	 */
	public void setPagingLocked(boolean locked) {
		if(locked) {
			pagingLocked = true;
			hideBars();
			if(viewPager != null)
				viewPager.setPageingEnabled(false);

			if(naviBottom != null)
				naviBottom.setSeekBarEnabled(false);

		} else {
			pagingLocked = false;
			if(viewPager != null)
				viewPager.setPageingEnabled(true);

			if(naviBottom != null)
				naviBottom.setSeekBarEnabled(true);
		}
	}

	/**
	 * Matches the page value as decimal text against each bookmark's status string, so 12 matches
	 * "12" only.
	 */
	public boolean isBookmarked(int statusApp) {
		if(bookmarks != null && bookmarks.size() >= 1) {
			for (EpubBookmarkDomain d : bookmarks) {
				if (("" + statusApp).equals(d.getSttus_app()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Replaces any previous last-page view, releasing it first, then adds a hidden new one to the
	 * layout. Callers must have set the domains beforehand, which loadContent does.
	 */
	public void setupLastPageView() {
		if(lastPageView != null) {
			if(lastPageLayout != null)
				lastPageLayout.removeView(lastPageView);
			lastPageView.release();
		}
		lastPageView = new LastPageView(ComicViewerActivity.this);
		lastPageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		lastPageLayout = (RelativeLayout) findViewById(R.id.viewer_last_layout);

		if(lastPageView != null) {
			lastPageView.setOnLastPageControllListener(this);
			lastPageView.setDomains(workDomain, timesDomain);
			lastPageView.setStikeryn(stickerYn);
		}

		// currentDirection is already non-null when loadContent calls this, so the view is added
		// there.
		if (currentDirection != null) {
			lastPageView.setVisibility(View.GONE);
			lastPageLayout.addView(lastPageView);
		}
	}

	public void initTopBar() {
		naviTop = (EpubDetailNaviTop) findViewById(R.id.viewer_title_bar);					// NAVITOP
		naviTop.setOnBookmarkListener(this);
	}

	public void initBottomBar() {
		naviBottom = (EpubDetailNaviBottom) findViewById(R.id.viewer_bottom_bar);			// NAVIBOTTOM
	}

	public void cancelRequests() {
		AppController.getInstance().cancelPendingRequests(tag);
	}

	/**
	 * Returns true only when visibility changed; the fullscreen flag follows the bars.
	 */
	public boolean showBars() {
		if(!barsVisible) {
			barsVisible = true;
			setTopBarVisible(true);
			setBottomBarVisible(true);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			return true;
		} else {
			return false;
		}
	}

	public boolean hideBars() {
		if(barsVisible) {
			barsVisible = false;
			setTopBarVisible(false);
			setBottomBarVisible(false);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Brings the bars back together with the end view; repeated calls while it is visible do
	 * nothing.
	 */
	public void showLastPage() {
		if(lastPageView != null) {
			if(lastPageView.getVisibility() == View.GONE) {
				showBars();
				lastPageView.setVisibility(View.VISIBLE);
				lastPageView.startAnimation(AnimationUtil.slideInLastPage(ComicViewerActivity.this));
				lastPageView.onShown();
			}
		}
	}


	public void hideLastPage() {
		if(lastPageView != null) {
			if(lastPageView.getVisibility() == View.VISIBLE) {
				lastPageView.setVisibility(View.GONE);
				lastPageView.startAnimation(AnimationUtil.slideOutLastPage(ComicViewerActivity.this));
			}
		}
	}

	/**
	 * Only the pager's child views are removed; the list and its adapter are untouched.
	 */
	public void removeAllPages() {
		if(viewPager != null)
			viewPager.removeAllViews();
	}

	/**
	 * In left-to-right the left edge is the first page. In right-to-left the pager order is
	 * mirrored, so the left edge is the end and opens the last-page view.
	 */
	@Override
	public void onLeftEdgeReached() {
		if(!pagingLocked) {
			if (currentDirection == ViewDirection.leftToRight) {
				showToast(ComicViewerActivity.this, "첫 페이지 입니다.");
			} else if (currentDirection == ViewDirection.rightToleft) {
				showLastPage();
			}
		}
	}

	@Override
	public void onRightEdgeReached() {
		if(!pagingLocked) {
			if (currentDirection == ViewDirection.leftToRight) {
				showLastPage();
			} else if (currentDirection == ViewDirection.rightToleft) {
				showToast(ComicViewerActivity.this, "첫 페이지 입니다.");
			}
		}
	}

	/**
	 * Toggles based on the current list and flips the icon at once; the server reply then reloads
	 * the list, which sets the icon again.
	 */
	@Override
	public void onBookmarkClick() {
		if(naviTop != null && naviBottom != null) {
			if (isBookmarked(getStatusApp())) {
				removeBookmarkRequest(naviBottom.getPageSttus(), "" + naviBottom.getSttus_app());
				naviTop.setBookmarkState(false, true);
			} else {
				addBookmarkRequest(naviBottom.getPageSttus(), "" + naviBottom.getSttus_app());
				naviTop.setBookmarkState(true, true);

			}

		}
	}

	/**
	 * When request 5 returns result 1004 with data, clears the pages and loads the new episode;
	 * pageUrls is nulled so applyDirection goes through DRM loading.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case 5:
				if(resultCode == 1004) {
					if(data != null) {
						removeAllPages();
						pageUrls = null;
						stickerYn = data.getStringExtra("stickeryn");
						webtoonSeq = data.getStringExtra("webtoonseq");
						timesSeq = data.getStringExtra("timesseq");
						loadContent(webtoonSeq, timesSeq);
					}
				}
				break;
		}
	}
	/**
	 * A tap on any guide overlay hides it and records it as seen for the current mode pair.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.guide_layout_ltr:
			case R.id.guide_layout_rtl:
			case R.id.guide_layout_vr:
			case R.id.guide_layout_ltr_vr:
			case R.id.guide_layout_rtl_vr:
				if(guideLayout != null) {
					guideLayout.setVisibility(View.GONE);
					ViewDirection guideDirection = null;

					if(directions != null && directions.size() > 1) {

						for(ViewDirection direction : directions) {
							if(direction != currentDirection) {
								guideDirection = direction;
								break;
							}
						}
					}

					DisplaySettings.setGuideShown(this, false, currentDirection, guideDirection);
				}
				break;

		}
	}

	/**
	 * Sets the secure, in-screen and no-limits window flags before the layout, reads the launch
	 * extras and loads the episode. POSITION is rounded half up, so 3.5 becomes page 4. Math.round
	 * gives a long, so parseInt throws for values outside int range.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		setContentView(R.layout.activity_comic);

		//drm키설정
		initKeyManager();

		Intent startIntent = getIntent();

		webtoonSeq = startIntent.getStringExtra("webtoonseq");
		timesSeq   = startIntent.getStringExtra("timesseq");
		stickerYn  = startIntent.getStringExtra("stickeryn");
		bookName   = startIntent.getStringExtra("BOOKNAME");
		prdTypeFg  = startIntent.getStringExtra("prdtypefg");
		currentIndex = Integer.parseInt(String.valueOf(Math.round(startIntent.getDoubleExtra("POSITION", 0))));

		if(prdTypeFg != null && !prdTypeFg.isEmpty())
			requestPageInfo(timesSeq);

		loadContent(webtoonSeq, timesSeq);

		// naviTop is non-null only when loadContent found both records; the spacer height is
		// written into its existing layout params.
		if(naviTop != null) {
			View statusHeight = findViewById(R.id.status_height);
			ViewGroup.LayoutParams statusParam = statusHeight.getLayoutParams();
			statusParam.height = getStatusBarHeight();
		}
	}

	/**
	 * Clears the launch guard and deletes the local record for the current page. It then releases
	 * the last-page view, list adapter and DRM file, drops pending handler messages with code 7,
	 * and recycles the decor view tree. Tagged requests are cancelled before the base class runs.
	 */
	@Override
	protected void onDestroy() {
		isOpening = false;

		deleteBookmark(getStatusApp());

		if(lastPageView != null)
			lastPageView.release();


		removeAllPages();

		if(listAdapter != null)
			listAdapter.release();

		if(drmControl != null)
			drmControl.closeFile();

		if(handler != null) {
			handler.removeMessages(7);
			handler = null;
		}

		ViewRecycler.recycleViews(getWindow().getDecorView());

		AppController.getInstance().cancelPendingRequests(tag);
		super.onDestroy();
	}

	/**
	 * Handles keys in a fixed order. After a load failure, any key is swallowed. Otherwise volume
	 * or back first closes a visible guide, then a visible last-page view. Failing that, volume up
	 * goes back and volume down forward unless paging is locked, and back leaves the viewer. Other
	 * keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (loadFailed) {
			return true;
		}

		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {

			if(guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
				guideLayout.setVisibility(View.GONE);

				ViewDirection guideDirection = null;

				if(directions != null && directions.size() > 1) {

					for(ViewDirection direction : directions) {
						if(direction != currentDirection) {
							guideDirection = direction;
							break;
						}
					}
				}

				DisplaySettings.setGuideShown(this, false, currentDirection, guideDirection);
				return true;

			} else if(lastPageView != null && lastPageView.getVisibility() == View.VISIBLE && currentDirection != null) {
				hideLastPage();
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && !pagingLocked) {
				turnBackward();
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !pagingLocked) {
				turnForward();
				return true;
			} else if(keyCode == KeyEvent.KEYCODE_BACK) {
				super.onBackPressed();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * When sync is enabled, reports the position to the server, then always saves a local record
	 * at the current page.
	 */
	@Override
	protected void onPause() {

		if(DisplaySettings.isSyncEnabled(this) && naviBottom != null)
			sendPageStatus(naviBottom.getPageSttus(), getStatusApp() + "");

		addBookmark(webtoonSeq, timesSeq, getStatusApp());

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

		if(lastPageView != null) {
			lastPageView.refresh();
		}
	}


	@Override
	public void onLastPageClosed() {
		hideLastPage();
	}

	/**
	 * Advances the pager one item. At the last item, left-to-right opens the last-page view, while
	 * right-to-left, whose last item is the first page, shows the first-page toast.
	 */
	public void goNextPage() {
		if(pagerAdapter != null && viewPager != null) {
			if(viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			} else {
				if (currentDirection == ViewDirection.leftToRight) {
					showLastPage();
				} else if (currentDirection == ViewDirection.rightToleft) {
					showToast(ComicViewerActivity.this, "첫 페이지 입니다.");
				}
			}
		}
	}

	/**
	 * Mirror of goNextPage, for item 0.
	 */
	public void goPreviousPage() {
		if(pagerAdapter != null && viewPager != null) {
			if(viewPager.getCurrentItem() > 0) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
			} else {
				if (currentDirection == ViewDirection.leftToRight) {
					showToast(ComicViewerActivity.this, "첫 페이지 입니다.");
				} else if (currentDirection == ViewDirection.rightToleft) {
					showLastPage();
				}
			}
		}
	}

	/**
	 * Moves forward in reading order: the next item for left-to-right, the previous item for
	 * right-to-left since that order is mirrored. Vertical mode does nothing.
	 */
	public void turnForward() {
		if(currentDirection != null) {
			if(currentDirection == ViewDirection.leftToRight) {
				goNextPage();
			} else if(currentDirection == ViewDirection.rightToleft) {
				goPreviousPage();
			}
		}
	}

	/**
	 * Reverse of turnForward, with the same per-mode mapping swapped.
	 */
	public void turnBackward() {
		if(currentDirection != null) {
			if(currentDirection == ViewDirection.leftToRight) {
				goPreviousPage();
			} else if(currentDirection == ViewDirection.rightToleft) {
				goNextPage();
			}
		}
	}


	@Override
	public Context getActivityContext() {
		return this;
	}

	/**
	 * Delegates to showBars, so the controls and the activity share barsVisible.
	 */
	@Override
	public boolean showControls() {
		return showBars();
	}

	@Override
	public boolean hideControls() {
		return hideBars();
	}
}
