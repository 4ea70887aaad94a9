package com.selrefen.webtoon.activity;

import android.net.Uri;
import android.view.View;

import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.WorkDomain;

/**
 * A tap on one of the work's author names under an episode (cut-toon or scrolled viewer): the
 * author's profile page opens in the web screen. The work is read at the tap, so a reloaded
 * episode's authors are used.
 */
abstract class AuthorClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	AuthorClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	/** The author's sequence number in the work, or null. */
	abstract String authorSeq(WorkDomain work);

	@Override
	public void onClick(View v) {
		WorkDomain work = activity instanceof CutToonActivity ? ((CutToonActivity) activity).work
				: activity instanceof TimesDetailActivity ? ((TimesDetailActivity) activity).workDomain : null;
		if (work == null) {
			return;
		}
		String url = Uri.parse(ApiUrls.PROFILE_URL).buildUpon()
				.appendQueryParameter("authorseq", authorSeq(work) == null ? "" : authorSeq(work)).build().toString();
		WebviewActivity.launch(activity, url, true);
	}
}
