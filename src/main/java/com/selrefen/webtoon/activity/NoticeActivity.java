/*
 * Shows a pushed notice over the lock screen, with one of three layouts and binders chosen from
 * the PushDomain. start sends the domain as a serializable extra in a new task. If the app is not
 * in the foreground, it first initializes AppSession. In onCreate, push type "update" with toon
 * type "genre" or "comic" uses the general layout. Any other "update" uses the update layout, and
 * "manual" uses the manual layout. Each binder looks up views that only its own layout contains,
 * so a binder must follow its own setContentView.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.api.domain.PushDomain;

public class NoticeActivity extends BaseActivity {
    Context          context;
    PushDomain pushDomain = null;
    private RelativeLayout seeButton      = null;
    private ImageView      closeButton    = null;
    private NetworkImageView popupImage      = null;
    private TextView desc       = null;
    private TextView title        = null;
    private TextView styleText        = null;

    private final int noticeSeeButtonId = R.id.notice_popup_see;
    private final int updateSeeButtonId = R.id.update_popup_see;

    /**
     * Fills the update layout. An adult flag of "Y" shows the 19 icon. Toon type "cuttoon" or
     * "novel" shows its icon, and any other value hides it.
     */
    private void bindUpdateViews() {
        closeButton = (ImageView) findViewById(R.id.update_popup_close);
        closeButton.setOnClickListener(new NoticeCloseClickListener(this));
        seeButton = (RelativeLayout) findViewById(updateSeeButtonId);
        seeButton.setOnClickListener(new NoticeSeeClickListener(this));
        popupImage = (NetworkImageView) findViewById(R.id.update_popup_image);
        desc = (TextView) findViewById(R.id.update_popup_desc);
        title = (TextView) findViewById(R.id.update_popup_title);
        styleText = (TextView) findViewById(R.id.update_popup_style);

        if (pushDomain != null) {
            ImageLoader2.getInstance().loadNetworkImage(this, pushDomain.getImageurl(), popupImage);
            desc.setText(pushDomain.getContents());
            title.setText(pushDomain.getTitle());
            Logger.debug("dazziman", "mTimeTitle = " + pushDomain.getTimetitle());
            styleText.setText(pushDomain.getTimetitle());

            if ("Y".equals(pushDomain.getAdultyn())) {
                findViewById(R.id.update_popup_icon_19).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.update_popup_icon_19).setVisibility(View.GONE);
            }

            ImageView toonfgImageView = (ImageView) findViewById(R.id.update_popup_icon_toonfg);
            if ("cuttoon".equals(pushDomain.getToonfg())) {
                toonfgImageView.setBackgroundResource(R.drawable.work_ic_cuttoon);
                toonfgImageView.setVisibility(View.VISIBLE);
            } else if ("novel".equals(pushDomain.getToonfg())) {
                toonfgImageView.setBackgroundResource(R.drawable.ic_webnovel_60x30);
                toonfgImageView.setVisibility(View.VISIBLE);
            } else {
                toonfgImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The new-task flag lets this start from a non-activity context such as a push receiver.
     */
    public static void start(Context context, PushDomain pushDomain) {
        Intent i = new Intent(context, NoticeActivity.class);
        i.putExtra("pushDomain", pushDomain);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the app is in the background, the shared session is initialized before the popup
        // opens.
        if (!AppController.isAppInForeground()) {
            AppSession.getInstance().initialize();
        }
        context.startActivity(i);
    }

    /**
     * Fills the manual layout. It uses the notice_popup ids and a different listener pair from the
     * update binders.
     */
    private void bindNoticeViews() {
        closeButton = (ImageView) findViewById(R.id.notice_popup_close);
        closeButton.setOnClickListener(new NoticeCloseClickListener2(this));
        seeButton = (RelativeLayout) findViewById(R.id.notice_popup_see);
        seeButton.setOnClickListener(new NoticeSeeClickListener2(this));

        popupImage = (NetworkImageView) findViewById(R.id.notice_popup_image);
        desc = (TextView) findViewById(R.id.notice_popup_desc);
        title = (TextView) findViewById(R.id.notice_popup_title);

        if (pushDomain != null) {
            String pushImage = pushDomain.getImageurl();
            Logger.debug("dazziman", "mPushImage url = " + pushImage);
            Logger.debug("dazziman", "replace mPushImage url = " + pushImage);

            // A null or empty image URL hides the image view instead of loading nothing into it.
            if (pushImage != null && pushImage.length() > 0) {
                popupImage.setVisibility(View.VISIBLE);

                ImageLoader2.getInstance().loadNetworkImage(this, pushImage, popupImage);
            } else {
                popupImage.setVisibility(View.GONE);
            }

            desc.setText(pushDomain.getContents());
            title.setText(pushDomain.getTitle());
        }
    }

    /**
     * Fills the general layout with the same update_popup ids as bindUpdateViews but different
     * click listeners. It adds an HD icon and shows the description through HTML.
     */
    private void bindGeneralNoticeViews() {
        closeButton = (ImageView) findViewById(R.id.update_popup_close);
        closeButton.setOnClickListener(new UpdateCloseClickListener(this));
        seeButton = (RelativeLayout) findViewById(R.id.update_popup_see);
        seeButton.setOnClickListener(new UpdateSeeClickListener(this));

        popupImage = (NetworkImageView) findViewById(R.id.update_popup_image);
        desc = (TextView) findViewById(R.id.update_popup_desc);
        title = (TextView) findViewById(R.id.update_popup_title);
        styleText = (TextView) findViewById(R.id.update_popup_style);

        if (pushDomain != null) {
            ImageLoader2.getInstance().loadNetworkImage(this, pushDomain.getImageurl(), popupImage);
            title.setText(pushDomain.getTitle());
            Logger.debug("dazziman", "mTimeTitle = " + pushDomain.getTimetitle());
            styleText.setText(pushDomain.getTimetitle());

            if ("Y".equals(pushDomain.getAdultyn())) {
                findViewById(R.id.update_popup_icon_19).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.update_popup_icon_19).setVisibility(View.GONE);
            }

            ImageView hdIcon = (ImageView) findViewById(R.id.update_popup_icon_hd);
            // Only the exact value "Y" shows the HD icon.
            if ("Y".equals(pushDomain.getHqyn())) {
                hdIcon.setVisibility(View.VISIBLE);
            } else {
                hdIcon.setVisibility(View.GONE);
            }

            ImageView toonfgImageView = (ImageView) findViewById(R.id.update_popup_icon_toonfg);
            // The icon background is set but its visibility is left as the layout defines it.
            // onCreate routes only "comic" or "genre" here, so one branch always applies.
            if ("comic".equals(pushDomain.getToonfg())) {
                toonfgImageView.setBackgroundResource(R.drawable.ic_toon_49x30);
            } else if ("genre".equals(pushDomain.getToonfg())) {
                toonfgImageView.setBackgroundResource(R.drawable.ic_novel_49x30);
            }

            // Adds a red service prefix before the contents. For example, service type "monopoly"
            // with contents "X" renders "[독점]X" with the prefix in #df2e1c. Any other type leaves
            // an empty font tag and the plain contents.
            String preText = "";
            if ("first".equals(pushDomain.getServicefg())) {
                preText = "[선연재]";
            } else if ("monopoly".equals(pushDomain.getServicefg())) {
                preText = "[독점]";
            }
            desc.setText(Html.fromHtml("<font color='#df2e1c'>" + preText + "</font>" + pushDomain.getContents()));
        }
    }

    private void doNothing() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Lets the popup dismiss the keyguard, sit above the lock screen and wake the screen when
        // it arrives.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 잠금화면위에 얹히기
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 스크린 켜기

        Bundle extras = getIntent().getExtras();

        // Without extras no layout is set, so the activity stays blank until back is pressed.
        if (extras != null) {
            pushDomain = (PushDomain) extras.getSerializable("pushDomain");

            // A push type other than "update" or "manual" sets no layout, but the domain is still
            // logged below.
            if ("update".equals(pushDomain.getPushfg())) {
                if ("genre".equals(pushDomain.getToonfg()) || "comic".equals(pushDomain.getToonfg())) {
                    setContentView(R.layout.activity_notice_gen_novel);
                    bindGeneralNoticeViews();
                } else {
                    setContentView(R.layout.activity_notice_update);
                    bindUpdateViews();
                }
            } else if ("manual".equals(pushDomain.getPushfg())) {
                setContentView(R.layout.activity_notice_manual);
                bindNoticeViews();
            }

            Logger.debug("dazziman", "pushDomain = " + pushDomain.toString());
        }
    }
}
