/*
 * Registers each new Firebase messaging token with the backend. onNewToken first fills the
 * injected api and systemUtil fields from the application's component. Then, only when phone
 * permission is granted, it sends the token in a RegisterDeviceRequest asynchronously. Both the
 * response and any failure are ignored, so a failed registration is not retried here.
 */
package com.selrefen.webtoon.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.request.RegisterDeviceRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.util.SystemUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FcmInstanceIDService extends FirebaseMessagingService {

    @Inject
    KTOONApiService api;

    @Inject
    SystemUtil systemUtil;

    @Override
    public void onNewToken(String reFresh_Token) {

        // This must run before the fields are used, because the platform, not the dependency
        // graph, creates the service and leaves the fields null.
        KTOONApplication.get(this)
            .getComponent()
            .inject(this);

        if (systemUtil.checkPhonePermissionGranted()) {
            api.registerDevice(new RegisterDeviceRequest(reFresh_Token))
                .enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {

                    }
                });
        }
    }
}
