package com.selrefen.epub.activity;

import android.net.Uri;
import android.view.View;

import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.ApiUrls;

/** The work's third author on the last page: opens the search page for the author's name. */
public class ThirdAuthorClickListener implements View.OnClickListener {

	private final BookViewActivity activity;

	public ThirdAuthorClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.work.getAuthornm3();
		String url = Uri.parse(ApiUrls.SEARCH_URL).buildUpon().appendQueryParameter("keyword", name).build().toString();
		WebviewActivity.launchWithoutToolbar(activity, url);
	}
}
