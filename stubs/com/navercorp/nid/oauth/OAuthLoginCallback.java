// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): sign-in
// result callback.
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
