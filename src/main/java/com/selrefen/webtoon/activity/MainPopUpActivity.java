/*
 * Shows a main promotional popup either as an HTML page in a WebView or as a tappable image, then
 * finishes on any button. start copies the MainPopupDomain fields into string extras. onCreate
 * reads them back into fields before bindViews, which picks the mode from popupStyle. Tapping the
 * image or content button opens linkUrl, sends an analytics event and closes. "Don't show today"
 * stores an end date one day ahead.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.Image.ResizableImageView;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.domain.MainPopupDomain;
import com.selrefen.webtoon.util.DisplaySettings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MainPopUpActivity extends BaseActivity implements View.OnClickListener
{
	private final int btnContentId = R.id.popup_btn_content;
	private final int btnNoMoreSeeTodayId = R.id.popup_btn_no_more_see_today;
	private final int popupImageId = R.id.popup_image;
	private final int popupHtmlId = R.id.popup_html;
	private final int popupImageContentsId = R.id.popup_image_contents;
	private final int popupCloseId = R.id.popup_close;

	private LinearLayout contentButton = null;
	private TextView noMoreSeeTodayButton = null;
	private ResizableImageView popupImage = null;
	private WebView popupWebView = null;
	private RelativeLayout imageContainer = null;
	private TextView closeButton = null;

	// Intent Field
	String newWindowYn = null;
	private String popupTitle = null;
	private String linkUrl = null;
	private String imagePath = null;
	private String popupStyle = null;
	private String htmlUrl = null;

	/**
	 * Only logs the current time and the stored popup end date, and changes no state. The one-week
	 * value is computed but never logged.
	 */
	private void logPopupDates()
	{
		Date today = new Date();
		Logger.debug("dazziman", "today = "+today);
		Date oneWeekLater = new Date();
		oneWeekLater = new Date(System.currentTimeMillis()+TimeUnit.DAYS.toMillis(7));

		DisplaySettings.getPopupEndDate(this);
		if(DisplaySettings.getPopupEndDate(this)!=null)
		{
			Logger.info("dazziman", "PreferenceUtil.getPopupEndDate(this) = "+DisplaySettings.getPopupEndDate(this));
		}
	}

	/**
	 * A null domain starts nothing. The context is cast to BaseActivity, so it must be one.
	 */
	public static void start(Context context, MainPopupDomain mainPopupDomain)
	{
		if(mainPopupDomain!=null)
		{
			Intent intent = new Intent(context, MainPopUpActivity.class);
			intent.putExtra("newwindowyn", mainPopupDomain.getNewwindowyn());
			intent.putExtra("popuptitle", mainPopupDomain.getPopuptitle());
			intent.putExtra("linkurl", mainPopupDomain.getLinkurl());
			intent.putExtra("imagepath", mainPopupDomain.getImagepath());
			intent.putExtra("popupstyle", mainPopupDomain.getPopupstyle());
			intent.putExtra("htmlurl", mainPopupDomain.getHtmlurl());
			BaseActivity baesActivity = (BaseActivity)context;
			baesActivity.startActivity(intent);
		}
	}

	private void bindViews()
	{
		contentButton = (LinearLayout) findViewById(btnContentId);
		noMoreSeeTodayButton = (TextView) findViewById(btnNoMoreSeeTodayId);
		popupImage = (ResizableImageView) findViewById(popupImageId);
		popupWebView = (WebView) findViewById(popupHtmlId);
		imageContainer = (RelativeLayout) findViewById(popupImageContentsId);
		closeButton = (TextView) findViewById(popupCloseId);
		noMoreSeeTodayButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// A style of exactly "1" selects the HTML mode. Null or any other value falls through to
		// the image mode.
		if(popupStyle!=null && "1".equals(popupStyle))
		{
			popupWebView.setVisibility(View.VISIBLE);
			imageContainer.setVisibility(View.GONE);
			popupWebView.setWebViewClient(new PopupWebViewClient(this));
			// Multiple-window support lets links that request a new window reach
			// PopupWebChromeClient.
			popupWebView.getSettings().setSupportMultipleWindows(true);
			popupWebView.setWebChromeClient(new PopupWebChromeClient(this));
			popupWebView.loadUrl(htmlUrl);
		}
		else
		{
			popupWebView.setVisibility(View.GONE);
			imageContainer.setVisibility(View.VISIBLE);
			// In HTML mode contentButton gets no listener, so it does nothing there.
			contentButton.setOnClickListener(this);
			// Without an image path the image stays empty and is not clickable, though
			// contentButton still is.
			if(imagePath!=null)
			{
				Glide.with(this).load(imagePath).format(DecodeFormat.PREFER_RGB_565).into(popupImage);
				popupImage.setOnClickListener(this);
			}
		}
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.popup_btn_content:
		case R.id.popup_image:
		{
			if(linkUrl!=null)
			{
				// Only the exact value "Y" opens the link as an external URL. Null or anything
				// else opens it in the app's web view without a toolbar.
				if("Y".equals(newWindowYn))
				{
					WebviewActivity.openExternalUrl(this, linkUrl);
				}
				else
				{
					WebviewActivity.launchWithoutToolbar(this, linkUrl);
				}
			}

			// The label is the popup tag plus "^" and the title. For example, the title "Event"
			// gives "팝업^Event", and a null or empty title gives "팝업^". The event is sent and the
			// popup closes even when linkUrl is null.
			String gaLabel = "팝업";
			if(popupTitle!=null && popupTitle.length()>0)
			{
				gaLabel += "^" + popupTitle;
			}
			else
			{
				gaLabel += "^";
			}
			AnalyticsTracker.getInstance(this).sendEvent(gaLabel, null, null);
			finish();
			break;
		}
		case R.id.popup_btn_no_more_see_today:
		{
			// The end date is now plus 86,400,000 ms, a rolling 24 hours rather than the next
			// midnight.
			DisplaySettings.setPopupEndDate(this, new Date(System.currentTimeMillis()+TimeUnit.DAYS.toMillis(1)));
			finish();
			break;
		}
		case R.id.popup_close:
		{
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scroll_popup);

		newWindowYn = getIntent().getStringExtra("newwindowyn");
		popupTitle = getIntent().getStringExtra("popuptitle");
		linkUrl = getIntent().getStringExtra("linkurl");
		imagePath = getIntent().getStringExtra("imagepath");
		popupStyle = getIntent().getStringExtra("popupstyle");
		htmlUrl = getIntent().getStringExtra("htmlurl");

		// Must run after the extras are read, because the mode, URL and image path come from these
		// fields.
		bindViews();

		logPopupDates();
	}
}
