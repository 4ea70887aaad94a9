/*
 * Row of share icons: setSnsData stores the content data and a share listener and prebuilds
 * caret-separated label parts from the content type. Each icon click asks the listener to share
 * and, when data is present, sends one analytics event whose name joins those parts. setSnsData
 * has to run before any click, because onClick calls the stored listener directly.
 */
package com.selrefen.epub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.share.SnsShareListener;
import com.selrefen.webtoon.analytics.AnalyticsTracker;

public class ViewerSnsView extends LinearLayout implements View.OnClickListener{

	/**
	 * The ids are kept as constant fields so onClick can switch on them, and they match the ids
	 * looked up in initViews.
	 */
	private final int facebookIconId = R.id.iv_viewer_lastpage_facebook;
	private final int twitterIconId =  R.id.iv_viewer_lastpage_twitter;
	private final int kakaoTalkIconId = R.id.iv_viewer_lastpage_kakaot;
	private final int kakaoStoryIconId = R.id.iv_viewer_lastpage_kakaos;
	private final int urlIconId = R.id.iv_viewer_lastpage_url;
	private final int etcIconId = R.id.iv_viewer_lastpage_etc;

	private Context context = null;
	private SnsDomain snsDomain = null;
	
	private ImageView facebookView = null;
	private ImageView twitterView = null;
	private ImageView kakaoTalkView = null;
	private ImageView kakaoStoryView = null;
	private ImageView urlView = null;
	private ImageView etcView = null;
	private SnsShareListener shareListener = null;

	/**
	 * Label parts cached by setSnsData and joined into the event name in onClick, and each part
	 * that is not empty starts with a caret separator.
	 */
	private String typeLabel = "";
	private String detailLabel= "";
	private String titleText = "";

	/**
	 * Extra leading segment that is set only for the genre content type and cleared on each
	 * setSnsData call with non-null data.
	 */
	private String genrePrefix = "";
	
	public ViewerSnsView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ViewerSnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public void initViews(){
		// Inflates the icon layout into this view itself, so findViewById can reach the icons as
		// its children.
		this.inflate(getContext(), R.layout.epubviewer_sns_view, this);

		facebookView = (ImageView)findViewById(R.id.iv_viewer_lastpage_facebook);
		twitterView = (ImageView)findViewById(R.id.iv_viewer_lastpage_twitter);
		kakaoTalkView = (ImageView)findViewById(R.id.iv_viewer_lastpage_kakaot);
		kakaoStoryView = (ImageView)findViewById(R.id.iv_viewer_lastpage_kakaos);
		urlView = (ImageView)findViewById(R.id.iv_viewer_lastpage_url);
		etcView = (ImageView)findViewById(R.id.iv_viewer_lastpage_etc);

		facebookView.setOnClickListener(this);
		twitterView.setOnClickListener(this);
		kakaoTalkView.setOnClickListener(this);
		kakaoStoryView.setOnClickListener(this);
		urlView.setOnClickListener(this);
		etcView.setOnClickListener(this);
	}

	/**
	 * A null snsDomain leaves every label as it was, but the share listener is still replaced.
	 */
	public void setSnsData(SnsDomain snsDomain, SnsShareListener shareListener){

		this.snsDomain = snsDomain;
		this.shareListener = shareListener;


		if(snsDomain != null){	
			
			// Only genrePrefix is reset here, and typeLabel keeps its earlier value when the
			// content type matches none of the four branches.
			genrePrefix = "";
			if("toon".equals(snsDomain.getContentfg())){
				typeLabel = "^\uc6f9\ud230";
			}else if( "novel".equals( snsDomain.getContentfg() )){
				typeLabel = "^\uc18c\uc124";	
			}else if( "yoyozine".equals( snsDomain.getContentfg() )){
				typeLabel = "^YOYOZINE";	
			}
			else if( "genre".equals( snsDomain.getContentfg() )){
				genrePrefix = "\ubdf0\uc5b4^" ;
				typeLabel = "^\uc18c\uc124";	
			}

			// For toon, novel and genre, a non-empty times sequence gives a title with both names,
			// so titles A and B give ^A^B, and otherwise only ^A. Other types get only the content
			// title and keep any earlier detailLabel.
			if( "toon".equals(snsDomain.getContentfg()) == true || 
				"novel".equals(snsDomain.getContentfg()) == true 
				|| "genre".equals(snsDomain.getContentfg()) == true){
				if( snsDomain.getTimesseq() != null && snsDomain.getTimesseq().length() > 0 ){
					detailLabel = "^\ud68c\ucc28\uc0c1\uc138" ;
					titleText = "^" + snsDomain.getContentTitle() + "^" + snsDomain.getSubTitle();
				}else{
					detailLabel = "^\uc791\ud488\uc0c1\uc138" ;
					titleText = "^" + snsDomain.getContentTitle();
				}
			}else{
				titleText = "^" + snsDomain.getContentTitle();
			}

		}
	}

	@Override
	public void onClick(View v) {

		// Every case except the URL one calls the share listener even when snsDomain is null and
		// logs only when data exists. The event name is genrePrefix, then a fixed channel segment,
		// then typeLabel, detailLabel and titleText.
		switch (v.getId()) {
		case facebookIconId:
			shareListener.shareFacebook(context, snsDomain);
			if( snsDomain != null ){
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix + 
						"SNS\uacf5\uc720^\ud398\uc774\uc2a4\ubd81" + typeLabel + detailLabel + titleText, null, null);
			}			
			break;
		case twitterIconId:
			shareListener.shareTwitter(snsDomain);
			if( snsDomain != null ){
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix +
						"SNS\uacf5\uc720^\ud2b8\uc704\ud130" + typeLabel + detailLabel + titleText, null, null);
			}	
			
			break;
		case kakaoTalkIconId:
			shareListener.shareKakaoTalk(snsDomain);
			if( snsDomain != null ){
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix +
						"SNS\uacf5\uc720^\uce74\uce74\uc624\ud1a1" + typeLabel + detailLabel + titleText, null, null);
			}	
			
			break;
		case kakaoStoryIconId:
			shareListener.shareKakaoStory(snsDomain);
			if( snsDomain != null ){
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix + 
						"SNS\uacf5\uc720^\uce74\uce74\uc624\uc2a4\ud1a0\ub9ac" + typeLabel + detailLabel + titleText, null, null);
			}	
			
			break;
		case urlIconId:
			// This case reads the link from snsDomain, so with no data both the copy and the event
			// are skipped.
			if( snsDomain != null ){
				shareListener.copyUrl(snsDomain.getLinkUrl());
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix + 
						"SNS\uacf5\uc720^URL\ubcf5\uc0ac" + typeLabel + detailLabel + titleText, null, null);
			}
			break;
		case etcIconId:
			shareListener.shareEtc(snsDomain);
			if( snsDomain != null ){
				AnalyticsTracker.getInstance(context).sendEvent(genrePrefix + 
						"SNS\uacf5\uc720^ETC" + typeLabel + detailLabel + titleText, null, null);
			}	
			break;
		default:
			break;
		}
	}

}
