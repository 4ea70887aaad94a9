// Stand-in for the Naver login SDK (com.navercorp.nid, not served by any registry): only the
// members the app calls. No Naver service can be had, so every sign-in reports failure.
package com.navercorp.nid;

import android.content.Context;

import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private static final String NOT_AVAILABLE = "Naver login is not available";

    private NaverIdLoginSDK() {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
    }

    /** Reports failure at once; no sign-in screen is shown. */
    public void authenticate(Context context, OAuthLoginCallback callback) {
        callback.onFailure(-1, NOT_AVAILABLE);
    }

    public void logout() {
    }

    public long getExpiresAt() {
        return 0L;
    }

    public String getTokenType() {
        return null;
    }

    public String getState() {
        return "NEED_LOGIN";
    }

    public NidOAuthErrorCode getLastErrorCode() {
        return NidOAuthErrorCode.NOT_AVAILABLE;
    }

    public String getLastErrorDescription() {
        return NOT_AVAILABLE;
    }
}
