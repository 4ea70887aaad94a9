/*
 * Shows a coupon popup as its own activity, in one of two layouts chosen by the integer type extra
 * that startPopup puts in the launch intent along with a date string. onCreate picks the layout
 * from that type before initViews looks up and wires the views, so both rely on the same type
 * value. The type is read again from the intent on each click. The event popup can be muted for
 * good: its cancel button stores a true flag in GcmPrefs, and showEventPopup checks that flag
 * before launching. The receive popup's confirm sends API request 103; success shows a toast and
 * an error closes the popup.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.GcmPrefs;
import com.selrefen.webtoon.api.ApiUrl;

import org.json.JSONObject;

public class CouponPopupActivity extends ApiBaseActivity implements View.OnClickListener {
    public static final String POPUP_TYPE_KEY = "popupType";
    public static final String POPUP_DATE_KEY = "popupDate";
    /**
     * GcmPrefs key that holds true once the user has cancelled an event popup; while the key is
     * absent it reads as false, so the popup is shown.
     */
    public static final String COUPON_EVENT_POPUP_KEY = "couponEventPopup";
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_RECEIVE = 2;

    private ImageView closeButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private LinearLayout contentsLayout;
    private FrameLayout dimLayout;
    private TextView dateText;

    private final String tag = getClass().getSimpleName();

    /**
     * Launches only while the mute flag is unset, so after one cancel the event popup stays hidden
     * until that pref is cleared.
     */
    public static void showEventPopup(Context context, String date) {
        if (!GcmPrefs.getInstance(context).getBoolean(COUPON_EVENT_POPUP_KEY, false)) {
            startPopup(context, date, TYPE_EVENT);
        }
    }

    public static void showReceivePopup(Context context, String date) {
        startPopup(context, date, TYPE_RECEIVE);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an instance of this activity already in the task has the
     * activities above it cleared instead of a second copy being stacked on top.
     */
    public static void startPopup(Context context, String date, int type) {
        Intent intent;
        intent = new Intent(context, CouponPopupActivity.class);
        intent.putExtra(POPUP_TYPE_KEY, type);
        intent.putExtra(POPUP_DATE_KEY, date);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing when requestFactory is null. The request is queued under this activity's simple
     * class name as its tag, and its outcome comes back through onApiResult or onApiError with
     * code 103.
     */
    private void requestCoupon() {
        if (null != requestFactory) {
            String url = ApiUrl.getCouponUrl(this);
            AppController.getInstance().addToRequestQueue(requestFactory.createRequest(103,
                    url), tag);
        }
    }

    public void initViews() {
        closeButton = (ImageView) findViewById(R.id.popup_close);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        contentsLayout = (LinearLayout) findViewById(R.id.popup_contents);
        dimLayout = (FrameLayout) findViewById(R.id.popup_dimed);
        dateText = (TextView) findViewById(R.id.popup_date);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentsLayout.setOnClickListener(this);
        dimLayout.setOnClickListener(this);

        // A missing or empty date leaves the date view with whatever text the layout gives it.
        String date = getIntent().getStringExtra(POPUP_DATE_KEY);
        if (null != date && !"".equals(date)) {
            dateText.setText(date);
        }

        // Only the event type looks up a cancel button, so for the receive type cancelButton stays
        // null and no cancel listener is set.
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        if (TYPE_EVENT == type) {
            cancelButton = (TextView) findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onApiResult(int apiCode, String url, JSONObject jsonObject) {
        super.onApiResult(apiCode, url, jsonObject);
        switch (apiCode) {
            // Code 103 is the coupon request sent by requestCoupon. On success the popup stays
            // open and only a toast is shown.
            case 103:
                String msg = "1일 무료 이용권이 지급되었습니다.";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Hides both the content panel and the dim backdrop. The null checks let this run even before
     * initViews has assigned the fields.
     */
    public void hideContents() {
        if (null != contentsLayout) {
            contentsLayout.setVisibility(View.GONE);
        }
        if (null != dimLayout) {
            dimLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiError(int requestCode, String url) {
        super.onApiError(requestCode, url);
        switch (requestCode) {
            // A failed coupon request closes the popup after super.onApiError has handled the
            // error.
            case 103:
                finish();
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
        // The type is re-read from the launch intent rather than kept in a field. It is -1 when
        // missing, which matches neither the event branch nor the receive branch.
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        switch (v.getId()) {
            case R.id.popup_close:
                finish();
                break;
            case R.id.cancel_btn:
                if (TYPE_EVENT == type) {
                    // Stores the flag that showEventPopup checks, so later event launches are
                    // skipped.
                    GcmPrefs.getInstance(context).put(COUPON_EVENT_POPUP_KEY, Boolean.valueOf(true));
                }
                finish();
                break;
            case R.id.confirm_btn:
                if (TYPE_EVENT == type) {
                    // Event confirm opens the login page in a web view without a toolbar, then
                    // hides the panel and closes this popup.
                    String eventUrl = ApiUrl.getLoginUrl();
                    WebviewActivity.launchWithoutToolbar(this, eventUrl);
                    hideContents();
                    finish();
                } else if (TYPE_RECEIVE == type) {

                    // Receive confirm leaves the popup open. It closes later through the close
                    // button, back, or the error path for code 103.
                    requestCoupon();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every id that initViews looks up comes
        // from the layout chosen here.
        int type = getIntent().getIntExtra(POPUP_TYPE_KEY, -1);
        switch (type) {
            case TYPE_EVENT:
                setContentView(R.layout.dialog_coupon_event);
                break;
            case TYPE_RECEIVE:
                setContentView(R.layout.dialog_coupon_receive);
                break;

            default:
                break;
        }
        initViews();
    }

}
