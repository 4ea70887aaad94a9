package com.selrefen.webtoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.WebAppInterface;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.LocalApiServer;

/**
 * Runs the app as its host would under Robolectric, against the local API server: starts
 * activities from the intents the app sends, answers dialogs, hands results back to the caller.
 */
public class AppRun {
    public final LocalApiServer server;
    /** Every activity started through this run, in order. */
    public final List<Activity> screens = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public AppRun() throws Exception {
        // Firebase keeps its app (with the first test's context) and FCM's token store in statics
        // that outlive a test; a new process has neither.
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        java.lang.reflect.Field store = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        // The host installs the manifest's providers at start; Robolectric creates them on request.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.selrefen.webtoon.firebaseinitprovider");
        // The older app counts its started and stopped screens in statics (AppController); a new
        // process has counted none.
        for (String count : new String[] {"startedActivityCount", "stoppedActivityCount"}) {
            java.lang.reflect.Field field = AppController.class.getDeclaredField(count);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
        // EpubConfig keeps the first test's files directory in a static that AppController.onCreate keeps;
        // a new process's app sets it at start from its own files directory.
        java.lang.reflect.Field epub = com.selrefen.epub.config.EpubConfig.class.getDeclaredField("instance");
        epub.setAccessible(true);
        epub.set(null, null);
        com.selrefen.epub.config.EpubConfig.init(app().getFilesDir().getAbsolutePath(), "omwt");
        new com.selrefen.epub.EpubInitializer(app()).initialize();
        server = LocalApiServer.start(0);
        System.setProperty("ktoon.api.base", server.baseUrl());
    }

    public void stop() {
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as a user who accepts each prompt. */
    public static void grantAll() throws Exception {
        String[] all = app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(all);
    }

    /** Lets the main looper and the app's background work (HTTP calls, tasks) run until quiet. */
    public static void idle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        screens.add(activity);
        controllers.put(activity, controller);
        idle();
        return activity;
    }

    /** Pauses and resumes an activity this run started, as when a screen it opened closes. */
    public void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** Takes a screen this run started through the rest of its life, as the system does after it finished. */
    public void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
        idle();
    }

    /** Starts the activity that {@code from} asked for last, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /**
     * Goes back from a finished screen to the one that opened it for a result, in the system's order:
     * the caller starts again, hears the result, resumes, and only then is the finished screen destroyed.
     */
    public void back(Activity caller, Activity child) {
        controllers.get(caller).pause().stop();
        controllers.get(child).pause();
        controllers.get(caller).restart();
        returnResult(caller, child);
        controllers.get(caller).resume();
        controllers.get(child).stop().destroy();
        idle();
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity child) {
        Intent request = child.getIntent();
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Clicks the view with this id in the dialog on top, if one shows; true when clicked. */
    public static boolean clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View view = dialog.findViewById(id);
        if (view == null) {
            return false;
        }
        view.performClick();
        idle();
        return true;
    }

    /** The URLs a WebView was asked to load, in order. */
    public static List<String> loaded(WebView webView) {
        List<String> urls = new ArrayList<>();
        String last = shadowOf(webView).getLastLoadedUrl();
        if (last != null) {
            urls.add(last);
        }
        return urls;
    }

    /**
     * Gives FCM a token as a device has it once Firebase has handed one out: a fresh entry in
     * firebase-messaging 22's own token cache (prefs "com.google.android.gms.appid", key
     * {@code |T|<sender id>|*}), from which {@code FirebaseMessaging.getToken()} answers without
     * Play services.
     */
    public static void fcmToken(String token) throws Exception {
        String entry = new org.json.JSONObject().put("token", token)
                .put("appVersion", String.valueOf(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode))
                .put("timestamp", System.currentTimeMillis()).toString();
        app().getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|" + app().getString(R.string.gcm_defaultSenderId) + "|*", entry).commit();
    }

    /** Logs a user in: the server accepts the token and the app keeps it as its login does (LoginUtil). */
    public void login(String token) {
        server.addLogin(token);
        new LoginUtil(new Preferences(app()), null).setLoginToken(true, token);
    }

    /** The JS bridge ({@code Ktoon_javascript}) of the first WebView in the activity. */
    public static WebAppInterface bridge(Activity activity) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof WebView) {
                return (WebAppInterface) shadowOf((WebView) view).getJavascriptInterface("Ktoon_javascript");
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        return null;
    }

    /** A bridge argument as a page passes it: {@code encodeURIComponent(JSON.stringify(obj))}. */
    public static String jsArg(String json) throws Exception {
        return java.net.URLEncoder.encode(json, "UTF-8").replace("+", "%20");
    }

    /** The message of the dialog on top, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.message) == null) {
            return null;
        }
        return ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Connects the device over this ConnectivityManager type (Robolectric starts it on mobile data). */
    public static void network(int type) {
        android.net.ConnectivityManager cm = app().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** Idles (as {@link #idle()}) until the condition holds, for at most 15 s; true when it held. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
