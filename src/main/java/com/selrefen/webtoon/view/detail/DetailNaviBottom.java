/*
 * Runs the bottom navigation bar of an episode viewer: comment, sticker, add, share, previous and
 * next buttons plus a closable promotion banner. Callers inject the work and episode domains,
 * neighbour episode seqs, sticker flag and counts through the setters, and onClick reads them
 * directly when a tap arrives. Clicks are routed by view id. The add button opens a dialog whose
 * favorite, bookmark and shortcut listeners each get this bar. addFavorite and addBookmark queue
 * Volley requests, and their success comes back through onResponse keyed by request code. For
 * stickers, this bar registers as the popup's callback, and setStickerCount updates the shown
 * count and appends to TimesActivity's pending update lists.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.activity.StickerPopupActivity;
import com.selrefen.webtoon.activity.TimesActivity;
import com.selrefen.webtoon.activity.ViewerCallback;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BannerDomain;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.volley.request.RequestFactory;
import com.selrefen.webtoon.volley.request.ResponseListener;

import org.json.JSONObject;

public class DetailNaviBottom extends LinearLayout implements View.OnClickListener,
ViewerCallback, ApiCallback, ResponseListener {

	private TextView commentCountText;
	private TextView stickerCountText;
	private ImageView addButton;
	private ImageView shareButton;
	private ImageView bannerCloseButton;
	private NetworkImageView bannerImage;
	private LinearLayout commentButton;
	private LinearLayout stickerButton;
	private LinearLayout prevButton;
	private LinearLayout nextButton;
	private LinearLayout timesMoveLayout;
	private RelativeLayout promotionBanner;

	/**
	 * Seqs of the neighbouring episodes, kept from the last non-empty value passed to setPrevTimes
	 * or setNextTiems.
	 */
	private String prevTimes;
	private String nextTimes;
	/**
	 * When this is "Y", the sticker button shows a toast instead of opening the popup.
	 */
	private String stickerYn;
	private String shareLinkUrl;

	/**
	 * Kept as final fields initialised from R.id constants so they are constant expressions that
	 * onClick can use as case labels.
	 */
	private final int commentTxtId = R.id.comment_txt;
	private final int stickerTxtId = R.id.sticker_txt;
	private final int commentBtnId = R.id.detail_comment_btn;
	private final int stickerBtnId = R.id.detail_sticker_btn;
	private final int addBtnId = R.id.detail_add_btn;
	private final int shareBtnId = R.id.detail_share_btn;
	private final int prevBtnId = R.id.detail_prev_btn;
	private final int nextBtnId = R.id.detail_next_btn;
	private final int timesMoveLayoutId = R.id.times_move_layout;
	private final int bannerCloseBtnId = R.id.detail_bottom_banner_close_btn;
	private final int bannerImageId = R.id.detail_bottom_image;
	private final int bannerLayoutId = R.id.detail_bottom_banner;

	Context context;
	WorkDomain workDomain;
	TimesDomain timesDomain;

	/**
	 * Receives the work seq and the target episode seq when prev or next is tapped; while null,
	 * those taps do nothing.
	 */
	private BgmControlListener timesMoveListener;
	private RequestFactory apiRequester;

	public DetailNaviBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
		// apiRequester is created once here and routes every response to this view's
		// ResponseListener methods.
		if (apiRequester == null) {
			apiRequester = new RequestFactory();
			apiRequester.setResponseListener(this);
		}
	}

	/**
	 * Strips the formatting that setStickercnt applied so the text can be parsed back to a number;
	 * the cast assumes the TextView holds a String.
	 */
	public String getStickercnt() {
		return StringUtils2.stripFormatting((String) stickerCountText.getText());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case shareBtnId: {

			ShareManager.getInstance(context).shareSns(context, getSnsDomain());

			break;
		}
		case commentBtnId: {

			// Opens the episode's comment page without a toolbar, then logs a '^'-joined analytics
			// label built from the work type label, the work name and the episode title.
			String commentUrl = ApiUrls.getCommentUrl(timesDomain.getTimesseq());
			WebviewActivity.launchWithoutToolbar(context, commentUrl);

			// Any toonfg other than "toon" gets the second label.
			String type = "toon".equals(workDomain.getToonfg()) ? "웹툰" : "웹소설";
			String labelString = "뷰어^댓글^" + type
					+ "^회차상세^" + workDomain.getWebtoonnm()
					+ "^" + timesDomain.getTimestitle();
			AnalyticsTracker.getInstance(context).trackEvent(labelString,
					workDomain.getWebtoonseq(), timesDomain.getTimesseq());
			break;
		}
		case stickerBtnId: {

			// Logged-out taps do nothing, not even the analytics event.
			if (LoginManager.getInstance(context).isLoggedIn(context)) {
				if (!"Y".equals(stickerYn)) {
					// Works whose defaultyn is "Y" pass null for both icon URLs; all other works
					// pass their own on and off icon URLs.
					String on = "Y".equals(workDomain.getDefaultyn()) ? null
							: workDomain.getOniconurl();
					String off = "Y".equals(workDomain.getDefaultyn()) ? null
							: workDomain.getOfficonurl();
					StickerPopupActivity.launch(context,
							timesDomain.getTimesseq(), on, off,
							workDomain.getToonfg());
					// Registers this bar as the sticker callback through a static setter on the
					// popup class; this happens after the launch call.
					StickerPopupActivity.setStickerCallback(this);

				} else {
					Toast.makeText(context, "이미 참여 하셨습니다.",
							Toast.LENGTH_SHORT).show();
				}

				String type = "toon".equals(workDomain.getToonfg()) ? "웹툰" : "웹소설";
				String labelString = "뷰어^평가^" + type
						+ "^회차상세^" + workDomain.getWebtoonnm()
						+ "^" + timesDomain.getTimestitle();
				AnalyticsTracker.getInstance(context).trackEvent(labelString,
						workDomain.getWebtoonseq(), timesDomain.getTimesseq());
			}
			break;
		}
		case addBtnId: {
			DialogHelper.showAddDialog(context,
					new FavoriteAddListener(DetailNaviBottom.this),
					new BookmarkAddListener(DetailNaviBottom.this),
					new ShortcutAddListener(DetailNaviBottom.this));

			break;
		}
		case prevBtnId: {
			// An empty or unset seq, or a missing listener, makes the tap a no-op.
			if (prevTimes != null && prevTimes.length() > 0
					&& timesMoveListener != null) {
				timesMoveListener.onTimesMove(workDomain.getWebtoonseq(),
						prevTimes);
			}
			break;
		}
		case nextBtnId: {
			if (nextTimes != null && nextTimes.length() > 0
					&& timesMoveListener != null) {
				timesMoveListener.onTimesMove(workDomain.getWebtoonseq(),
						nextTimes);
			}
			break;
		}
		case bannerCloseBtnId: {
			promotionBanner.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * Prefers an explicit shareLinkUrl; when that is null or empty, the link falls back to one
	 * built from the work and episode seqs.
	 */
	private SnsDomain getSnsDomain() {

		SnsDomain shareDomain = new SnsDomain();

		shareDomain.setImageUrl(timesDomain.getNewthumbpath());
		if (shareLinkUrl != null && !"".equals(shareLinkUrl)) {
			shareDomain.setLinkUrl(shareLinkUrl);
		}
		else {
			shareDomain.setLinkUrl(ApiUrls.getShareLinkUrl(context,
					workDomain.getWebtoonseq(), timesDomain.getTimesseq()));
		}
		shareDomain.setContentTitle(workDomain.getWebtoonnm());
		shareDomain.setSubTitle(timesDomain.getTimestitle());
		shareDomain.setShareText(workDomain.getWebtoondesc());
		shareDomain.setWebtoonseq(workDomain.getWebtoonseq());
		shareDomain.setTimesseq(timesDomain.getTimesseq());
		shareDomain.setContentfg(workDomain.getToonfg());
		Logger.debug("dev_one", "share!!!!!!!!!!!!! \n" + "image url = "
				+ workDomain.getThumbpath() + "\n" + "linkUrl = "
				+ ApiUrls.getWebtoonLinkUrl(context, workDomain.getWebtoonseq())
				+ "\n" + "webtoonTitle = " + workDomain.getWebtoonnm() + "\n"
				+ "timesTitle = " + timesDomain.getTimestitle() + "\n"
				+ "shareText = " + workDomain.getWebtoondesc());

		return shareDomain;
	}

	public void initViews() {

		// View.inflate with this as root attaches the layout's children, so the lookups below find
		// them.
		inflate(this.getContext(), R.layout.detail_navi_bottom, this);

		commentCountText = (TextView) findViewById(commentTxtId);
		stickerCountText = (TextView) findViewById(stickerTxtId);
		addButton = (ImageView) findViewById(addBtnId);
		shareButton = (ImageView) findViewById(shareBtnId);
		bannerCloseButton = (ImageView) findViewById(bannerCloseBtnId);
		bannerImage = (NetworkImageView) findViewById(bannerImageId);
		commentButton = (LinearLayout) findViewById(commentBtnId);
		stickerButton = (LinearLayout) findViewById(stickerBtnId);
		prevButton = (LinearLayout) findViewById(prevBtnId);
		nextButton = (LinearLayout) findViewById(nextBtnId);
		timesMoveLayout = (LinearLayout) findViewById(timesMoveLayoutId);
		promotionBanner = (RelativeLayout) findViewById(bannerLayoutId);

		commentButton.setOnClickListener(this);
		stickerButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		bannerCloseButton.setOnClickListener(this);

		commentButton.setBackground(AppPrefs.getButtonBackground());
		stickerButton.setBackground(AppPrefs.getButtonBackground());
		addButton.setBackground(AppPrefs.getButtonBackground());
		shareButton.setBackground(AppPrefs.getButtonBackground());
		prevButton.setBackground(AppPrefs.getButtonBackground());
		nextButton.setBackground(AppPrefs.getButtonBackground());

		// Listening on the bar itself makes it clickable, so taps on empty areas are consumed here
		// instead of reaching views underneath; its click sound is then turned off.
		setOnClickListener(this);

		setSoundEffectsEnabled(false);
	}

	/**
	 * Request code 20 marks this as the favorite request, which onResponse matches to pick its
	 * toast.
	 */
	final void addFavorite() {
		String url = ApiUrls.getFavoriteUrl(context, workDomain.getWebtoonseq());
		AppController.getInstance().addToRequestQueue(
				apiRequester.createRequest(20, url));
	}

	/**
	 * Request code 21 marks this as the bookmark request, which onResponse matches to pick its
	 * toast.
	 */
	final void addBookmark() {
		String url = ApiUrls.getBookmarkUrl(context, timesDomain.getTimesseq());
		AppController.getInstance().addToRequestQueue(
				apiRequester.createRequest(21, url));
	}

	final void showAddShortcutDialog() {

		DialogHelper.showConfirmDialog(context, "바로가기 추가",
				"아니오", "예",
				"바탕화면에 바로가기를 추가하시겠습니까?",
				new ShortcutCancelListener(DetailNaviBottom.this),
				new ShortcutConfirmListener(DetailNaviBottom.this));
	}

	@Override
	public void onResponse(int requestCode, String url, JSONObject response) {
		// Only success is signalled here. Failures surface through onRequestFailure as a toast
		// carrying the server message, and onRequestError ignores them.
		switch (requestCode) {
		case 21: {
			Toast.makeText(context, "책갈피에 추가 하였습니다.",
					Toast.LENGTH_SHORT).show();

			break;
		}
		case 20: {
			Toast.makeText(context, "즐겨찾기에 추가 하였습니다.",
					Toast.LENGTH_SHORT).show();

			break;
		}
		}
	}

	@Override
	public void onRequestError(int requestCode, String url, VolleyError error) {

	}

	@Override
	public void onRequestStart(int requestCode, String url) {

	}

	@Override
	public void onRequestEnd(int requestCode, String url) {

	}

	@Override
	public void onRequestFailure(int requestCode, String url, String errorCode,
			String errorMsg) {

		Logger.error("dev_two", "errorcode = " + errorCode);
		Logger.error("dev_two", "errormsg = " + errorMsg);

		Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
	}

	public void setCommentcnt(String count) {
		commentCountText.setText(StringUtils2.formatCount(count));
	}

	public void setMoveLayout(boolean isShow) {
		if (isShow) {
			timesMoveLayout.setVisibility(View.VISIBLE);
		}
		else {
			timesMoveLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty seq hides the button with INVISIBLE, which keeps its space, and leaves any
	 * earlier nextTimes value in place.
	 */
	public void setNextTiems(String seq) {
		if (seq != null && seq.length() > 0) {
			nextTimes = seq;
			nextButton.setVisibility(View.VISIBLE);
		}
		else {
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Follows the same rule as setNextTiems, applied to the previous button and prevTimes.
	 */
	public void setPrevTimes(String seq) {
		if (seq != null && seq.length() > 0) {
			prevTimes = seq;
			prevButton.setVisibility(View.VISIBLE);
		}
		else {
			prevButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null banner leaves the banner layout as it was. Otherwise the image loads, clicks go to a
	 * listener holding the banner data, and the layout is shown.
	 */
	public void setPromotionBanner(BannerDomain bannerDomain) {
		if (bannerDomain != null) {

			ImageLoader2.getInstance().loadImage(context,
					bannerDomain.getImagepath(), bannerImage);

			promotionBanner.setOnClickListener(new PromotionBannerClickListener(
					DetailNaviBottom.this, bannerDomain));

			promotionBanner.setVisibility(View.VISIBLE);
		}
	}

	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}

	@Override
	public void setStickerCount(int count) {

		// Adds the delta to the number now on screen: shown "12" plus 1 gives 13. parseInt throws
		// NumberFormatException if the stripped text is not a plain integer.
		count = Integer.parseInt(getStickercnt()) + count;

		setStickercnt(String.valueOf(count));
		// append the new count and the times seq to TimesActivity's ';'-separated lists
		TimesActivity.pendingUpdateValues += TimesActivity.pendingUpdateValues
				.length() < 1 ? count : ";" + count;
		// Values and seqs are appended in the same call, so entry i of each list pairs up. For
		// example, after two calls the values read "13;14" and the seqs hold the episode seq
		// twice.
		TimesActivity.pendingUpdateSeqs += TimesActivity.pendingUpdateSeqs
				.length() < 1 ? timesDomain.getTimesseq() : ";"
				+ timesDomain.getTimesseq();
	}

	public void setStickercnt(String count) {
		stickerCountText.setText(StringUtils2.formatCount(count));
	}

	public void setStickeryn(String yn) {
		stickerYn = yn;
	}

	public void setTimesDomain(TimesDomain timesDomain) {
		this.timesDomain = timesDomain;
	}

	public void setTimesMoveListener(BgmControlListener listener) {
		this.timesMoveListener = listener;
	}

	/**
	 * Both domain setters must run before any button tap, because onClick, getSnsDomain and
	 * setStickerCount dereference these domains without null checks.
	 */
	public void setWorkDomain(WorkDomain workDomain) {
		this.workDomain = workDomain;
	}
}
