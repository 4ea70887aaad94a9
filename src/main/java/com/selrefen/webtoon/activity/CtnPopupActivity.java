/*
 * Shows one of four login-related popups as an activity, with layout and text chosen by an integer
 * type extra. startPopup checks the static isShowing flag, which is set before launch and cleared
 * in onDestroy, so a second request is ignored while a popup is up. Three of the types can be
 * muted: their show…IfNeeded helpers skip the launch and return false once the matching GcmPrefs
 * flag is true, and the popup's check boxes set or clear that flag. onClick re-reads the type to
 * decide what confirm opens.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.GcmPrefs;
import com.selrefen.webtoon.api.ApiUrl;

public class CtnPopupActivity extends BaseActivity implements View.OnClickListener {
    public static final String POPUP_TYPE_KEY = "popupType";
    /**
     * True from startPopup until the popup's onDestroy. While it is true, startPopup ignores every
     * request, including requests for another type.
     */
    public static boolean isShowing = false;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_WELCOME = 2;
    public static final int TYPE_REGIST = 3;
    public static final int TYPE_COMPLETE = 4;

    private TextView titleText;
    private TextView subText;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView closeButton;
    private ImageView checkSelButton;
    private ImageView checkNonButton;

    /**
     * The context must be a BaseActivity for the cast; the result comes back under request code
     * 16.
     */
    public static void startPopup(Context context, int type) {
        if (!isShowing) {
            isShowing = true;
            Intent intent = new Intent(context, CtnPopupActivity.class);
            intent.putExtra(POPUP_TYPE_KEY, type);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((BaseActivity)context).startActivityForResult(intent, 16);
        }
    }

    /**
     * Returns whether a launch was requested. It also returns true when startPopup ignored the
     * request because a popup was already showing.
     */
    public static boolean showLoginPopupIfNeeded(Context context) {
        if (!GcmPrefs.getInstance(context).getBoolean("notShowingCtnLoginPop", false)) {
            startPopup(context, TYPE_LOGIN);
            return true;
        } else
            return false;
    }

    public static boolean showWelcomePopupIfNeeded(Context context) {
        if (!GcmPrefs.getInstance(context).getBoolean("notShowingCtnWelcomPop", false)) {
            startPopup(context, TYPE_WELCOME);
            return true;
        } else
            return false;
    }

    public static boolean showRegistPopupIfNeeded(Context context) {
        if (!GcmPrefs.getInstance(context).getBoolean("notShowingCtnRegistPop", false)) {
            startPopup(context, TYPE_REGIST);
            return true;
        } else
            return false;
    }

    /**
     * The complete popup has no mute flag, so it is always requested.
     */
    public static void showCompletePopup(Context context) {
        startPopup(context, TYPE_COMPLETE);
    }

    public void initViews() {
        checkNonButton = (ImageView) findViewById(R.id.bt_check_non);
        checkSelButton = (ImageView) findViewById(R.id.bt_check_sel);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        titleText = (TextView) findViewById(R.id.text1);
        subText = (TextView) findViewById(R.id.text2);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);

        checkNonButton.setOnClickListener(this);
        checkSelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Welcome, regist and complete share one sub-line, and only login sets a title.
        // Html.fromHtml renders the <b> and <font color> markup.
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        switch (type) {
            case TYPE_LOGIN:
                String text1 = "<b>로그인</b>하시면~유료 웹툰과 웹소설을";
                String text2 = "<font color='#df2e1c'>무.제.한</font> 감상하실 수 있습니다.";

                titleText.setText(Html.fromHtml(text1));
                subText.setText(Html.fromHtml(text2));
                break;
            case TYPE_WELCOME:
            case TYPE_REGIST:
            case TYPE_COMPLETE:
                text1 = "<font color='#df2e1c'>무.제.한</font> 감상하실 수 있습니다.";
                subText.setText(Html.fromHtml(text1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Login confirm opens the login page only when the user is not logged in. Welcome
                // confirm only closes the popup.
                if (TYPE_LOGIN == type) {
                    if (!LoginManager.getInstance(this).isLoggedIn()) {
                        String loginUrl = ApiUrl.getLoginUrl();
                        WebviewActivity.launchWithoutToolbar(this, loginUrl);
                    }
                } else if (TYPE_WELCOME == type) {
                } else if (TYPE_REGIST == type) {
                    String registUrl = ApiUrl.CTN_REGIST_URL;
                    WebviewActivity.launchWithoutToolbar(this, registUrl);
                }
                finish();
                break;
            // Ticking the box sets the mute flag for the current type and closes at once. The
            // complete type has no flag, so ticking only closes it.
            case R.id.bt_check_non:
                checkNonButton.setVisibility(View.INVISIBLE);
                checkSelButton.setVisibility(View.VISIBLE);
                if (TYPE_LOGIN == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnLoginPop", Boolean.valueOf(true));
                } else if (TYPE_WELCOME == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnWelcomPop", Boolean.valueOf(true));
                } else if (TYPE_REGIST == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnRegistPop", Boolean.valueOf(true));
                }
                finish();
                break;
            // Unticking clears the flag and keeps the popup open.
            case R.id.bt_check_sel:
                checkNonButton.setVisibility(View.VISIBLE);
                checkSelButton.setVisibility(View.INVISIBLE);
                if (TYPE_LOGIN == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnLoginPop", Boolean.valueOf(false));
                } else if (TYPE_WELCOME == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnWelcomPop", Boolean.valueOf(false));
                } else if (TYPE_REGIST == type) {
                    GcmPrefs.getInstance(context).put("notShowingCtnRegistPop", Boolean.valueOf(false));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        switch (type) {
            case TYPE_LOGIN:
                setContentView(R.layout.dialog_ctn_login);
                break;
            case TYPE_WELCOME:
                setContentView(R.layout.dialog_ctn_welcome);
                break;
            case TYPE_REGIST:
                setContentView(R.layout.dialog_ctn_regist);
                break;
            case TYPE_COMPLETE:
                setContentView(R.layout.dialog_ctn_complete);
                break;

            default:
                break;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // isShowing is cleared here rather than in finish, so startPopup accepts a new request
        // only after this instance is destroyed.
        super.onDestroy();
        isShowing = false;
    }

}
