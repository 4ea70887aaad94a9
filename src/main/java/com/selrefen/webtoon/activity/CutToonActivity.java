/*
 * Shows one cut-toon episode as a horizontal image pager with top and bottom control bars,
 * background music, banners and bookmarks. onCreate reads the episode keys from the intent, binds
 * the bars in initViews, asks for the promotion banner and calls loadTimes. loadTimes reads the
 * episode (times) and the work from the local ContentDatabase, saves a bookmark, fills the bars
 * and queues the image-list request. Its JSON response, routed by request code 6, builds the pager
 * at the saved position and then requests the sponsor banner (code 34). The times and work fields
 * set by loadTimes are shared by the music, bookmark and bottom-view code, and viewerPosition is
 * saved on destroy.
 */
package com.selrefen.webtoon.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.BgmPlayer;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BannerDomain;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.GridItems;
import com.selrefen.webtoon.api.domain.ShopProductDomain;
import com.selrefen.webtoon.api.domain.TimesDetailDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.fragment.grid.GridItemFragment;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.util.AnimationUtil;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.NetworkUtil;
import com.selrefen.webtoon.view.detail.BgmControlListener;
import com.selrefen.webtoon.view.detail.BgmControlListener2;
import com.selrefen.webtoon.view.detail.DetailNaviBottom;
import com.selrefen.webtoon.view.detail.DetailNaviTop;
import com.selrefen.webtoon.view.detail.DetailResizeViewPager;
import com.selrefen.webtoon.view.detail.ScreenShotListener;
import com.selrefen.webtoon.volley.image.ResizableNetworkImageView;
import com.elbelor.sdk.AdDimension;
import com.elbelor.sdk.ElbeLor;
import com.elbelor.sdk.ad.AdRequestOptions;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 컷툰 뷰어
 */
public class CutToonActivity extends BaseActivity2 implements
		View.OnClickListener,
		BgmControlListener,
		BgmControlListener2,
		ScreenShotListener {
	// data for viewer
	String webtoonSeq;
	/**
	 * Episode key read from the intent or from a code-5 activity result, and passed to loadTimes.
	 */
	String timesSeq;
	/**
	 * Comment, sticker and sticker flag values are only passed through to the bottom bar in
	 * loadTimes.
	 */
	private String commentCount;
	private String stickerCount;
	private String stickerYn;
	/**
	 * Work and episode rows loaded by loadTimes; they stay null when the database has no match,
	 * and most readers check for that.
	 */
	WorkDomain work;
	TimesDomain times;
	private List<ShopProductDomain> shopProducts;
	/**
	 * Pager holding the episode's cut images; its adapter is an ImagePagerAdapter once the image
	 * list has arrived.
	 */
	AutoScrollViewPager viewPager; // 컷툰 이미지 페이저

	// UI components
	private DetailNaviBottom bottomBar;    // viewer bottom controller panel
	DetailNaviTop topBar;          // viewer top controller panel
	RelativeLayout guideLayout;    // overlay for touch guide
	private ResizableNetworkImageView sponsorBanner;

	/**
	 * Fetched lazily on the first call to vibrate.
	 */
	private Vibrator vibrator;
	/**
	 * Simple class name, used as the Volley tag for the image-list request so cancelRequests can
	 * drop it.
	 */
	private final String tag = getClass().getSimpleName();
	/**
	 * Pager inside bottomView that shows the grid pages built by setupBottomPager.
	 */
	private DetailResizeViewPager bottomViewPager;   //하단 뷰
	private PagerAdapter bottomAdapter;              // bottom view adapter
	/**
	 * Inflated once by createBottomView and reused on later calls.
	 */
	LinearLayout bottomView; // bottom view for horizontal slide

	// controlls visibility
	boolean controlsVisible = true;

	/**
	 * Page index the user is on; setupImageViewer starts it at the bookmarked page, and
	 * onScreenShot and onDestroy read it.
	 */
	int viewerPosition = 0;
	private String nextTimes;   // 다음 회차 값...

	/**
	 * Handler built from this activity; the lint warning about a leaking inner handler is
	 * suppressed here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ViewerHandler2(this);

	@Override
	public void onScreenShot() {
		// Both storage permissions are needed; if either is missing, a settings dialog is shown
		// and nothing is captured.
		if (!(AppPrefs.hasPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& AppPrefs.hasPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE))) {
			DialogHelper.showConfirm(
					this,
					"권한 설정 안내",
					"나중에",
					"확인",
					"앱 설정의 <저장> 권한 사용이 필요한 기능입니다.\n" +
							"설정 확인 후 이용해 주세요.",
					new PermissionDialogPositiveListener(this),
					new PermissionDialogNegativeListener(this),
					new PermissionDialogSettingListener(this),
					new PermissionDialogCancelListener(this));
			return;
		}
		// The adapter is null until the image-list response has built the pager, so an early press
		// does nothing.
		ImagePagerAdapter adapter = (ImagePagerAdapter) viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		View currentView = adapter.getPageView(this.viewerPosition);
		if (currentView == null) {
			return;
		}
		// The bitmap shared through TimesDetailActivity is recycled before a new capture so the
		// old pixels are freed.
		if (TimesDetailActivity.capturedBitmap != null) {
			TimesDetailActivity.capturedBitmap.recycle();
			TimesDetailActivity.capturedBitmap = null;
		}
		ResizableNetworkImageView img = (ResizableNetworkImageView) currentView
				.findViewById(R.id.cuttoon_imageviewer_image);
		// A zero width or height means the image has not been laid out, so the capture is skipped.
		if (img != null && img.getWidth() > 0 && img.getHeight() > 0) {
			ImageSaveTask saveTask = new ImageSaveTask(this, img);
			saveTask.start();
		}

	}

	private void requestImageList(String timesSeq) {
		String url = ApiUrls.getImageListUrl(this, timesSeq);
		// The code 6 given here is what onJsonResponse switches on to route the reply to
		// setupImageViewer.
		Request request = RequestFactory.create(6, url);
		// Only this request carries the tag, so cancelRequests affects it but not the banner
		// requests.
		AppController.getInstance().addToRequestQueue(request, tag);
	}

	@Override
	public void onJsonResponse(int requestCode, String url, JSONObject jsonObject) {
		super.onJsonResponse(requestCode, url, jsonObject);
		switch (requestCode) {
			case 6:
				// Pages from an earlier episode are removed before the new list is applied.
				clearViewer();
				List<TimesDetailDomain> images = JsonParser.parseList(
						jsonObject, "imageList", TimesDetailDomain.class);
				setupImageViewer(images);
				break;
			case 33:
				List<BannerDomain> promotion = JsonParser.parseList(jsonObject,
						"adbannerList", BannerDomain.class);
				// Only the first banner in the list is shown; an empty or missing list leaves the
				// bottom bar unchanged.
				if (promotion != null && promotion.size() > 0) {
					BannerDomain banner = promotion.get(0);
					if (banner != null) {
						bottomBar.setPromotionBanner(banner);
						StatLogger.logBanner(banner.getAdvertisementseq(),
								banner.getAreafg());
					}
				}
				break;
			case 34:
				List<BannerDomain> sponsor = JsonParser.parseList(jsonObject,
						"adbannerList", BannerDomain.class);
				// The sponsor view only exists after createBottomView has run; until then the
				// banner is dropped.
				if (sponsor != null && sponsor.size() > 0) {
					BannerDomain banner = sponsor.get(0);
					if (sponsorBanner != null) {
						// An empty image path skips the image load, but the click handler and
						// visibility are still set.
						if (banner.getImagepath() != null && banner.getImagepath().length() > 0) {
							ImageLoader2.getInstance().loadImage(this,
									banner.getImagepath(), sponsorBanner);

						}
						sponsorBanner
								.setOnClickListener(new SponsorClickListener(this,
										banner));
						sponsorBanner.setVisibility(View.VISIBLE);
						StatLogger.logBanner(banner.getAdvertisementseq(), banner.getAreafg());
					}
				}
				break;
			default:
				break;
		}
	}



	/**
	 * 이미지 리스트로 부터 이미지 뷰어를 구성한다.
	 */
	@SuppressLint("InflateParams")
	private void setupImageViewer(List<TimesDetailDomain> images) {
		// Nothing is built when the list is null or empty, so no sponsor request is made for an
		// episode without images.
		if (viewPager != null) {
			viewPager.removeAllViews();
			if (images != null && images.size() > 0) {
				PagerAdapter adapter = new ImagePagerAdapter(this, this,
						getSupportFragmentManager(), images);
				viewPager.setAdapter(adapter);
				// Keeps three pages on each side of the current one alive.
				viewPager.setOffscreenPageLimit(3);
				viewPager.setBorderAnimation(false);
				OnPageChangeListener listener = new PageChangeListener(this, images);
				viewPager.setOnPageChangeListener(listener);
				// currentPosition comes from the bookmark that loadTimes read, so reopening an
				// episode resumes there; copying it into viewerPosition means onDestroy saves it
				// even if the user never pages.
				viewPager.setCurrentItem(currentPosition, false);
				viewerPosition = currentPosition;
				// 스폰서 배너 요청
				requestSponsor();
			}
		}
	}


	/**
	 * Bookmarked page read in loadTimes before the image list is requested, so it is ready when
	 * setupImageViewer runs.
	 */
	private int currentPosition;

	/**
	 * 하단메뉴 영역 뷰 생성
	 */
	@SuppressLint("InflateParams")
	final LinearLayout createBottomView() {
		// The layout, author rows and grid pager are built only on the first call; the
		// recommended-episode section and the ad request below run on every call. times and work
		// must be non-null because both are used without checks.
		if (bottomView == null) {
			bottomView = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.detail_item_bottom, null, false);
			sponsorBanner = (ResizableNetworkImageView) bottomView
					.findViewById(R.id.detail_sponsor_banner);
			TextView text = (TextView) bottomView
					.findViewById(R.id.detail_author_comment);				//작가코멘트
			TextView authornm1 = (TextView) bottomView
					.findViewById(R.id.detail_authornm1);					//작가명 1
			TextView authornm2 = (TextView) bottomView
					.findViewById(R.id.detail_authornm2);					//작가명 2
			TextView authornm3 = (TextView) bottomView
					.findViewById(R.id.detail_authornm3);					//작가명 3

			LinearLayout authornm1Layout = (LinearLayout) bottomView
					.findViewById(R.id.detail_authornm1_layout);
			LinearLayout authornm2Layout = (LinearLayout) bottomView
					.findViewById(R.id.detail_authornm2_layout);
			LinearLayout authornm3Layout = (LinearLayout) bottomView
					.findViewById(R.id.detail_authornm3_layout);

			text.setText(times.getComments());


		// 작가 설정
		if (work.getAuthornm1() != null && work.getAuthornm1().length() > 0) {
			authornm1.setText(work.getAuthornm1());
			authornm1Layout.setVisibility(View.VISIBLE);
			authornm1Layout.setOnClickListener(new FirstAuthorClickListener(this));
		} else {
			authornm1Layout.setVisibility(View.GONE);
		}
		if (work.getAuthornm2() != null && work.getAuthornm2().length() > 0) {
			authornm2.setText(work.getAuthornm2());
			authornm2Layout.setVisibility(View.VISIBLE);
			authornm2Layout.setOnClickListener(new SecondAuthorClickListener(this));

		} else {
			authornm2Layout.setVisibility(View.GONE);
		}
		if (work.getAuthornm3() != null && work.getAuthornm3().length() > 0) {
			authornm3.setText(work.getAuthornm3());
			authornm3Layout.setVisibility(View.VISIBLE);
			authornm3Layout.setOnClickListener(new ThirdAuthorClickListener(this));
		} else {
			authornm3Layout.setVisibility(View.GONE);
		}

		//하단 아래 바텀 뷰
		List<WorkDomain> list;
		List<WorkDomain> authorlist;
		// 그리드 네트워크 접속 여부에 따라 조회 방식을 달리한다.
		if (NetworkUtil.isGridNetwork(this)) {
			list = database.getSameGenreWorksOnGrid(work.getWebtoonseq(),
					work.getGenreseq1());
			authorlist = database.getSameAuthorWorksOnGrid(work.getWebtoonseq(),
					work.getAuthorseq1());
		} else {
			list = database.getSameGenreWorks(work.getWebtoonseq(),
					work.getGenreseq1());
			authorlist = database.getSameAuthorWorks(work.getWebtoonseq(),
					work.getAuthorseq1());
		}

			// The same-genre list goes in as the first argument and the same-author list as the
			// second, so genre works make up the first grid page.
			setupBottomPager(list, authorlist, shopProducts);
		}

		// 추천회차 영역 설정
		boolean reftimesVisible = false;
		LinearLayout reftimesLayout = (LinearLayout) bottomView
				.findViewById(R.id.detail_reftimes);
		TextView reftimes1 = (TextView) bottomView.findViewById(R.id.ref_title1);		//추천회차1
		TextView reftimes2 = (TextView) bottomView.findViewById(R.id.ref_title2);		//추천회차2
		TextView reftimes3 = (TextView) bottomView.findViewById(R.id.ref_title3);        //추천회차3
		// A reference key that is null, empty or "0" counts as absent and hides its row.
		if (times.getRefseq1() != null
				&& times.getRefseq1().length() > 0
				&& !"0".equals(times.getRefseq1())) {
			TimesDomain ref = database.getTimes(times.getRefseq1());

			// If the referenced episode is not in the database, the row is still shown with an
			// empty title.
			reftimes1.setText(ref != null ? ref.getTimestitle() : "");
			reftimes1.setVisibility(View.VISIBLE);
			reftimesVisible = true;
		} else {
			reftimes1.setVisibility(View.GONE);
		}
		if (times.getRefseq2() != null
				&& times.getRefseq2().length() > 0
				&& !"0".equals(times.getRefseq2())) {
			TimesDomain ref = database.getTimes(times.getRefseq2());
			reftimes2.setText(ref != null ? ref.getTimestitle() : "");
			reftimes2.setVisibility(View.VISIBLE);
			reftimesVisible = true;
		} else {
			reftimes2.setVisibility(View.GONE);
		}
		if (times.getRefseq3() != null
				&& times.getRefseq3().length() > 0
				&& !"0".equals(times.getRefseq3())) {
			TimesDomain ref = database.getTimes(times.getRefseq3());
			reftimes3.setText(ref != null ? ref.getTimestitle() : "");
			reftimes3.setVisibility(View.VISIBLE);
			reftimesVisible = true;
		} else {
			reftimes3.setVisibility(View.GONE);
		}
		// The whole section is hidden when none of the three references is present.
		if (reftimesVisible) {
			reftimesLayout.setVisibility(View.VISIBLE);
		} else {
			reftimesLayout.setVisibility(View.GONE);
		}
			// Runs on every call, so each call requests another bottom ad.
			loadAdBanner(work.getToonfg(), webtoonSeq);
		return bottomView;
	}

	/**
	 * 콘텐츠 회차 뷰 하단에 추가로 표시할 광고 배너를 설정한다.
	 */
	private void loadAdBanner(String genre, String webtoonSeq) {
		// bottom 광고 배너 요청 시퀀스를 위한 구분자 세팅
		String adbnrno = "";
		// The area key joins a prefix with the work key: genre "toon" with webtoonSeq "12" gives
		// "toon_viewer_banner_12". Any other genre, including null, uses the novel prefix.
		if("toon".equals(genre)) {
			adbnrno = "toon_viewer_banner_" + webtoonSeq;
		} else {
			adbnrno = "novel_viewer_banner_" + webtoonSeq;
		}

		// Asks for a custom 320 by 300 ad and enables a callback before the ad's assets are
		// cached.
		AdRequestOptions options = new AdRequestOptions.Builder(this,
				adbnrno, AdDimension.custom(320, 300),
				new AdRequestListener(this, adbnrno))
				.callbackBeforeCachingAssets(true).build();
		ElbeLor.getInstance().requestAd(options);
	}

	/**
	 * 하단 페이저뷰 구성
	 */
	private void setupBottomPager(List<WorkDomain> sameAuthors,
								  List<WorkDomain> sameGenres,
								  List<ShopProductDomain> products) {
		// Builds up to three grid pages in a fixed order: first argument, second argument, then
		// shop products. A null or empty list adds no page.
		bottomViewPager = (DetailResizeViewPager) bottomView
				.findViewById(R.id.bottom_viewpager);
		List<Fragment> records = new ArrayList<Fragment>();
		if (sameAuthors != null && sameAuthors.size() > 0) {
			List<GridItems> items = new ArrayList<GridItems>();
			GridItems temp;
			for (int i = 0; i < sameAuthors.size(); i++) {
				temp = new GridItems();
				temp.title = sameAuthors.get(i).getWebtoonnm(); //작품명
				temp.thumbPath = sameAuthors.get(i).getThumbpath();
				temp.webtoonseq = sameAuthors.get(i).getWebtoonseq();
				// Work items are all tagged "toon" and carry the work key; product items carry a
				// link and take their type from the product.
				temp.itemfg = "toon";
				items.add(temp);
				Logger.debug(tag, "text = " + temp.title);
			}
			records.add(new GridItemFragment(items, this));
		}
		if (sameGenres != null && sameGenres.size() > 0) {
			List<GridItems> items2 = new ArrayList<GridItems>();
			GridItems temp2;

			for (int i = 0; i < sameGenres.size(); i++) {
				temp2 = new GridItems();
				temp2.title = sameGenres.get(i).getWebtoonnm();
				temp2.thumbPath = sameGenres.get(i).getThumbpath();
				temp2.webtoonseq = sameGenres.get(i).getWebtoonseq();
				temp2.itemfg = "toon";
				items2.add(temp2);
				Logger.debug(tag, "text = " + temp2.title);
			}
			records.add(new GridItemFragment(items2, this));
		}
		if (products != null && products.size() > 0) {
			List<GridItems> items3 = new ArrayList<GridItems>();
			GridItems temp3;
			for (int i = 0; i < products.size(); i++) {
				temp3 = new GridItems();
				temp3.title = products.get(i).getPrdnm();
				temp3.thumbPath = products.get(i).getThumbpath();
				temp3.linkUrl = products.get(i).getLinkurl();
				temp3.itemfg = products.get(i).getPrdfg();
				items3.add(temp3);
				Logger.debug(tag, "text = " + temp3.title);
			}
			records.add(new GridItemFragment(items3, this));
		}

		// Both the bottom pager and the image pager use the support fragment manager.
		bottomAdapter = new BottomPagerAdapter(this,
				getSupportFragmentManager(), records);
		bottomViewPager.setAdapter(bottomAdapter);
		// The indicator is right-aligned and snaps to whole pages.
		CirclePageIndicator indicator = (CirclePageIndicator) bottomView
				.findViewById(R.id.bottom_indicator);
		indicator.setSnap(true);
		indicator.setCentered(false);
		indicator.setRighted(true);
		indicator.setDistance(3);
		indicator.setViewPager(bottomViewPager);
	}


	/**
	 * Fetches and decodes an image over HTTP on the calling thread. Returns null on an I/O error,
	 * and also when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection urlConnection = null;
		InputStream stream = null;
		try {
			URL uri = new URL(url);
			urlConnection = (HttpURLConnection) uri.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			stream = urlConnection.getInputStream();
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			return null;
		} finally {
			// The connection and stream are released on both the success and the failure path.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	// 프로모션 배너 요청
	private void requestPromotion() {
		String adbnrno = "promotion";
		String url = ApiUrls.getBannerUrl(this, adbnrno);
		// Response code 33 routes the reply to the promotion branch of onJsonResponse; it is
		// queued without the tag, so cancelRequests leaves it pending.
		Request request = RequestFactory.create(33, url);
		AppController.getInstance().addToRequestQueue(request);
	}

	// Sponsor banner
	private void requestSponsor() {
		String adbnrno = "sponsor";
		// Reads times directly; it is only called from setupImageViewer, after loadTimes has set
		// times.
		String url = ApiUrls.getTimesBannerUrl(this, adbnrno,
				times.getWebtoonseq(), times.getTimesseq());
		Request request = RequestFactory.create(34, url);
		AppController.getInstance().addToRequestQueue(request);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 5:
				// Only result code 1004 with data reloads the episode. The counts are stored
				// before loadTimes because loadTimes passes them to the bottom bar. The episode
				// comes from the result extras, which the webtoonSeq and timesSeq fields take.
				if (resultCode == 1004 && data != null) {
					// 뷰 데이터를 새로고침한다.
					clearViewer();
					stickerYn = data.getStringExtra("stickeryn");
					commentCount = data.getStringExtra("commentcnt");
					stickerCount = data.getStringExtra("stickercnt");

					webtoonSeq = data.getStringExtra("webtoonseq");
					timesSeq = data.getStringExtra("timesseq");
					loadTimes(webtoonSeq, timesSeq);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the touch guide is showing, the first back press only closes it and turns the
		// guide off for later visits.
		if (guideLayout.getVisibility() == View.VISIBLE) {
			guideLayout.setVisibility(View.GONE);
			DisplaySettings.setShowGuide(this, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guide_layout:
				guideLayout.setVisibility(View.GONE);
				DisplaySettings.setShowGuide(this, false);
				break;
			default:
				break;
		}
	}

	public void initViews() {
		// The guide is shown only when the setting asks for it; otherwise it keeps the visibility
		// from the layout.
		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
		viewPager = (AutoScrollViewPager) findViewById(R.id.cuttoon_pager);
		guideLayout.setOnClickListener(this);
		if (DisplaySettings.isShowGuide(this)) {
			guideLayout.setVisibility(View.VISIBLE);
		}
		// Both bars must be bound here before loadTimes runs, because loadTimes writes to them
		// without null checks.
		initTopBar();
		initBottomBar();
	}

	/**
	 * 사용자가 이미지 뷰어에서 마지막으로 본 위치를 저장한다.
	 */
	public void saveBookmarkPosition(int position) {
		// With no episode loaded there is nothing to key the bookmark on, so nothing is saved.
		if (times == null) {
			return;
		}
		BookmarkDomain bookmark = new BookmarkDomain();
		bookmark.setWebtoonseq(times.getWebtoonseq());
		bookmark.setTimesseq(times.getTimesseq());
		// The position is stored as text; page 4 becomes "4".
		bookmark.setPosition("" + position);
		if (database != null) {
			database.updateBookmarkPosition(bookmark);
		}
	}

	@Override
	public void onErrorResponse(int requestCode, String url, VolleyError error) {
		super.onErrorResponse(requestCode, url, error);
		// Every failed request, banner requests included, shows the same network-delay alert.
		DialogHelper.showAlert(this,
				"안내", "확인", getResources()
						.getString(R.string.dialog_message_network_delay),
				new NetworkErrorDialogListener(this));
	}

	/**
	 * 사용자가 마지막으로 본 회차 작품에 대한 북마크 정보를 저장한다.
	 */
	public void saveBookmark(String webtoonSeq, String timesSeq) {
		BookmarkDomain bookmark = new BookmarkDomain();
		bookmark.setWebtoonseq(webtoonSeq);
		bookmark.setTimesseq(timesSeq);
		// The time of the last view is recorded so the continue-reading entry points at this
		// episode.
		bookmark.setRegdt(DateUtil.formatNow(1));
		if (database != null) {
			database.saveBookmark(bookmark);
		}
	}

	public void setControlsVisible(boolean visible) {
		if (bottomBar != null) {
			if (visible) {
				bottomBar.setVisibility(View.VISIBLE);
				bottomBar.startAnimation(AnimationUtil.showBottom());
			} else {
				// INVISIBLE hides the bar but keeps its space in the layout, so the content does
				// not shift.
				bottomBar.setVisibility(View.INVISIBLE);
				bottomBar.startAnimation(AnimationUtil.hideBottom());
			}
		}
	}

	public void initTopBar() {
		topBar = (DetailNaviTop) findViewById(R.id.viewer_title_bar);
		topBar.setBGMControllListener(this);
		topBar.setScreenShotListener(this);
	}

	/**
	 * 회차 정보를 화면에 표시한다. 1. 이미지 뷰어 2. 타이틀 3. 하단 정보바
	 */
	public void loadTimes(String webtoonSeq, String timesSeq) {
		// Pending image-list requests are dropped first so a late reply for a previous episode
		// cannot replace the new one.
		cancelRequests();
		if (database == null) {
			database = ContentDatabase.getInstance(this);
		}
		// 이미지 상차 위치 생성
		this.currentPosition = database.getBookmarkPosition(timesSeq);
		// 회차 정보 구성
		times = database.getTimes(timesSeq);

		// 작품 정보 구성
		work = database.getWork(webtoonSeq);
		// If either row is missing, the bars, images and music are left unchanged and no request
		// is sent.
		if (work != null && times != null) {
			// 이어보기 회차 정보 설정을 위해 로컬에 북마크 정보를 저장한다.
			saveBookmark(webtoonSeq, timesSeq);
			// 이전화 다음화 정보 가져오기
			String prevTimes = database.getPrevTimesSeq(webtoonSeq, timesSeq); //이전 회차
			// Kept in a field, unlike prevTimes.
			nextTimes = database.getNextTimesSeq(webtoonSeq, timesSeq);				//다음회차
			topBar.setTitle(times.getTimestitle());
			bottomBar.setWorkDomain(work);
			bottomBar.setTimesDomain(times);
			bottomBar.setPrevTimes(prevTimes);
			bottomBar.setNextTiems(nextTimes);
			bottomBar.setStickeryn(stickerYn);
			bottomBar.setCommentcnt(commentCount);
			bottomBar.setStickercnt(stickerCount);
			requestImageList(timesSeq);
			// Music and vibration controls are shown only when the episode's flags equal "Y"; any
			// other value, including null, hides them.
			boolean bgmDisplayed = "Y".equals(times.getBgmdisplayyn()) ? true
					: false;
			boolean vibrationEnabled = "Y".equals(times.getVibuseyn()) ? true
					: false;
			topBar.setPlaybackControls(bgmDisplayed, vibrationEnabled);
			// times was assigned above, so this check already sees the new episode's music flag.
			if (isBgmEnabled()) {
				BgmPlayer.getInstance().play(times.getBgmpath1());
			}
			// 로깅을 설정한다.
			String mitMsg = "웹툰^작품-상세^" + work.getWebtoonnm() + "^"
					+ times.getTimestitle();
			StatLogger.logView(mitMsg, times.getWebtoonseq(),
					times.getTimesseq());
		}
	}

	/**
	 * 상단 타이틀바 보기, 비보기 처리
	 */
	public void setTopBarVisible(boolean visible) {
		if (topBar != null) {
			if (visible) {
				topBar.setVisibility(View.VISIBLE);
				topBar.startAnimation(AnimationUtil.showTop());
			} else {
				topBar.setVisibility(View.INVISIBLE);
				topBar.startAnimation(AnimationUtil.hideTop());
			}
		}
	}

	public void initBottomBar() {
		bottomBar = (DetailNaviBottom) findViewById(R.id.viewer_bottom_bar);
		bottomBar.setTimesMoveListener(this);
	}

	@Override
	public void onTimesMove(String webtoonSeq, String timesSeq) {
			// Switching episodes goes through CheckTimesActivity; the final false is passed on to
			// it.
			CheckTimesActivity.start(this, webtoonSeq, timesSeq, false);

	}

	@Override
	public void onBgmToggle(boolean on) {
		// Turning music on plays only when the episode has music and the user setting allows it;
		// turning it off always stops the player.
		if (on) {
			if (isBgmEnabled()) {
				BgmPlayer.getInstance().play(times.getBgmpath1());
			}
		} else {
			BgmPlayer.getInstance().stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cuttoon);
		Intent intent = getIntent();
		webtoonSeq = intent.getStringExtra("webtoonseq");
		timesSeq = intent.getStringExtra("timesseq");
		commentCount = intent.getStringExtra("commentcnt");
		stickerCount = intent.getStringExtra("stickercnt");
		stickerYn = intent.getStringExtra("stickeryn");
		// Views are bound before loadTimes, which writes to the bars.
		initViews();
		// 프로모션 배너 요청
		requestPromotion();
		loadTimes(webtoonSeq, timesSeq);
	}

	public void cancelRequests() {
		AppController.getInstance().cancelPendingRequests(tag);
	}

	/**
	 * The viewer position is saved first, before requests are cancelled. Saving reads times, so it
	 * is skipped when no episode has loaded.
	 */
	@Override
	protected void onDestroy() {
		// 이미지 뷰어에서 마지막에 본 위치를
		// 로컬 데이터베이스에 저장하도록 한다.
		saveBookmarkPosition(this.viewerPosition);
		// This is where the tagged image-list request is dropped.
		cancelRequests();
		if (isBgmEnabled()) {
			BgmPlayer.getInstance().stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are tied to the activity lifecycle, under the same condition used for
		// play.
		if (isBgmEnabled()) {
			BgmPlayer.getInstance().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isBgmEnabled()) {
			BgmPlayer.getInstance().resume();
		}
	}

	/**
	 * 설정 및 회차 정보와 함께
	 * 사용자가 BGM 기능 사용을 원하는 경우에만 true 로 응답한다.
	 */
	public boolean isBgmEnabled() {
		// All three must hold: a loaded episode, its music flag equal to "Y", and the user's music
		// setting on.
		return times != null && "Y".equals(times.getBgmdisplayyn())
				&& DisplaySettings.isBgmOn(this);
	}

	/**
	 * 하단 바, 타이틀 바 보이게 처리한다.
	 */
	public boolean showControls() {
		// Returns true only when the state changed; calling it while the controls are already
		// visible does nothing and returns false.
		if (!controlsVisible) {
			controlsVisible = true;
			setTopBarVisible(true);
			setControlsVisible(true);
			return true;
		}
		return false;
	}

	/**
	 * 하단 바, 타이틀 바를 보이지 않게 처리한다.
	 */
	public boolean hideControls() {
		// Mirror of showControls; since controlsVisible starts true, the first hide animates both
		// bars out.
		if (controlsVisible) {
			controlsVisible = false;
			setTopBarVisible(false);
			setControlsVisible(false);
			return true;
		}
		return false;
	}

	public void vibrate() {
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
		}
		// Vibrates for 1000 milliseconds.
		vibrator.vibrate(1000);
	}

	public void clearViewer() {
		if (viewPager != null) {
			// Removes the pager's child views but leaves its adapter in place.
			viewPager.removeAllViews();
		}
	}
}
