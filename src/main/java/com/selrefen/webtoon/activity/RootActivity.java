package com.selrefen.webtoon.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.api.ApiUrls;

import java.lang.ref.WeakReference;

/**
 * The root of the older screens. It keeps track of the older screen in front, which is where the
 * static request factories ({@link ApiRequest#create}, {@link RequestFactory#create}) send their
 * answers: a screen becomes the one in front when it is created, and again when it starts (before it
 * hears the result of the screen it opened) and when it resumes.
 */
public class RootActivity extends AppCompatActivity {

	private static WeakReference<RootActivity> current = new WeakReference<>(null);

	/** The older screen in front, or null when none is alive. */
	public static RootActivity current() {
		RootActivity activity = current.get();
		return activity == null || activity.isDestroyed() ? null : activity;
	}

	/** The receiver of the screen in front, or null when there is none. */
	static ApiRequest.Receiver currentReceiver() {
		RootActivity activity = current();
		return activity == null ? null : activity.createRequestReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		current = new WeakReference<>(this);
		// The page addresses follow the API base setting.
		ApiUrls.refresh();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		current = new WeakReference<>(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = new WeakReference<>(this);
	}

	/**
	 * Where this screen's requests report; the base activities turn the events into their hooks.
	 * Answers stop once the screen is destroyed.
	 */
	protected ApiRequest.Receiver createRequestReceiver() {
		return new ScreenReceiver();
	}

	/** A receiver that lives as long as this screen; its events do nothing unless overridden. */
	protected class ScreenReceiver extends ApiRequest.Receiver {
		@Override
		public boolean isAlive() {
			return !isDestroyed();
		}
	}
}
