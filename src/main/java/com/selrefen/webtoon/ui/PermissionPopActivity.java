/*
 * Asks the user for one runtime permission, or for marketing push consent, depending on the popup
 * type passed in the intent. setView picks the string array and button texts for the type. OK runs
 * requestPermission, or the consent path for MARKETING, and Cancel refuses; onResume and
 * onRequestPermissionsResult finish with RESULT_OK once the permission is granted. A per-type flag
 * in Preferences records a denial. When that flag is set and the system no longer shows a
 * rationale, the app's settings page opens instead of the system dialog. For MARKETING, the
 * consent value is sent to the server with the FCM token and then confirmed in a dialog showing
 * today's date.
 */
package com.selrefen.webtoon.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.messaging.FirebaseMessaging;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityPermissionPopBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.PushInfoBody;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Permission 팝업.
 * Permission 설정 팝업이다.
 */
public class PermissionPopActivity extends BaseActivity {
    // 권한 팝업 거부값 Key Prefix
    private static final String PREFS_PERMISSION_DENY_KEY = "Permission_";
    /**
     * Intent extra that holds a PopupType value; onCreate falls back to CALL when it is missing.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * 현재 팝업 타입
     */
    private int type;

    /**
     * 권한 요청 코드
     */
    private static final int PERMISSION_REQUEST = 1;
    private ActivityPermissionPopBinding mBinding;
    /**
     * Strings from the chosen resource array. setView reads entries 0, 1, 2 and 7, so each such
     * array needs at least eight entries.
     */
    private String[] popMessage;

    /**
     * These fields are filled by the component call in onCreate and are null before it; setView
     * and onResume both run after that call.
     */
    @Inject
    KTOONApiService api;

    @Inject
    Preferences preferences;
    @Inject
    SystemUtil systemUtil;
    @Inject
    SettingUtil settingUtil;

    /**
     * 팝업 타입
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupType {
        /**
         * SOURCE retention keeps the annotation out of the class file, so the values are plain
         * ints compared with ==. CALL_WITH_FINISH reuses the texts and permission of CALL.
         */
        int CALL = 0x01;
        int STORAGE = 0x02;
        int SMS = 0x03;
        int MARKETING = 0x04;
        int CONTACTS = 0x05;
        int CALL_WITH_FINISH = 0x06;
    }

    /**
     * Permission 팝업 query
     *
     * @param activity 페이지 호출 액티비티
     * @param type PermissionPopActivity.PopupType
     */
    public static void launchActivity(Activity activity, int type) {
        // A negative request code makes startActivityForResult act like a plain start, so no
        // result reaches the caller.
        launchActivityForResult(activity, type, -1);
    }

    /**
     * Permission 팝업 query
     *
     * @param activity    페이지 호출 액티비티
     * @param requestCode 결과값을 참조할 Code
     * @param type        권한 요청을 위한 request 값. PermissionPopActivity.PopupType
     */
    public static void launchActivityForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, PermissionPopActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_permission_pop);

        KTOONApplication.get(this).getComponent().inject(this);

        //팝업의 종류 설정
        type = getIntent().getIntExtra(EXTRA_TYPE, PopupType.CALL);

        setView();
    }

    /**
     * 팝업종류에 따른 환경설정 key값 받아오기
     *
     * @return 설정 key값
     */
    private String getPermissionDenyPrefrenceKey() {
        // Example: type STORAGE (2) gives the key Permission_2, so each popup type keeps its own
        // denial flag.
        return PREFS_PERMISSION_DENY_KEY + type;
    }

    private void setView() {

        //팝업종류에 따른 메시지 설정
        if (type == PopupType.STORAGE) {
            popMessage = getResources().getStringArray(R.array.permission_pop_storage_permission);
        } else if (type == PopupType.SMS) {
            popMessage = getResources().getStringArray(R.array.permission_pop_sms_permission);
        } else if (type == PopupType.MARKETING) {
            popMessage = getResources().getStringArray(R.array.permission_pop_marketing);
        } else if (type == PopupType.CONTACTS) {
            popMessage = getResources().getStringArray(R.array.permission_pop_contact_permission);
        } else {
            // CALL, CALL_WITH_FINISH and any unknown type all fall through to the call texts.
            popMessage = getResources().getStringArray(R.array.permission_pop_call_permission);
        }

        //전화권한 필수 알림
        if (type == PopupType.CALL) {
            mBinding.mandatoryMessage.setVisibility(View.VISIBLE);
        }

        //버튼 String 설정
        if (type == PopupType.MARKETING) {
            mBinding.ok.setText(R.string.permission_pop_button_agree_ok);
            mBinding.cancel.setText(R.string.permission_pop_button_agree_cancel);
        } else {
            mBinding.ok.setText(R.string.ok);
            mBinding.cancel.setText(R.string.cancel);
        }

        //pop 메시지 설정
        mBinding.popupMessage.setText(popMessage[0]);   //pop 메시지
        mBinding.popupTitle.setText(popMessage[1]);   //pop 에러트 제목
        mBinding.popupSubMessage.setText(popMessage[2]);    //pop 에러 작게 메시지
        mBinding.mandatoryMessage.setText(popMessage[7]);
        // The final visibility depends only on whether entry 7 is empty, whatever the type.
        mBinding.mandatoryMessage.setVisibility(TextUtils.isEmpty(popMessage[7]) ? View.GONE : View.VISIBLE);

        if (type == PopupType.MARKETING) {
            mBinding.title.setText(R.string.permission_pop_marketing_allow_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again when the user returns, for example from the settings page.
        // A permission found granted clears the denial flag and closes with RESULT_OK. MARKETING
        // is skipped because its OK path records consent rather than checking a permission.
        if (type != PopupType.MARKETING) {
            String[] requestPermissions = getPermissions();
            if (requestPermissions != null && requestPermissions.length > 0) {
                for (String s : requestPermissions) {
                    if (systemUtil.checkPermissionGranted(s)) {
                        preferences.appEditor().putBoolean(getPermissionDenyPrefrenceKey(), false).apply();
                        finishWithResult(true);
                    }
                }
            }
        }
    }

    /**
     * cancel button 이벤트 처리
     *
     * @param view 클릭 뷰
     */
    public void onClickCancel(View view) {
        // Refusing marketing turns push off locally and reports false to the server; the screen is
        // closed later by the consent dialog or the token-failure path.
        if (type == PopupType.MARKETING) {
            //광고성 수신 동의 off.
            settingUtil.setPushAllow(false);
            updatePushInfo(false);
        } else if (type == PopupType.CALL_WITH_FINISH) {
            // finishAffinity closes this activity together with the activities below it in the
            // task that share its affinity, so refusing here leaves the app.
            ActivityCompat.finishAffinity(this);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void showPermissionExitPopup() {
        KTOONAlertDialog.builder(this).setMessage(popMessage[4])
                .setNegativeButton(popMessage[5], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(popMessage[6], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }

    /**
     * 성공여부에 따른 결과 리턴.
     *
     * @param success Permission 획득 성공여부.
     */
    private void finishWithResult(boolean success) {
        setResult(success ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * 시스템에서 요청할 Permission List 획득.
     *
     * @return List of Permission
     */
    private String[] getPermissions() {
        List<String> permissionSet = new ArrayList<>();

        if (type == PopupType.STORAGE) {
            // Above P means API 29 or later, where the read permission is asked for; on API 28 and
            // below, the write permission is asked for instead.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                permissionSet.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (type == PopupType.SMS) {
            permissionSet.add(Manifest.permission.RECEIVE_SMS);
        } else if (type == PopupType.CONTACTS) {
            permissionSet.add(Manifest.permission.GET_ACCOUNTS);
        } else if (type == PopupType.MARKETING) {
            // Below API 33 this list stays empty, so requestPermission does nothing for MARKETING
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionSet.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            // Above Q means API 30 or later; older versions ask for READ_PHONE_STATE.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                permissionSet.add(Manifest.permission.READ_PHONE_NUMBERS);
            } else {
                permissionSet.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        // Never null, and holds zero or one entry for every type.
        return permissionSet.toArray(new String[permissionSet.size()]);
    }

    //마케팅/광고 수신동의
    private void showAllowMarketing() {
        // The push flag is set before the server call and set again to the same value when the
        // call succeeds.
        settingUtil.setPushAllow(true);
        updatePushInfo(true);
    }

    private void requestPermission() {
        String[] requestPermissions = getPermissions();
        if (requestPermissions != null && requestPermissions.length > 0) {
            for (String s : requestPermissions) {
                // If the permission is already granted, the screen closes with success without
                // asking.
                if (systemUtil.checkPermissionGranted(s)) {
                    finishWithResult(true);
                } else if (preferences.app().getBoolean(getPermissionDenyPrefrenceKey(), false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                    // Do  not show Request Permission dialog, if has checked the Never ask again check.
                    // So go to Settings
                    Intent intent = new Intent();
                    // With the denial flag set and no rationale to show, the system dialog would
                    // not appear again, so the app details settings page opens. This popup stays
                    // open, and onResume closes it once the user grants the permission there.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    // Requests one permission at a time, which is why onRequestPermissionsResult
                    // reads only index 0.
                    ActivityCompat.requestPermissions(this, new String[]{s}, PERMISSION_REQUEST);
                }
            }
        }
    }

    /**
     * OK Button click event
     *
     * @param view 클릭 뷰
     */
    public void onClickOk(View view) {
        if (type == PopupType.MARKETING) {
            showAllowMarketing();
        } else {
            requestPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // 권한 허용 시 성공으로 종료, 거부 시 거부값 저장
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finishWithResult(true);
            } else {
                // An empty grantResults array, as with an interrupted request, also counts as a
                // denial. The stored flag makes the next OK open the settings page if the system
                // stops offering a rationale.
                preferences.appEditor().putBoolean(getPermissionDenyPrefrenceKey(), true).apply();

                // For CALL_WITH_FINISH, a refused permission also leaves the app.
                if (type == PopupType.CALL_WITH_FINISH) {
                    ActivityCompat.finishAffinity(this);
                } else {
                    finishWithResult(false);
                }

            }
        }
    }

    //FCM 토큰으로 푸시 상태 갱신
    public void updatePushInfo(boolean enable) {
        // The token fetch is asynchronous, so the activity stays open until this listener or the
        // server callback closes it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // When no token can be fetched, only a warning is logged and the screen
                    // closes as after the consent dialog.
                    if (!task.isSuccessful()) {
                        Log.w("PermissionPopActivity", "Fetching FCM registration token failed", task.getException());
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Only the first flag follows enable; the other three are always sent as
                    // false.
                    PushInfoBody pushInfoBody = new PushInfoBody(enable, false, false, false, token);
                    makeCall(api.updatePushInfo(pushInfoBody)).enqueue(new AsyncCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse commonResponse) {
                            settingUtil.setPushAllow(enable);
                            settingUtil.setAdUseTermAllow(false);
                            settingUtil.setMarketingAllow(false);
                            settingUtil.setNightNoti(false);
                            // On API 33 and later without notification permission, no dialog
                            // appears and requestPermission takes over. For MARKETING it asks for
                            // POST_NOTIFICATIONS, or opens settings if that permission was denied
                            // before.
                            boolean isOs33Over = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                            boolean isPopUp = true;
                            if (isOs33Over && !systemUtil.checkPushNotificationPermissionGranted()) {
                                isPopUp = false;
                                requestPermission();
                            }
                            if (isPopUp) {
                                Date date = new Date(System.currentTimeMillis());
                                // Formats today's date with the current configuration locale and
                                // fills it into the allow or deny message.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", getResources().getConfiguration().locale);
                                int message = enable ? R.string.permission_pop_marketing_allow_message : R.string.permission_pop_marketing_deny_message;

                                KTOONAlertDialog.builder(PermissionPopActivity.this)
                                        .setMessage(getString(message, sdf.format(date)))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Even after a successful consent update the result
                                                // is RESULT_CANCELED, so the caller cannot tell
                                                // consent from refusal by the result code.
                                                setResult(RESULT_CANCELED);
                                                finish();
                                            }
                                        }).show();
                            }
                        }

                        @Override
                        public void onError(CommonResponse commonResponse) {
                            // Errors only show a popup; the screen is not finished here, so the
                            // user can press OK or Cancel again.
                            showErrorPopup(PermissionPopActivity.this, commonResponse.getCode(), commonResponse.getMessage());
                        }

                        @Override
                        public void onHttpError(int statusCode) {
                            showHttpErrorPopup(PermissionPopActivity.this);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showHttpErrorPopup(PermissionPopActivity.this);
                        }
                    });
                });
    }

    /**
     * Back is ignored, so the screen closes only through its buttons, a granted permission or the
     * consent flow.
     */
    @Override
    public void onBackPressed() {
        //Disable BackKey
    }
}
