/*
 * Application class that keeps a static reference to itself, lazily builds one shared Volley
 * request queue and image loader, and runs app, component and EPUB setup in onCreate. Static
 * counters fed by activityStarted and activityStopped let isAppInForeground work out whether any
 * activity is still started. syncUserState renews or ends the login session depending on its
 * state.
 */
package com.selrefen.webtoon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.selrefen.epub.EpubInitializer;
import com.selrefen.epub.config.EpubConfig;
import com.selrefen.webtoon.core.AppComponents;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.init.app.AppInitializer;
import com.selrefen.webtoon.volley.image.ImageLoaderCache;

public class AppController extends androidx.multidex.MultiDexApplication {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * The counters only grow, and the foreground state comes from comparing them when
     * isAppInForeground is called.
     */
    private static int startedActivityCount = 0;
    private static int stoppedActivityCount = 0;
    private static boolean isForeground = true;

    public static void activityStarted(Activity activity) {
        startedActivityCount++;
        if (!isForeground) {
        }
    }

    public static void activityStopped(Activity activity) {
        stoppedActivityCount++;
        if (isForeground) {
        }
    }

    /**
     * Recomputes the flag on each call. With 3 starts and 3 stops it becomes false, and a fourth
     * start makes it true again, so equal counts always read as background.
     */
    public static boolean isAppInForeground() {
        if (stoppedActivityCount >= startedActivityCount && isForeground) {
            isForeground = false;
        } else if (startedActivityCount > stoppedActivityCount && !isForeground) {
            isForeground = true;
        }
        return isForeground;
    }

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private static AppController instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public String getAppName() {
        int stringId = getApplicationInfo().labelRes;
        return getString(stringId);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class-name tag, so cancelPendingRequests(TAG) also
        // cancels these requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // There is nothing to cancel if no request was ever queued, because the queue is created
        // lazily.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
	
	public void syncUserState(){
		LoginManager loginManager = LoginManager.getInstance(AppController.this);

		// Does nothing when no one is logged in. A logged-in session is renewed only if it is
		// neither expired, invalid nor blocked, and otherwise it is logged out.
		if(loginManager.isLoggedIn()){
			if (loginManager .isSessionExpired() == false &&  
					loginManager .isSessionInvalid() == false && 
					loginManager.isSessionBlocked() == false ) {	
				
				LoginManager.getInstance(AppController.this).renewSession();
			} else {
				
				LoginManager.getInstance(AppController.this).logout();
			}			

		} 
	}

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Makes sure the request queue exists before the loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new ImageLoaderCache());
        }
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the initializers run, so code they call can already reach getInstance.
        instance = this;
        
        AppInitializer.init(instance);
        AppComponents.getInstance().init(this);

        // The EPUB config is set up only once, rooted at the app's internal files directory.
        if (EpubConfig.getInstance() == null) {
            String internalPath = getFilesDir().getAbsolutePath();
            EpubConfig.init(internalPath, "omwt");
        }
        new EpubInitializer(this).initialize();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.instance = null;
        DialogHelper.clear();
    }
}
