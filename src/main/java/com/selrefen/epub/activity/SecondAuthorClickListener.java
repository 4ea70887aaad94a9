package com.selrefen.epub.activity;

import android.net.Uri;
import android.view.View;

import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.api.ApiUrls;

/** The work's second author on the last page: opens the search page for the author's name. */
public class SecondAuthorClickListener implements View.OnClickListener {

	private final BookViewActivity activity;

	public SecondAuthorClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.work.getAuthornm2();
		String url = Uri.parse(ApiUrls.SEARCH_URL).buildUpon().appendQueryParameter("keyword", name).build().toString();
		WebviewActivity.launchWithoutToolbar(activity, url);
	}
}
