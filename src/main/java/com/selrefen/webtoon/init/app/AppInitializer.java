package com.selrefen.webtoon.init.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.api.ApiUrls;

/**
 * What the older app sets up first at start: its page addresses on the API base setting, and the
 * started/stopped counts that {@link AppController#isAppInForeground()} answers from.
 */
public class AppInitializer {

	public static void init(Application application) {
		ApiUrls.refresh();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				AppController.activityStarted(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				AppController.activityStopped(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
