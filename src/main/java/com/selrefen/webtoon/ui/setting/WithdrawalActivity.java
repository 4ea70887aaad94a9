/*
 * Runs the account withdrawal screen: it shows the signed-in user's ID and nickname, and when the
 * user confirms it makes two network calls in sequence. The first call fetches a key, and the
 * payload of that response is used to encrypt the typed password with RSACipher. Only when that
 * call succeeds is a WithdrawRequest sent, carrying the user ID and the encrypted password. A
 * successful withdrawal logs out through LoginUtil, shows a toast and returns to MainActivity.
 * Server errors, HTTP errors and failures at either step end in a popup, with no retry.
 */
package com.selrefen.webtoon.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityWithdrawalBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.KeyResponse;
import com.selrefen.webtoon.model.request.WithdrawRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.RSACipher;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import javax.inject.Inject;

public class WithdrawalActivity extends BaseActivity {

    /**
     * Server error codes that get a plain message dialog in requestWithdrawal instead of the
     * shared showErrorPopup; any other code falls through to the shared popup.
     */
    private static final String WITHDRAWAL_ERROR_CODE_01 = "KTN_JOIN_0004";
    private static final String WITHDRAWAL_ERROR_CODE_02 = "KTN_WITHDRAWAL_9998";

    private ActivityWithdrawalBinding mBinding;

    @Inject
    KTOONApiService api;
    @Inject
    PersistentCookieStore cookieStore;
    @Inject
    LoginUtil loginUtil;
    @Inject
    Preferences preferences;

    public static void launchActivity(BaseActivity activity) {
        launchActivity(activity, 1);
    }

    /**
     * The same transition value goes into the intent extra and to SystemUtil.transition, which
     * runs after startActivity; the one-argument overload passes 1.
     */
    public static void launchActivity(BaseActivity activity, int transition) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        activity.startActivity(intent);
        SystemUtil.transition(activity, transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawal);
        // Injection must run before the two lines below, since loginUtil is an injected field and
        // would still be null otherwise.
        KTOONApplication.get(this).getComponent().inject(this);

        mBinding.withdrawalId.setText(loginUtil.printUserId());
        mBinding.withdrawalNickName.setText(loginUtil.getUserDetail().getUserNickname());
    }

    /**
     * Back and cancel both just close the screen; OK starts the key request, which leads on to the
     * withdrawal request. Any other view ID is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
            case R.id.withdrawal_cancel:
                finish();
                break;
            case R.id.withdrawal_ok:
                requestKey();
                break;
        }
    }

    private void requestKey() {
        makeCall(api.requestKey()).enqueue(new AsyncCallback<KeyResponse>() {
            @Override
            public void onSuccess(KeyResponse data) {
                // The password is read when the key arrives, not when OK was pressed, and it is
                // not checked for emptiness here; whatever the field holds is encrypted with the
                // key string from the response.
                String encryptedPass = new RSACipher().encryptRSAToString(mBinding.withdrawalPasswordInput.getText().toString(), data.getResponse());
                WithdrawRequest withdrawRequest = new WithdrawRequest(loginUtil.getUserDetail().getUserId(), encryptedPass);

                requestWithdrawal(withdrawRequest);
            }

            @Override
            public void onError(KeyResponse data) {
                // A failed key step ends the chain, so no withdrawal request is sent.
                showErrorPopup(WithdrawalActivity.this, data.getCode(), data.getMessage());
            }

            @Override
            public void onHttpError(int code) {
                showHttpErrorPopup(WithdrawalActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(WithdrawalActivity.this);
            }


        });
    }

    private void requestWithdrawal(WithdrawRequest withdrawRequest) {
        makeCall(api.requestWithdrawal(withdrawRequest)).enqueue(new AsyncCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                loginUtil.logout();
                Toast.makeText(WithdrawalActivity.this, R.string.withdrawal_complete_message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WithdrawalActivity.this, MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the
                // activities above it, this one included, are finished and the existing instance
                // gets the intent through onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onError(CommonResponse data) {
                // Both codes show the server's message in a KTOONAlertDialog whose OK button only
                // dismisses it, leaving the user on this screen to try again.
                if (WITHDRAWAL_ERROR_CODE_01.equals(data.getCode()) || WITHDRAWAL_ERROR_CODE_02.equals(data.getCode())) {
                    KTOONAlertDialog.builder(WithdrawalActivity.this)
                            .setMessage(data.getMessage())
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    showErrorPopup(WithdrawalActivity.this, data.getCode(), data.getMessage());
                }
            }

            @Override
            public void onHttpError(int code) {
                showHttpErrorPopup(WithdrawalActivity.this);
            }

            @Override
            public void onFailure(Throwable t) {
                showHttpErrorPopup(WithdrawalActivity.this);
            }
        });

    }
}
