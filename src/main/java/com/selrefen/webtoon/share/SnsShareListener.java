package com.selrefen.webtoon.share;

import android.content.Context;

import com.selrefen.webtoon.api.domain.SnsDomain;

/** What a row of share icons (epub.view.ViewerSnsView) asks for when one of its icons is tapped. */
public interface SnsShareListener {
	void shareFacebook(Context context, SnsDomain domain);

	void shareTwitter(SnsDomain domain);

	void shareKakaoTalk(SnsDomain domain);

	void shareKakaoStory(SnsDomain domain);

	/** Puts the link on the clipboard. */
	void copyUrl(String url);

	/** Shares through the system chooser. */
	void shareEtc(SnsDomain domain);
}
