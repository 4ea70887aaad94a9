package com.selrefen.webtoon.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.api.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The see button of NoticeActivity's popup for an "update" push of a webtoon, cut toon or novel:
 * opens the work's page in the app and closes the popup.
 */
public class NoticeSeeClickListener implements View.OnClickListener {

	private final NoticeActivity activity;

	public NoticeSeeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		open(activity, ApiUrls.getWorkLinkUrl(activity, activity.pushDomain.getWebtoonseq()));
	}

	/**
	 * Opens the url through the app's entry screen as its own links do: a web page inside the app
	 * (ktoonapp://openurl), an app link as it is, no url the app's main screen. Then closes the
	 * popup.
	 */
	static void open(NoticeActivity activity, String url) {
		Intent intent = new Intent(activity, SplashActivity.class);
		if (!TextUtils.isEmpty(url) && !url.contains("main.kt")) {
			String link = url;
			if (url.startsWith("http")) {
				try {
					link = activity.getString(R.string.ktoon_scheme) + "://openurl?url=" + URLEncoder.encode(url, "utf-8")
							+ "&target=inner&push=true";
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
