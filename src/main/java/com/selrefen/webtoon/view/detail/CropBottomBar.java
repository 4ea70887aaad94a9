/*
 * Drives a two-step bottom bar for a cropped image. A yes/no prompt shows first: yes swaps it for
 * a row of share buttons, and no sends a back press to the hosting activity. All clicks land in
 * onClick, which routes each share button to a ShareManager call. Facebook sharing builds an
 * SnsDomain from linkUrl and the static shareImageUrl, while the Twitter and Kakao buttons pass
 * the crop file's path instead. So setCropFile and setLinkurl must be called before the share row
 * is used, and showBar and hideBar only play the slide animations.
 */
package com.selrefen.webtoon.view.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.share.ShareManager;

import java.io.File;

public class CropBottomBar extends LinearLayout implements
		android.view.View.OnClickListener {

	private Context context;
	private LinearLayout popupLayout;
	private LinearLayout shareLayout;
	private TextView yesButton;
	private TextView noButton;
	private Animation openAnimation;
	private Animation closeAnimation;
	private ImageView facebookButton;
	private ImageView twitterButton;
	private ImageView kakaotalkButton;
	private ImageView kakaostoryButton;
	private ImageView urlButton;
	private Bitmap shareBitmap;
	private File cropFile;
	/**
	 * Static, so one value is shared by every instance and is read by getSnsDomain at click time.
	 */
	public static String shareImageUrl;
	public String linkUrl;

	public CropBottomBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CropBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CropBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the layout with this view as the attached parent, so the findViewById calls below
	 * search the inflated children.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.crop_bottom_bar, this,
				true);
		popupLayout = (LinearLayout) findViewById(R.id.crop_popup_layout);
		shareLayout = (LinearLayout) findViewById(R.id.crop_share_layout);
		initPopupButtons();
		loadAnimations();
	}

	/**
	 * Starts in prompt mode: only the yes/no layout is visible and only its two buttons get
	 * listeners.
	 */
	private void initPopupButtons() {
		popupLayout.setVisibility(View.VISIBLE);
		shareLayout.setVisibility(View.GONE);

		yesButton = (TextView) findViewById(R.id.crop_bottom_btn_yes);
		noButton = (TextView) findViewById(R.id.crop_bottom_btn_no);

		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	/**
	 * Share-button lookups and listener registration happen here on each call, so those buttons
	 * respond only after yes has been pressed.
	 */
	private void showShareButtons() {
		popupLayout.setVisibility(View.GONE);
		shareLayout.setVisibility(View.VISIBLE);

		facebookButton = (ImageView) findViewById(R.id.crop_btn_facebook);
		twitterButton = (ImageView) findViewById(R.id.crop_btn_twitter);
		kakaotalkButton = (ImageView) findViewById(R.id.crop_btn_kakaotalk);
		kakaostoryButton = (ImageView) findViewById(R.id.crop_btn_kakaostory);
		urlButton = (ImageView) findViewById(R.id.crop_btn_url);

		facebookButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		kakaotalkButton.setOnClickListener(this);
		kakaostoryButton.setOnClickListener(this);
		urlButton.setOnClickListener(this);
	}

	private void loadAnimations() {
		openAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_open);
		closeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_close);
	}

	/**
	 * Tags the payload with the fixed content flag "cutshare"; both URLs are whatever was set when
	 * the click happens and may still be null.
	 */
	private SnsDomain getSnsDomain() {

		SnsDomain snsDomain = new SnsDomain();

		snsDomain.setContentfg("cutshare");
		snsDomain.setLinkUrl(linkUrl);
		snsDomain.setImageUrl(shareImageUrl);

		return snsDomain;
	}

	/**
	 * Plays the animation without touching visibility, so the bar's visible state is left to the
	 * caller.
	 */
	public void showBar() {
		startAnimation(openAnimation);
	}

	public void hideBar() {
		startAnimation(closeAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.crop_bottom_btn_yes : {
				showShareButtons();
				break;
			}
			case R.id.crop_bottom_btn_no : {
				((BaseActivity) context).onBackPressed();
				break;
			}
			case R.id.crop_btn_facebook : {
				ShareManager.getInstance(context).shareFacebook(context,
						getSnsDomain());
				break;
			}
			case R.id.crop_btn_twitter : {
				// These three buttons share the crop file's path, which File.toString returns,
				// rather than a domain, so cropFile must be set before they are tapped.
				ShareManager.getInstance(context).shareTwitter((SnsDomain) null,
						cropFile.toString());
				break;
			}
			case R.id.crop_btn_kakaotalk : {
				ShareManager.getInstance(context).shareKakaoTalk(null,
						cropFile.toString());
				break;
			}
			case R.id.crop_btn_kakaostory : {
				ShareManager.getInstance(context).shareKakaoStory(null,
						cropFile.toString());
				break;
			}
			case R.id.crop_btn_url : {
				ShareManager.getInstance(context).copyUrl(linkUrl);
				break;
			}
		}

	}

	public void setCropFile(File file) {
		this.cropFile = file;
	}

	public void setLinkurl(String linkurl) {
		this.linkUrl = linkurl;
	}

	public void setShareBitmap(Bitmap shareBitmap) {
		this.shareBitmap = shareBitmap;
	}
}
