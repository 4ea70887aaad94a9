/*
 * Drives a settings screen: it binds the layout's views, mirrors stored preferences onto paired
 * on/off image switches, and routes each click either to a screen launch or to handleSwitchClick.
 * Several switches change only after the server replies. A click queues an ApiRequest created with
 * a numeric command code, and onApiJsonResult switches on that code to update the views and
 * DisplaySettings. Ad-consent state gates the push switch, and push state gates the popup switch,
 * through setAdConsent and applyPushState. Login changes arrive from LoginManager through the
 * Observer callback and redraw the account area; app-lock changes go through AppLockActivity and
 * come back in onActivityResult.
 */
package com.selrefen.webtoon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.ApiCallback;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.GcmPrefs;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.FileDeleteDomain;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.gcm.GcmCallback;
import com.selrefen.webtoon.gcm.GcmRegistrar;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.SystemUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 설정 페이지
 */
public class SettingActivity extends BaseActivity2
        implements View.OnClickListener, ApiCallback, GcmCallback, Observer {

    /**
     * Simple class name, used as the log tag and as the key passed to cancelPendingRequests in
     * onDestroy.
     */
    private final String tag;

    /**
     * Set in onCreate and cleared in onDestroy; while it is set this activity is registered as its
     * observer, so update() receives login changes. bindViews reads it, so it must be assigned
     * before bindViews runs.
     */
    LoginManager loginManager;
    private NetworkImageView profileImage;
    private ImageView defaultIcon;
    private TextView idText;
    private TextView emailText;
    private TextView versionText;
    private TextView newVersionText;
    private TextView changePasswordText;
    private TextView changeInfoButton;
    private TextView loginButton;
    private TextView logoutButton;
    private TextView pushText;
    private TextView popupText;
    private TextView updateButton;

    /**
     * Each setting is drawn as two images, one for on and one for off, and setSwitchState keeps
     * only one visible at a time. Clicking the visible on image asks for the setting to go off,
     * and clicking the off image asks for it to go on.
     */
    private ImageView favoriteOnSwitch;
    private ImageView favoriteOffSwitch;
    private ImageView popupOnSwitch;
    private ImageView popupOffSwitch;
    private ImageView paidNetworkOnSwitch;
    private ImageView paidNetworkOffSwitch;
    private ImageView appLockOnSwitch;
    private ImageView appLockOffSwitch;
    private ImageView adTermsOnSwitch;
    private ImageView adTermsOffSwitch;
    private ImageView autoDelete30DaysOnSwitch;
    private ImageView autoDelete30DaysOffSwitch;
    private ImageView readingPageSyncOnSwitch;
    private ImageView readingPageSyncOffSwitch;

    private RelativeLayout pleaseLoginLayout;
    private RelativeLayout loginInfoLayout;
    private RelativeLayout termCancelLayout;
    private RelativeLayout adTermsCancelLayout;

    /**
     * Resource ids of the layout's clickable views, fixed in the constructor.
     */
    private final int emailTextId;
    private final int backButtonId;
    private final int changeInfoButtonId;
    private final int loginButtonId;
    private final int logoutButtonId;
    private final int noticeId;
    private final int devRegId;
    private final int faqId;
    private final int inquireId;
    private final int termId;
    private final int termCancelId;
    private final int licenseId;
    private final int favoriteOnId;
    private final int favoriteOffId;
    private final int popupOnId;
    private final int popupOffId;
    private final int paidNetworkOnId;
    private final int paidNetworkOffId;
    private final int appLockOnId;
    private final int appLockOffId;
    private final int adTermsOnId;
    private final int adTermsOffId;
    private final int changePasswordId;
    private final int pleaseLoginId;
    private final int autoDelete30DaysOnId;
    private final int autoDelete30DaysOffId;
    private final int readingPageSyncOnId;
    private final int readingPageSyncOffId;
    /**
     * Request code handed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int REQUEST_RESOLVE_PLAY_SERVICES = 9000;
    /**
     * Created lazily by registerGcm and reused for every retry.
     */
    private GcmRegistrar gcmRegistrar;
    /**
     * True while the server reports ad consent as not given; only setAdConsent writes it, and both
     * push switch cases check it before doing anything.
     */
    private boolean adPermissionDenied = false;

    /**
     * Runs before onCreate, so it only copies the class name and R.id constants; no views exist
     * yet.
     */
    public SettingActivity() {
        tag = getClass().getSimpleName();
        emailTextId = R.id.setting_txt_email;
        backButtonId = R.id.setting_btn_back;
        changeInfoButtonId = R.id.setting_btn_change_info;
        loginButtonId = R.id.setting_btn_login_btn;
        logoutButtonId = R.id.setting_btn_logout;
        noticeId = R.id.setting_txt_notice;
        devRegId = R.id.setting_txt_dev_reg;
        faqId = R.id.setting_txt_faq;
        inquireId = R.id.setting_txt_inquire;
        termId = R.id.setting_txt_term;
        termCancelId = R.id.setting_txt_term_cancel;
        licenseId = R.id.setting_txt_license;
        favoriteOnId = R.id.setting_switch_favorite_on;
        favoriteOffId = R.id.setting_switch_favorite_off;
        popupOnId = R.id.setting_switch_popup_on;
        popupOffId = R.id.setting_switch_popup_off;
        paidNetworkOnId = R.id.setting_switch_paid_network_on;
        paidNetworkOffId = R.id.setting_switch_paid_network_off;
        appLockOnId = R.id.setting_switch_app_lock_on;
        appLockOffId = R.id.setting_switch_app_lock_off;
        adTermsOnId = R.id.setting_switch_app_adterms_on;
        adTermsOffId = R.id.setting_switch_app_adterms_off;
        changePasswordId = R.id.setting_change_password;
        pleaseLoginId = R.id.setting_please_login;
        autoDelete30DaysOnId = R.id.setting_switch_auto_del_30days_on;
        autoDelete30DaysOffId = R.id.setting_switch_auto_del_30days_of;
        readingPageSyncOnId = R.id.setting_switch_reading_page_sync_on;
        readingPageSyncOffId = R.id.setting_switch_reading_page_sync_of;
    }

    /**
     * Counts GCM registration failures for this activity instance; onGcmError stops retrying once
     * the count passes 3.
     */
    private int gcmRetryCount = 0;

    /**
     * Handles the ids that onClick does not match itself. Some cases flip the switch and the
     * stored preference at once. Others only queue a request and leave the switch to be redrawn
     * from the server's reply in onApiJsonResult.
     */
    private void handleSwitchClick(int v) {
        switch (v) {
            // 팝업 사용여부
            case R.id.setting_switch_popup_on:
                // The popup switch reacts only while push is enabled; with push off,
                // applyPushState keeps popup forced off.
                if (DisplaySettings.isPushEnabled(this)) {
                    setSwitchState(popupOnSwitch, popupOffSwitch, false);
                    DisplaySettings.setPopupEnabled(this, false);
                }
                break;
            case R.id.setting_switch_popup_off:
                if (DisplaySettings.isPushEnabled(this)) {
                    setSwitchState(popupOnSwitch, popupOffSwitch, true);
                    DisplaySettings.setPopupEnabled(this, true);
                }
                break;
            // 모바일 네트워크 사용 여부
            case R.id.setting_switch_paid_network_on:
                // Local only: the view and the stored preference change together, with no server
                // call.
                setSwitchState(paidNetworkOnSwitch, paidNetworkOffSwitch, false);
                DisplaySettings.setPaidNetworkAllowed(this, false);
                break;
            case R.id.setting_switch_paid_network_off:
                setSwitchState(paidNetworkOnSwitch, paidNetworkOffSwitch, true);
                DisplaySettings.setPaidNetworkAllowed(this, true);
                break;
            case R.id.setting_switch_auto_del_30days_on:
                // Updates the view and preference first, then sends the new flag to the server as
                // command 87. No case reads the reply to 87, so the local state is what stays
                // shown.
                setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch, false);
                DisplaySettings.setAutoDelete30Days(this, false);
                AppController.getInstance().addToRequestQueue(ApiRequest.create(87, ApiUrls.autoDeleteUpdateUrl(this, "N")));
                break;
            case R.id.setting_switch_auto_del_30days_of:
                setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch, true);
                DisplaySettings.setAutoDelete30Days(this, true);
                AppController.getInstance().addToRequestQueue(ApiRequest.create(87, ApiUrls.autoDeleteUpdateUrl(this, "Y")));
                break;
            case R.id.setting_switch_app_adterms_on:
                // Nothing changes locally here. The command 54 reply sets the switch and the
                // consent flag, then shows the notice dialog.
                AppController.getInstance().addToRequestQueue(ApiRequest.create(54, ApiUrls.adTermsUpdateUrl(this, "N")));
                break;
            case R.id.setting_switch_app_adterms_off:
                AppController.getInstance().addToRequestQueue(ApiRequest.create(54, ApiUrls.adTermsUpdateUrl(this, "Y")));
                break;
            // 읽기 페이지 동기화
            case R.id.setting_switch_reading_page_sync_on:
                // Local only, like the mobile network switch.
                setSwitchState(readingPageSyncOnSwitch, readingPageSyncOffSwitch, false);
                DisplaySettings.setReadingPageSync(this, false);
                break;
            case R.id.setting_switch_reading_page_sync_of:
                setSwitchState(readingPageSyncOnSwitch, readingPageSyncOffSwitch, true);
                DisplaySettings.setReadingPageSync(this, true);
                break;
            // 푸시
            case R.id.setting_switch_favorite_on: // 푸시 on.
                // Push can't be toggled while ad consent is withdrawn; the toast asks the user to
                // turn consent on, and the switch stays as it is.
                if (adPermissionDenied) {
                    Toast.makeText(this, "‘광고/정보 활용 동의’를 켜주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Without a stored registration id, the click registers with GCM instead of
                // sending the update. Registration needs Play services, so if they are unavailable
                // the click ends with a toast.
                String reg = GcmPrefs.getInstance(this).getString("regId");
                if (reg == null || reg.length() < 1) {
                    if (checkPlayServices()) {
                        registerGcm();
                    } else {
                        Toast.makeText(this,
                                "Play 스토어 업데이트 후 이용해 주세요",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // The switch itself is redrawn only when the command 40 reply arrives with the
                    // server's pushyn value.
                    AppController.getInstance().addToRequestQueue(ApiRequest.create(40, ApiUrls.pushUpdateUrl(this, "N")));
                }
                break;
            case R.id.setting_switch_favorite_off:    //푸시 off.
                if (adPermissionDenied) {
                    Toast.makeText(this, "‘광고/정보 활용 동의’를 켜주세요.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same flow as the on case, sending flag Y instead.
                reg = GcmPrefs.getInstance(this).getString("regId");
                if (reg == null || reg.length() < 1) {
                    if (checkPlayServices()) {
                        registerGcm();
                    } else {
                        Toast.makeText(this,
                                "Play 스토어 업데이트 후 이용해 주세요",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    AppController.getInstance().addToRequestQueue(ApiRequest.create(40, ApiUrls.pushUpdateUrl(this, "Y")));
                }
                break;
            // 잠금이 켜진 상태에서 누르면 passcode 확인 후 잠금 해제
            case R.id.setting_switch_app_lock_on:
                // Tapping the on image asks for the passcode (type 1, request 1); onActivityResult
                // turns the lock off only on RESULT_OK.
                Intent lockOn = new Intent(this, AppLockActivity.class);
                lockOn.putExtra("message", getString(R.string.enter_passcode));
                lockOn.putExtra("type", 1);
                startActivityForResult(lockOn, 1);
                break;
            case R.id.setting_switch_app_lock_off:
                // Tapping the off image starts AppLockActivity as type 0 with request code 0; the
                // lock is enabled only if that screen returns RESULT_OK.
                Intent lockOff = new Intent(this, AppLockActivity.class);
                lockOff.putExtra("message", getString(R.string.enter_passcode));
                lockOff.putExtra("type", 0);
                startActivityForResult(lockOff, 0);
                break;
            // change passcode
            case R.id.setting_change_password:
                // Passcode change is offered only while the lock is on, and it asks for the old
                // passcode first (type 2).
                if (DisplaySettings.isAppLockEnabled(this)) {
                    Intent lockChange = new Intent(this, AppLockActivity.class);
                    lockChange.putExtra("type", 2);
                    lockChange.putExtra("message", getString(R.string.enter_old_passcode));
                    startActivityForResult(lockChange, 2);
                }
                // Re-applies the text's colour and clickability from the stored lock state.
                setChangePasswordEnabled(DisplaySettings.isAppLockEnabled(this));
                break;
        }
    }

    /**
     * Opens the settings screen with a slide animation. prev must be an Activity, because the
     * casts throw ClassCastException for any other Context.
     */
    public static void startSettingActivity(Context prev) {
        Intent intent = new Intent(prev, SettingActivity.class);
        ((Activity) prev).startActivity(intent);
        ((Activity) prev).overridePendingTransition(R.anim.leftin, R.anim.leftout);
    }

    /**
     * @param activeIcon
     * @param disableIcon
     * @param isOn        이미지 1개가 전환되는 효과를 주는 함수 isOn이 true이면 activeIcon 표시, false는
     *                    disableIcon을.
     */
    private void setSwitchState(View activeIcon, View disableIcon, boolean isOn) {
        // GONE rather than INVISIBLE, so the hidden image takes no layout space.
        if (isOn) {
            activeIcon.setVisibility(View.VISIBLE);
            disableIcon.setVisibility(View.GONE);
        } else {
            activeIcon.setVisibility(View.GONE);
            disableIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view and attaches this activity as the click listener. It then draws the
     * login state, the passcode-change state and the version info. It needs setContentView and
     * loginManager to be in place already, and onCreate sets both first.
     */
    private void bindViews() {
        profileImage = (NetworkImageView) findViewById(R.id.setting_member_icon);
        defaultIcon = (ImageView) findViewById(R.id.default_icon);
        idText = (TextView) findViewById(R.id.setting_txt_id);
        emailText = (TextView) findViewById(R.id.setting_txt_email);
        versionText = (TextView) findViewById(R.id.setting_app_version);
        newVersionText = (TextView) findViewById(R.id.setting_txt_new_version);
        changePasswordText = (TextView) findViewById(R.id.setting_change_password);

        favoriteOnSwitch = (ImageView) findViewById(R.id.setting_switch_favorite_on);
        favoriteOffSwitch = (ImageView) findViewById(R.id.setting_switch_favorite_off);
        popupOnSwitch = (ImageView) findViewById(R.id.setting_switch_popup_on);
        popupOffSwitch = (ImageView) findViewById(R.id.setting_switch_popup_off);
        paidNetworkOnSwitch = (ImageView) findViewById(R.id.setting_switch_paid_network_on);
        paidNetworkOffSwitch = (ImageView) findViewById(R.id.setting_switch_paid_network_off);
        appLockOnSwitch = (ImageView) findViewById(R.id.setting_switch_app_lock_on);
        appLockOffSwitch = (ImageView) findViewById(R.id.setting_switch_app_lock_off);
        adTermsOnSwitch = (ImageView) findViewById(R.id.setting_switch_app_adterms_on);
        adTermsOffSwitch = (ImageView) findViewById(R.id.setting_switch_app_adterms_off);
        autoDelete30DaysOnSwitch = (ImageView) findViewById(R.id.setting_switch_auto_del_30days_on);
        autoDelete30DaysOffSwitch = (ImageView) findViewById(R.id.setting_switch_auto_del_30days_of);
        readingPageSyncOnSwitch = (ImageView) findViewById(R.id.setting_switch_reading_page_sync_on);
        readingPageSyncOffSwitch = (ImageView) findViewById(R.id.setting_switch_reading_page_sync_of);

        pleaseLoginLayout = (RelativeLayout) findViewById(R.id.setting_please_login);
        loginInfoLayout = (RelativeLayout) findViewById(R.id.setting_login_info);

        termCancelLayout = (RelativeLayout) findViewById(R.id.setting_txt_term_cancel);
        adTermsCancelLayout = (RelativeLayout) findViewById(R.id.setting_txt_adterms_cancel);

        changeInfoButton = (TextView) findViewById(R.id.setting_btn_change_info);
        logoutButton = (TextView) findViewById(R.id.setting_btn_logout);
        loginButton = (TextView) findViewById(R.id.setting_btn_login_btn);

        pushText = (TextView) findViewById(R.id.setting_txt_push);
        popupText = (TextView) findViewById(R.id.setting_txt_popup);
        updateButton = (TextView) findViewById(R.id.setting_btn_update);

        ImageButton backButton = (ImageButton) findViewById(R.id.setting_btn_back);
        RelativeLayout noticeTxt = (RelativeLayout) findViewById(R.id.setting_txt_notice);
        RelativeLayout devRegTxt = (RelativeLayout) findViewById(R.id.setting_txt_dev_reg);
        RelativeLayout faqTxt = (RelativeLayout) findViewById(R.id.setting_txt_faq);
        RelativeLayout inquireTxt = (RelativeLayout) findViewById(R.id.setting_txt_inquire);
        RelativeLayout termTxt = (RelativeLayout) findViewById(R.id.setting_txt_term);
        RelativeLayout licenseTxt = (RelativeLayout) findViewById(R.id.setting_txt_license);

        backButton.setOnClickListener(this);
        noticeTxt.setOnClickListener(this);
        devRegTxt.setOnClickListener(this);
        faqTxt.setOnClickListener(this);
        inquireTxt.setOnClickListener(this);
        termTxt.setOnClickListener(this);
        licenseTxt.setOnClickListener(this);
        emailText.setOnClickListener(this);
        changeInfoButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);

        favoriteOnSwitch.setOnClickListener(this);
        favoriteOffSwitch.setOnClickListener(this);
        popupOnSwitch.setOnClickListener(this);
        popupOffSwitch.setOnClickListener(this);
        paidNetworkOnSwitch.setOnClickListener(this);
        paidNetworkOffSwitch.setOnClickListener(this);
        appLockOnSwitch.setOnClickListener(this);
        appLockOffSwitch.setOnClickListener(this);
        adTermsOnSwitch.setOnClickListener(this);
        adTermsOffSwitch.setOnClickListener(this);
        pleaseLoginLayout.setOnClickListener(this);
        termCancelLayout.setOnClickListener(this);
        autoDelete30DaysOnSwitch.setOnClickListener(this);
        autoDelete30DaysOffSwitch.setOnClickListener(this);
        readingPageSyncOnSwitch.setOnClickListener(this);
        readingPageSyncOffSwitch.setOnClickListener(this);

        // setChangePasswordEnabled runs after setOnClickListener because attaching a listener
        // makes a view clickable. In the reverse order, a disabled passcode text would become
        // clickable again.
        boolean isLoggedIn = loginManager.isLoggedIn();
        updateLoginState(isLoggedIn);
        setChangePasswordEnabled(DisplaySettings.isAppLockEnabled(this));

        versionText.setText(AppPrefs.getAppVersion(this));
        Logger.d(tag, "server version = " + DisplaySettings.getServerVersion(this));
        Logger.d(tag, "app version = " + AppPrefs.getAppVersion(this));

        // When SystemUtil.isNewerVersion returns true for the server version against the installed
        // version, the update button replaces the version note.
        if (SystemUtil.isNewerVersion(DisplaySettings.getServerVersion(this), AppPrefs.getAppVersion(this))) {
            newVersionText.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(new UpdateButtonListener(this));
        } else {
            newVersionText.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        }
    }

    /**
     * 스위치의 값을 내부 설정값과 일치시켜줌
     */
    private void syncSwitchStates() {
        // Called from onCreate after bindViews. The ad-consent switch is not drawn here; it is
        // drawn from the server reply instead.
        setSwitchState(favoriteOnSwitch, favoriteOffSwitch,
                DisplaySettings.isPushEnabled(this));
        setSwitchState(popupOnSwitch, popupOffSwitch,
                DisplaySettings.isPopupEnabled(this));
        setSwitchState(paidNetworkOnSwitch, paidNetworkOffSwitch,
                DisplaySettings.isPaidNetworkAllowed(this));
        setSwitchState(appLockOnSwitch, appLockOffSwitch,
                DisplaySettings.isAppLockEnabled(this));
        setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch,
                DisplaySettings.isAutoDelete30Days(this));
        setSwitchState(readingPageSyncOnSwitch, readingPageSyncOffSwitch,
                DisplaySettings.isReadingPageSync(this));
    }

    /**
     * When enabled is false the text is gray and unclickable; when true it has the default colour
     * and is clickable.
     */
    private void setChangePasswordEnabled(boolean enabled) {
        changePasswordText.setTextColor(enabled ? getResources().getColor(R.color.default_text_color)
                : getResources().getColor(R.color.gray));
        changePasswordText.setClickable(enabled);
    }

    /**
     * Shows either the login prompt or the account area. Both cancel rows are hidden first and
     * shown again only for a logged-in user, so a logout leaves them hidden.
     */
    private void updateLoginState(boolean isLoggedIn) {
        termCancelLayout.setVisibility(View.GONE);
        adTermsCancelLayout.setVisibility(View.GONE);
        pleaseLoginLayout.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        loginInfoLayout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        if (isLoggedIn) {
            idText.setText(DisplaySettings.getUserInfo(this).getNickname());
            termCancelLayout.setVisibility(View.VISIBLE);
            adTermsCancelLayout.setVisibility(View.VISIBLE);
            // Each logged-in redraw also asks the server for the ad-consent state (command 55).
            // That reply sets the ad switch and, through setAdConsent, the push switches.
            requestAdTermsStatus();
            // Guest accounts show no email, email accounts show the stored user id, and any other
            // account type hides the line.
            if (loginManager.isGuestLogin()) {
                emailText.setText("");
                emailText.setVisibility(View.INVISIBLE);
            } else if (loginManager.isEmailAccount()) {
                emailText.setText(DisplaySettings.getUserInfo(this).getUserid());
                emailText.setVisibility(View.VISIBLE);
            } else {
                emailText.setVisibility(View.INVISIBLE);
            }
            changeInfoButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);

            defaultIcon.setVisibility(View.INVISIBLE);
            profileImage.setVisibility(View.VISIBLE);
            // The profile image is fetched from the URL in the stored user info into the network
            // image view.
            ImageLoader2.getInstance().loadImage(this, DisplaySettings.getUserInfo(this).getMnameconurl(),
                    profileImage);
        } else {
            defaultIcon.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.INVISIBLE);
        }
        logoutButton.setEnabled(isLoggedIn);
        changeInfoButton.setEnabled(isLoggedIn);
    }

    /**
     * Returns true only when Play services report SUCCESS. On a recoverable error it shows the
     * services' own error dialog with REQUEST_RESOLVE_PLAY_SERVICES; on any other error it
     * finishes this activity. Both failure paths leave the labelled block and return false.
     */
    private boolean checkPlayServices() {
        now:
        {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                            REQUEST_RESOLVE_PLAY_SERVICES).show();
                } else {
                    finish();
                }
                break now;
            }
            return true;
        }
        return false;
    }

    /**
     * Command 55; the reply is handled in onApiJsonResult.
     */
    private void requestAdTermsStatus() {
        String url = ApiUrls.adTermsStatusUrl(this);
        AppController.getInstance().addToRequestQueue(ApiRequest.create(55, url));
    }

    /**
     * Command 57; its reply makes AppSession reload.
     */
    final void requestServerStatus() {
        String channelPushUrl = ApiUrls.channelPushUrl(this);
        AppController.getInstance().addToRequestQueue(ApiRequest.create(57, channelPushUrl));
    }

    /**
     * The registrar reports failures back through onGcmError, which may call this method again for
     * a retry using the same registrar.
     */
    public void registerGcm() {
        if (gcmRegistrar == null) {
            gcmRegistrar = new GcmRegistrar(this);
            gcmRegistrar.setCallback(this);
        }
        gcmRegistrar.register();
    }

    @Override
    public void onGcmError(int code, int cd, String message) {
        // Only code 1 is retried. Worked count: the first three failures raise gcmRetryCount to 1,
        // 2 and 3, and each one triggers registerGcm. The fourth failure raises it to 4, which
        // exceeds 3, so the retries stop after three attempts. Other codes are ignored.
        now:
        {
            switch (code) {
                case 1:
                    Logger.d(tag, "gcm register fail! retryCnt : " + gcmRetryCount);
                    gcmRetryCount++;
                    if (gcmRetryCount > 3) {
                        break now;
                    }
                    registerGcm();
                    break;
            }
        }
    }

    @Override
    public void onApiSuccess(int cmd, String requestKey) {
        super.onApiSuccess(cmd, requestKey);
        showLoading();
    }

    @Override
    public void onApiError(int cmd, String errorMsg, VolleyError e) {
        super.onApiError(cmd, errorMsg, e);

        DialogHelper.showDialog(this,
                "네트워크 연결 오류",
                "확인",
                "네트워크 장애로 인해 서비스 이용이 제한됩니다.",
                new NetworkErrorOkListener(this),
                new NetworkErrorCancelListener(this),
                new NetworkErrorRetryListener(this));
    }

    @Override
    public void onApiStringResult(int cmd, String response, String requestKey) {

    }

    @Override
    public void onApiStringResult3(int cmd, String response,
                                   String requestKey, String p3) {
        super.onApiStringResult3(cmd, response, requestKey, p3);
    }

    @Override
    public void onApiJsonResult(int cmd, String response, JSONObject json) {
        super.onApiJsonResult(cmd, response, json);
        switch (cmd) {
            case 54:
                try {
                    // Reply to a consent toggle. The server's adtermsyn flag drives both the
                    // switch and setAdConsent, so push is re-gated by the new consent.
                    JSONObject adTermsJson = json.getJSONObject("adtermsyn");
                    String adTermsStatus = adTermsJson.getString("adtermsyn");
                    setSwitchState(adTermsOnSwitch, adTermsOffSwitch, "Y".equals(adTermsStatus));
                    setAdConsent("Y".equals(adTermsStatus));

                    String dateString;
                    // A withdrawn consent (N) reports the cancel time; any other value reports the
                    // agreement time.
                    if ("N".equals(adTermsStatus)) {
                        dateString = adTermsJson.getString("adcanceldt");
                    } else {
                        dateString = adTermsJson.getString("adagreementdt");
                    }
                    // Reformats a compact timestamp: "YYYYMMDDhhmm" becomes "YYYY년 MM월 DD일 hh시
                    // mm분". A null value, or one that trims to fewer than 8 characters, goes into
                    // the message unchanged; one shorter than 12 characters shows the date alone.
                    if (dateString != null && dateString.trim().length() >= 8) {
                        String timePart = dateString.length() >= 12
                                ? " " + dateString.substring(8, 10) + "시 "
                                + dateString.substring(10, 12) + "분"
                                : "";
                        dateString = dateString.substring(0, 4) + "년 "
                                + dateString.substring(4, 6) + "월 "
                                + dateString.substring(6, 8) + "일"
                                + timePart;
                    }
                    // Builds a three-item notice (who processed it, when, and the result) plus a
                    // closing hint. The result line reads as withdrawn for N and as agreed for any
                    // other value.
                    String msg = "" + "1.처리자 : (주)예시기업" + "\n" + "2.처리일시 : " + dateString + "\n";
                    if ("N".equals(adTermsStatus)) {
                        msg += "3.처리내용 : 광고/정보 수신 철회 처리 완료" + "\n" + "\n";
                    } else {
                        msg += "3.처리내용 : 광고/정보 수신 동의 처리 완료" + "\n" + "\n";
                    }
                    msg += "APP 내 [설정 > 광고/정보 활용 동의]에서 설정 변경이 가능합니다.";
                    DialogHelper.showDialog(this,
                            "안내",
                            "확인",
                            msg,
                            new AdTermsConfirmListener(this),
                            new AdTermsCancelListener(this),
                            new AdTermsRetryListener(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 40:
                try {
                    // The server's pushyn value decides the outcome: it redraws both the push and
                    // popup switches, and is then stored.
                    JSONObject ynJSON = json.getJSONObject("pushyn");
                    String yn = ynJSON.getString("pushyn");
                    applyPushState("Y".equals(yn));
                    DisplaySettings.setPushEnabled(this, "Y".equals(yn));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 55:
                try {
                    // Status query sent from updateLoginState; it is handled like 54 but shows no
                    // dialog.
                    JSONObject adJson = json.getJSONObject("adtermsyn");
                    String adState = adJson.getString("adtermsyn");
                    setSwitchState(adTermsOnSwitch, adTermsOffSwitch, "Y".equals(adState));
                    setAdConsent("Y".equals(adState));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 57:
                // Reply to requestServerStatus.
                AppSession.getInstance().reload();
                break;
            case 86:
                try {
                    // A list object whose type equals Y turns auto-delete on; any other type turns
                    // it off.
                    JSONObject jsonObject = json.getJSONObject("list");
                    FileDeleteDomain s = new Gson().fromJson(jsonObject.toString(), FileDeleteDomain.class);
                    if (s.getType().equals("Y")) {
                        setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch, true);
                        DisplaySettings.setAutoDelete30Days(this, true);
                    } else {
                        setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch, false);
                        DisplaySettings.setAutoDelete30Days(this, false);
                    }
                } catch (Exception e) {
                    //  default
                    AppController.getInstance().addToRequestQueue(ApiRequest.create(87, ApiUrls.autoDeleteUpdateUrl(this, "Y")));
                    // Together with the Y update request queued just above, this fallback turns
                    // auto-delete on locally whenever parsing fails for any reason, including a
                    // missing list object or a null type.
                    setSwitchState(autoDelete30DaysOnSwitch, autoDelete30DaysOffSwitch, true);
                    DisplaySettings.setAutoDelete30Days(this, true);
                }
                break;
        }
    }

    /**
     * Applies the server's ad-consent state. With consent, the push switches are redrawn from the
     * stored push preference and the push label has its normal colour. Without it, push is forced
     * off on screen, the label turns gray and adPermissionDenied blocks push clicks. The stored
     * push preference itself is left unchanged.
     */
    public void setAdConsent(boolean adConsent) {
        now:
        {
            if (adConsent) {
                adPermissionDenied = false;
                applyPushState(DisplaySettings.isPushEnabled(this));
                pushText.setTextColor(getResources().getColor(R.color.default_text_color));
                break now;
            }
            adPermissionDenied = true;
            applyPushState(false);
            pushText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onApiFailed(int cmd, String requestKey) {
        super.onApiFailed(cmd, requestKey);
        hideLoading();
    }

    /**
     * Redraws the push switch to match detect. Turning it off also turns popup off, both on screen
     * and in stored settings, and makes the popup off image unclickable so popup can't be
     * re-enabled. Turning it on only re-enables that image and leaves popup's own state alone.
     */
    public void applyPushState(boolean detect) {
        if (detect) {
            setSwitchState(favoriteOnSwitch, favoriteOffSwitch, true);
            popupText.setTextColor(getResources().getColor(R.color.default_text_color));
            popupOffSwitch.setClickable(true);
        } else {
            setSwitchState(favoriteOnSwitch, favoriteOffSwitch, false);
            setSwitchState(popupOnSwitch, popupOffSwitch, false);
            DisplaySettings.setPopupEnabled(this, false);
            popupText.setTextColor(getResources().getColor(R.color.gray));
            popupOffSwitch.setClickable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.dev("tester", "request = " + requestCode);
        Logger.dev("tester", "result = " + resultCode);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    DisplaySettings.setAppLockEnabled(this, true);
                    setSwitchState(appLockOnSwitch, appLockOffSwitch, true);
                    setChangePasswordEnabled(true);
                } else if (requestCode == 0) {
                    DisplaySettings.setAppLockEnabled(this, false);
                    setSwitchState(appLockOnSwitch, appLockOffSwitch, false);
                    setChangePasswordEnabled(false);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    DisplaySettings.setAppLockEnabled(this, false);
                    setSwitchState(appLockOnSwitch, appLockOffSwitch, false);
                    setChangePasswordEnabled(false);
                } else if (resultCode == 0) {
                    DisplaySettings.setAppLockEnabled(this, true);
                    setSwitchState(appLockOnSwitch, appLockOffSwitch, true);
                    setChangePasswordEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.setting_txt_email:
                break;
            case R.id.setting_btn_login_btn:
                WebviewActivity.startWithUrl(this, ApiUrls.LOGIN_URL);
                break;
            case R.id.setting_btn_change_info:
                WebviewActivity.startWithUrl(this, ApiUrls.MEMBER_INFO_URL);
                break;
            case R.id.setting_btn_logout: // logout.
                // The confirmation dialog appears only when the login manager allows logout; the
                // logout itself is left to LogoutConfirmListener.
                if (loginManager.canLogout(this)) {
                    DialogHelper.showDialog(this,
                            "안내",
                            "취소",
                            "확인",
                            "로그아웃 하시겠습니까?",
                            new LogoutConfirmListener(this),
                            new LogoutCancelListener(this));
                }
                break;
            case R.id.setting_please_login:
                loginManager.startLogin(this);
                break;
            case R.id.setting_txt_dev_reg:
                // Logged-out users are sent to login instead.
                if (loginManager.isLoggedIn()) {
                    DevRegActivity.start(this);
                } else {
                    loginManager.startLogin(this);
                }
                break;
            case R.id.setting_txt_notice: // 공지사항
                WebviewActivity.startWithUrl(this, ApiUrls.NOTICE_URL);
                break;
            case R.id.setting_txt_faq: // FAQ
                WebviewActivity.startWithUrl(this, ApiUrls.FAQ_URL);
                break;
            case R.id.setting_txt_inquire: // 1:1 문의.
                WebviewActivity.startWithUrl(this, ApiUrls.INQUIRE_URL);
                break;
            case R.id.setting_txt_term: // 이용약관
                WebviewActivity.startWithUrl(this, ApiUrls.TERMS_URL);
                break;
            case R.id.setting_txt_term_cancel: // 동의해지
                // Does nothing for logged-out users. Guests get a confirm dialog, the account kind
                // tested next gets a notice-only dialog, and every other account opens the
                // withdrawal page.
                if (loginManager.isLoggedIn()) {
                    if (loginManager.isGuestLogin()) {
                        DialogHelper.showDialog(this,
                                "안내",
                                "아니오",
                                "예",
                                "서비스를 이용하시려면\n앱 재실행 후 다시 동의를 진행해 주셔야 합니다.\n탈퇴하시겠습니까?",
                                new TermCancelConfirmListener(this),
                                new TermCancelDeclineListener(this));
                    } else if (loginManager.isOllehIdAccount()) {
                        DialogHelper.showDialog(this,
                                "안내",
                                "확인",
                                "올레아이디 사용자는 올레닷컴에서 탈퇴해 주세요.",
                                new ReloginNoticeListener(this));
                    } else {
                        WebviewActivity.startWithUrl(this, ApiUrls.WITHDRAW_URL);
                    }
                }
                break;
            case R.id.setting_txt_license: // 오픈 소스 라이센스
                WebviewActivity.startWithUrl(this, ApiUrls.LICENSE_URL);
                break;
            default:
                handleSwitchClick(v.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_setting);
        // The null check stops the observer from being registered twice on one instance; onDestroy
        // clears the field.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance(this);
            loginManager.addObserver(this);
        }
        bindViews();
        syncSwitchStates();
        // The auto-delete state is fetched from the server (command 86) only for logged-in users;
        // others keep the locally stored value.
        if (loginManager.isLoggedIn()) {
            AppController.getInstance().addToRequestQueue(ApiRequest.create(86, ApiUrls.autoDeleteStatusUrl(this)));
        }
        AnalyticsTracker.getInstance(this).trackPage("공통^기타^설정", null, null);
    }

    @Override
    protected void onDestroy() {
        // Cancels queued requests under this activity's tag, then unregisters from LoginManager
        // before the base teardown.
        AppController.getInstance().cancelPendingRequests(tag);
        if (loginManager != null) {
            loginManager.deleteObserver(this);
            loginManager = null;
        }
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Called by LoginManager. data must be a non-null Integer, or the cast and unboxing throw.
        // Codes 1 and 2 mean logged in; any other code means logged out.
        int code = (Integer) data;
        if (code != 1 && code != 2) {
            updateLoginState(false);
        } else {
            updateLoginState(true);
        }
    }

}
