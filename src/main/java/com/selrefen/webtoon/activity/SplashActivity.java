/*
 * Gates app start-up and then opens the screen that the launching intent asks for. onResume runs
 * startUp, which stops at an alert on a rooted device or with no network, and otherwise registers
 * for GCM push. A successful registration sends the push key request (id 24). Its response checks
 * the app hash, selects the server, stores push and version settings, and then shows either the
 * update dialog or calls routeByIntent. If registration still fails after three retries, or Play
 * Services is unavailable, routeByIntent runs directly. Every screen start is a delayed task on
 * uiHandler or navHandler, so onDestroy and a second back press can drop it.
 */
package com.selrefen.webtoon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.GcmPrefs;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.gcm.GcmCallback;
import com.selrefen.webtoon.gcm.GcmRegistrar;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.NetworkUtils;
import com.selrefen.webtoon.util.StringUtils2;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.volley.request.RequestFactory;
import com.selrefen.webtoon.volley.request.ResponseListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity2 implements ApiCallback, GcmCallback, ResponseListener {
    /**
     * Request code passed to getErrorDialog when Play Services is missing but the problem is
     * user-recoverable.
     */
    private static final int PLAY_SERVICES_REQUEST_CODE = 9000;

    /**
     * Static, so it can be set before this activity exists. When GCM registration succeeds while
     * it is true, onResponseString clears it, turns push on and queues request 40, so that work
     * happens once per setting.
     */
    public static boolean pushPending = false;

    /**
     * Counts failed GCM registrations for onGcmError and is never reset, so one activity instance
     * makes at most three retries.
     */
    private int retryCount = 0;

    boolean backPressed = false;
    /**
     * Keeps requestWorkList to one outstanding work list request; it is cleared again when that
     * request errors or fails, so a later call can resend it.
     */
    private boolean workListRequested = false;

    private RequestFactory requestFactory;
    private GcmRegistrar gcmRegistrar;
    private GcmPrefs gcmPrefs;

    private Runnable splashTimeoutTask;
    private Handler uiHandler;

    /**
     * Simple class name, used both as the log tag and as the Volley tag that onDestroy cancels;
     * callback parameters named tag shadow it, which is why those methods write this.tag.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Set by showMain when the local database holds no works; then no navigateTask is posted, and
     * a failed work list request falls through to the exit/retry dialog instead of being ignored.
     */
    boolean workListEmpty = false;
    /**
     * The MainActivity start built in showMain, kept together with its handler so onBackPressed
     * can remove it.
     */
    Runnable navigateTask = null;
    Handler navHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        uiHandler = new Handler(Looper.getMainLooper());
        splashTimeoutTask = new Runnable() {
            @Override
            public void run() {
                startUp();
            }
        };
        // onResume removes this task and runs startUp itself. Every branch that shows a blocking
        // dialog removes this task so it cannot run again behind the dialog.
        uiHandler.postDelayed(splashTimeoutTask, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the timeout task and every delayed screen start posted on uiHandler, so none of
        // them runs after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        navigateTask = null;
        navHandler = null;

        // Cancels queued requests that carry this activity's tag, such as the push key request
        // queued in onResponseString.
        AppController.getInstance().cancelPendingRequests(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    boolean resumed = true;

    @Override
    protected void onResume() {
        super.onResume();

        checkPlayServices();

        resumed = true;
        uiHandler.removeCallbacks(splashTimeoutTask);
        // Runs on every resume, so coming back to this activity repeats the root, network and GCM
        // steps and builds a fresh RequestFactory.
        startUp();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; a recoverable problem shows the Play
     * Services error dialog, an unsupported device finishes this activity, and both return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_REQUEST_CODE).show();
            } else {
                Logger.d(tag, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Landing kinds passed as the landingfg extra to LandingActivity; routeByIntent picks one by
     * searching the text of a pageUrl extra.
     */
    public static interface LandingFG {
        public static final String NOTICE  = "notice";
        public static final String YOYOZINE = "yoyozine";
        public static final String EVENT = "event";
    }

    /**
     * Checks webtoonseq first, then landingfg, then pageUrl, and falls back to showMain. For
     * example, webtoonseq "12" with timesseq "3" and no gotogenre opens that episode, and
     * webtoonseq alone opens the series. An intent carrying both webtoonseq and pageUrl still goes
     * to the series screen because of this order.
     */
    private void routeByIntent() {
        Intent intent = getIntent();

        String webtoonseq = intent.getStringExtra("webtoonseq");
        String timesseq = intent.getStringExtra("timesseq");

        String landingfg = intent.getStringExtra("landingfg");
        String landingTarget = intent.getStringExtra("landingtarget");
        String pageUrl = intent.getStringExtra("pageUrl");

        boolean gotoGenre = intent.getBooleanExtra("gotogenre", false);

        Logger.d(tag, "********************************");
        Logger.d(tag, "webtoonseq = " + webtoonseq);
        Logger.d(tag, "timesseq = " + timesseq);
        Logger.d(tag, "landingfg = " + landingfg);
        Logger.d(tag, "landingtarget = " + landingTarget);
        Logger.d(tag, "gotoGenre = " + gotoGenre);
        Logger.d(tag, "pageUrl = " + pageUrl);
        Logger.d(tag, "********************************");

        if (webtoonseq != null) {
            if (gotoGenre) {
                openGenre(webtoonseq);
            } else {
                if (timesseq != null) {
                    openEpisode(webtoonseq, timesseq);
                } else {
                    openWebtoon(webtoonseq);
                }
            }
        } else if (landingfg != null) {
            // A landing target containing main.kt goes to the main screen instead of
            // LandingActivity.
            if (landingTarget.indexOf("main.kt") > -1) {
                showMain();
            } else {
                openLanding(landingfg, landingTarget);
            }
        } else if (pageUrl != null) {

            // Matched as plain substrings in this order, so a URL holding landingfg=notice counts
            // as a notice even if it also names another kind; a URL with none of the three opens
            // with the kind wevview.
            if (pageUrl.contains("landingfg=notice")) {
                openLanding(LandingFG.NOTICE, pageUrl);
            } else if (pageUrl.contains("landingfg=yoyozine")) {
                openLanding(LandingFG.YOYOZINE, pageUrl);
            } else if (pageUrl.contains("landingfg=event")) {
                openLanding(LandingFG.EVENT, pageUrl);
            } else {
                openLanding("wevview", pageUrl);
            }

        } else {
            showMain();
        }
    }

    /**
     * Sends the work list request (id 3) at most once until it fails. Does nothing until startUp's
     * normal branch has created requestFactory; the response reaches onResponse, which saves it on
     * a WorkListSaveThread.
     */
    final void requestWorkList() {
        if (requestFactory != null && !workListRequested) {
            workListRequested = true;
            String url = ApiUrls.getWorkListUrl(this, "");
            AppController.getInstance().addToRequestQueue(requestFactory.createRequest(3, url));
        }
    }

    /**
     * Runs the checks in order. A rooted device or no network stops at an alert and removes the
     * timeout task, so startUp does not run again behind it. Otherwise it prepares request and GCM
     * state, then registers for push, or routes straight on when Play Services is unavailable.
     */
    public void startUp() {
        // 루팅된 단말이면 실행 중단
        if (AppPrefs.isRooted()) {
            hideLoading();
            if (splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);

            DialogHelper.showAlert(this, "안내", "확인",
                    "루팅된 단말에서 사용하실 수 없습니다.",
                    new SplashRootedConfirmListener(this), new SplashRootedCancelListener(this));
        } else if (NetworkUtils.getNetworkStatus(this) == 1003) {
            hideLoading();
            if (splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);

            DialogHelper.showAlert(this, "네트워크 연결 오류", "확인",
                    getResources().getString(R.string.dialog_message_network_fail),
                    new SplashNetworkConfirmListener(this), new SplashNetworkCancelListener(this));
        } else {
            // requestFactory must exist before any request is created; every later request,
            // including the work list in requestWorkList, is built through it with this activity
            // as listener.
            requestFactory = new RequestFactory();
            requestFactory.setListener(this);
            gcmPrefs = GcmPrefs.getInstance(this);
            if (checkPlayServices()) {
                registerGcm();
            } else {
                Logger.info(tag, "No valid Google Play Services APK found.");
                routeByIntent();
            }
        }
    }

    @Override
    public void onGcmError(int requestId, int statusCode, String errorMessage) {
        switch (requestId) {
            case 1:
                Logger.d(tag, "gcm register fail! retryCnt : " + retryCount);
                if(++retryCount <= 3) {
                    registerGcm();
                } else {
                    routeByIntent();
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, String tag, VolleyError error) {
        super.onRequestError(requestId, tag, error);

        switch (requestId) {
            // A failed work list only clears the flag, with no dialog, unless the database had no
            // works to open the main screen with. Any other request offers exit or retry.
            case 3:
                workListRequested = false;
                if (!workListEmpty) break;
            default :
                hideLoading();
                if (splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);

                DialogHelper.showConfirm(this, "안내",
                        "앱 종료", "재시도",
                        "서비스에 접속할 수 없습니다.\n잠시 후 다시 이용해 주세요.",
                        new SplashErrorExitListener(this),
                        new SplashErrorRetryListener(this),
                        new SplashErrorCancelListener(this));
                break;
        }
    }

    @Override
    public void onResponseString(int requestId, String tag, String response) {
        switch (requestId) {
            case 1:
                Logger.info(this.tag, "gcm등록 완료");
                Logger.info(this.tag, "pushkey registered = " + (gcmPrefs.getValue("regId") != null));

                if (pushPending) {
                    pushPending = false;

                    DisplaySettings.setPushEnabled(this, true);

                    String url = ApiUrls.getPushReadUrl(this, "Y");
                    AppController.getInstance().addToRequestQueue(requestFactory.createRequest(40, url));
                }

                String url = ApiUrls.getPushKeyUrl(this, gcmPrefs.getValue("regId"));
                // Queued under this.tag so onDestroy can cancel it; its JSON response carries
                // start-up on in onResponse.
                AppController.getInstance().addToRequestQueue(requestFactory.createRequest(24, url), this.tag);

                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, String tag, String errorCode, String errorMessage) {
        super.onRequestFailure(requestId, tag, errorCode, errorMessage);

        switch (requestId) {
            case 3:
                workListRequested = false;
                if (!workListEmpty) break;
            default :
                hideLoading();
                if (splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);

                DialogHelper.showConfirm(this, "안내",
                        "앱 종료", "재시도",
                        "서비스에 접속할 수 없습니다.\n잠시 후 다시 이용해 주세요.",
                        new SplashFailureExitListener(this),
                        new SplashFailureRetryListener(this),
                        new SplashFailureCancelListener(this));
                break;
        }
    }

    @Override
    public void onResponse(int requestId, String tag, JSONObject response) {
        super.onResponse(requestId, tag, response);

        switch (requestId) {
            case 3 :
                Logger.d(this.tag, " ---- REQUEST_WORK_LIST ----");

                new WorkListSaveThread(this, response).start();
                break;
            case 24:
                JSONObject pushyn;
                JSONObject latestversion;
                JSONObject appMeta;

                // Each getJSONObject or getString throws JSONException when a key is missing; the
                // catch then routes on, skipping every step after the failing key.
                try {
                    pushyn = response.getJSONObject("pushyn");
                    latestversion = response.getJSONObject("latestversion");
                    appMeta = response.getJSONObject("appmeta");

                    String pkg = getPackageName();
                    String hash = appMeta.getString("filehash");
                    // Checks this package against the file hash from appmeta; a mismatch shows a
                    // final alert and returns before server selection or routing.
                    boolean isModified = AppPrefs.isTampered(this, pkg, hash);
                    if(isModified) {
                        this.hideLoading();

                        if(splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);

                        DialogHelper.showAlert(this, "안내",
                                "확인",
                                "변조된 앱 입니다. 실행을 종료합니다.",
                                new SplashTamperedConfirmListener(this),
                                new SplashTamperedCancelListener(this),
                                this);
                        return;
                    }

                    // An empty serverfg falls back to real_ktoon before the server is set and user
                    // state is synced.
                    String serverfg = StringUtils2.defaultIfEmpty(appMeta.getString("serverfg"), "real_ktoon");
                    ApiUrls.setServer(this, serverfg);
                    AppController.getInstance().syncUserState();

                    String osfg = AppPrefs.getOsType(this);
                    // latestversion is keyed by store, so the OS type android reads the google
                    // entry and any other type reads its own key.
                    osfg = ("android".equals(osfg)) ? "google" : osfg;

                    String pushYN = pushyn.getString("pushyn");
                    String latestVer = latestversion.getString(osfg);

                    Logger.d(this.tag, "pushyn = " + pushYN);
                    Logger.d(this.tag, "latestversion = " + latestVer);
                    Logger.d(this.tag, "appversinon = " + AppPrefs.getAppVersion(this));
                    Logger.d(this.tag, "compareTo = " + latestVer.compareTo(AppPrefs.getAppVersion(this)));

                    // Push stays enabled for any value except exactly N, so both Y and an empty
                    // string enable it.
                    DisplaySettings.setPushEnabled(this, !"N".equals(pushYN));
                    DisplaySettings.setLatestVersion(this, latestVer);

                    // Compared part by part as numbers. "2.3.1" against "2.3.0" is
                    // positive and shows the update dialog, while equal versions route on.
                    if (SystemUtil.isNewerVersion(latestVer, AppPrefs.getAppVersion(this))) {
                        this.hideLoading();

                        if (splashTimeoutTask != null) uiHandler.removeCallbacks(splashTimeoutTask);


                        DialogHelper.showConfirm(this, "안내",
                                "앱종료", "확인",
                                "앱이 최신버전이 아닙니다.\n최신버전으로 업데이트 하고 접속해주세요.",
                                new SplashUpdateExitListener(this),
                                new SplashUpdateConfirmListener(this),
                                new SplashUpdateCancelListener(this),
                                this);
                    } else {
                        routeByIntent();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    routeByIntent();
                }
                break;
        }
    }

    /**
     * Starts the series screen for workId after 500 ms on uiHandler and finishes this activity so
     * back does not return to the splash; clearing uiHandler callbacks cancels it.
     */
    public void openWebtoon(final String workId) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SeriesMainActivity.class)
                        .putExtra("webtoonseq", workId));
                finish();
            }
        }, 500);
    }

    /**
     * Copies both arguments into finals for the delayed task, which opens LandingActivity with
     * them after 500 ms and then finishes this activity.
     */
    public void openLanding(String landingFg, String landingTarget) {

        final String FG = landingFg;
        final String TARGET = landingTarget;

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LandingActivity.class);
                intent.putExtra("landingfg", FG);
                intent.putExtra("landingtarget", TARGET);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    /**
     * Requests the work list first, then builds the MainActivity start, copying only the extras
     * present in the launching intent and keeping their string or boolean types. The start is
     * posted after 100 ms only if the local database already holds works; otherwise workListEmpty
     * is set and nothing is posted here.
     */
    public void showMain() {
        requestWorkList();
        navHandler = new Handler(Looper.getMainLooper());

        navigateTask = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                if (getIntent().hasExtra("pushsubcategory")) {
                    intent.putExtra("pushsubcategory", getIntent().getStringExtra("pushsubcategory"));
                }

                if (getIntent().hasExtra("target")) {
                    intent.putExtra("target", getIntent().getStringExtra("target"));
                }

                if (getIntent().hasExtra("categoryposition")) {
                    intent.putExtra("categoryposition", getIntent().getStringExtra("categoryposition"));
                }

                if (getIntent().hasExtra("isFromIndieDB")) {
                    intent.putExtra("isFromIndieDB", getIntent().getBooleanExtra("isFromIndieDB", false));
                }

                if (getIntent().hasExtra("isRestricted")) {
                    intent.putExtra("isRestricted", getIntent().getBooleanExtra("isRestricted", false));
                }

                if (getIntent().hasExtra("throughSDK")) {
                    intent.putExtra("throughSDK", getIntent().getBooleanExtra("throughSDK", false));
                }

                startActivity(intent);
                finish();
            }
        };

        List<WorkDomain> works = ContentDatabase.getInstance(dbHelper).getWorks("toon", 0);
        if (works != null && works.size() > 0) {
            navHandler.postDelayed(navigateTask, 100);
        } else {
            workListEmpty = true;
        }
    }

    /**
     * Same as openWebtoon, with gotogenre true added to the extras.
     */
    public void openGenre(final String workId) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SeriesMainActivity.class)
                        .putExtra("webtoonseq", workId)
                        .putExtra("gotogenre", true));
                finish();
            }
        }, 500);
    }

    /**
     * Same as openWebtoon, also passing the episode id as timesseq and isdirect as true.
     */
    public void openEpisode(final String workId, final String episodeId) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, SeriesMainActivity.class)
                        .putExtra("webtoonseq", workId)
                        .putExtra("timesseq", episodeId)
                        .putExtra("isdirect", true));
                finish();
            }
        }, 500);
    }

    /**
     * Creates the registrar on first use and reuses it for every retry from onGcmError; results
     * come back through onGcmError or onResponseString.
     */
    public void registerGcm() {
        if(gcmRegistrar == null) {
            gcmRegistrar = new GcmRegistrar(this);
            gcmRegistrar.setCallback((GcmCallback) this);
        }
        gcmRegistrar.register();
    }

    @Override
    public void onBackPressDialog() {
        DialogHelper.dismiss();
        AppSession.getInstance().finishAll();
    }

    @Override
    public void onBackPressed() {
        if (DialogHelper.isShowing()) {
            DialogHelper.dismiss();
        }

        if (!backPressed) {
            Toast.makeText(this, "뒤로 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();

            backPressed = true;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            // Removes pending screen starts so they cannot fire after finish().
            if (navHandler != null && navigateTask != null) {
                navHandler.removeCallbacks(navigateTask);
            }
            uiHandler.removeCallbacksAndMessages(null);

            finish();
        }
    }
}
