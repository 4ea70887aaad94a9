package com.selrefen.webtoon;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/** The background music of an episode: one looping stream at a time, paused and resumed with the viewer. */
public class BgmPlayer {

	private static final String TAG = "BgmPlayer";

	private static BgmPlayer instance;

	private MediaPlayer player;
	private boolean prepared;
	private boolean paused;

	private BgmPlayer() {
	}

	public static synchronized BgmPlayer getInstance() {
		if (instance == null) {
			instance = new BgmPlayer();
		}
		return instance;
	}

	/** Stops what is playing and streams the URL in a loop once it is ready; an empty URL only stops. */
	public synchronized void play(String url) {
		stop();
		if (url == null || url.length() == 0) return;
		final MediaPlayer mp = new MediaPlayer();
		mp.setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
		mp.setLooping(true);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer prepared) {
				onReady(prepared);
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer failed, int what, int extra) {
				Logger.error(TAG, "playback failed: " + what + "/" + extra);
				release(failed);
				return true;
			}
		});
		try {
			mp.setDataSource(url);
		} catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
			Logger.error(TAG, "cannot play " + url + ": " + e);
			mp.release();
			return;
		}
		player = mp;
		paused = false;
		mp.prepareAsync();
	}

	private synchronized void onReady(MediaPlayer mp) {
		if (mp != player) return;
		prepared = true;
		if (!paused) mp.start();
	}

	private synchronized void release(MediaPlayer mp) {
		if (mp == player) {
			player = null;
			prepared = false;
		}
		mp.release();
	}

	public synchronized void stop() {
		if (player != null) {
			MediaPlayer mp = player;
			player = null;
			prepared = false;
			paused = false;
			if (mp.isPlaying()) mp.stop();
			mp.release();
		}
	}

	/** Holds the music where it is; a stream still loading waits for resume. */
	public synchronized void pause() {
		if (player == null) return;
		paused = true;
		if (prepared && player.isPlaying()) player.pause();
	}

	public synchronized void resume() {
		if (player == null || !paused) return;
		paused = false;
		if (prepared) player.start();
	}
}
