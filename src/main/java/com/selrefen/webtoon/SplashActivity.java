/*
 * Runs the app's launch sequence as a chain of steps, each one a message code from InitCheck
 * posted to a Handler that holds the activity only weakly. Each step does one of three things:
 * posts the next code through initCheck; waits for a dialog, a network callback or another
 * screen's result before posting it; or ends the app through finishWithMessage,
 * forceStopWithMessage or finishWithoutMessage. The steps go from the network and server-redirect
 * checks, through version and risk checks, permission, phone-number, onboarding, lock and
 * mobile-data checks, and a session refresh or media-pack fetch. They then run push-token
 * registration and expired-content cleanup, and end with two parallel fetches that must both
 * finish before the main screen opens. Before any step runs, onCreate may hand a VIEW intent
 * straight to another screen and finish without starting the chain. Screens launched along the way
 * report back through onActivityResult, which posts the step that follows each of them.
 */
package com.selrefen.webtoon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.RequestManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivitySplashBinding;
import com.selrefen.webtoon.model.AppVersionResponse;
import com.selrefen.webtoon.model.AuthUpdateResponse;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.LogoResponse;
import com.selrefen.webtoon.model.MediaPackResponse;
import com.selrefen.webtoon.model.PopupListResponse;
import com.selrefen.webtoon.model.ServerCheck;
import com.selrefen.webtoon.model.ServerTimeResponse;
import com.selrefen.webtoon.model.request.RegisterDeviceRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.ResultCodeTable;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.ui.OnBoardingActivity;
import com.selrefen.webtoon.ui.PermissionPopActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.BlockStoreUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

import javax.inject.Inject;

/**
 * Injection happens in onCreate before initView posts the first step, so every handler step can
 * rely on the injected fields being set.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Dispatches each InitCheck code to its step. It keeps only a weak reference to the activity
     * so messages waiting in the queue do not keep a finished activity alive, and it rechecks that
     * reference before acting.
     */
    private static class KtoonHandler extends Handler {
        private final WeakReference<SplashActivity> weakReference;
        /**
         * Built once together with the handler and used by the version step; it keeps its own weak
         * reference to the activity.
         */
        private final KtoonTask task;

        public KtoonHandler(SplashActivity activity) {
            weakReference = new WeakReference<>(activity);
            task = new KtoonTask(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SplashActivity activity = getActivity();

            // A message can arrive after the activity has been collected; the step is then dropped
            // silently.
            if (activity == null) {
                return;
            }

            // No device check runs under this code; it only moves on to NETWORK.
            if (msg.what == InitCheck.ROOTING) {
                activity.initCheck(InitCheck.NETWORK);

            } else if (msg.what == InitCheck.NETWORK) {
                // Reads the current connection type into networkState, which WIFI_NETWORK consults
                // later; onNetworkChanged can overwrite it in between.
                activity.networkState = activity.networkMonitor.getConnectNetwork();

                // 3: no network connection
                if (activity.networkState == 3) {
                    activity.finishWithMessage(R.string.network_off_message);

                } else {
                    // A non-empty rewrite link in the server-check response sends the whole launch
                    // to that web page and ends the splash. Any other outcome, including every
                    // error callback below, continues to VERSION, so a failing server check never
                    // blocks start-up.
                    activity.makeCall(activity.api.getServerCheck()).enqueue(new AsyncCallback<ServerCheck>() {
                        @Override
                        public void onSuccess(ServerCheck response) {
                            if(response.getResponse() != null && !TextUtils.isEmpty(response.getResponse().getRewriteLink())) {
                                WebActivity.launchActivity(response.getResponse().getRewriteLink(), activity, 5);
                                activity.finish();
                            }else {
                                activity.initCheck(InitCheck.VERSION);
                            }
                        }

                        @Override
                        public void onError(ServerCheck response) {
                            activity.initCheck(InitCheck.VERSION);
                        }

                        @Override
                        public void onHttpError(int code) {
                            activity.initCheck(InitCheck.VERSION);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            activity.initCheck(InitCheck.VERSION);
                        }
                    });

                }

            } else if (msg.what == InitCheck.VERSION) {
                // Unlike the server check, a failed version call stops the launch. A server error
                // shows its mapped message and exits, while HTTP or transport failures show the
                // shared error popup without posting any next step.
                activity.makeCall(activity.api.getAppVersion()).enqueue(new AsyncCallback<AppVersionResponse>() {
                    @Override
                    public void onSuccess(AppVersionResponse response) {
                        processAppVersionCheck(response);

                    }

                    @Override
                    public void onError(AppVersionResponse response) {
                        // The response code is turned into text by
                        // ResultCodeTable.getErrorMessage; finishWithMessage then clears pending
                        // steps and exits once the dialog is confirmed.
                        activity.finishWithMessage(ResultCodeTable.getErrorMessage(response.getCode(), activity));

                    }

                    @Override
                    public void onHttpError(int code) {
                        activity.showHttpErrorPopup(activity);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        activity.showHttpErrorPopup(activity);
                    }
                });

            } else if (msg.what == InitCheck.CHECK_PERMISSION) {
                // With the permission already granted the permission screen is skipped. Otherwise
                // onActivityResult's REQUEST_PERMISSION branch posts FIRST_LAUNCH on RESULT_OK and
                // exits on anything else.
                if (activity.systemUtil.checkPhonePermissionGranted()) {
                    activity.initCheck(InitCheck.FIRST_LAUNCH);

                } else {
                    PermissionPopActivity.launchActivityForResult(activity, REQUEST_PERMISSION, 1);
                }

            } else if (msg.what == InitCheck.FIRST_LAUNCH) {
                // The value is the phone-number hash saved on an earlier run; null means none has
                // been saved yet.
                String phoneNumber = activity.preferences.app().getString(PREFS_KEY_PHONE_NUMBER, null);

                if (phoneNumber != null) {
                    // A mismatch makes the user choose between clearing the previous login and
                    // continuing, or quitting. Accepting stores the current hash and reposts
                    // FIRST_LAUNCH, which now matches and falls through to the checks below.
                    if (!(phoneNumber.equals(activity.systemUtil.getPhoneNumberHashCode()))) {
                        // 다른 사람이 사용하던 단말
                        KTOONAlertDialog.builder(activity)
                                .setMessage(R.string.user_data_delete_popup)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        activity.loginUtil.logout();
                                        activity.preferences.appEditor().putString(PREFS_KEY_PHONE_NUMBER, activity.systemUtil.getPhoneNumberHashCode()).apply();
                                        activity.systemUtil.removeHeaders();

                                        activity.initCheck(InitCheck.FIRST_LAUNCH);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        activity.finishWithoutMessage();
                                    }
                                })
                                .show();

                        // Stops here so the rest of this step waits for the dialog choice instead
                        // of running behind it.
                        return;
                    }
                } else {
                    // No hash stored yet, so the current one is saved for later launches to
                    // compare against.
                    activity.preferences.appEditor().putString(PREFS_KEY_PHONE_NUMBER, activity.systemUtil.getPhoneNumberHashCode()).apply();
                }

                // The flag stays true until onActivityResult's REQUEST_MARKETING_ALLOW branch
                // writes it false and posts SHOW_GUIDE_SCREEN; after that, launches go straight to
                // SHOW_GUIDE_SCREEN.
                if (activity.preferences.app().getBoolean(PREFS_KEY_FIRST_LAUNCH, true)) {
                    PermissionPopActivity.launchActivityForResult(activity, REQUEST_LOGIN, REQUEST_MARKETING_ALLOW);

                } else {
                    activity.initCheck(InitCheck.SHOW_GUIDE_SCREEN);
                }

            } else if (msg.what == InitCheck.SHOW_GUIDE_SCREEN) {
                moveOnBoarding();

            } else if (msg.what == InitCheck.APP_LOCK) {
                // With a lock set, onActivityResult's REQUEST_LOCK_CHECK branch resumes at
                // WIFI_NETWORK on RESULT_OK and exits otherwise.
                if (activity.lockUtil.isLockSet()) {
                    LockActivity.launchActivity(activity, 2, REQUEST_LOCK_CHECK);
                } else {
                    activity.initCheck(InitCheck.WIFI_NETWORK);
                }

            } else if (msg.what == InitCheck.WIFI_NETWORK) {
                // 1: Wi-Fi connection
                if (activity.networkState == 1) {
                    // Wi-Fi always proceeds; on any other connection the saved mobile-data consent
                    // decides, and without that consent the user is asked.
                    activity.initCheck(InitCheck.LOGIN_STATE);

                } else if (activity.settingUtil.isAllowNetwork()) {
                    activity.initCheck(InitCheck.LOGIN_STATE);

                } else {
                    // Accepting saves the consent through setAllowNetwork(true), so later launches
                    // on mobile data skip this dialog; cancelling exits the app.
                    KTOONAlertDialog.builder(activity)
                            .setMessage(R.string.network_lte_message)
                            .setPositiveButton(R.string.use, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    activity.settingUtil.setAllowNetwork(true);

                                    activity.initCheck(InitCheck.LOGIN_STATE);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    activity.finishWithoutMessage();
                                }
                            })
                            .show();
                }

            } else if (msg.what == InitCheck.LOGIN_STATE) {
                String token = activity.loginUtil.getLoginToken();

                // An empty or null token means there is no session to refresh, so the guest path
                // fetches the media pack. A present token is refreshed by callAuthUpdate, which
                // skips MEDIAPACK when it succeeds.
                if (TextUtils.isEmpty(token)) {
                    activity.initCheck(InitCheck.MEDIAPACK);

                } else {
                    callAuthUpdate();

                }

            } else if (msg.what == InitCheck.MEDIAPACK) {
                // Stores the media-pack response on loginUtil. A server error still continues to
                // REGISTER_DEVICE once its popup is dismissed, while HTTP or transport failures
                // stop the chain at the popup.
                activity.makeCall(activity.api.getMediaPack())
                        .enqueue(new AsyncCallback<MediaPackResponse>() {
                            @Override
                            public void onSuccess(MediaPackResponse response) {
                                activity.loginUtil.setMediaPackResponse(response);
                                activity.initCheck(InitCheck.REGISTER_DEVICE);
                            }

                            @Override
                            public void onError(MediaPackResponse response) {
                                activity.showErrorPopup(activity, response.getCode(), response.getMessage(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                activity.initCheck(InitCheck.REGISTER_DEVICE);
                                            }
                                        });
                            }

                            @Override
                            public void onHttpError(int code) {
                                activity.showHttpErrorPopup(activity);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                activity.showHttpErrorPopup(activity);
                            }
                        });

            } else if (msg.what == InitCheck.REGISTER_DEVICE) {
                // Fetches the push token asynchronously. If that fails, the failure is logged and
                // device registration is skipped rather than blocking the launch.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("PermissionPopActivity", "Fetching FCM registration token failed", task.getException());
                            activity.initCheck(InitCheck.REMOVE_EXPIRE_CONTENT);
                            return;
                        }

                        String token = task.getResult();

                        // A server-side rejection also moves on, but an HTTP or transport failure
                        // stops the chain at the error popup.
                        activity.makeCall(activity.api.registerDevice(new RegisterDeviceRequest(token))).enqueue(new AsyncCallback<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse response) {
                                activity.initCheck(InitCheck.REMOVE_EXPIRE_CONTENT);
                            }

                            @Override
                            public void onError(CommonResponse response) {
                                activity.initCheck(InitCheck.REMOVE_EXPIRE_CONTENT);
                            }

                            @Override
                            public void onHttpError(int code) {
                                activity.showHttpErrorPopup(activity);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                activity.showHttpErrorPopup(activity);
                            }
                        });
                    }
                });

            } else if (msg.what == InitCheck.REMOVE_EXPIRE_CONTENT) {
                // With auto-delete off, the expired-content pass and its server-time call are
                // skipped.
                if (!activity.settingUtil.isAutoDelete()) {
                    activity.initCheck(InitCheck.MOVE_MAIN);

                } else {
                    activity.makeCall(activity.api.getServerTime()).enqueue(new AsyncCallback<ServerTimeResponse>() {
                        @Override
                        public void onSuccess(ServerTimeResponse response) {
                            // deleteExpireDate is handed the server's time string, not the device
                            // clock, as its reference for expiry.
                            String serverTime = response.getResponse().getTime();

                            activity.contentsUtil.deleteExpireDate(serverTime);

                            activity.initCheck(InitCheck.MOVE_MAIN);
                        }

                        @Override
                        public void onError(ServerTimeResponse response) {
                            activity.showErrorPopup(activity, response.getCode(), response.getMessage(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            activity.initCheck(InitCheck.MOVE_MAIN);
                                        }
                                    });
                        }

                        @Override
                        public void onHttpError(int code) {
                            activity.showHttpErrorPopup(activity);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            activity.showHttpErrorPopup(activity);
                        }
                    });
                }

            } else if (msg.what == InitCheck.MOVE_MAIN) {
                // Both fetches run at once and each calls moveMain when it finishes;
                // isReadyMoveMain lets only the call that finds both results recorded open the
                // next screen.
                callPopupList();
                callLogoIamage();
            }
        }

        /**
         * Moves the version decision onto KtoonTask's background thread; onPostExecute brings the
         * outcome back to the main thread.
         */
        private void processAppVersionCheck(AppVersionResponse response) {
            task.execute(response);
        }

        /**
         * Decides between forcing an update, stopping for a detected risk, and continuing. The
         * codes are tested in that order, so an available update takes precedence over a detected
         * risk.
         */
        private static class KtoonTask extends AsyncTask<AppVersionResponse, Void, Integer> {
            static final int VERSION_CHECK_OK = 0;
            static final int NEED_UPDATE = 1;
            static final int APP_MODULATED = 2;

            private WeakReference<SplashActivity> weakReference;

            /**
             * Saved in doInBackground so that onPostExecute can read the download link from it.
             */
            private AppVersionResponse appVersion;

            public KtoonTask(SplashActivity activity) {
                weakReference = new WeakReference<>(activity);
            }

            @Override
            protected Integer doInBackground(AppVersionResponse... responses) {
                SplashActivity activity = weakReference.get();

                int state = VERSION_CHECK_OK;

                // If the activity is gone, the default VERSION_CHECK_OK is returned, and
                // onPostExecute then drops it on its own null check.
                if (activity != null) {
                    appVersion = responses[0];
                    String serverVersion = appVersion.getResponse().getLastestVersion();

                    // Example: when checkVersionUpdate reports that the server's latest version
                    // needs an update, the result is NEED_UPDATE even if a risk was also detected.
                    // A risk only counts when IsDetectRisk is true and a reason string is present.
                    if (activity.systemUtil.checkVersionUpdate(serverVersion)) {
                        state = NEED_UPDATE;

                    } else if (SystemUtil.IsDetectRisk() && SystemUtil.GetDetectRiskReason() != null) {
                        state = APP_MODULATED;

                    } else {
                        state = VERSION_CHECK_OK;
                    }
                }

                return state;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                SplashActivity activity = weakReference.get();

                if (activity != null) {
                    if (integer == NEED_UPDATE) {
                        // The dialog has only a positive button. It opens the download link with
                        // ACTION_VIEW and then finishes the task's activities through
                        // finishWithoutMessage.
                        KTOONAlertDialog.builder(activity)
                                .setMessage(R.string.need_app_update)
                                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(appVersion.getResponse().getDownloadLink()));
                                        activity.startActivity(intent);

                                        activity.finishWithoutMessage();
                                    }
                                })
                                .show();

                    } else if (integer == APP_MODULATED) {
                        // Shows the detected reason inside the app_scanrisk message, and
                        // SystemUtil.ForceStop follows once the user confirms.
                        activity.forceStopWithMessage(activity.getString(R.string.app_scanrisk, SystemUtil.GetDetectRiskReason()));

                    } else {
                        // Records the download link in SystemUtil before moving on to
                        // CHECK_PERMISSION.
                        SystemUtil.setDownloadLink(appVersion.getResponse().getDownloadLink());

                        activity.initCheck(InitCheck.CHECK_PERMISSION);
                    }
                }
            }
        }

        /**
         * Shows onboarding until onActivityResult's REQUEST_ONBOARDING branch marks it seen and
         * posts APP_LOCK; once the flag is set, this step goes straight to APP_LOCK.
         */
        private void moveOnBoarding() {
            SplashActivity activity = getActivity();

            if (activity != null) {
                if (!activity.preferences.app().getBoolean(PREFS_KEY_ONBOARDING, false)) {
                    OnBoardingActivity.launchActivityForResult(activity, REQUEST_ONBOARDING);

                } else {
                    activity.initCheck(InitCheck.APP_LOCK);
                }
            }
        }

        /**
         * Refreshes an existing session. On success the new key replaces the login token and is
         * also added to the cookie store as user_token for the fixed site URL. The user fields are
         * then copied to loginUtil. A server error logs out and falls back to the guest MEDIAPACK
         * path.
         */
        private void callAuthUpdate() {
            SplashActivity activity = getActivity();

            if (activity != null) {
                activity.makeCall(activity.api.authUpdate()).enqueue(new AsyncCallback<AuthUpdateResponse>() {
                    @Override
                    public void onSuccess(AuthUpdateResponse response) {
                        // isAutoLogin is passed back in so the refreshed token keeps the current
                        // auto-login setting.
                        activity.loginUtil.setLoginToken(activity.loginUtil.isAutoLogin(), response.getResponse().getLoginAuthKey());
                        try {
                            URL url = new URL("https://v2.webcomic.example/");
                            activity.cookieStore.add(url.toURI(), new HttpCookie("user_token", response.getResponse().getLoginAuthKey()));
                        } catch (URISyntaxException | MalformedURLException e) {
                            SystemUtil.printException(e);
                        }

                        activity.loginUtil.setMediapackUrl(response.getResponse().getMediapackUrl());
                        activity.loginUtil.setPresentUrl(response.getResponse().getPresentUrl());
                        activity.loginUtil.setLoginEventURL(response.getResponse().getLoginEventUrl());
                        activity.loginUtil.setUserSeq(response.getResponse().getUserSeq());
                        activity.loginUtil.setMediaPackUser(response.getResponse().isMediaPackUser());
                        activity.loginUtil.setCtnReg(response.getResponse().isCtnReg() ? 1 : 0);

                        // Called after every setter above, so it receives loginUtil already
                        // holding the refreshed values.
                        activity.blockStoreUtil.store(activity.loginUtil);

                        // Goes straight to REGISTER_DEVICE, skipping MEDIAPACK.
                        activity.initCheck(InitCheck.REGISTER_DEVICE);
                    }

                    @Override
                    public void onError(AuthUpdateResponse response) {
                        activity.loginUtil.logout();

                        activity.initCheck(InitCheck.MEDIAPACK);
                    }

                    @Override
                    public void onHttpError(int code) {
                        activity.showHttpErrorPopup(activity);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        activity.showHttpErrorPopup(activity);
                    }
                });
            }
        }

        private void callPopupList() {
            SplashActivity activity = getActivity();

            if (activity != null) {
                // Clearing the check flag first means moveMain cannot pass its readiness check on
                // a flag left over from an earlier run before this fetch has answered.
                activity.dataStore.setEventUrlListCheck(false);

                activity.makeCall(activity.api.getPopupList())
                        .enqueue(new AsyncCallback<PopupListResponse>() {
                            @Override
                            public void onSuccess(PopupListResponse response) {
                                activity.dataStore.setEventUrlList(response.getResponse().getEventUrlList());
                                activity.dataStore.setEventUrlListCheck(true);

                                moveMain();
                            }

                            @Override
                            public void onError(PopupListResponse response) {
                                // A server error still marks the list as checked, leaving whatever
                                // list dataStore held, so the main screen can open once the popup
                                // is dismissed.
                                activity.dataStore.setEventUrlListCheck(true);

                                activity.showErrorPopup(activity, response.getCode(), response.getMessage(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                moveMain();
                                            }
                                        });
                            }

                            @Override
                            public void onHttpError(int code) {
                                // HTTP and transport failures leave the flag false, so moveMain
                                // never passes its readiness check on this run.
                                activity.showHttpErrorPopup(activity);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                activity.showHttpErrorPopup(activity);
                            }
                        });
            }
        }

        private void callLogoIamage() {
            SplashActivity activity = getActivity();

            if (activity != null) {
                // Null marks the logo as not yet fetched; isReadyMoveMain waits until it is
                // non-null.
                activity.dataStore.setLogoImageUrl(null);

                activity.makeCall(activity.api.getLogoImage())
                        .enqueue(new AsyncCallback<LogoResponse>() {
                            @Override
                            public void onSuccess(LogoResponse response) {
                                activity.dataStore.setLogoImageUrl(response.getResponse().getLogoUrl());

                                moveMain();
                            }

                            @Override
                            public void onError(LogoResponse response) {
                                // Any non-null value counts as finished for isReadyMoveMain, so a
                                // server error still lets the launch reach the main screen after
                                // the popup.
                                activity.dataStore.setLogoImageUrl("");

                                activity.showErrorPopup(activity, response.getCode(), response.getMessage(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                moveMain();
                                            }
                                        });
                            }

                            @Override
                            public void onHttpError(int code) {
                                activity.showHttpErrorPopup(activity);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                activity.showHttpErrorPopup(activity);
                            }
                        });
            }
        }

        /**
         * Only the second of the two fetch callbacks passes the readiness check. Example: the
         * popup list succeeds first, so its flag is true but the logo URL is still null, and this
         * call returns. When the logo call then succeeds, the URL is set and this call opens the
         * next screen and finishes the splash.
         */
        private void moveMain() {
            SplashActivity activity = getActivity();

            if (activity != null) {
                if (!isReadyMoveMain()) {
                    return;
                }
                // A VIEW intent that reaches this point was not consumed by processDeepLink, so
                // its link is followed now with the same rules. The media-pack scheme maps to
                // openurl with the page parameter, and only the other accepted host has its url
                // decoded as UTF-8.
                if (Intent.ACTION_VIEW.equals(activity.getIntent().getAction())) {
                    Uri uri = activity.getIntent().getData();
                    String path = uri.getHost();
                    String url = uri.getQueryParameter("url");

                    if (uri.getScheme().equals(activity.getString(R.string.ktoon_mediapack_scheme))) {
                        path = "openurl";
                        url = uri.getQueryParameter("page");
                    }

                    if ("openurl".equals(path) || "kakaolink".equals(path)) {
                        if ("kakaolink".equals(path) && !TextUtils.isEmpty(url)) {
                            try {
                                url = URLDecoder.decode(url, "UTF-8");

                            } catch (UnsupportedEncodingException e) {
                                SystemUtil.printException(e);
                            }
                        }

                        if (!TextUtils.isEmpty(url)) {
                            // Builds a back stack of MainActivity then WebActivity, so leaving the
                            // web page returns to the main screen.
                            TaskStackBuilder builder = TaskStackBuilder.create(activity);
                            builder.addNextIntent(new Intent(activity, MainActivity.class));
                            Intent webActivity = WebActivity.getLaunchIntent(url, activity);
                            builder.addNextIntent(webActivity);
                            builder.startActivities();

                        } else {
                            MainActivity.launchActivity(activity);
                        }

                    } else {
                        MainActivity.launchActivity(activity);
                    }

                } else {
                    MainActivity.launchActivity(activity);
                }

                // The splash finishes whichever screen was launched above.
                activity.finish();
            }
        }

        /**
         * True only once the popup-list flag is set and the logo URL is non-null, meaning both
         * MOVE_MAIN fetches have recorded a result.
         */
        private boolean isReadyMoveMain() {
            SplashActivity activity = getActivity();

            return (activity != null && activity.dataStore.isEventUrlListCheck()
                    && activity.dataStore.getLogoImageUrl() != null);
        }

        private SplashActivity getActivity() {
            return weakReference.get();
        }
    }

    /**
     * Message codes for the handler's steps. Their numeric order follows the launch sequence,
     * though branches skip codes: a refreshed session goes from LOGIN_STATE 8 straight to
     * REGISTER_DEVICE 10, and a server rewrite link leaves the chain at NETWORK 1.
     */
    public @interface InitCheck {
        int ROOTING = 0;
        int NETWORK = 1;
        int VERSION = 2;

        int CHECK_PERMISSION = 3;
        int FIRST_LAUNCH = 4;
        int SHOW_GUIDE_SCREEN = 5;

        int APP_LOCK = 6;
        int WIFI_NETWORK = 7;

        int LOGIN_STATE = 8;
        int MEDIAPACK = 9;
        int REGISTER_DEVICE = 10;
        int REMOVE_EXPIRE_CONTENT = 11;
        int MOVE_MAIN = 12;
    }

    /**
     * Request codes that onActivityResult compares to decide which step follows a returning
     * screen.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_MARKETING_ALLOW = 2;
    private static final int REQUEST_ONBOARDING = 3;
    private static final int REQUEST_LOGIN = 4;
    private static final int REQUEST_LOCK_CHECK = 5;

    /**
     * Keys read from preferences.app(); when absent, the first-launch flag reads as true and the
     * onboarding flag as false.
     */
    private static final String PREFS_KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String PREFS_KEY_ONBOARDING = "onBoarding";
    private static final String PREFS_KEY_PHONE_NUMBER = "phoneNumber";

    ActivitySplashBinding binding;

    @Inject KTOONApiService api;
    @Inject Preferences preferences;
    @Inject BlockStoreUtil blockStoreUtil;
    @Inject SystemUtil systemUtil;
    @Inject SettingUtil settingUtil;
    @Inject LoginUtil loginUtil;
    @Inject LockUtil lockUtil;
    @Inject DataStore dataStore;
    @Inject RequestManager glide;
    @Inject ObjectMapper mapper;
    @Inject ContentsUtil contentsUtil;
    @Inject PersistentCookieStore cookieStore;

    /**
     * Created in a field initializer, so the handler and the KtoonTask it builds exist before
     * onCreate. The no-argument Handler constructor binds it to the looper of the thread that
     * creates the activity.
     */
    private final KtoonHandler handler = new KtoonHandler(this);
    /**
     * Connection type code; it stays 0 until the NETWORK step reads it and is then kept current by
     * onNetworkChanged. The handler compares it with 3 and 1.
     */
    private int networkState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KTOONApplication)getApplication()).setCreateTimeSplash(System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        // Inflated without a parent and attached only by initView, so a deep link consumed by
        // processDeepLink finishes the activity without ever showing this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_splash, null, false);

        KTOONApplication.get(this).getComponent().inject(this);

        // On first launch, app data and preferences are wiped and login cleared before
        // blockStoreUtil.retrieve. This file writes the flag false only in onActivityResult's
        // REQUEST_MARKETING_ALLOW branch, so the wipe repeats on every start until that screen has
        // returned.
        if(preferences.app().getBoolean(PREFS_KEY_FIRST_LAUNCH, true)) {
            systemUtil.clearApplicationData(this);
            preferences.allClear();
            loginUtil.logout();
            blockStoreUtil.retrieve();
        } else {
            loginUtil.checkAutoLogin();
        }
        initView();
    }

    private void initView() {
        // The launch chain starts only when the incoming link was not fully handled; ROOTING is
        // the first step posted.
        if(processDeepLink())
            return;
        setContentView(binding.getRoot());
        initCheck(InitCheck.ROOTING);
    }

    /**
     * Returns true when the incoming link has been acted on and the splash is finishing, so no
     * launch step runs. Example: a VIEW intent with host openurl, a url parameter and no target,
     * while currentActivityName is null, returns false. The chain then runs, and moveMain later
     * opens that url above MainActivity.
     */
    private boolean processDeepLink() {
        if (getIntent() == null) return false;
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String currentActivityName = KTOONApplication.get(this).getCurrentActivityName();

            Uri uri = getIntent().getData();
            if (uri == null) {
                return false;
            }
            String path = uri.getHost();
            String url = uri.getQueryParameter("url");
            // A scanrisk parameter passes the code, name, reason and version parameters to
            // SystemUtil.Scanrisk and ends the splash without running the chain.
            if (uri.getQueryParameter("scanrisk") != null) {
                SystemUtil.Scanrisk(1
                        , uri.getQueryParameter("code")
                        , uri.getQueryParameter("name")
                        , uri.getQueryParameter("reason")
                        , uri.getQueryParameter("version"));
                finish();
                return true;
            }
            // The media-pack scheme is treated as openurl and takes its page from the page
            // parameter instead of url.
            if (getString(R.string.ktoon_mediapack_scheme).equals(uri.getScheme())) {
                path = "openurl";
                url = uri.getQueryParameter("page");
            }

            if ("openurl".equals(path) || "kakaolink".equals(path)) {
                String target = uri.getQueryParameter("target");
                if ("kakaolink".equals(path) && !TextUtils.isEmpty(url)) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        SystemUtil.printException(e);
                    }
                }

                return openUrl(url, currentActivityName, target);
            }else if ("default".equals(path) && currentActivityName != null) {
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * A target of new or browser opens the url outside the app whatever the app state. Otherwise,
     * with a current activity name present, the url opens in WebActivity, or the splash just
     * finishes when the url is empty. With no name, false is returned and the link waits for
     * moveMain.
     */
    private boolean openUrl(String url, String currentActivityName, String target) {
        if (target != null && ("new".equals(target) || "browser".equals(target))) {
            Intent intentPlay = new Intent(Intent.ACTION_VIEW);
            intentPlay.setData(Uri.parse(url));
            startActivity(intentPlay);
            finish();
            return true;
        }
        if (currentActivityName != null) {
            if(!TextUtils.isEmpty(url)) {
                WebActivity.launchActivity(url, this, SystemUtil.getAnimationDirection(target));
                finish();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued steps so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The splash animation runs only while the activity is in the foreground; binding.image must
     * hold an AnimationDrawable for these casts to succeed.
     */
    @Override
    protected void onPause() {
        ((AnimationDrawable)binding.image.getDrawable()).stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((AnimationDrawable)binding.image.getDrawable()).start();
        super.onResume();
    }

    @Override
    public void onNetworkChanged(int state) {
        // Keeps networkState current so WIFI_NETWORK sees the latest connection type.
        networkState = state;
    }

    /**
     * Every step change goes through here, so each step runs in its own handler message rather
     * than inside the callback that triggered it.
     */
    private void initCheck(int action) {
        handler.sendEmptyMessage(action);
    }

    /**
     * Finishes this activity and every activity below it in the task that shares its affinity.
     */
    private void finishWithoutMessage() {
        ActivityCompat.finishAffinity(this);
    }

    private void finishWithMessage(@StringRes int resourceId) {
        finishWithMessage(getString(resourceId));
    }

    /**
     * Pending steps are removed first so nothing continues behind the dialog; confirming finishes
     * the task's activities and then calls SystemUtil.ForceStop.
     */
    private void forceStopWithMessage(String message) {
        handler.removeCallbacksAndMessages(null);

        KTOONAlertDialog.builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.finishAffinity(SplashActivity.this);
                        SystemUtil.ForceStop();
                    }
                })
                .show();
    }

    /**
     * Same as forceStopWithMessage but without the final force stop: confirming only finishes the
     * task's activities.
     */
    private void finishWithMessage(String message) {
        handler.removeCallbacksAndMessages(null);

        KTOONAlertDialog.builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        finishWithoutMessage();
                    }
                })
                .show();
    }

    /**
     * RESULT_OK from the lock screen resumes at WIFI_NETWORK; any other result code exits the app.
     */
    private void onResponseLockCheck(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            initCheck(InitCheck.WIFI_NETWORK);
        } else {
            finishWithoutMessage();
        }
    }

    /**
     * When permission is granted, the headers are reset through removeHeaders before FIRST_LAUNCH
     * runs; a refusal exits the app.
     */
    private void onResponsePermission(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            systemUtil.removeHeaders();

            initCheck(InitCheck.FIRST_LAUNCH);

        } else {
            finishWithoutMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_LOCK_CHECK) {
            onResponseLockCheck(resultCode);

        }else if (requestCode == REQUEST_PERMISSION) {
            onResponsePermission(resultCode);

        } else if (requestCode == REQUEST_MARKETING_ALLOW) {
            // Writing the flag false here is what stops onCreate's data wipe and the marketing
            // screen on later starts.
            preferences.appEditor().putBoolean(PREFS_KEY_FIRST_LAUNCH, false).apply();

            initCheck(InitCheck.SHOW_GUIDE_SCREEN);

        } else if (requestCode == REQUEST_ONBOARDING) {
            // Marks onboarding as seen whatever result code the screen returned.
            preferences.appEditor().putBoolean(PREFS_KEY_ONBOARDING, true).apply();

            initCheck(InitCheck.APP_LOCK);
        }
    }
}
