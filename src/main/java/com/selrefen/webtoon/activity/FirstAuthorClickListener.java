package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.WorkDomain;

/**
 * A tap on the work's first author name: that author's profile page opens.
 */
public class FirstAuthorClickListener extends AuthorClickListener {

	public FirstAuthorClickListener(CutToonActivity activity) {
		super(activity);
	}

	public FirstAuthorClickListener(TimesDetailActivity activity) {
		super(activity);
	}

	@Override
	String authorSeq(WorkDomain work) {
		return work.getAuthorseq1();
	}
}
