/*
 * Sends comic links, text and cut images to Twitter, KakaoTalk, LINE or the system share sheet
 * through Android intents and the Kakao link SDK. Each public method funnels into one private
 * worker per target, passing either link arguments or a File or a content Uri, and a worker takes
 * the text path when both file arguments are null. Targets other than the system share sheet are
 * first checked for installation through the PackageManager, and when absent moveMarket shows a
 * dialog offering the store page. Relative link paths become absolute URLs through getLinkUrl, and
 * Files become Uris according to the API level.
 */
package com.selrefen.webtoon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;
import com.kakao.util.KakaoParameterException;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.view.KTOONAlertDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnsShareUtil {

	/**
	 * These package names serve as installation probes and as the switch keys in moveMarket, so
	 * each must match a case there to get its install message.
	 */
	private static final String KAKAOTALK_PACKAGE_NAME  = "com.kakao.talk";
	private static final String LINE_PACKAGE_NAME  = "jp.naver.line.android";
	private static final String TWITTER_PACKAGE_NAME  = "com.twitter.android";
	private static final String FACEBOOK_PACKAGE_NAME  = "com.facebook.katana";


	/**
	 * The File overload is turned into a Uri inside shareTwitter; the Uri overload is sent as
	 * given.
	 */
	public static void shareTwitterCutImage(Context context, File file) { shareTwitter(context, null, null, null, file, null);	}

	public static void shareTwitterCutImage(Context context, Uri fileUri) {
		shareTwitter(context, null, null, null, null, fileUri);
	}

	/**
	 * The link goes through getLinkUrl first, so null or empty becomes "" and a relative path
	 * becomes absolute.
	 */
	public static void shareTwitter(Context context, String contentId, String episodeId, String linkUrl) {
		shareTwitter(context, contentId, episodeId, getLinkUrl(linkUrl), null, null);
	}

	/**
	 * Builds one ACTION_SEND intent whose payload is either the image stream or the link text,
	 * then pins it to Twitter only if an activity from that package resolves it.
	 */
	private static void shareTwitter(Context context, String contentId, String episodeId, String linkUrl, File file, Uri fileUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");
		if ((file != null || fileUri != null)) {
			intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_title));
			// On Q and later the given Uri is sent as is with grant flags; on N to P a File is
			// wrapped through FileProvider, since exposing file Uris to other apps fails from N
			// on; below N a plain file Uri is used.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
				intent.setType("image/png");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				fileUri = getUriForFile(context, file);
			}
			else {
				fileUri = Uri.fromFile(file);
			}
			intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		} else {
			intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
		}

		PackageManager pm = context.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the results to activities that accept implicit intents, which
		// is what startActivity resolves against.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		boolean bInstalled = false;
		for(ResolveInfo info : list){
			// startsWith matches the Twitter package and any package whose name begins with it,
			// while setPackage pins the intent to the exact base package.
			if(info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)){
				bInstalled = true;
				intent.setPackage(TWITTER_PACKAGE_NAME);
				break;
			}
		}
		if(bInstalled){
			context.startActivity(intent);
		} else {
			// Without the app an image cannot be posted, so only the store dialog is offered; a
			// link falls back to the web tweet intent with the URL-encoded link as its url
			// parameter.
			if ((file != null || fileUri != null)) {
				moveMarket(context, TWITTER_PACKAGE_NAME);
			} else {
				Uri twitterUri = Uri.parse("http://twitter.com/intent/tweet?url=" + URLEncoder.encode(linkUrl));
				Intent intent2 = new Intent();
				intent2.setAction(Intent.ACTION_VIEW);
				intent2.setDataAndType(twitterUri, "*/*");
				context.startActivity(intent2);
			}
		}
	}

	/**
	 * webUrl is normalised by getLinkUrl and later becomes the link argument of the uploaded-image
	 * template.
	 */
	public static void shareKakaotalkCutImage(Context context, File file, String webUrl) {
		shareKakaotalk(context, null, null, null, getLinkUrl(webUrl), null, file);
	}

	public static void shareKakaotalkCutImage(Context context, Uri fileUri) {
		// The launch intent doubles as an install check and carries KakaoTalk's component, so
		// turning it into ACTION_SEND sends the image straight to that app, and the grant flags
		// let it read the content Uri.
		Intent sharingIntent = context.getPackageManager().getLaunchIntentForPackage(KAKAOTALK_PACKAGE_NAME);
		if (sharingIntent != null) {
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("image/png");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			try {
				context.startActivity(Intent.createChooser(sharingIntent, "share"));
			} catch (ActivityNotFoundException ex) {
				Logger.e("The program is not installed.");
				Toast.makeText(context, "프로그램이 설치되어있지 않습니다.", Toast.LENGTH_SHORT).show();
			}
		} else {
			moveMarket(context, KAKAOTALK_PACKAGE_NAME);
		}
	}

	/**
	 * 소셜공유 카카오링크 버튼
	 */
	public static void shareKakaotalk(Context context, String title, String description, String linkUrl, String webUrl, String imageUrl) {
		// Both links are normalised here, and the null File makes the worker choose the template
		// message over the image upload.
		shareKakaotalk(context, title, description, getLinkUrl(linkUrl), getLinkUrl(webUrl), imageUrl, null);
	}

	/**
	 * Fills the custom template named by a string resource with the image, the title prefixed by
	 * the share title, the description, the link and the web path.
	 */
	private static void sendKakaoTalkMessage(Context context, String title, String description, String linkUrl, String webUrl, String imageUrl)
			throws KakaoParameterException {

		String templateId = context.getString(R.string.kakaoLinkShareTemplate);
		Map<String, String> templateArgs = new HashMap<>();
		templateArgs.put("SCRAP_IMAGE", imageUrl);
		templateArgs.put("SCRAP_TITLE", context.getString(R.string.share_title) + "\n" + title);
		templateArgs.put("SCRAP_DESCRIPTION", description);
		try {
			templateArgs.put("linkUrl", "url=" + URLEncoder.encode(linkUrl, "utf-8"));
			URL url = new URL(webUrl);
			templateArgs.put("webUrl", url.getFile());
		} catch (UnsupportedEncodingException | MalformedURLException e) {
			SystemUtil.printException(e);
		}
		// Sending is asynchronous; only failures are shown, as a toast with the SDK's error
		// message.
		KakaoLinkService.getInstance().sendCustom(context, templateId, templateArgs, new ResponseCallback<KakaoLinkResponse>() {
			@Override
			public void onSuccess(KakaoLinkResponse result) {
			}

			@Override
			public void onFailure(ErrorResult errorResult) {
				Toast.makeText(context, errorResult.getErrorMessage() , Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void shareKakaotalk(Context context, String title, String description, String linkUrl, String webUrl, String imageUrl, File file) {
		// A null launch intent means KakaoTalk is not installed; the intent itself is not used
		// further here.
		Intent sharingIntent = context.getPackageManager().getLaunchIntentForPackage(KAKAOTALK_PACKAGE_NAME);
		try {
			if (sharingIntent != null) {
				if(file == null) {
					sendKakaoTalkMessage(context, title, description, linkUrl, webUrl, imageUrl);
				} else {
					sendKakaoTalkImage(context, file, webUrl);
				}
			} else {
				moveMarket(context, KAKAOTALK_PACKAGE_NAME);
			}
		} catch (KakaoParameterException e) {
			SystemUtil.printException(e);
		}
	}

	/**
	 * Runs two asynchronous steps: it uploads the File to Kakao's image storage and, only after
	 * success, sends the image template with the uploaded original's URL. WebUrl is appended
	 * without further encoding, unlike in the message path.
	 */
	private static void sendKakaoTalkImage(Context context, File imageFile, String WebUrl) {

		String templateId = context.getString(R.string.kakaoImageShareTemplate);

		KakaoLinkService.getInstance().uploadImage(context,false, imageFile, new ResponseCallback<ImageUploadResponse>() {
			@Override
			public void onSuccess(ImageUploadResponse result) {

				Map<String, String> templateArgs = new HashMap<>();
				templateArgs.put("image", result.getOriginal().getUrl() );
				templateArgs.put("linkUrl", "url=" + WebUrl );
				KakaoLinkService.getInstance().sendCustom(context, templateId, templateArgs, new ResponseCallback<KakaoLinkResponse>() {
					@Override
					public void onSuccess(KakaoLinkResponse result) {

					}

					@Override
					public void onFailure(ErrorResult errorResult) {
						Toast.makeText(context, errorResult.getErrorMessage() , Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onFailure(ErrorResult errorResult) {
				// Upload failures carry a prefix so they can be told apart from send failures.
				Toast.makeText(context, "uploadImage : " + errorResult.getErrorMessage() , Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void shareLineCutImage(Context context, File file) {
		shareLine(context, null, null, file, null);
	}

	public static void shareLineCutImage(Context context, Uri fileUri) {
		shareLine(context, null, null, null, fileUri);
	}

	/**
	 * contentId and episodeId become the second and third lines of the text; episodeId goes
	 * through getLinkUrl, contentId is inserted as is.
	 */
	public static void shareLine(Context context, String contentId, String episodeId) {
		shareLine(context, contentId, episodeId, null, null);
	};

	private static void shareLine(final Context context, String contentId, String episodeId, final File file, final Uri fileUri) {
		PackageManager pm = context.getPackageManager();
		Intent sendIntent = null;
		boolean bInstalled = false;
		Intent sharingIntent = pm.getLaunchIntentForPackage(LINE_PACKAGE_NAME);
		if (sharingIntent != null) {
			bInstalled = true;
		}
		if (bInstalled) {
			try {
				if(file == null && fileUri == null) {
					// URLEncoder uses form encoding, so spaces become + and newlines %0A inside
					// the message path.
					String encodedMessage = URLEncoder.encode(context.getString(R.string.share_title) + "\n" + contentId + "\n" + getLinkUrl(episodeId), "utf-8");
					sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + encodedMessage));
					context.startActivity(sendIntent);
				} else {
					KTOONAlertDialog.builder(context).setMessage("컷 자르기 이미지를 LINE을 통해 공유 하실 경우 LINE앱의 저장공간 권한이 허용 되어 있어야 합니다. " +
							"\n권한동의는 기기의 설정>앱권한설정에서 변경 가능합니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(file != null) {
										context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/image/" + file.getAbsolutePath())));
									} else {
										Intent sharingIntent = context.getPackageManager().getLaunchIntentForPackage(LINE_PACKAGE_NAME);
										sharingIntent.setAction(Intent.ACTION_SEND);
										sharingIntent.setType("image/png");
										sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
										sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
										context.startActivity(Intent.createChooser(sharingIntent, "share"));
									}
								}
							}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			} catch (UnsupportedEncodingException e) {
				SystemUtil.printException(e);
			}
		} else {
			moveMarket(context, LINE_PACKAGE_NAME);
		}

	}

	/**
	 * The empty strings are not read, because a non-null file or Uri always takes the image
	 * branch.
	 */
	public static void shareEtcCutImage(Context context, File file) {
		shareEtc(context, "", "", file, null);
	}

	public static void shareEtcCutImage(Context context, Uri fileUri) {
		shareEtc(context, "", "", null, fileUri);
	}

	public static void shareEtc(Context activity, String contentId, String episodeId) {
		shareEtc(activity, contentId, episodeId, null, null);
	}

	/**
	 * Uses the system chooser with no installation check, sending either the share title,
	 * contentId and link as plain text or the image with the share title as its text.
	 */
	private static void shareEtc(Context context, String contentId, String episodeId, File file, Uri fileUri) {
		if(file == null && fileUri == null) {
			String title = context.getString(R.string.share_title) + "\n" + contentId + "\n" + getLinkUrl(episodeId);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, title);
			sharingIntent.setType("text/plain");
			context.startActivity(Intent.createChooser(sharingIntent,  context.getString(R.string.share_chooser_title)));
		} else {
			Intent share = new Intent(Intent.ACTION_SEND);
			String subject = context.getString(R.string.share_title);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_TEXT, subject);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				share.setType("image/png");
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// getUriForFile's third argument must be the same as the authorities attribute in a <provider> tag in AndroidManifest.xml.
				fileUri = SnsShareUtil.getUriForFile(context, file);
			}
			else {
				fileUri = Uri.fromFile(file);
			}
			share.putExtra(Intent.EXTRA_STREAM, fileUri);
			context.startActivity(Intent.createChooser(share,  context.getString(R.string.share_chooser_title)));
		}
	}

	private static void moveMarket(final Context context, final String pakageName) {
		String message = "";
		switch (pakageName) {
		case FACEBOOK_PACKAGE_NAME:
			message = context.getString(R.string.share_facebook_install_message);
			break;
		case TWITTER_PACKAGE_NAME:
			message = context.getString(R.string.share_twitter_install_message);
			break;
		case LINE_PACKAGE_NAME:
			message = context.getString(R.string.share_line_install_message);
			break;
		case KAKAOTALK_PACKAGE_NAME:
			message = context.getString(R.string.share_kakao_install_message);
			break;
		}

		KTOONAlertDialog.builder(context).setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
						marketLaunch.setData(Uri.parse("market://details?id=" + pakageName));
						context.startActivity(marketLaunch);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private static String getLinkUrl(String url) {
		// Null or empty gives "", a value starting with http is kept, and anything else is
		// appended to a fixed site base with one leading slash dropped, so "/ep/3" and "ep/3" both
		// give the base plus "ep/3".
		return TextUtils.isEmpty(url) ? "" : (url.startsWith("http") ? url : ("https://v2.comics.example/" + (url.startsWith("/") ? url.substring(1) : url)));
	}

	private static Uri getUriForFile(Context context, File file) {
		// FileProvider maps the File to a content Uri only if it lies inside a path configured for
		// this authority; otherwise it throws IllegalArgumentException.
		return FileProvider.getUriForFile(context, "com.selrefen.olltoon.provider", file);
	}
}
