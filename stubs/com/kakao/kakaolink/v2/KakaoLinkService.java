// Stand-in for the Kakao SDK v1 Kakao Link (com.kakao.*, not served by any registry): only the
// members the app calls. No Kakao service can be had, so nothing is sent: every request reports
// an error to its callback.
package com.kakao.kakaolink.v2;

import android.content.Context;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;
import java.util.Map;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    private static final String NOT_AVAILABLE = "Kakao Link is not available";

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           ResponseCallback<KakaoLinkResponse> callback) {
        callback.onFailure(new ErrorResult(NOT_AVAILABLE));
    }

    public void uploadImage(Context context, boolean secureResource, File imageFile,
                            ResponseCallback<ImageUploadResponse> callback) {
        callback.onFailure(new ErrorResult(NOT_AVAILABLE));
    }
}
