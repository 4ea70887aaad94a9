/*
 * Stand-in for the ad SDK's video ad player (com.elbelor.sdk.VPVideoActivity); ads are not rebuilt here.
 * Plays a linear creative's first media file full screen: the end of the video reports completed
 * watching, a playback error aborted, back cancelled; each closes the player. Start and complete
 * tracking go out through VastUtils.
 */
package com.elbelor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elbelor.sdk.ad.vast.LinearAd;
import com.elbelor.sdk.ad.vast.Tracking;
import com.elbelor.sdk.ad.vast.VastUtils;
import com.elbelor.sdk.util.ActivityMetadataManager;
import com.elbelor.sdk.util.StringUtils;

public class VPVideoActivity extends Activity {
	private static final String PARAM_METADATA_INDEX = "metadataIndex";

	private LinearAd ad;
	private VideoAdListener listener;
	private boolean reported;

	private static final class Metadata {
		final LinearAd ad;
		final VideoAdListener listener;

		Metadata(LinearAd ad, VideoAdListener listener) {
			this.ad = ad;
			this.listener = listener;
		}
	}

	/** The three switches are the SDK player's options; this plain player has none of them. */
	public static void invoke(Activity activity, LinearAd ad, boolean option1, boolean option2, boolean option3, VideoAdListener listener) {
		Intent intent = new Intent(activity, VPVideoActivity.class);
		intent.putExtra(PARAM_METADATA_INDEX, ActivityMetadataManager.putMetadata(VPVideoActivity.class, new Metadata(ad, listener)));
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Metadata metadata = (Metadata)ActivityMetadataManager.getMetadata(VPVideoActivity.class,
				getIntent().getIntExtra(PARAM_METADATA_INDEX, -1));
		if (metadata == null) {
			finish();
			return;
		}
		ad = metadata.ad;
		listener = metadata.listener;

		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		VideoView videoView = new VideoView(this);
		layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(layout);

		final String source = ad.getFirstMediaFileSource();
		if (StringUtils.isEmpty(source)) {
			report(Result.ABORTED, 0);
			return;
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VastUtils.sendTrackingEvent(VPVideoActivity.this, ad, Tracking.Event.Complete);
				report(Result.COMPLETED, 0);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				report(Result.ABORTED, what);
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse(source.trim()));
		videoView.start();
		VastUtils.sendTrackingEvent(this, ad, Tracking.Event.Start);
	}

	private enum Result { COMPLETED, ABORTED, CANCELED }

	/** Tells the listener once how the video ended, then closes the player. */
	private void report(Result result, int code) {
		if (reported) {
			return;
		}
		reported = true;
		if (listener != null) {
			switch (result) {
				case COMPLETED:
					listener.onCompletedWatching(ad.id, ad.getFirstMediaFileSource());
					break;
				case ABORTED:
					listener.onAborted(ad.id, 0, code);
					break;
				default:
					listener.onCanceled(ad.id, this, code);
					break;
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		report(Result.CANCELED, 0);
	}
}
