/*
 * Runs the settings screen. Switches are filled from stored settings, the lock state and the login
 * state, and each row click becomes a local setting write, a confirmation dialog, a child screen
 * or a server call. Dagger fills the fields in onCreate, before initViews reads them. Push state
 * has two sources: requestPushInfo copies the server value into settingUtil and the switch, while
 * updatePushInfo sends the switch value with a Firebase token and puts the switch back to the
 * stored value when any step fails. Lock screens report back through onActivityResult, and a
 * preference listener keeps the network switch matching its stored key.
 */
package com.selrefen.webtoon.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivitySettingBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.PushInfoBody;
import com.selrefen.webtoon.model.PushResponse;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.LockActivity;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class SettingActivity extends BaseActivity {

    /**
     * Dagger assigns these package-private fields when onCreate calls the component's inject, so
     * they are null before that call. SettingActivity_MembersInjector writes them directly, so it
     * needs them to stay non-private.
     */
    @Inject KTOONApiService api;
    @Inject SystemUtil systemUtil;
    @Inject LockUtil lockUtil;
    @Inject
    SettingUtil settingUtil;
    @Inject
    LoginUtil loginUtil;
    @Inject ClickLogUtil clickLogUtil;
    @Inject Preferences preferences;
    @Inject PersistentCookieStore cookieStore;

    /**
     * Request codes for screens started for a result; onActivityResult branches on them, so each
     * must stay distinct. REQUEST_LOCK_CHANGE has no branch there, so returning from a password
     * change leaves the switches as they are.
     */
    private static final int REQUEST_LOCK_CHECK = 1;
    private static final int REQUEST_LOCK_SET = 2;
    private static final int REQUEST_LOCK_CHANGE = 3;
    private static final int REQUEST_WIFI_SETTING = 4;

    /**
     * Views of activity_setting, created in onCreate; every handler reads and writes switch state
     * through it, so none of them may run before setContentView.
     */
    private ActivitySettingBinding mBinding;

    public static void launchActivity(BaseActivity fromActivity) {
        launchActivity(fromActivity, 1);
    }

    /**
     * The transition value goes into the ACTIVITY_TRANSITION extra and is also passed to
     * SystemUtil.transition for the calling activity once startActivity has been called; the
     * one-argument overload uses the value 1.
     */
    public static void launchActivity(BaseActivity fromActivity, int transition) {
        Intent intent = new Intent(fromActivity, SettingActivity.class);
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        fromActivity.startActivity(intent);
        SystemUtil.transition(fromActivity, transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // Must come before clickLogUtil and initViews below, which both use injected fields.
        KTOONApplication.get(this).getComponent().inject(this);

        clickLogUtil.logSetting();

        initViews();
    }

    private void initViews() {
        // The push switch starts from the stored value and is then replaced by the server value
        // when requestPushInfo succeeds.
        mBinding.pushCheck.setChecked(settingUtil.isPushAllow());
        mBinding.networkCheck.setChecked(settingUtil.isAllowNetwork());
        mBinding.appLockCheck.setChecked(lockUtil.isLockSet());
        // The change-password row is enabled only while a lock is set; onActivityResult keeps it
        // paired with appLockCheck.
        mBinding.settingAppPassword.setEnabled(lockUtil.isLockSet());
        // Disabled when logged out; onClick checks the login state again before opening device
        // registration.
        mBinding.settingDeviceRegister.setEnabled(loginUtil.isLogined());
        mBinding.autoDeleteCheck.setChecked(settingUtil.isAutoDelete());

        mBinding.devicePermissionLayout.setVisibility(View.GONE);

        mBinding.settingAppVersionText.setText(getString(R.string.setting_sub_version, systemUtil.getAppVersion()));

        if(loginUtil.isLogined()) {
            mBinding.settingWithdrawal.setVisibility(View.VISIBLE);
            mBinding.loginButtonArea.setVisibility(View.VISIBLE);
        } else {
            mBinding.settingWithdrawal.setVisibility(View.GONE);
            mBinding.loginButtonArea.setVisibility(View.GONE);
        }

        // The same listener field is unregistered in onDestroy, so both calls must keep using that
        // one instance.
        preferences.app().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        // Asked again on every creation of this screen; errors only show a popup and leave the
        // stored value on the switch.
        requestPushInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        preferences.app().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * The switch mirrors the allow-network setting, and each branch updates the switch and
     * settingUtil together. Turning it off while on Wi-Fi asks first and then opens the Wi-Fi
     * picker. Turning it on over mobile data needs no prompt, while any other connection value
     * sends the user to showUseNetworkPopup to confirm.
     */
    private void onClickNetwork() {
        if(mBinding.networkCheck.isChecked()) {
            // 2: connected over Wi-Fi
            if(networkMonitor.getConnectNetwork() == 2) {
                KTOONAlertDialog.builder(this)
                    .setMessage(R.string.setting_network_off_in_network)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBinding.networkCheck.setChecked(false);
                            settingUtil.setAllowNetwork(false);
                            // The switch is already off before the system Wi-Fi picker opens; the
                            // picker's return arrives in onActivityResult as REQUEST_WIFI_SETTING.
                            startActivityForResult(new Intent("android.net.wifi.PICK_WIFI_NETWORK"), REQUEST_WIFI_SETTING);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            } else {
                // On any connection other than Wi-Fi, the setting turns off at once, with no
                // dialog.
                mBinding.networkCheck.setChecked(false);
                settingUtil.setAllowNetwork(false);
            }
        } else {
            // 1: connected over mobile data
            if(networkMonitor.getConnectNetwork() == 1) {
                mBinding.networkCheck.setChecked(true);
                settingUtil.setAllowNetwork(true);
            } else {
                showUseNetworkPopup();
            }
        }
    }

    /**
     * The switch is not touched here; onActivityResult sets it once LockActivity returns. With a
     * lock set, LockActivity is started for REQUEST_LOCK_CHECK, and only a RESULT_OK from it
     * removes the password. Without a lock, it is started for REQUEST_LOCK_SET.
     */
    private void onClickAppLock() {

        if(lockUtil.isLockSet()) {
            LockActivity.launchActivity(this, 2, REQUEST_LOCK_CHECK, true);
        } else {
            LockActivity.launchActivity(this, 1, REQUEST_LOCK_SET);
        }
    }

    private void onClickWithdrawal() {
        WebActivity.openKtoonPage("mw/support/withdrawal.kt", this);
    }

    /**
     * Called with the clicked row. For toggle rows, the branch flips the switch itself and then
     * reads it back, so each branch acts on the value the user is moving to.
     */
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.title_back) {
            finish();
        } else if(id == R.id.setting_push) {
            // Example: stored push is on, the tap turns the switch off, and updatePushInfo sends
            // false. On success false is stored; on any failure the switch returns to on. Passing
            // true asks for the dated confirmation popup.
            mBinding.pushCheck.setChecked(!mBinding.pushCheck.isChecked());

            updatePushInfo(true);
        } else if(id == R.id.setting_advertising) {

            PushSettingActivity.launchActivity(this);
        } else if(id == R.id.setting_network) {
            onClickNetwork();
        } else if(id == R.id.setting_app_lock) {
            onClickAppLock();
        } else if(id == R.id.setting_app_password) {

            LockActivity.launchActivity(SettingActivity.this, 3, REQUEST_LOCK_CHANGE);
        } else if(id == R.id.setting_device_register) {

            // Checked again here even though initViews disables the row when logged out.
            if(loginUtil.isLogined()) {
                DeviceRegistrationActivity.launchActivity(this);
            }
        } else if(id == R.id.setting_auto_delete) {

            mBinding.autoDeleteCheck.setChecked(!mBinding.autoDeleteCheck.isChecked());
            // Saved locally at once, with no server call and no confirmation.
            settingUtil.setAutoDelete(mBinding.autoDeleteCheck.isChecked());

        } else if(id == R.id.setting_phone_permission) {
            // Only turning the switch off asks for confirmation; turning it on changes nothing
            // beyond the switch.
            mBinding.phonePermissionCheck.setChecked(!mBinding.phonePermissionCheck.isChecked());
            if(!mBinding.phonePermissionCheck.isChecked()) {
                showPermissionPopup();
            }

        } else if(id == R.id.setting_storage_permission) {
            mBinding.storagePermissionCheck.setChecked(!mBinding.storagePermissionCheck.isChecked());

            // Stored directly from the switch; no system permission dialog is shown.
            settingUtil.setPermissionStorage(mBinding.storagePermissionCheck.isChecked());

        } else if(id == R.id.setting_contacts_permission) {
            mBinding.contactsPermissionCheck.setChecked(!mBinding.contactsPermissionCheck.isChecked());

            settingUtil.setPermissionContacts(mBinding.contactsPermissionCheck.isChecked());
        } else if(id == R.id.setting_sms_permission) {
            mBinding.smsPermissionCheck.setChecked(!mBinding.smsPermissionCheck.isChecked());
            settingUtil.setPermissionSMS((mBinding.smsPermissionCheck.isChecked()));

        } else if(id == R.id.setting_onpen_source) {
            WebActivity.openKtoonPage("mw/app/license/info.kt", this);

        } else if(id == R.id.setting_withdrawal) {
            onClickWithdrawal();

        } else if(id == R.id.login_button) {
            showLogoutPopup();
        }
    }

    /**
     * Only the Use button turns the setting on; Cancel leaves both the switch and the stored value
     * off.
     */
    private void showUseNetworkPopup() {

        KTOONAlertDialog.builder(this)
            .setMessage(R.string.setting_network_popup)
            .setPositiveButton(R.string.use, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBinding.networkCheck.setChecked(true);
                    settingUtil.setAllowNetwork(true);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
    }

    /**
     * Nothing changes locally when OK is pressed; the logout only takes effect once
     * requestLogout's call succeeds.
     */
    private void showLogoutPopup() {

        KTOONAlertDialog.builder(this)
            .setMessage(R.string.setting_logout_popup)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    requestLogout();
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            })
            .show();
    }

    /**
     * OK stores call permission as off and closes this activity and every activity below it in the
     * same task through finishAffinity. Cancel re-checks the switch that onClick had already
     * cleared, since the stored value was not touched.
     */
    private void showPermissionPopup() {
        KTOONAlertDialog.builder(this)
            .setMessage(R.string.setting_sub_phone_permission_popup_message)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    settingUtil.setPermissionCall(false);
                    ActivityCompat.finishAffinity(SettingActivity.this);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBinding.phonePermissionCheck.setChecked(true);
                    dialog.dismiss();
                }
            })
            .show();
    }

    private void requestPermission(String permission, int requestCode) {

        if(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * The local session is cleared only after the server accepts the logout. A server error shows
     * a popup whose button closes the screen without calling loginUtil.logout. HTTP errors and
     * failures show a popup and leave the screen open, again without calling loginUtil.logout.
     */
    private void requestLogout() {
        makeCall(api.requestLogout()).enqueue(new AsyncCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {

                loginUtil.logout();


                Toast.makeText(SettingActivity.this, R.string.setting_logout_message, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(CommonResponse response) {
                showErrorPopup(SettingActivity.this, response.getCode(), response.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onHttpError(int code) {
                showHttpErrorPopup(SettingActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(SettingActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_LOCK_CHECK) {
            if(resultCode == RESULT_OK) {
                // On RESULT_OK the password is removed, and both the switch and the
                // change-password row go off.
                lockUtil.removePassword();

                mBinding.appLockCheck.setChecked(false);
                mBinding.settingAppPassword.setEnabled(false);
            } else {
                // Any other result: the switch is rebuilt from lockUtil, so it ends up on whenever
                // a lock still exists.
                if(lockUtil.isLockSet()) {
                    mBinding.appLockCheck.setChecked(true);
                    mBinding.settingAppPassword.setEnabled(true);
                } else {
                    mBinding.appLockCheck.setChecked(false);
                    mBinding.settingAppPassword.setEnabled(false);
                }
            }
        } else if(requestCode == REQUEST_LOCK_SET) {
            // The result code is not read here. Whether a lock now exists is taken from lockUtil
            // alone, so the switch shows whatever LockActivity actually stored.
            if(lockUtil.isLockSet()) {
                mBinding.appLockCheck.setChecked(true);
                mBinding.settingAppPassword.setEnabled(true);
            } else {
                mBinding.appLockCheck.setChecked(false);
                mBinding.settingAppPassword.setEnabled(false);
            }
        } else if(requestCode == REQUEST_WIFI_SETTING) {
            // The current connection type goes to onNetworkChanged only when the network switch is
            // still off after the Wi-Fi picker.
            if(!mBinding.networkCheck.isChecked()) {
                onNetworkChanged(networkMonitor.getConnectNetwork());
            }
        }
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. An
     * anonymous listener passed inline could be collected and stop firing, and unregistering needs
     * this same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // Any write to this key, from this screen or elsewhere, reloads the switch from
            // settingUtil; other keys are ignored.
            if("KEY_SETTING_NETWORK".equals(key)) {
                mBinding.networkCheck.setChecked(settingUtil.isAllowNetwork());
            }
        }
    };

    /**
     * Public and asynchronous. On success, the server's push flag is stored before it is shown on
     * the switch. Server errors, HTTP errors and failures show a popup and leave both as they
     * were.
     */
    public void requestPushInfo() {
        makeCall(api.getPushInfo()).enqueue(new AsyncCallback<PushResponse>() {
            @Override
            public void onSuccess(PushResponse response) {
                settingUtil.setPushAllow(response.getResponse().isPush());
                mBinding.pushCheck.setChecked(response.getResponse().isPush());
            }

            @Override
            public void onError(PushResponse response) {
                showErrorPopup(SettingActivity.this, response.getCode(), response.getMessage());
            }

            @Override
            public void onHttpError(int code) {
                showHttpErrorPopup(SettingActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(SettingActivity.this);
            }
        });
    }

    public void updatePushInfo(boolean marketingPopup) {
        // The three stored flags and the switch are read now, before the async token fetch. The
        // request therefore sends the values as they were at the tap, even if the switch changes
        // meanwhile.
        boolean isAdUseTermsPush = settingUtil.isAdUseTermAllow();
        boolean isMarketingPush = settingUtil.isMarketingAllow();
        boolean isNightlyPush = settingUtil.isNightNoti();
        boolean isPush = mBinding.pushCheck.isChecked();

        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // Without a token nothing is sent; the switch goes back to the last stored
                    // push value.
                    if (!task.isSuccessful()) {
                        Log.w("PermissionPopActivity", "Fetching FCM registration token failed", task.getException());
                        mBinding.pushCheck.setChecked(settingUtil.isPushAllow());
                        return;
                    }

                    // Get new FCM registration token
                    String fcmToken = task.getResult();

                    makeCall(api.updatePushInfo(new PushInfoBody(isPush, isAdUseTermsPush, isMarketingPush, isNightlyPush, fcmToken))).enqueue(new AsyncCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            // Stored before the isFinishing check, so the accepted value is saved
                            // even when the screen is closing; only the popup is skipped.
                            settingUtil.setPushAllow(isPush);
                            if(isFinishing()) {
                                return;
                            }

                            if(marketingPopup) {
                                // Formats today's date in the default locale with this fixed
                                // pattern for the allow or deny message. The message is chosen
                                // from the switch as it is when the answer arrives.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                                String date = formatter.format(new Date());
                                showPopup(mBinding.pushCheck.isChecked() ? getString(R.string.permission_pop_push_allow_message, date) : getString(R.string.permission_pop_push_deny_message, date));
                            }
                        }

                        @Override
                        public void onError(CommonResponse response) {
                            // Server refused: the switch returns to the last stored value, which
                            // setPushAllow has not changed for this attempt.
                            mBinding.pushCheck.setChecked(settingUtil.isPushAllow());
                            showErrorPopup(SettingActivity.this, response.getCode(), response.getMessage());
                        }

                        @Override
                        public void onHttpError(int code) {
                            mBinding.pushCheck.setChecked(settingUtil.isPushAllow());
                            showHttpErrorPopup(SettingActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            mBinding.pushCheck.setChecked(settingUtil.isPushAllow());
                            showHttpErrorPopup(SettingActivity.this);
                        }
                    });
                }
            });
    }

    /**
     * Returns early when the activity is finishing, so no dialog is shown for a closing window;
     * the dialog has only an OK button that dismisses it.
     */
    private void showPopup(String msg) {
        if(isFinishing()) {
            return;
        }
        KTOONAlertDialog.builder(this)
            .setMessage(msg)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .show();
    }
}
