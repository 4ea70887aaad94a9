/*
 * Shows a dialog of share buttons plus a separate positive button that only dismisses the dialog
 * and calls back. Callers fill the content ids, title, message, link and image through the nested
 * Builder, whose show() dims the window and displays the dialog; onCreate then inflates the layout
 * and initDialog wires the buttons. Each share button dismisses the dialog, hands the link to
 * SnsShareUtil or to FacebookActivity, and posts a selection log through the injected api without
 * waiting for it. The clickTwitter and clickKakao paths first ask the server for a replacement
 * link and fall back to the stored link if that request does not succeed.
 */
package com.selrefen.webtoon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.DialogKtoonSnsBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.EpubUrlResponse;
import com.selrefen.webtoon.model.ShortUrlResponse;
import com.selrefen.webtoon.model.request.SnsLogRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.ResultCodeTable;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.util.SnsShareUtil;
import com.selrefen.webtoon.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KTOONSnsDialog extends Dialog implements View.OnClickListener {
    /**
     * Set on the window by Builder.show() before display; Android takes 0 for no dimming and 1 for
     * fully dark.
     */
    private static final float DIM_AMOUNT = 0.65f;

    private DialogKtoonSnsBinding mBinding;
    /**
     * Kept package-visible so KTOONSnsDialog_MembersInjector can assign it directly. It is filled
     * inside the constructor, so it is set before any click handler can run.
     */
    @Inject
    KTOONApiService api;
    /**
     * Holds the constructor's context, which every SnsShareUtil call receives.
     */
    private Context mContext;

    /**
     * The share strings start empty, so a Builder setter that is skipped still leaves a non-null
     * string; a setter given null stores null.
     */
    private String mShareTitle = "";
    private String mShareMessage = "";
    private String mShareLinkUrl = "";
    private String mShareImageUrl = "";
    /**
     * Both ids stay 0 unless setContentInfo is called. They go into every selection log and into
     * the epub link request.
     */
    private int mWorksSeq;
    private int mTimesSeq;
    /**
     * Changes only the clickKakao path: when true, the first link comes from getEpubUrl instead of
     * the stored link.
     */
    private boolean mFromViewer = false;
    /**
     * Called with which = 1 after the plain dialog button has dismissed the dialog.
     */
    private DialogInterface.OnClickListener mOnPositiveListener;

    /**
     * The application context must be a KTOONApplication, otherwise the cast throws
     * ClassCastException before injection runs.
     */
    public KTOONSnsDialog(Context context) {
        super(context, R.style.ktoon_alert_dialog);
        mContext = context;
        ((KTOONApplication)context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_ktoon_sns, null);
        mBinding = DataBindingUtil.bind(view);
        setContentView(view);
        // Outside touches do nothing, while the back key can still cancel because cancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);

        initDialog();
    }

    private void initDialog() {
        mBinding.snsDialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so the listener already sees the dialog closed.
                    KTOONSnsDialog.this.dismiss();
                    if (mOnPositiveListener != null)
                        mOnPositiveListener.onClick(KTOONSnsDialog.this, 1);
                }
        });
        // The five share buttons all go to onClick(View), which picks the target by view id.
        mBinding.snsDialogShareFacebook.setOnClickListener(this);
        mBinding.snsDialogShareTwitter.setOnClickListener(this);
        mBinding.snsDialogShareKakaotalk.setOnClickListener(this);
        mBinding.snsDialogShareLine.setOnClickListener(this);
        mBinding.snsDialogShareEtc.setOnClickListener(this);
    }

    /**
     * Tags the log with the two content ids and a target name. Both callbacks are empty, so the
     * result and any failure are ignored and no share waits on the log.
     */
    private void sendSnsLog(String type) {
        api.postSnsSelectLog(new SnsLogRequest(mWorksSeq, mTimesSeq, type)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

            }
        });
    }

    private void clickTwitter(){
        // An empty or null link has nothing to shorten, so the share goes out directly with it.
        if(TextUtils.isEmpty(mShareLinkUrl)) {
            SnsShareUtil.shareTwitter(mContext, mShareTitle, mShareMessage, mShareLinkUrl);
        } else {
            try {
                String encodingUrl = URLEncoder.encode(mShareLinkUrl, "UTF-8");
                api.getShortUrl(encodingUrl).enqueue(new Callback<ShortUrlResponse>() {
                    @Override
                    public void onResponse(Call<ShortUrlResponse> call, Response<ShortUrlResponse> response) {
                        // The short link is used only when both the HTTP status and the server
                        // result code are successful. Every other outcome shares the stored link,
                        // so each click shares exactly once.
                        if (response.isSuccessful() && ResultCodeTable.isSuccess(response.body().getCode())) {
                            SnsShareUtil.shareTwitter(mContext, mShareTitle, mShareMessage, response.body().getResponse().getShortUrl());
                        } else {
                            SnsShareUtil.shareTwitter(mContext, mShareTitle, mShareMessage, mShareLinkUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ShortUrlResponse> call, Throwable t) {
                        SnsShareUtil.shareTwitter(mContext, mShareTitle, mShareMessage, mShareLinkUrl);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset Java must support, but this branch still shares the full
                // link.
                SystemUtil.printException(e);
                SnsShareUtil.shareTwitter(mContext, mShareTitle, mShareMessage, mShareLinkUrl);
            }
        }
        // Sent as soon as the request is queued, before the share screen opens, so the choice is
        // logged even if the user abandons the share.
        sendSnsLog("twitter");
    }

    private void clickKakao() {
        // In viewer mode only the first link argument is replaced by the server link; the stored
        // link is still passed as the second argument.
        if(mFromViewer) {

            api.getEpubUrl(mWorksSeq, mTimesSeq).enqueue(new Callback<EpubUrlResponse>() {
                @Override
                public void onResponse(Call<EpubUrlResponse> call, Response<EpubUrlResponse> response) {
                    if (response.isSuccessful()
                            && ResultCodeTable.isSuccess(response.body().getCode())) {

                        SnsShareUtil.shareKakaotalk(mContext, mShareTitle, mShareMessage, response.body().getResponse().getLinkUrl(), mShareLinkUrl, mShareImageUrl);
                    } else {
                        SnsShareUtil.shareKakaotalk(mContext, mShareTitle, mShareMessage, mShareLinkUrl, mShareLinkUrl, mShareImageUrl);
                    }
                }

                @Override
                public void onFailure(Call<EpubUrlResponse> call, Throwable t) {
                    SnsShareUtil.shareKakaotalk(mContext, mShareTitle, mShareMessage, mShareLinkUrl, mShareLinkUrl, mShareImageUrl);
                }
            });
        } else {
            SnsShareUtil.shareKakaotalk(mContext, mShareTitle, mShareMessage, mShareLinkUrl, mShareLinkUrl, mShareImageUrl);
        }
        sendSnsLog("kakaotalk");
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog first on every share button, but only if it is still showing.
        if(isShowing()) {
            dismiss();
        }
        switch (view.getId()) {
            case R.id.sns_dialog_share_facebook:
                // Only the link is passed as an extra, next to action code 102; the title, message
                // and image are not passed on.
                Intent intent = new Intent(getContext(), FacebookActivity.class);
                intent.putExtra("action", 102);
                intent.putExtra("link", mShareLinkUrl);
                getContext().startActivity(intent);
                sendSnsLog("facebook");
                break;
            case R.id.sns_dialog_share_twitter:
                clickTwitter();
                break;
            case R.id.sns_dialog_share_kakaotalk:
                clickKakao();
                break;
            case R.id.sns_dialog_share_line:
                // The line and etc targets receive only the title and the link, not the message or
                // the image.
                SnsShareUtil.shareLine(mContext, mShareTitle, mShareLinkUrl);
                sendSnsLog("line");
                break;
            case R.id.sns_dialog_share_etc:
                SnsShareUtil.shareEtc(mContext, mShareTitle, mShareLinkUrl);
                sendSnsLog("etc");
                break;
        }
    }

    /**
     * Builds the dialog at once and writes its fields directly. The share fields are read only
     * when a button is clicked, so a setter called after show() still affects the next click.
     */
    public static class Builder {
        private KTOONSnsDialog mDialog;

        public Builder(Context context) {
            mDialog = new KTOONSnsDialog(context);
        }

        public Builder setContentInfo(int worksSeq, int timesSeq) {
            mDialog.mWorksSeq = worksSeq;
            mDialog.mTimesSeq = timesSeq;
            return this;
        }

        public Builder setShareTitle(String title){
            mDialog.mShareTitle = title;
            return this;
        }

        public Builder setShareMessage(String message) {
            mDialog.mShareMessage = message;
            return this;
        }

        public Builder setShareLinkUrl(String linkUrl) {
            mDialog.mShareLinkUrl = linkUrl;
            return this;
        }

        public Builder setShareImageUrl(String imageUrl) {
            mDialog.mShareImageUrl = imageUrl;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            mDialog.mOnPositiveListener = listener;
            return this;
        }

        public Builder setEpubViewer(boolean enable) {
            mDialog.mFromViewer = enable;
            return this;
        }

        /**
         * getWindow() is available right after construction. show() triggers onCreate, which
         * inflates the layout and wires the buttons the first time.
         */
        public KTOONSnsDialog show() {
            mDialog.getWindow().setDimAmount(DIM_AMOUNT);
            mDialog.show();
            return mDialog;
        }

        /**
         * Reports the dialog's own state, so callers can check it before showing again.
         */
        public boolean isShowing(){
            return mDialog.isShowing();
        }
    }
}
