/*
 * Runs at start-up, ahead of the splash or target screen. onCreate asks for the phone permission;
 * once it is granted, checkNetworkAndLogin saves the serial, phone number, operator and device id,
 * then either requests a token (code 56) or forwards. onApiResult saves the token only the first
 * time it is issued and forwards, or opens the terms screen when the server reports no join.
 * navigateToTarget passes the deep-link extras onward and always finishes this activity. Failures
 * at each step show dialogs whose listeners are built with this activity.
 */
package com.selrefen.webtoon.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.SplashActivity;
import com.selrefen.webtoon.api.ApiUrl;
import com.selrefen.webtoon.dialog.DialogUtil;
import com.selrefen.webtoon.util.CommonUtil;
import com.selrefen.webtoon.util.NetworkUtil;
import com.selrefen.webtoon.util.PrefUtil;
import com.selrefen.webtoon.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry step that asks for the phone permission the number needs and stores device identifiers. It then either requests
 * a phone-number (CTN) login token or goes straight on to the target screen.
 */
public class CtnActivity extends ApiBaseActivity {

    /**
     * Tag under which the token request is queued, so that onDestroy can cancel it.
     */
    private final String TAG = this.getClass().getSimpleName();
    /** The permission the phone number needs (READ_PHONE_NUMBERS from Android 11, as SystemUtil reads it). */
    private static final String PHONE = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE;

    /**
     * Request code 1 is matched in onRequestPermissionsResult. When the permission is already
     * granted, the flow continues at once.
     */
    private void requestPhonePermission() {
        if(!CommonUtil.hasPermission(this, PHONE)) {
            ActivityCompat.requestPermissions(this, new String[]{PHONE}, 1);
        } else {
            checkNetworkAndLogin();
        }
    }

    void checkNetworkAndLogin() {
        // A network type of 1003 shows the error dialog and stops the flow here. Any other type
        // reads and stores the identifiers before deciding how to log in.
        if (NetworkUtil.getNetworkType(this) == 1003) {
            DialogUtil.showAlertDialog(this, "네트워크 연결 오류", "확인", getResources().getString(R.string.dialog_message_network_fail), new NetworkErrorPositiveListener(this), new NetworkErrorNegativeListener(this), new NetworkErrorNeutralListener(this));
        } else {
            // The saved device token is read before the new serial is stored, so that it can be
            // compared with the current serial below. A null value becomes an empty string.
            String prevDeviceToken = StringUtil.nvl(PrefUtil.getSavedDeviceToken(CtnActivity.this), "");

            String sr = CommonUtil.getDeviceSerial(this);
            String idt = CommonUtil.getPhoneNumber(this);
            PrefUtil.setDeviceSerial(this, sr);
            PrefUtil.setPhoneNumber(this, idt);

            String ni = CommonUtil.getNetworkOperator(this);
            PrefUtil.setNetworkOperator(this, ni);

            String gdi = CommonUtil.getDeviceId(this);
            PrefUtil.setDeviceId(this, gdi);


            LoginManager loginManager = LoginManager.getInstance(this);
            // A login that is not by phone number is kept as it is, and no token is requested.
            if (loginManager.isLoggedIn() && !loginManager.isCtnLogin()) {
                navigateToTarget();
            } else {
                // Without phone service or with a blank or missing number, an existing
                // phone-number login is logged out. Either way the flow forwards without a token
                // request.
                if (!CommonUtil.isPhoneAvailable(this) || idt == null || idt.trim().length() < 1) {
                    if (loginManager.isLoggedIn() && loginManager.isCtnLogin()) loginManager.logout();
                    navigateToTarget();

                } else {
                    // Example: saved value "A", current serial "B" and a phone-number login lead
                    // to logout and forward. An empty saved value, the same serial, or a non-phone
                    // login lead to a token request.
                    if (!"".equals(prevDeviceToken) && !prevDeviceToken.equals(sr) && loginManager.isCtnLogin()) {
                        loginManager.logout();
                        navigateToTarget();
                    } else {
                        requestToken();
                    }
                }

            }
        }
    }

    /**
     * Code 56 links this request to its case in onApiResult. The TAG lets onDestroy cancel it
     * while it is still pending.
     */
    void requestToken() {
        String url = ApiUrl.getCtnLoginUrl(this);
        AppController.getInstance().addToRequestQueue(requestFactory.createRequest(56, url), TAG);
    }

    /**
     * Extras are passed on in order of precedence: a series seq (with gotogenre and an optional
     * episode seq) first, then a landing flag with its target, then a page URL.
     */
    public void navigateToTarget() {
        final String webtoonSeq;
        final String timesSeq;
        final String landingFg;
        final String landingTarget;
        final String status;
        final String pageUrl;
        final boolean goToGenre;

        Intent intent = this.getIntent();
        webtoonSeq = intent.getStringExtra("webtoonseq");
        timesSeq = intent.getStringExtra("timesseq");
        landingFg = intent.getStringExtra("landingfg");
        landingTarget = intent.getStringExtra("landingtarget");
        status = intent.getStringExtra("status");
        pageUrl = intent.getStringExtra("pageUrl");
        goToGenre = intent.getBooleanExtra("gotogenre", false);

        // Any status other than "push", null included, goes through SplashActivity carrying the
        // same extras.
        if (!"push".equals(status)) {
            Intent newIntent = new Intent(this, SplashActivity.class);
            newIntent.putExtra("status", status);
            if (webtoonSeq != null) {
                newIntent.putExtra("webtoonseq", webtoonSeq);
                newIntent.putExtra("gotogenre", goToGenre);
                if (timesSeq != null) {
                    newIntent.putExtra("timesseq", timesSeq);
                }
            } else if (landingFg != null) {
                newIntent.putExtra("landingfg", landingFg);
                newIntent.putExtra("landingtarget", landingTarget);
            } else if (pageUrl != null) {
                newIntent.putExtra("pageUrl", pageUrl);
            }
            startActivity(newIntent);

        } else {
            // On push, pageUrl is not used. With neither a series seq nor a landing flag, nothing
            // opens before this activity finishes.
            String url = landingTarget;
            if (webtoonSeq != null) {
                // gotogenre takes precedence over an episode seq.
                if (goToGenre) {
                    EpubTimesActivity.start(this, webtoonSeq);
                } else if (timesSeq != null) {
                    TimesActivity.startAt(this, webtoonSeq, timesSeq);
                } else {
                    TimesActivity.start(this, webtoonSeq);
                }

            } else if (landingFg != null) {
                url = ApiUrl.getLandingUrl(landingFg, landingTarget);
                WebviewActivity.launchWithoutToolbar(this, url);
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPhonePermission();
    }

    @Override
    public void onVolleyError(int serviceApi, String url, VolleyError error) {
        super.onVolleyError(serviceApi, url, error);

        // Any network-level failure shows the delay dialog, whichever request caused it.
        DialogUtil.showAlertDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay), new DelayDialogPositiveListener(this), new DelayDialogNegativeListener(this), new VolleyErrorNeutralListener(this));
    }

    @Override
    public void onApiFailure(int serviceApi, String url, String code, String message) {
        super.onApiFailure(serviceApi, url, code, message);

        // The two listed server codes show the server's own message. Any other code shows the
        // generic delay text.
        if ("MESSAGE.ERROR.001".equals(code)) {
            DialogUtil.showAlertDialog(this, "안내", "확인", message, new ApiErrorPositiveListener(this), new ApiErrorNegativeListener(this), new ApiErrorNeutralListener(this));
        } else if ("MESSAGE.ERROR.002".equals(code)) {
            DialogUtil.showAlertDialog(this, "안내", "확인", message, new CodeErrorPositiveListener(this), new CodeErrorNegativeListener(this), new CodeErrorNeutralListener(this));
        } else {
            DialogUtil.showAlertDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay), new DelayErrorPositiveListener(this), new DelayErrorNegativeListener(this), new DelayErrorNeutralListener(this));
        }
    }

    @Override
    public void onApiResult(int serviceApi, String url, JSONObject jsonObject) {
        super.onApiResult(serviceApi, url, jsonObject);

        switch (serviceApi) {
            case 56:
                try {
                    // getString throws JSONException when joinyn or ot_token is missing. That
                    // exception is only printed, and the user stays on this screen.
                    String joinYn = jsonObject.getString( "joinyn" );
                    if("Y".equals(joinYn)) {
                        // The token is saved only once; when the issued flag is already set, the
                        // flow just forwards.
                        if(!PrefUtil.isTokenIssued(CtnActivity.this)) {
                            String token = jsonObject.getString("ot_token");    // 토큰을 받아서 로그인 구현
                            LoginManager.getInstance(CtnActivity.this).saveToken(token);
                            PrefUtil.setTokenIssued(CtnActivity.this, true);
                        }
                        navigateToTarget();
                    } else {
                        // 약관동의로 이동
                        TermsActivity.start(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 2, result 1004 forwards and 1005 closes this activity. Any other
            // result leaves it open.
            case 2:
                if (resultCode == 1004) {
                    navigateToTarget();
                } else if (resultCode == 1005) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued token request by TAG, so its callbacks are not delivered after
        // destruction.
        AppController.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only a single granted result continues the flow. An empty array, as when the
            // permission request is interrupted, counts as a denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkNetworkAndLogin();
            } else {
                // A plain denial closes this activity. The dialog pointing to app settings appears
                // only when the system will no longer show the permission prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(PHONE)) {
                    // 다시 묻지 않습니다 선택한 경우
                    DialogUtil.showConfirmDialog(this, "권한 설정 안내", "종료", "확인",
                            "케이툰 서비스를 이용하기 위해서는 \n앱 설정의 <전화> 권한 허용이 필요합니다.\n설정 확인 후 실행해 주세요.",
                            new PhonePermissionOkListener(this), new PhonePermissionCancelListener(this),
                            new PhonePermissionNeutralListener(this), new PhonePermissionExtraListener(this));
                } else {
                    finish();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
