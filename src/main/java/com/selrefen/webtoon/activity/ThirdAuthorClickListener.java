package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.WorkDomain;

/**
 * A tap on the work's third author name: that author's profile page opens.
 */
public class ThirdAuthorClickListener extends AuthorClickListener {

	public ThirdAuthorClickListener(CutToonActivity activity) {
		super(activity);
	}

	public ThirdAuthorClickListener(TimesDetailActivity activity) {
		super(activity);
	}

	@Override
	String authorSeq(WorkDomain work) {
		return work.getAuthorseq3();
	}
}
