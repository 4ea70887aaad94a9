/*
 * A base activity that screens extend to get shared window setup, network dialogs, security
 * checks, error popups and network-aware launching. onCreate marks the window secure and turns the
 * incoming transition extra into the exit transition that finish() plays. onStart and onStop
 * attach and detach the network listener. onNetworkChanged feeds onNetworkChangeProcess, which
 * shows or hides the mobile-data and disconnect dialogs by status. onResume runs risk, permission
 * and root checks before repeating the network check. The launch methods ask isNeedNetworkPopup
 * first and may defer startActivity until the user allows mobile data. Each dialog field is
 * non-null only while its dialog exists, which keeps duplicates from appearing.
 */
package com.selrefen.webtoon.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.network.ResultCodeTable;
import com.selrefen.webtoon.network.asyncCall.AsyncCall;
import com.selrefen.webtoon.network.asyncCall.NetworkCallManager;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.network.monitor.OnChangeNetworkStatusListener;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import javax.inject.Inject;

import retrofit2.Call;

public class BaseActivity extends AppCompatActivity implements OnChangeNetworkStatusListener {

    /**
     * Written by the launch methods and read in onCreate, so the opened screen knows which
     * transition to reverse when it finishes.
     */
    protected static final String EXTRA_ACTIVITY_TRANSITION = "ACTIVITY_TRANSITION";

    /**
     * Each dialog field is reset to null by its dismiss listener, so a non-null value means that
     * dialog is still up.
     */
    private KTOONAlertDialog networkAllowDialog;
    private KTOONAlertDialog networkDisconnectDialog;
    private KTOONAlertDialog errorDialog;

    protected NetworkCallManager callManager;
    /**
     * onStart and onStop allow this to be null, but onResume's last branch and the launch methods
     * call it directly.
     */
    @Inject
    protected NetworkMonitor networkMonitor;
    @Inject
    SettingUtil setUtil;
    @Inject
    SystemUtil sysUtil;

    /**
     * Holds the reverse of the entry transition; a subclass can replace it with setExitTransition.
     */
    private int exitTransition = 0;
    private static final int REQUEST_CALL_PERMISSION =100001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 스플래시, 메인 화면만 레이아웃을 시스템 바 영역까지 확장
        if (this instanceof SplashActivity || this instanceof MainActivity) {
            // Lets splash and main content draw behind the system bars while keeping the layout
            // stable.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        callManager = new NetworkCallManager(this);

        // 화면 캡처 방지
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        // Defaults to 0 when the screen was started without the launch methods.
        int transition = intent.getIntExtra(EXTRA_ACTIVITY_TRANSITION, 0);

        exitTransition = SystemUtil.reverseTransition(transition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callManager.removeAllCall();

        // Dismisses and drops every dialog so none stays attached to the destroyed window.
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }

            errorDialog = null;
        }

        if (networkAllowDialog != null && networkAllowDialog.isShowing()) {
            networkAllowDialog.dismiss();
        }
        networkAllowDialog = null;

        if (networkDisconnectDialog != null && networkDisconnectDialog.isShowing()) {
            networkDisconnectDialog.dismiss();
        }
        networkDisconnectDialog = null;
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the exit animation replaces the default close animation.
        SystemUtil.transition(this, exitTransition);
    }

    /**
     * 보안기능: 위험 앱 존재 유무 및 root 여부 판단
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Only the first failing check acts, in this order: risk, phone permission, root, then
        // network. Splash and permission screens are skipped, and so is any screen where injection
        // has not set setUtil.
        if (!(this instanceof SplashActivity) && !(this instanceof PermissionPopActivity) && setUtil != null) {
			if(SystemUtil.IsDetectRisk() && SystemUtil.GetDetectRiskReason() != null) {
				showRiskMessage();
			}
			else if(!sysUtil.checkPhonePermissionGranted()){
				PermissionPopActivity.launchActivity(this, 6);
			}
			else if (sysUtil.isDeviceRooted()) {
				KTOONAlertDialog.builder(this)
						.setMessage(R.string.device_rooted)
						.setPositiveButton(R.string.ok, (dialog, which) -> {
							dialog.dismiss();
							// finishAffinity closes this activity and the ones below it in the
							// task.
							ActivityCompat.finishAffinity(BaseActivity.this);
						})
						.show();
			}
			else {
				// Repeats the network check on resume, because the listener is detached while the
				// screen is stopped.
				onNetworkChanged(networkMonitor.getConnectNetwork());
			}
        }
    }
    /**
     * Names the detection reason in the message; confirming closes the task and then calls
     * ForceStop.
     */
    private void showRiskMessage() {
        KTOONAlertDialog.builder(this)
                .setMessage(getString(R.string.app_scanrisk, SystemUtil.GetDetectRiskReason()))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.finishAffinity(BaseActivity.this);
                    SystemUtil.ForceStop();
                })
                .show();
    }
    /**
     * Builds the dialog only if none is showing. "Use" saves setAllowNetwork(true), so later
     * status-2 checks pass, and then runs the deferred launch. "Cancel" closes the task.
     */
    private void showNetworkAllowPopup(NetworkAllowListener listener) {
        if (networkAllowDialog == null || networkAllowDialog.isShowing() == false) {
            networkAllowDialog = KTOONAlertDialog.builder(this)
                    .setMessage(R.string.network_lte_message)
                    .setPositiveButton(R.string.use, (dialog, which) -> {
                        dialog.dismiss();
                        setUtil.setAllowNetwork(true);
                        if (listener != null) {
                            listener.onAllowNetwork();
                        }
                    })
                    .setOnDismissListener(dialog -> networkAllowDialog = null)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                        ActivityCompat.finishAffinity(BaseActivity.this);
                    }).show();
        }
    }

    /**
     * Re-checks connectivity directly; if a network is active now, any old dialog is dropped and
     * nothing is shown. finish is true from onNetworkChanged and false from the launch paths, and
     * it decides whether either button also closes this screen.
     */
    private void showNetworkDisconnectPopup(boolean finish) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
            if (networkDisconnectDialog != null) {
                networkDisconnectDialog.dismiss();
                networkDisconnectDialog = null;
            }
            return;
        }

        if (networkDisconnectDialog == null || networkDisconnectDialog.isShowing() == false) {
            // Skips showing a dialog on a screen that is already finishing.
            if (isFinishing()) {
                return;
            }
            networkDisconnectDialog =
                    KTOONAlertDialog.builder(this)
                    .setMessage(R.string.network_off_message)
                    .setPositiveButton(R.string.connect_network, (dialog, which) -> {
                        // Opens the system Wi-Fi picker by its action string.
                        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");

                        startActivity(intent);

                        dialog.dismiss();
                        if (finish) {
                            finish();
                        }
                    })
                    .setOnDismissListener(dialog -> networkDisconnectDialog = null)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                        if (finish) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();

        if (networkMonitor != null) {
            // The listener is attached only between onStart and onStop.
            networkMonitor.setOnChangeNetworkStatusListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (networkMonitor != null) {
            networkMonitor.removeOnChangeNetworkStatusListener(this);
        }
    }

    public AsyncCall makeCall(Call call){
        return callManager.getAsyncCall(call);
    }

    @Override
    public void onNetworkChanged(int status) {
        // Status changes always pass finish=true and no listener, so nothing deferred is resumed
        // from here.
        onNetworkChangeProcess(status, true, null);
    }

    // status: 1 = WiFi, 2 = 모바일 데이터, 3 = 연결 없음
    private void onNetworkChangeProcess(int status, boolean finish, NetworkAllowListener listener) {
        if(status == 1) {
            if (networkAllowDialog != null && networkAllowDialog.isShowing()) {
                networkAllowDialog.dismiss();
                networkAllowDialog = null;
            }

            if (networkDisconnectDialog != null && networkDisconnectDialog.isShowing()) {
                networkDisconnectDialog.dismiss();
                networkDisconnectDialog = null;
            }
        } else if (status == 2) {
            if (networkDisconnectDialog != null && networkDisconnectDialog.isShowing()) {
                networkDisconnectDialog.dismiss();
                networkDisconnectDialog = null;
            }

            if (setUtil.isAllowNetwork() == false) {
                showNetworkAllowPopup(listener);
            }
        } else if (status == 3) {
            if (networkAllowDialog != null && networkAllowDialog.isShowing()) {
                networkAllowDialog.dismiss();
                networkAllowDialog = null;
            }

            showNetworkDisconnectPopup(finish);
        }
    }

    /**
     * Implicit intents (null component) and screens whose class names end in PermissionPopActivity
     * or OnBoardingActivity never trigger a popup. Otherwise, for example, status 2 with mobile
     * data not allowed returns true, status 2 with it allowed returns false, and status 3 returns
     * true.
     */
    private boolean isNeedNetworkPopup(int status, ComponentName componentName) {
        if (componentName != null) {
            String name = componentName.getShortClassName();
            if (name.endsWith("PermissionPopActivity")
                    || name.endsWith("OnBoardingActivity")) {
                return false;
            }

            if (status == 2) {
                if (setUtil.isAllowNetwork() == false) {
                    return true;
                }
            } else if (status == 3) {
                return true;
            }
        }

        return false;
    }

    public void launchActivity(Intent intent) {
        launchActivity(intent, 0);
    }

    /**
     * When a popup is needed, the launch runs only from onAllowNetwork. On status 3 that listener
     * is never passed on, so the launch does not happen.
     */
    public void launchActivity(final Intent intent, final int transition) {
        int status = networkMonitor.getConnectNetwork();

        if (isNeedNetworkPopup(status, intent.getComponent())) {
            onNetworkChangeProcess(status, false, new NetworkAllowListener() {
                @Override
                public void onAllowNetwork() {
                    // The transition goes into the extra so the new screen can reverse it, and is
                    // also played now for the opening animation.
                    intent.putExtra(EXTRA_ACTIVITY_TRANSITION, transition);
                    startActivity(intent);
                    SystemUtil.transition(BaseActivity.this, transition);
                }
            });
        } else {
            intent.putExtra(EXTRA_ACTIVITY_TRANSITION, transition);
            startActivity(intent);
            SystemUtil.transition(this, transition);
        }
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        launchActivityForResult(intent, requestCode, 0);
    }

    /**
     * Same deferral as launchActivity, with the result request carried into the listener.
     */
    public void launchActivityForResult(final Intent intent, final int requestCode, final int transition) {
        int status = networkMonitor.getConnectNetwork();

        if (isNeedNetworkPopup(status, intent.getComponent())) {
            onNetworkChangeProcess(status, false, () -> {
                intent.putExtra(EXTRA_ACTIVITY_TRANSITION, transition);
                startActivityForResult(intent, requestCode);
                SystemUtil.transition(BaseActivity.this, transition);
            });
        } else {
            intent.putExtra(EXTRA_ACTIVITY_TRANSITION, transition);
            startActivityForResult(intent, requestCode);
            SystemUtil.transition(BaseActivity.this, transition);
        }
    }

    /**
     * Also guards direct calls and the launch methods' calls. If the check is still needed when
     * the listener fires, it runs again. For example, on status 2 the user taps "use",
     * setAllowNetwork(true) is saved, and the re-entry then passes to super.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        int status = networkMonitor.getConnectNetwork();

        if (isNeedNetworkPopup(status, intent.getComponent())) {
            onNetworkChangeProcess(status, false, () -> startActivityForResult(intent, requestCode));
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    protected void setExitTransition(int exitTransition) {
        this.exitTransition = exitTransition;
    }

    public int getExitTransition() {
        return exitTransition;
    }

    /**
     * Shows nothing when the target activity is missing, finishing or destroyed, or while this
     * instance already holds an error dialog. Its only button closes the task.
     */
    public void showHttpErrorPopup(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        if (errorDialog == null) {
            errorDialog = KTOONAlertDialog.builder(activity)
                    .setMessage(activity.getString(R.string.http_error_message))
                    .setOnDismissListener(dialog -> errorDialog = null)
                    .setPositiveButton(R.string.finish, (dialog, which) -> {
                        dialog.dismiss();
                        errorDialog = null;
                        ActivityCompat.finishAffinity(activity);
                    })
                    .show();
        }
    }

    public void showErrorPopup(BaseActivity activity, String code, String message) {
        showErrorPopup(activity, code, message, null, null);
    }

    public void showErrorPopup(BaseActivity activity, String code, String message, DialogInterface.OnClickListener listener) {
        showErrorPopup(activity, code, message, null, listener);
    }

    /**
     * code must be non-null because equals is called on it. The shown text always comes from
     * ResultCodeTable for code, since the message argument is reassigned before use.
     */
    public void showErrorPopup(BaseActivity activity, String code, String message, String button, DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        if (errorDialog == null) {
            // For this code the button becomes "update", and the default handler opens the
            // download link before closing the task.
            boolean needUpdate = code.equals("SUC_PROC_2000");

            if (needUpdate) {
                button = activity.getString(R.string.update);
            }

            message = ResultCodeTable.getErrorMessage(code, activity);

            KTOONAlertDialog.Builder builder = KTOONAlertDialog.builder(activity)
                    .setOnDismissListener(dialog -> errorDialog = null)
                    .setMessage(message);

            // Falls back to "ok" when neither the caller nor the update case chose a label.
            if (button == null) {
                button = activity.getString(R.string.ok);
            }

            // With a caller listener, dismissing and closing are left to that listener; the
            // dismiss listener still clears errorDialog.
            if (listener == null) {
                builder.setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();

                    if (needUpdate) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(SystemUtil.getDownloadLink()));

                        activity.startActivity(intent);
                    }

                    ActivityCompat.finishAffinity(activity);
                });
            } else {
                builder.setPositiveButton(button, listener);
            }

            // Kept so that further calls are ignored while this dialog is showing.
            errorDialog = builder.show();
        }
    }

    /**
     * Resumes a deferred launch once the user allows mobile data in the allow dialog.
     */
    interface NetworkAllowListener {
        void onAllowNetwork();
    }
}
