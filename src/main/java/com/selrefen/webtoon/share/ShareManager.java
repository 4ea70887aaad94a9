package com.selrefen.webtoon.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selrefen.epub.view.ViewerSnsView;

import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.util.SnsShareUtil;
import com.selrefen.webtoon.view.KTOONSnsDialog;

import java.io.File;

/**
 * The older screens' share entry: a work or episode goes to the current share dialog, a cut image
 * file straight to the app it is shared to.
 */
public class ShareManager {

	private final Context context;

	private ShareManager(Context context) {
		this.context = context;
	}

	public static ShareManager getInstance(Context context) {
		return new ShareManager(context);
	}

	private static int seq(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Opens the share dialog (Facebook, Twitter, KakaoTalk, Line, other apps) for the work or episode. */
	public void share(Context context, SnsDomain domain) {
		new KTOONSnsDialog.Builder(context)
				.setContentInfo(seq(domain.getWebtoonseq()), seq(domain.getTimesseq()))
				.setShareTitle(domain.getContentTitle())
				.setShareMessage(domain.getShareText())
				.setShareLinkUrl(domain.getLinkUrl())
				.setShareImageUrl(domain.getImageUrl())
				.show();
	}

	public void shareSns(Context context, SnsDomain domain) {
		share(context, domain);
	}

	public void shareFacebook(Context context, SnsDomain domain) {
		Intent intent = new Intent(context, FacebookActivity.class);
		intent.putExtra("action", 102);
		intent.putExtra("link", domain != null ? domain.getLinkUrl() : null);
		context.startActivity(intent);
	}

	/** With a file path the image is shared; without, the work's link. */
	public void shareTwitter(SnsDomain domain, String imagePath) {
		if (imagePath != null) {
			SnsShareUtil.shareTwitterCutImage(context, new File(imagePath));
		} else if (domain != null) {
			SnsShareUtil.shareTwitter(context, domain.getContentTitle(), domain.getShareText(), domain.getLinkUrl());
		}
	}

	public void shareKakaoTalk(SnsDomain domain, String imagePath) {
		if (imagePath != null) {
			SnsShareUtil.shareKakaotalkCutImage(context, new File(imagePath), domain != null ? domain.getLinkUrl() : null);
		} else if (domain != null) {
			SnsShareUtil.shareKakaotalk(context, domain.getContentTitle(), domain.getShareText(), domain.getLinkUrl(),
					domain.getLinkUrl(), domain.getImageUrl());
		}
	}

	/** The current app has no KakaoStory sharing of its own, so the image goes to the system chooser. */
	public void shareKakaoStory(SnsDomain domain, String imagePath) {
		if (imagePath != null) {
			SnsShareUtil.shareEtcCutImage(context, new File(imagePath));
		} else if (domain != null) {
			SnsShareUtil.shareEtc(context, domain.getContentTitle(), domain.getLinkUrl());
		}
	}

	public void copyUrl(String url) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null && url != null) {
			clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
			Toast.makeText(context, "URL이 복사되었습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/** Makes the row's icons share the domain through this manager. */
	public void bindSnsView(ViewerSnsView snsView, SnsDomain domain) {
		snsView.setSnsData(domain, new SnsShareListener() {
			@Override
			public void shareFacebook(Context context, SnsDomain d) {
				ShareManager.this.shareFacebook(context, d);
			}

			@Override
			public void shareTwitter(SnsDomain d) {
				ShareManager.this.shareTwitter(d, null);
			}

			@Override
			public void shareKakaoTalk(SnsDomain d) {
				ShareManager.this.shareKakaoTalk(d, null);
			}

			@Override
			public void shareKakaoStory(SnsDomain d) {
				ShareManager.this.shareKakaoStory(d, null);
			}

			@Override
			public void copyUrl(String url) {
				ShareManager.this.copyUrl(url);
			}

			@Override
			public void shareEtc(SnsDomain d) {
				share(context, d);
			}
		});
	}
}
