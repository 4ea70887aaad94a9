/*
 * An invisible activity that signs the user in with the Facebook SDK, then either fetches the
 * user's profile or shares a photo or link, chosen by the launching intent. onCreate registers a
 * login callback on a shared CallbackManager and first tries express login through
 * retrieveLoginStatus. If that fails, it falls back to a full login whose result comes back
 * through onActivityResult to the same callback. Both login paths end in action(). That method
 * reads the "action" extra: 101 runs a Graph "me" request and returns a SocialUserProfile with
 * setResult, and 102 builds a share. onDestroy logs out and unregisters the callback.
 */
package com.selrefen.webtoon.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.selrefen.webtoon.social.model.SocialUserProfile;
import com.selrefen.webtoon.ui.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookActivity extends AppCompatActivity {
    private static final String TAG = "FacebookActivity";

    /**
     * Only set by action() for action 102, so postPhoto and postLink must run after action() has
     * created it.
     */
    private ShareDialog shareDialog;
    /**
     * Shared by the login callback and the share dialog, so a single forward in onActivityResult
     * feeds both.
     */
    private CallbackManager callbackManager;

    /**
     * Compared against the current token's granted permissions in hasPublishPermission to pick
     * between the share dialog and ShareApi.
     */
    private static final String PERMISSION = "publish_actions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before either callback is registered, because both the login and share callbacks
        // attach to it.
        callbackManager = CallbackManager.Factory.create();

        // Fires for the full login started by login(); the result reaches it only because
        // onActivityResult forwards to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "Login successful!!");
                Log.d("TAG", "userId: " + loginResult.getAccessToken().getUserId());

                action();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Cancel login!!");

                // No setResult is made, so the caller receives RESULT_CANCELED with no data.
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Login error!!", error);

                finish();
            }
        });


        // Tries to reuse an existing login without showing UI; onFailure falls back to the full
        // login flow.
        LoginManager.getInstance().retrieveLoginStatus(this, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                Log.d(TAG, "Express Login successful");
                Log.d(TAG, "accessToken: " + accessToken);

                action();
            }

            @Override
            public void onFailure() {

                Log.d(TAG, "onFailure");

                login();
            }

            @Override
            public void onError(Exception exception) {
                Log.e(TAG, "Express Login error!!", exception);

                finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, neither the login callback nor the share dialog callback would
        // ever run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the login when the screen goes away, and removes this activity's callback from
        // the LoginManager singleton.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }



    /**
     * Missing extras default to 101, so a bare launch fetches the profile. For example, action 102
     * with a "link" extra creates the share dialog and calls postLink. Action 102 with neither
     * "file" nor "link" runs neither branch.
     */
    private void action() {

        Intent intent = getIntent();
        int action = intent.getIntExtra("action", 101);

        Log.d(TAG, "action: " + action);

        if (action == 101) {
            Log.d(TAG, "Login");

            getProfile();
        } else if (action == 102) {
            Log.d(TAG, "Share");

            shareDialog = new ShareDialog(this);
            // Registered on the same callbackManager, so the dialog's outcome reaches
            // shareCallback through onActivityResult.
            shareDialog.registerCallback(callbackManager, shareCallback);

            Log.d(TAG, "Share");

            // When both extras are present, "file" wins and "link" is ignored.
            if (intent.hasExtra("file")) {
                Log.d(TAG, "Share: file");

                Uri image = intent.getParcelableExtra("file");

                postPhoto(image);
            } else if (intent.hasExtra("link")) {
                Log.d(TAG, "Share: link: " + intent.getStringExtra("link"));

                postLink(intent.getStringExtra("link"));
            }
        }
    }

    private void login() {
        // Asks only for read permissions; the outcome arrives at the callback registered in
        // onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    private void getProfile() {
        // Uses the token left by whichever login path just succeeded.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        Log.d(TAG, "accessToken: " + accessToken);

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d(TAG, "Facebook user profile: " + response.toString());

                        Log.d(TAG, "Facebook user profile. jsonObject: " + object);

                        // A Graph error or a null body ends the activity without a result, the
                        // same as a cancelled login.
                        if (response.getError() != null || object == null) {
                            Log.e(TAG, "Facebook user profile error: " + response.getError());

                            finish();
                            return;
                        }

                        SocialUserProfile profile = new SocialUserProfile(object);

                        Intent intent = new Intent(FacebookActivity.this, WebActivity.class);
                        // putExtras runs after the profile is added, so the caller's extras are
                        // copied in and a "profile" key in the launching intent would replace this
                        // one.
                        intent.putExtra("profile", profile);
                        intent.putExtras(getIntent());

                        // The WebActivity component is not started here; the intent only carries
                        // result data back to the caller.
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                }
        );

        Bundle parameters = new Bundle();
        // Limits the Graph response to these four fields, which the SocialUserProfile constructor
        // receives as the JSON object.
        parameters.putString("fields", "id,name,email,gender");
        request.setParameters(parameters);
        // Runs in the background, so the activity stays open until the callback above calls
        // finish.
        request.executeAsync();
    }


    /**
     * Wraps the single Uri as a one-item photo list. It uses the share dialog unless the token
     * holds the permission in PERMISSION, and calls finish right after starting the share.
     */
    private void postPhoto(Uri image) {
        SharePhoto photo = new SharePhoto.Builder()
                .setImageUrl(image)
                .build();
        List<SharePhoto> photos = new ArrayList<>();
        photos.add(photo);
        SharePhotoContent content = new SharePhotoContent.Builder()
                .setPhotos(photos)
                .build();
        if (!hasPublishPermission()) {
            shareDialog.show(content);
        } else {
            ShareApi.share(content, shareCallback);
        }

        finish();
    }

    private void postLink(String link) {

        new ShareLinkContent.Builder().setContentUrl(Uri.parse(link));

        // Same dialog-or-API choice as postPhoto, with the link parsed into a Uri.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();
        if (!hasPublishPermission()) {
            shareDialog.show(content);
        } else {
            ShareApi.share(content, shareCallback);
        }

        finish();
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The active-token check comes first, so getPermissions is only reached when a current
        // token exists.
        return AccessToken.isCurrentAccessTokenActive() && accessToken.getPermissions().contains(PERMISSION);
    }

    /**
     * Used by both the dialog and ShareApi; it only logs and never sets a result.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d(TAG, "Successful sharing!!");
            Log.d(TAG, "postId: " + result.getPostId());
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "Cancel sharing!!");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "Error sharing!!");
            Log.d(TAG, "message: " + error.getMessage());
        }
    };
}
