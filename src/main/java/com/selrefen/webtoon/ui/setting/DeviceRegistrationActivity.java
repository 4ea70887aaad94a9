/*
 * Shows the user's profile image and nickname with the list of registered devices, and lets the
 * user unregister a device. onCreate binds the layout, injects fields and attaches the adapter to
 * the shared mDeviceList. It then shows cached user detail or fetches it, and requests the device
 * list. Each device-list response stores regChangeCnt and refills mDeviceList in place. The click
 * listener reads both: with no changes left it only shows a dialog, otherwise it unregisters the
 * tapped device and reloads the list.
 */
package com.selrefen.webtoon.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.adapter.DeviceListAdapter;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityDeviceRegistrationBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.DeviceResponse;
import com.selrefen.webtoon.model.UserDetailResponse;
import com.selrefen.webtoon.model.request.UnregistDeviceRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceRegistrationActivity extends BaseActivity {

    @Inject
    KTOONApiService api;
    @Inject
    LoginUtil loginUtil;
    @Inject
    SystemUtil systemUtil;

    private ActivityDeviceRegistrationBinding mBinding;
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * requestDeviceList clears and refills this same list object and then notifies the adapter
     * that was given it in onCreate.
     */
    private List<DeviceResponse.RegDeviceList> mDeviceList = new ArrayList<>();
    /**
     * Remaining change count from the last device-list response; it stays 0 until the first
     * response arrives, so a tap before then shows the expiry dialog.
     */
    private int regChangeCnt;

    /**
     * Activity 시작
     *
     * @param from
     */
    public static void launchActivity(BaseActivity from) {
        // Delegates with a transition value of 1.
        launchActivity(from, 1);
    }

    /**
     * Activity 시작
     *
     * @param from
     * @param transition
     */
    public static void launchActivity(BaseActivity from, int transition) {
        Intent intent = new Intent(from, DeviceRegistrationActivity.class);
        // The transition value travels with the Intent under "ACTIVITY_TRANSITION" and is also
        // handed to SystemUtil.transition after startActivity.
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        from.startActivity(intent);
        SystemUtil.transition(from, transition);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is bound and the fields injected before anything else, because systemUtil and
        // loginUtil are used on the following lines.
        mBinding = DataBindingUtil.setContentView(DeviceRegistrationActivity.this, R.layout.activity_device_registration);
        KTOONApplication.get(DeviceRegistrationActivity.this).getComponent().inject(DeviceRegistrationActivity.this);

        // 리스트 설정
        mDeviceListAdapter = new DeviceListAdapter(this, mDeviceList, mListClickListener);
        // Gives the adapter this device's UUID.
        mDeviceListAdapter.setDeviceUUID(systemUtil.getDeviceUUID());

        // The RecyclerView itself never scrolls vertically; together with nested scrolling turned
        // off, scrolling is left to whatever contains it.
        LinearLayoutManager lm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mBinding.deviceList.setLayoutManager(lm);
        mBinding.deviceList.setAdapter(mDeviceListAdapter);
        mBinding.deviceList.setNestedScrollingEnabled(false);

        // With no cached detail, the profile is drawn only after callUserDetail succeeds. The
        // device list is requested either way, without waiting.
        if (loginUtil.getUserDetail() == null) {
            // 상세 유저 정보 요청
            callUserDetail();
        } else {
            updateUserInfo();
        }
        // 단말 요청
        requestDeviceList();
    }

    /*
        프로필 이미지와 닉네임 표시.
     */
    private void updateUserInfo() {
        // Assumes getUserDetail() is non-null; both callers reach here only after the detail was
        // checked or just stored.
        String url = loginUtil.getUserDetail().getUserNameconUrl();
        // A null or empty URL shows the default drawable; otherwise Glide loads the image into the
        // same view.
        if (TextUtils.isEmpty(url)) {
            mBinding.profileImage.setBackgroundResource(R.drawable.profile_img_default);
        } else {
            Glide.with(this).load(url).into(mBinding.profileImage);
        }

        // NickName 현재는 필수는 아님.
        String userNickName = loginUtil.getUserDetail().getUserNickname();
        loginUtil.getUserDetail().getUserId();

        // NickName 이 있다면 있는걸로 아니면 ID 처럼 수정됨.
        mBinding.userNickName.setText(TextUtils.isEmpty(userNickName) ? loginUtil.printUserId() : userNickName);
    }


    /**
     * 선택한 단말의 등록 해제
     */
    private View.OnClickListener mListClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // No unregister request is sent at all when the count is 0 or below; the dialog only
            // dismisses itself.
            if (regChangeCnt <= 0) {
                // Dialog

                KTOONAlertDialog.builder(DeviceRegistrationActivity.this)
                        .setMessage(R.string.device_registration_release_expire)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // The clicked view's tag must hold an Integer position into mDeviceList; a null
                // tag throws on unboxing.
                int regPos = (int) v.getTag();

                int deviceSeq = Integer.valueOf(mDeviceList.get(regPos).getDeviceSeq());

                UnregistDeviceRequest requestBody = new UnregistDeviceRequest(deviceSeq);

                // On success the list is requested again, which also refreshes regChangeCnt and
                // the remaining count shown on screen.
                makeCall(api.requestUnregist(requestBody)).enqueue(new AsyncCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        Toast.makeText(DeviceRegistrationActivity.this, R.string.device_registration_release, Toast.LENGTH_SHORT).show();
                        // 리스트 새로 고침
                        requestDeviceList();
                    }

                    @Override
                    public void onError(CommonResponse response) {
                        // The list is reloaded when the error dialog is dismissed, so the screen
                        // matches the server's state after a rejected request.
                        showErrorPopup(DeviceRegistrationActivity.this, response.getCode(), response.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestDeviceList();
                            }
                        });
                    }

                    @Override
                    public void onHttpError(int code) {
                        // HTTP errors and failures show the same popup and do not reload the list.
                        showHttpErrorPopup(DeviceRegistrationActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(DeviceRegistrationActivity.this);
                    }
                });
            }
        }
    };

    /**
     * Only title_back is handled; clicks from any other id fall through and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
        }

    }

    /**
     * 등록된 단말 목록 요청
     */
    public void requestDeviceList() {
        // API 콜 요청 처리
        makeCall(api.getDeviceList()).enqueue(true, new AsyncCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse response) {
                // The stored count gates the next tap in mListClickListener, and the same value is
                // shown as text.
                regChangeCnt = response.getResponse().getRegChangeCnt();
                mBinding.changeRemainCount.setText(String.valueOf(response.getResponse().getRegChangeCnt()));
                // Clearing before addAll keeps repeated reloads from piling up duplicates; a null
                // device list leaves the list empty.
                mDeviceList.clear();
                if (response.getResponse().getRegDeviceList() != null) {
                    mDeviceList.addAll(response.getResponse().getRegDeviceList());
                }
                mDeviceListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(DeviceResponse response) {
                // On an error response the previous count and list stay as they were.
                showErrorPopup(DeviceRegistrationActivity.this, response.getCode(), response.getMessage());
            }

            @Override
            public void onHttpError(int code) {
                showHttpErrorPopup(DeviceRegistrationActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(DeviceRegistrationActivity.this);
            }
        });
    }

    /**
     * 유저 정보 요청
     */
    private void callUserDetail() {
        makeCall(api.getUserDetail2()).enqueue(new AsyncCallback<UserDetailResponse>() {
            @Override
            public void onSuccess(UserDetailResponse response) {
                // Caching the detail in LoginUtil means a later onCreate takes the updateUserInfo
                // branch directly instead of fetching again.
                loginUtil.setUserDetail(response.getResponse());
                updateUserInfo();
            }

            @Override
            public void onError(UserDetailResponse response) {
                // 정상응답이 아닌경우 실패한 결과 메시지를 출력합니다.
                showErrorPopup(DeviceRegistrationActivity.this, response.getCode(), response.getMessage());
            }

            @Override
            public void onHttpError(int code) {
                // HTTP 에러
                showHttpErrorPopup(DeviceRegistrationActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(DeviceRegistrationActivity.this);
            }
        });
    }
}
