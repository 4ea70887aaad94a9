package com.selrefen.webtoon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.selrefen.webtoon.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first, and the device and app description the older screens send.
 * The screens are followed through the Application's activity callbacks from the first
 * {@link #getInstance()} on, so the Application should ask for the instance as it starts.
 */
public class AppSession implements Application.ActivityLifecycleCallbacks {

	private static final String TAG = "AppSession";

	private static AppSession instance;

	private final List<Activity> activities = new ArrayList<Activity>();
	private Application application;
	private String deviceInfo;
	private String appInfo;

	public static synchronized AppSession getInstance() {
		if (instance == null) {
			instance = new AppSession();
		}
		instance.attach(currentApplication());
		return instance;
	}

	/** Follows the screens of the running Application (a new one starts with no screens). */
	private synchronized void attach(Application app) {
		if (app != null && app != application) {
			if (application != null) {
				application.unregisterActivityLifecycleCallbacks(this);
			}
			activities.clear();
			application = app;
			app.registerActivityLifecycleCallbacks(this);
		}
	}

	/** The running Application, as the framework holds it; null when there is none yet. */
	public static Application currentApplication() {
		try {
			return (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException | RuntimeException e) {
			Logger.error(TAG, "no application: " + e);
			return null;
		}
	}

	/** The screens that are open (created and not destroyed), oldest first; a copy. */
	public synchronized List<Activity> getActivityList() {
		return new ArrayList<Activity>(activities);
	}

	public synchronized int getActivityCount() {
		return activities.size();
	}

	/** Finishes every open screen, newest first. */
	public void finishAll() {
		List<Activity> open = getActivityList();
		for (int i = open.size() - 1; i >= 0; i--) {
			if (!open.get(i).isFinishing()) {
				open.get(i).finish();
			}
		}
	}

	public void finishAllActivities() {
		finishAll();
	}

	/** Leaves the app: every screen is finished. */
	public void exitApp() {
		finishAll();
	}

	public synchronized void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public synchronized void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	/** Forgets the device and app description; {@link #reload()} reads them again. */
	public synchronized void clear() {
		deviceInfo = null;
		appInfo = null;
	}

	public void reset() {
		clear();
	}

	/** Reads the device and app description again. */
	public void reload() {
		Context context;
		synchronized (this) {
			context = application;
		}
		if (context != null) {
			setDeviceInfo(AppPrefs.getDeviceInfo(context));
			setAppInfo(AppPrefs.getAppInfo(context));
		}
	}

	/** Starts afresh, as when the app is opened from the background: the descriptions are read again. */
	public void initialize() {
		clear();
		reload();
	}

	@Override
	public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	@Override
	public synchronized void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
