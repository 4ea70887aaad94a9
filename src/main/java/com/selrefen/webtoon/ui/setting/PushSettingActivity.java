/*
 * Shows and edits a logged-in user's push consents: ad-use terms, marketing, night notifications,
 * and a popup preference kept only on the device. On create it shows the locally stored flags at
 * once, then requestPushInfo replaces them with the server's values and stores those. Each consent
 * tap flips a checkbox, then updatePushInfo fetches the Firebase messaging token and sends all
 * flags to the server. Only a successful reply writes them to SettingUtil, and every failure path
 * calls showStoredConsents to roll the checkboxes back. The night row is enabled only when ad-use,
 * marketing and overall push are all on.
 */
package com.selrefen.webtoon.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityPushSettingBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.PushInfoBody;
import com.selrefen.webtoon.model.PushResponse;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.BaseActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;
import com.selrefen.webtoon.view.KTOONAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class PushSettingActivity extends BaseActivity {
    /**
     * Filled by the injection call in onCreate and read only after it.
     */
    @Inject
    KTOONApiService api;

    @Inject
    LoginUtil loginUtil;

    @Inject
    SettingUtil settingUtil;

    /**
     * Set in onCreate before any handler runs; every method below assumes it is non-null.
     */
    private ActivityPushSettingBinding mBinding;

    /**
     * Opens the screen with transition code 1, passed through to the two-argument overload.
     */
    public static void launchActivity(BaseActivity baseActivity) {
        PushSettingActivity.launchActivity(baseActivity, 1);
    }

    /**
     * Stores the transition code as an intent extra and applies it through SystemUtil right after
     * starting, so the caller chooses the animation.
     */
    public static void launchActivity(BaseActivity baseActivity, int transition) {
        Intent intent = new Intent(baseActivity, PushSettingActivity.class);
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        baseActivity.startActivity(intent);
        SystemUtil.transition(baseActivity, transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound first so that setPushCheckNotLogin, reached before any listener
        // setup, can already write to the checkboxes.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_push_setting);

        // Injection must come before the login check below, which reads loginUtil and settingUtil.
        KTOONApplication
                .get(this)
                .getComponent()
                .inject(this);

        //로그인 안되었으면 정보 삭제
        if (!loginUtil.isLogined()) {
            // Logged-out users get all three consents cleared locally and their rows disabled; the
            // early return skips the server request and the terms-detail listeners.
            setPushCheckNotLogin();
            return;
        }

        // Stored values are shown right away so the toggles are filled while requestPushInfo is
        // pending; its reply overwrites them.
        mBinding.adUseTermsAgreeCheck.setChecked(settingUtil.isAdUseTermAllow());
        mBinding.marketingAgreeCheck.setChecked(settingUtil.isMarketingAllow());
        mBinding.popupAgreeCheck.setChecked(settingUtil.isPushWithPopup());
        mBinding.nightAgreeCheck.setChecked(settingUtil.isNightNoti());

        // Night notifications need ad-use, marketing and overall push all allowed. requestPushInfo,
        // updatePushInfo and showStoredConsents repeat this rule and must stay in sync.
        boolean enabled = settingUtil.isAdUseTermAllow() && settingUtil.isMarketingAllow() && settingUtil.isPushAllow();
        mBinding.pushNightAgree.setEnabled(enabled);

        // The cover view is visible exactly when the night row is disabled, so taps on it reach
        // the toast case in onClick.
        mBinding.pushNightDisableView.setVisibility(enabled ? View.GONE : View.VISIBLE);


        TextView pushUseTermsDetail = findViewById(R.id.push_ad_use_terms_agree_detail);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        pushUseTermsDetail.setPaintFlags(pushUseTermsDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pushUseTermsDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWebViewDialog(getString(R.string.push_setting_ad_use_terms_agree), "https://v2.comics.example//api/user/terms/A007");
            }
        });

        TextView pushMarketingDetail = findViewById(R.id.push_marketing_agree_detail);
        pushMarketingDetail.setPaintFlags(pushMarketingDetail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pushMarketingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWebViewDialog(getString(R.string.push_setting_marketing_agree), "https://v2.comics.example//api/user/terms/A004");
            }
        });

        // 토글 세팅
        requestPushInfo();
    }

    /**
     * Clearing the consents in SettingUtil first means the checkboxes below read back false; the
     * overall push flag and the popup preference keep their stored values.
     */
    private void setPushCheckNotLogin() {
        settingUtil.setAdUseTermAllow(false);
        settingUtil.setMarketingAllow(false);
        settingUtil.setNightNoti(false);

        mBinding.adUseTermsAgreeCheck.setChecked(settingUtil.isAdUseTermAllow());
        mBinding.marketingAgreeCheck.setChecked(settingUtil.isMarketingAllow());
        mBinding.nightAgreeCheck.setChecked(settingUtil.isNightNoti());

        mBinding.pushMarketingAgree.setEnabled(false);
        mBinding.pushAdUseTermsAgree.setEnabled(false);
        mBinding.pushNightAgree.setEnabled(false);
    }

    /**
     * Dispatches taps by view id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                return;

            case R.id.push_ad_use_terms_agree_text:
                // 로그인 된 상태에서만 처리
                if (!loginUtil.isLogined()) {
                    showPopup(getString(R.string.permission_pop_ad_use_term_nonLogin_message));
                    return;
                }

                // The checkbox is flipped before sending, so updatePushInfo reads the newly
                // intended state.
                this.mBinding.adUseTermsAgreeCheck.setChecked(!this.mBinding.adUseTermsAgreeCheck.isChecked());

                // Withdrawing ad-use also unchecks marketing, which is only allowed with ad-use:
                // with both on, one tap sends ad-use false and marketing false. The night checkbox
                // keeps its value, but its row becomes disabled.
                if (!this.mBinding.adUseTermsAgreeCheck.isChecked()) {
                    this.mBinding.marketingAgreeCheck.setChecked(this.mBinding.adUseTermsAgreeCheck.isChecked());
                }

                this.updatePushInfo(true, view.getId());
                return;

            case R.id.push_marketing_agree_text:
                // 로그인 된 상태에서만 처리
                if (!loginUtil.isLogined()) {
                    showPopup(getString(R.string.permission_pop_ad_marketing_noneLogin_message));
                    return;
                }

                // Marketing can only be toggled while ad-use is checked; otherwise a popup
                // explains why and nothing is sent.
                if (!this.mBinding.adUseTermsAgreeCheck.isChecked()) {
                    showPopup(getString(R.string.permission_pop_ad_marketing_impossible_message));
                    return;
                }

                this.mBinding.marketingAgreeCheck.setChecked(!this.mBinding.marketingAgreeCheck.isChecked());
                this.updatePushInfo(true, view.getId());
                return;

            // The popup preference is stored locally only and never sent to the server.
            case R.id.push_popup_agree:
                mBinding.popupAgreeCheck.setChecked(!this.mBinding.popupAgreeCheck.isChecked());
                settingUtil.setPushWithPopup(this.mBinding.popupAgreeCheck.isChecked());
                return;

            case R.id.push_night_agree:
                this.mBinding.nightAgreeCheck.setChecked(!this.mBinding.nightAgreeCheck.isChecked());
                // false suppresses the dated confirmation popup that the two consent rows show on
                // success.
                this.updatePushInfo(false, view.getId());
                return;

            // Reached only while the cover is visible, that is, while the night row is disabled.
            case R.id.push_night_disable_view:
                Toast.makeText(this, getString(R.string.push_setting_night_disable_message), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Loads the server's push flags and stores all four in SettingUtil, including the overall push
     * flag, which this screen never edits. It then syncs the checkboxes and row enablement to
     * them. On any error, the local settings and checkboxes keep their earlier values and a popup
     * is shown.
     */
    public void requestPushInfo() {
        makeCall(api.getPushInfo())
                .enqueue(new AsyncCallback<PushResponse>() {
                    @Override
                    public void onSuccess(PushResponse result) {
                        Log.d("push_log", "Log : " + result.getResponse());

                        settingUtil.setPushAllow(result.getResponse().isPush());
                        settingUtil.setAdUseTermAllow(result.getResponse().isAdUseTermsPush());
                        settingUtil.setMarketingAllow(result.getResponse().isMarketingPush());
                        settingUtil.setNightNoti(result.getResponse().isNightlyPush());

                        mBinding.adUseTermsAgreeCheck.setChecked(result.getResponse().isAdUseTermsPush());
                        mBinding.marketingAgreeCheck.setChecked(result.getResponse().isMarketingPush());
                        mBinding.nightAgreeCheck.setChecked(result.getResponse().isNightlyPush());

                        // The marketing row is usable only when ad-use is granted.
                        mBinding.pushMarketingAgree.setEnabled(result.getResponse().isAdUseTermsPush());

                        // The push flag is read back from SettingUtil, which was set from this
                        // same response above, so all three terms come from the server.
                        boolean enabled = result.getResponse().isAdUseTermsPush() && result.getResponse().isMarketingPush() && settingUtil.isPushAllow();
                        mBinding.pushNightAgree.setEnabled(enabled);

                        mBinding.pushNightDisableView.setVisibility(enabled ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(PushResponse error) {
                        showErrorPopup(PushSettingActivity.this, error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onHttpError(int code) {
                        showHttpErrorPopup(PushSettingActivity.this);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showHttpErrorPopup(PushSettingActivity.this);
                    }
                });
    }

    /**
     * marketingPopup decides whether a dated confirmation popup follows success, and btnId picks
     * which consent that popup reports on.
     */
    private void updatePushInfo(final boolean marketingPopup, final int btnId) {
        // Checkbox states are captured now as finals, so the request and the success handler use
        // the values this tap produced, even though both run later in callbacks.
        final boolean isAdUseTermsPush = mBinding.adUseTermsAgreeCheck.isChecked();
        final boolean isMarketingPush = mBinding.marketingAgreeCheck.isChecked();
        final boolean isNightlyPush = mBinding.nightAgreeCheck.isChecked();
        // Overall push is sent unchanged from its stored value.
        final boolean isPush = settingUtil.isPushAllow();

        // Row enablement is updated before the request; showStoredConsents undoes it if the update
        // is not saved.
        mBinding.pushMarketingAgree.setEnabled(isAdUseTermsPush);

        boolean enabled = isAdUseTermsPush && isMarketingPush && isPush;
        mBinding.pushNightAgree.setEnabled(enabled);

        mBinding.pushNightDisableView.setVisibility(enabled ? View.GONE : View.VISIBLE);

        // The request needs the current FCM registration token, so it is sent only from this
        // completion callback.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    // If the token fetch fails, nothing is sent, local settings stay unchanged and
                    // the checkboxes show them again.
                    Log.w("PushSettingActivity", "Fetching FCM registration token failed", task.getException());
                    showStoredConsents();
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                makeCall(api.updatePushInfo(new PushInfoBody(isPush, isAdUseTermsPush, isMarketingPush, isNightlyPush, token)))
                        .enqueue(new AsyncCallback<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse result) {
                                // Only a confirmed update reaches SettingUtil, which therefore
                                // holds the last saved state that showStoredConsents restores.
                                settingUtil.setAdUseTermAllow(isAdUseTermsPush);
                                settingUtil.setMarketingAllow(isMarketingPush);
                                settingUtil.setNightNoti(isNightlyPush);

                                // Settings are saved before this check, so a finishing screen
                                // still records the server state and only skips the popup.
                                if (isFinishing())
                                    return;

                                if (marketingPopup) {
                                    // Today's date, formatted with the configuration's locale, is
                                    // inserted into the chosen message.
                                    String currentDate = new SimpleDateFormat("yyyy년 MM월 dd일", getResources().getConfiguration().locale).format(new Date());
                                    // The message depends on which row was tapped and on whether
                                    // its checkbox is now checked, giving either the allow text or
                                    // the deny text.
                                    if (btnId == R.id.push_ad_use_terms_agree_text) {
                                        showPopup(mBinding.adUseTermsAgreeCheck.isChecked() ? getString(R.string.permission_pop_ad_use_term_allow_message, currentDate) : getString(R.string.permission_pop_ad_use_term_deny_message, currentDate));
                                    } else if (btnId == R.id.push_marketing_agree_text) {
                                        showPopup(mBinding.marketingAgreeCheck.isChecked() ? getString(R.string.permission_pop_marketing_allow_message, currentDate) : getString(R.string.permission_pop_marketing_deny_message, currentDate));
                                    }
                                }
                            }

                            @Override
                            public void onError(CommonResponse error) {
                                // The rollback comes before the error popup, so the checkboxes
                                // behind the popup already show the saved state.
                                showStoredConsents();
                                showErrorPopup(PushSettingActivity.this, error.getCode(), error.getMessage());
                            }

                            @Override
                            public void onHttpError(int code) {
                                showStoredConsents();
                                showHttpErrorPopup(PushSettingActivity.this);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                showStoredConsents();
                                showHttpErrorPopup(PushSettingActivity.this);
                            }
                        });
            }
        });
    }

    /**
     * Puts the toggles back to the stored consents when an update was not saved.
     */
    private void showStoredConsents() {
        mBinding.adUseTermsAgreeCheck.setChecked(settingUtil.isAdUseTermAllow());
        mBinding.marketingAgreeCheck.setChecked(settingUtil.isMarketingAllow());
        mBinding.nightAgreeCheck.setChecked(settingUtil.isNightNoti());
        mBinding.pushMarketingAgree.setEnabled(settingUtil.isAdUseTermAllow());
        // Same night-row rule as in onCreate, here using only stored values.
        boolean enabled = settingUtil.isAdUseTermAllow() && settingUtil.isMarketingAllow() && settingUtil.isPushAllow();
        mBinding.pushNightAgree.setEnabled(enabled);
        mBinding.pushNightDisableView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void showPopup(String message) {
        // No popup once the activity is finishing, since network callbacks can arrive after the
        // user has left.
        if (isFinishing())
            return;

        KTOONAlertDialog.builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds a dialog around a new WebView that loads url; the page starts loading before the
     * dialog is shown.
     */
    private void showWebViewDialog(String title, String url) {
        AlertDialog.Builder popSet = new AlertDialog.Builder(this);

        popSet.setTitle(title);

        WebView wv = new WebView(this);
        wv.loadUrl(url);
        // Overriding navigation keeps followed links inside this WebView instead of handing them
        // to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                // true tells the WebView that this load was handled here.
                return true;
            }
        });

        //팝업 설정
        popSet.setView(wv);
        popSet.setNegativeButton(getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        popSet.show();
    }
}
