package com.selrefen.webtoon.activity;

import com.selrefen.webtoon.api.domain.WorkDomain;

/**
 * A tap on the work's second author name: that author's profile page opens.
 */
public class SecondAuthorClickListener extends AuthorClickListener {

	public SecondAuthorClickListener(CutToonActivity activity) {
		super(activity);
	}

	public SecondAuthorClickListener(TimesDetailActivity activity) {
		super(activity);
	}

	@Override
	String authorSeq(WorkDomain work) {
		return work.getAuthorseq2();
	}
}
