/*
 * An invisible activity that signs in with the Naver ID login SDK and returns the user's profile
 * to the caller. onCreate initializes the SDK with a client id, secret and name from string
 * resources, then calls authenticate with oAuthLoginCallback. On success, getProfile calls the
 * profile API. Its result is wrapped in a SocialUserProfile, merged with the launching intent's
 * extras and returned with setResult. Any failure finishes without a result, and onDestroy logs
 * out of the SDK.
 */
package com.selrefen.webtoon.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthLogin;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfileResponse;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.social.model.SocialUserProfile;

public class NaverActivity extends AppCompatActivity {
    private static final String TAG = "NaverActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String clientId = getString(R.string.naverClientId);
        String clientSecret = getString(R.string.naverClientSecret);
        String clientName = getString(R.string.naverClientName);


        // initialize must run before authenticate, which shows the login UI and reports to
        // oAuthLoginCallback.
        NaverIdLoginSDK.INSTANCE.initialize(this, clientId, clientSecret, clientName);
        NaverIdLoginSDK.INSTANCE.authenticate(this, oAuthLoginCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Logs out each time this screen is destroyed, so no token is kept between launches.
        NaverIdLoginSDK.INSTANCE.logout();
    }

    /**
     * A field initializer, so it exists before onCreate passes it to authenticate.
     */
    private OAuthLoginCallback oAuthLoginCallback = new OAuthLoginCallback() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "Login successful!!");

            Log.d("TAG", "expires: " + NaverIdLoginSDK.INSTANCE.getExpiresAt());
            Log.d("TAG", "tokenType: " + NaverIdLoginSDK.INSTANCE.getTokenType());
            Log.d("TAG", "state: " + NaverIdLoginSDK.INSTANCE.getState());

            // The profile is requested only after a token has been obtained.
            getProfile();
        }

        @Override
        public void onFailure(int httpStatus, String message) {
            Log.d(TAG, "Login failure!!");

            // Logs the SDK's last recorded error instead of the callback's arguments.
            Log.e("TAG", "errorCode: " + NaverIdLoginSDK.INSTANCE.getLastErrorCode().getCode());
            Log.e("TAG", "errorMessage: " + NaverIdLoginSDK.INSTANCE.getLastErrorDescription());

            finish();
        }

        @Override
        public void onError(int errorCode, String message) {
            // Routes errors through onFailure, so both outcomes end the activity the same way.
            onFailure(errorCode, message);
        }
    };

    private void getProfile() {
        // Calls the profile API with the token the SDK stored during authenticate.
        NidOAuthLogin naverLogin = new NidOAuthLogin();

        naverLogin.callProfileApi(new NidProfileCallback<NidProfileResponse>() {
            @Override
            public void onSuccess(NidProfileResponse nidProfileResponse) {
                Log.d(TAG, "Naver user profile: " + nidProfileResponse.getProfile().toString());

                SocialUserProfile profile = new SocialUserProfile(nidProfileResponse.getProfile());

                //setResult, finish
                Intent intent = new Intent();
                // The intent has no component and serves only as result data. putExtras runs
                // afterwards, so the caller's extras are copied in and a "profile" key among them
                // would override this one.
                intent.putExtra("profile", profile);
                intent.putExtras(getIntent());

                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                Log.d(TAG, "Call ProfileApi failure!!");

                Log.e("TAG", "errorCode: " + NaverIdLoginSDK.INSTANCE.getLastErrorCode().getCode());
                Log.e("TAG", "errorMessage: " + NaverIdLoginSDK.INSTANCE.getLastErrorDescription());

                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                onFailure(errorCode, message);
            }
        });
    }

}
