package com.selrefen.webtoon.core;

import android.content.Context;

/**
 * The older app's shared parts, set up once by AppController at start: the application context
 * for code that is handed none.
 */
public class AppComponents {

	private static AppComponents instance;

	private Context context;

	public static synchronized AppComponents getInstance() {
		if (instance == null) {
			instance = new AppComponents();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The application context, or null before {@link #init(Context)}. */
	public Context getContext() {
		return context;
	}
}
