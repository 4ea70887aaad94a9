/*
 * Provides the bottom control bar of an episode viewer: it inflates a layout with a page seek bar,
 * a page counter and buttons for reading direction, comments, sticker rating and sharing, and
 * handles their taps. The host calls setGlobalPage to set the seek bar range, then setSeekBarPage
 * as the reader moves between pages. formatPageText and getCurrentIndex turn a zero-based position
 * into the shown page, mirrored when the direction is rightToleft. The comment, sticker and share
 * taps read workDomain and timesDomain, so setWorkDomain and setTimesDomain must run before those
 * buttons are used. Request results arrive through ResponseListener from the RequestFactory built
 * in the constructor; of those callbacks, only the message and favorite results show anything.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.activity.StickerPopupActivity;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.activity.ViewerCallback;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.ViewDirection;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.volley.request.RequestFactory;
import com.selrefen.webtoon.volley.request.ResponseListener;

import org.json.JSONObject;

public class EpubDetailNaviBottom extends LinearLayout implements View.OnClickListener, ViewerCallback, ApiCallback, ResponseListener{
	/**
	 * Used as the Logger tag in setSeekBarPage.
	 */
	final String logTag = getClass().getSimpleName();
	
	/**
	 * View ids, each resolved once in initViews.
	 */
	private final int seekBarResId = R.id.sb_viewer_page;
	private final int progressLoadResId = R.id.pb_viewer_pageload;
	private final int pageTextResId = R.id.tv_page;
	private final int directionTextResId = R.id.tv_viewer_direction;
	private final int directionIconResId = R.id.imv_viewer_direction;
	private final int directionLayoutResId = R.id.ll_viewer_direction;
	private final int commentLayoutResId = R.id.ll_viewer_comment;
	private final int stickerLayoutResId = R.id.ll_viewer_sticker;
	private final int shareLayoutResId = R.id.ll_viewer_share;
	private final int seekBarLayoutResId = R.id.seekbar_navigation;
	
	/**
	 * Highest zero-based page index, also used as the seek bar maximum. It stays 0 until
	 * setGlobalPage runs, and while it is 0 isLastPage returns false.
	 */
	private int globalPage = 0;
	/**
	 * The last page passed to setSeekBarPage, compared with globalPage in isLastPage.
	 */
	private int seekBarPage = 0;
	
	private Context context;
	
	private ViewDirection direction;
	private ViewTypeListener viewTypeListener;
	
	
	private SeekBar seekBar;
	private ProgressBar progressBar;
	TextView pageText;
	private TextView directionText;
	private ImageView directionIcon;
	private LinearLayout directionLayout;
	private LinearLayout commentLayout;
	private LinearLayout stickerLayout;
	private LinearLayout shareLayout;
	private RelativeLayout seekBarLayout;
	
	private WorkDomain workDomain;
	private TimesDomain timesDomain;
	
	private String shareLinkUrl;
	
	private RequestFactory volleyHelper;
	
	/**
	 * "Y" means the reader has already rated this episode, so the sticker button only shows a
	 * toast.
	 */
	private String stickerYn;
	public EpubDetailNaviBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		
		// The factory reports back to this view, which is why the class implements
		// ResponseListener.
		if(volleyHelper == null) {
			volleyHelper = new RequestFactory();
			volleyHelper.setResponseListener(this);
		}
		
	}
    SeekBarListener seekBarListener;
	
	/**
	 * Builds the share payload from the current work and episode, so both domains must be set
	 * before the first call. The link is shareLinkUrl when it is non-empty; otherwise it is built
	 * from the work's sequence number.
	 */
	private SnsDomain getSnsDomain() {
		SnsDomain snsDomain = new SnsDomain();
		snsDomain.setImageUrl(timesDomain.getNewthumbpath());
		
		if(shareLinkUrl == null || "".equals(shareLinkUrl)) {
			snsDomain.setLinkUrl(ApiUrls.getShareLinkUrl(context, workDomain.getWebtoonseq()));
		} else {
			snsDomain.setLinkUrl(shareLinkUrl);
		}
		
		snsDomain.setContentTitle(workDomain.getWebtoonnm());
		snsDomain.setSubTitle(timesDomain.getTimestitle());
		snsDomain.setShareText(workDomain.getWebtoondesc());
		snsDomain.setWebtoonseq(workDomain.getWebtoonseq());
		snsDomain.setTimesseq(timesDomain.getTimesseq());;
		snsDomain.setContentfg(workDomain.getToonfg());
		
		return snsDomain;
	}
	/**
	 * Takes zero-based positions and returns a one-based "current/total" text. For example,
	 * curPage 2 with maxPage 9 becomes 3 and 10, giving "3/10". Under rightToleft the count is
	 * mirrored: (10 - 3) + 1 = 8, giving "8/10".
	 */
	public String formatPageText(int curPage, int maxPage){
		curPage = curPage + 1;
		maxPage = maxPage + 1;
		
		if(direction != null && direction == ViewDirection.rightToleft){
			curPage = (maxPage - curPage) + 1;
		}
		
		
		// Keeps the counter from showing a page past the total when progress exceeds the maximum.
		if(curPage > maxPage) curPage = maxPage;
		
		StringBuilder builder = new StringBuilder();
		builder.append(curPage);
		builder.append("/").append(maxPage);
		return builder.toString();
	}

	/**
	 * Inflates the bar into this layout and binds every child view. Any lookup that misses makes
	 * the listener setup below fail.
	 */
	public void initViews(){
		inflate(getContext(), R.layout.epub_detail_navi_bottom, this);
		
		seekBar = (SeekBar)findViewById(seekBarResId);
		progressBar = (ProgressBar)findViewById(progressLoadResId);
		pageText = (TextView)findViewById(pageTextResId);
		directionText = (TextView)findViewById(directionTextResId);
		directionIcon = (ImageView)findViewById(directionIconResId);
		directionLayout = (LinearLayout)findViewById(directionLayoutResId);
		commentLayout = (LinearLayout)findViewById(commentLayoutResId);
		stickerLayout = (LinearLayout)findViewById(stickerLayoutResId);
		shareLayout = (LinearLayout)findViewById(shareLayoutResId);
		seekBarLayout = (RelativeLayout)findViewById(seekBarLayoutResId);
		
		directionLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		stickerLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		// The seek bar starts with range 0 and progress 0 until setGlobalPage supplies the page
		// count.
		seekBar.setMax(0);
		setSeekBarProgess(0);

		seekBar.setOnSeekBarChangeListener(new PageSeekListener(this));
	}

	@Override
	public void onRequestStarted(int myreqID, String extData) {
		
	}

	@Override
	public void onRequestError(int myreqID, String extData, VolleyError err) {
		
	}

	@Override
	public void onShowMessage(int myreqID, String extData, String msg,
			String redirectUrl) {
		// The server message is shown as a short toast, and redirectUrl is not used.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFavoriteResult(int myreqID, String extData,
			JSONObject responseJSON) {
		// Only request ids 20 and 21 produce a toast; any other id is ignored.
		switch(myreqID) {
		case 20: // 즐겨찾기 추가 요청
			Toast.makeText(context, "즐겨찾기에 추가 하였습니다.", Toast.LENGTH_SHORT).show();
			break;
		case 21: // 책갈피 추가 요청
			Toast.makeText(context, "책갈피에 추가 하였습니다.", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	/**
	 * Uses the same mapping as formatPageText but returns a zero-based index. For example,
	 * progress 2 with max 9 under rightToleft gives 8 shown, so it returns 7; without mirroring it
	 * returns 2.
	 */
	public int getCurrentIndex(int curPage, int maxPage){
		curPage = curPage + 1;
		maxPage = maxPage + 1;
		
		if(direction != null && direction == ViewDirection.rightToleft){
			curPage = (maxPage - curPage) + 1;
		}
		
		if(curPage > maxPage) curPage = maxPage;
		
		return curPage-1;
	}
	@Override
	public void onStatusChanged(int myreqID, String extData) {
		
	}
	/**
	 * True only when globalPage is above 0 and seekBarPage equals globalPage. With
	 * globalPage 0 it never reports a last page.
	 */
	public boolean isLastPage(){
		boolean result = false;
		if(seekBar != null){
			if(globalPage > 0 && globalPage == seekBarPage){
				result = true;
			}
		}
		return result;
	}
	/**
	 * Returns the counter text with any "%" removed, such as "3/10", or "0" when the counter is
	 * missing or empty.
	 */
	public String getPageSttus(){
		String result = "0";
		
		if(pageText != null && !"".equals(pageText.getText().toString())){
			result = pageText.getText().toString().replace("%", "");
		}
		return result;
	}
	/**
	 * Converts the seek bar progress to a page index through getCurrentIndex, so the direction
	 * mirroring applies; returns 0 if there is no seek bar.
	 */
	public int getSttus_app(){
		int result = 0;
		
		if(seekBar != null){
			result = getCurrentIndex(seekBar.getProgress(), seekBar.getMax());
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped child. The comment, sticker and share branches
		// dereference workDomain and timesDomain.
		switch(v.getId()){
		case R.id.ll_viewer_direction:
			// Passes the current direction to the listener, which decides the new view type.
			if(viewTypeListener != null) viewTypeListener.onViewTypeChange(direction);
			break;
		case R.id.ll_viewer_comment:
			String commentUrl = ApiUrls.getCommentUrl(timesDomain.getTimesseq());
			WebviewActivity.launchWithoutToolbar(context, commentUrl);
			// The analytics label joins fields with "^". A toonfg of "comic" picks one category
			// label, and any other value picks the other.
			String comment = "뷰어^댓글^"+("comic".equals(workDomain.getToonfg()) ? "만화":"소설")+"^회차상세^"+workDomain.getWebtoonnm()+"^"+ timesDomain.getTimestitle();
			AnalyticsTracker.getInstance(context).trackEvent(comment, workDomain.getWebtoonseq() , timesDomain.getTimesseq());
			break;
		case R.id.ll_viewer_sticker:
			// Readers who are not logged in get no popup, no toast and no tracking event.
			if(LoginManager.getInstance(context).isLoggedIn(context)){
				if("Y".equals(stickerYn)){
					Toast.makeText(context, "이미 참여 하셨습니다.", Toast.LENGTH_SHORT).show();
				} else {
					String onIcon = null;
					String offIcon = null;
					
					// Work-specific icons are passed only when defaultyn is not "Y"; otherwise
					// both stay null.
					if(!"Y".equals(workDomain.getDefaultyn())) {
						onIcon = workDomain.getOniconurl();
					}
					
					if(!"Y".equals(workDomain.getDefaultyn())) {
						offIcon = workDomain.getOfficonurl();
					}
					
					StickerPopupActivity.launch(context, timesDomain.getTimesseq(), onIcon, offIcon, workDomain.getToonfg());
					// This view is passed as the ViewerCallback, and its setStickerCount is the
					// method that callback interface requires.
					StickerPopupActivity.setStickerCallback(EpubDetailNaviBottom.this);
				}
				String sticker = "뷰어^평가^"+("comic".equals(workDomain.getToonfg()) ? "만화":"소설")+"^회차상세^"+workDomain.getWebtoonnm()+"^"+ timesDomain.getTimestitle();
				AnalyticsTracker.getInstance(context).trackEvent(sticker, workDomain.getWebtoonseq() , timesDomain.getTimesseq());
			}
			break;
		case R.id.ll_viewer_share:
			ShareManager.getInstance(context).share(context, getSnsDomain());
			break;
		}
	}
	/**
	 * Stores the direction even when it is null, and formatPageText reads it from then on. Both
	 * horizontal directions show the scroll label and icon, and vertical shows the page label.
	 * Only rightToleft swaps in the mirrored seek bar drawables. A null direction leaves the views
	 * as they are.
	 */
	public void setDirection(ViewDirection direction){
		this.direction = direction;
		
		if(this.direction != null){
			if(this.direction == ViewDirection.leftToRight){
				directionText.setText("스크롤");
				directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.bt_scroll));
				
				if(seekBar != null){
                        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_custom));
                    seekBar.setThumb(getResources().getDrawable(R.drawable.bt_state_play));
				}
			} else if(this.direction == ViewDirection.rightToleft){
				directionText.setText("스크롤");
				directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.bt_scroll));
				
				if(seekBar != null){
                        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_custom_rtl));

                    seekBar.setThumb(getResources().getDrawable(R.drawable.bt_state_play_rtl));
				}
			} else if(this.direction == ViewDirection.vertical){
				directionText.setText("페이지");
				directionIcon.setImageDrawable(getResources().getDrawable(R.drawable.bt_page));
				
				if(seekBar != null){
					seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_custom));
					seekBar.setThumb(getResources().getDrawable(R.drawable.bt_state_play));
				}
			}
		}
	}
	
	/**
	 * Sets the seek bar range, hides the loading spinner and shows the counter for the first page.
	 * For example, globalPage 9 shows "1/10", or "10/10" under rightToleft.
	 */
	public void setGlobalPage(int globalPage) {
		this.globalPage = globalPage;
		if(seekBar != null){
			seekBar.setMax(this.globalPage);
		}
		if(progressBar != null) progressBar.setVisibility(View.GONE);
		
		if(pageText != null){
			pageText.setText(formatPageText(0, this.globalPage));
		}
	}
	
	public void setSeekBarEnabled(boolean enabled) {
		if(seekBar != null) seekBar.setEnabled(enabled);
	}
	
	public void setSeekBarListener(SeekBarListener listener){
		this.seekBarListener = listener;
	}
	
	/**
	 * Records the page even when the views are missing, so isLastPage still works. The counter
	 * text is computed from the seek bar's current maximum, not from globalPage.
	 */
	public void setSeekBarPage(int curPage) {
		String lastPageText = "";
		this.seekBarPage = curPage;
			
		if(pageText != null && seekBar != null){
			setSeekBarProgess(curPage);
			lastPageText = formatPageText(curPage, seekBar.getMax());
			pageText.setText(lastPageText);
			Logger.d(logTag, "[setSeekBarPage]page = "+ curPage + " / total = "+ seekBar.getMax() + "/ text = " + lastPageText);
		}
	}
	
	public void setSeekBarProgess(int progress){
		if(seekBar != null) seekBar.setProgress(progress);
	}
	
	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}
	@Override
	public void setStickerCount(int sticker) {
		
	}
	
	/**
	 * A value of "Y" blocks the sticker popup on the next tap.
	 */
	public void setStickeryn(String local_stickeryn) {
		stickerYn = local_stickeryn;
	}
	
	public void setTimesDomain(TimesDomain timesDomain) {
		this.timesDomain = timesDomain;
	}
	
	public void setViewTypeChangeListener(ViewTypeListener listener){
		this.viewTypeListener = listener;
	}

	
	public void setWorkDomain(WorkDomain workDomain) {
		this.workDomain = workDomain;
	}
}
