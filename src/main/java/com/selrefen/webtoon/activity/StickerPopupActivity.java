/*
 * Shows a popup where the reader picks from one to five stickers for an episode and sends that
 * count to the server. launch checks the network and then starts the activity with the episode id,
 * icon URLs and content kind. onCreate builds five slots with on and off icons, and taps on the
 * slots update the selected count. Confirm sends request 19. A success passes the count to the
 * static callback, shows a toast and closes the popup; an error or failure closes it too.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Image.NetworkImageView;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.util.NetworkUtils;
import com.selrefen.webtoon.volley.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StickerPopupActivity extends BaseActivity2 implements View.OnClickListener, ResponseListener

{
    private final int maxStickers = 5;
    /**
     * The count that submitStickers sends; it starts at 5, so confirming without tapping a slot
     * sends five.
     */
    private int selectedStickers = 5;

    private String timesSeq;
    private String onIcon;
    private String offIcon;
    private String toonFg;

    private List<RelativeLayout> stickerButtons;
    private List<NetworkImageView> onIcons;
    private List<NetworkImageView> offIcons;
    private RelativeLayout cancelButton;
    private RelativeLayout confirmButton;

    /**
     * Static, so it must be set through setStickerCallback before the popup is confirmed, and it
     * outlives each popup instance; when it is null the count update is skipped.
     */
    private static ViewerCallback stickerCallback;

    public static void setStickerCallback(ViewerCallback callback) { stickerCallback = callback; }

    /**
     * Shows the network-error alert instead of the popup when the status check fails; otherwise
     * starts this activity with the extras below. The context must be a BaseActivity, because it
     * is cast to one to call startActivity.
     */
    public static void launch(Context context, String timesSeq, String onIcon, String offIcon, String toonFg) {

        if(NetworkUtils.getNetworkStatus(context) == 1003) {
            DialogHelper.showAlert(context, "네트워크 연결 오류", "확인",
                    context.getResources().getString(R.string.dialog_message_network_fail),
                    new StickerNetworkConfirmListener(), new StickerNetworkCancelListener());
        } else {
            Intent intent = new Intent(context, StickerPopupActivity.class);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("onIcon", onIcon);
            intent.putExtra("offIcon", offIcon);
            intent.putExtra("toonfg", toonFg);
            ((BaseActivity)context).startActivity(intent);
        }
    }

    /**
     * View ids kept as final fields for the case labels in onClick.
     */
    private final int cancelViewId = R.id.sticker_dialog_cancel;
    private final int confirmViewId = R.id.sticker_dialog_confirm;

    private final int stickerBtn1Id = R.id.sticker_btn_1;
    private final int stickerBtn2Id = R.id.sticker_btn_2;
    private final int stickerBtn3Id = R.id.sticker_btn_3;
    private final int stickerBtn4Id = R.id.sticker_btn_4;
    private final int stickerBtn5Id = R.id.sticker_btn_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        Intent intent = getIntent();
        toonFg = intent.getStringExtra("toonfg");
        timesSeq = intent.getStringExtra("timesseq");
        onIcon = intent.getStringExtra("onIcon");
        offIcon = intent.getStringExtra("offIcon");

        setupStickerViews();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Fallback drawables depend on toonFg: webtoon and novel each get their own on icon and share
     * default_sticker_off2, while any other value keeps the defaults. Slot ids are looked up by
     * name, so index i holds the views numbered i+1, and the layout must define all fifteen of
     * them.
     */
    private void setupStickerViews() {
        cancelButton = (RelativeLayout) findViewById(cancelViewId);
        confirmButton = (RelativeLayout) findViewById(confirmViewId);

        stickerButtons = new ArrayList<>();
        onIcons = new ArrayList<>();
        offIcons = new ArrayList<>();
        int localOnIcon = R.drawable.default_sticker_on;
        int localOffIcon = R.drawable.default_sticker_off;

        if("webtoon".equals(toonFg)) {
            localOnIcon = R.drawable.default_sticker_on_webtoon;
            localOffIcon = R.drawable.default_sticker_off2;
        } else if("novel".equals(toonFg)) {
            localOnIcon = R.drawable.default_sticker_on_novel;
            localOffIcon = R.drawable.default_sticker_off2;
        }

        for(int i=0; i<5; i++) {
            int viewId = getResources().getIdentifier("sticker_btn_" + (i+1), "id", getPackageName());
            int onIconId = getResources().getIdentifier("sticker_on_" + (i+1), "id", getPackageName());
            int offIconId = getResources().getIdentifier("sticker_off_" + (i+1), "id", getPackageName());

            onIcons.add((NetworkImageView) findViewById(onIconId));
            offIcons.add((NetworkImageView) findViewById(offIconId));

            // A non-empty URL is loaded into every slot; a null or empty one uses the local
            // drawable as the background instead.
            if((onIcon != null) && (onIcon.length() > 0)) {
                ImageLoader2.getInstance().loadImage(this, onIcon, onIcons.get(i));
            } else {
                onIcons.get(i).setBackgroundResource(localOnIcon);
            }

            if((offIcon != null) && (offIcon.length() > 0)) {
                ImageLoader2.getInstance().loadImage(this, offIcon, offIcons.get(i));
            } else {
                offIcons.get(i).setBackgroundResource(localOffIcon);
            }

            stickerButtons.add((RelativeLayout) findViewById(viewId));
            stickerButtons.get(i).setOnClickListener(this);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * For count 3, slots 0 to 2 show the on icon and slots 3 and 4 show off. A count of 0 shows
     * all off, and a count above 5 shows all on but is still stored and sent.
     */
    public void setSelectedCount(int count) {
        selectedStickers = count;

        for(int i=0; i<5; i++) {
            if(i < count) {
                onIcons.get(i).setVisibility(View.VISIBLE);
                offIcons.get(i).setVisibility(View.INVISIBLE);
            } else {
                onIcons.get(i).setVisibility(View.INVISIBLE);
                offIcons.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends request 19 with the episode id and the current count through the base class factory;
     * the result comes back to onResponse or to the error and failure hooks.
     */
    private void submitStickers() {
        String url = ApiUrls.getStickerUrl(this, timesSeq, selectedStickers);
        AppController.getInstance().addToRequestQueue(defaultRequestFactory.createRequest(19, url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case stickerBtn1Id:
                setSelectedCount(1);
                break;
            case stickerBtn2Id:
                setSelectedCount(2);
                break;
            case stickerBtn3Id:
                setSelectedCount(3);
                break;
            case stickerBtn4Id:
                setSelectedCount(4);
                break;
            case stickerBtn5Id:
                setSelectedCount(5);
                break;
            case cancelViewId:
                finish();
                break;
            case confirmViewId:
                // Disabled before sending, so repeated taps cannot submit twice while the request
                // is pending.
                confirmButton.setEnabled(false);
                submitStickers();
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, String tag, VolleyError error) {
        super.onRequestError(requestId, tag, error);
        finish();
    }

    @Override
    public void onRequestFailure(int requestId, String tag, String errorCode, String errorMessage) {
        super.onRequestFailure(requestId, tag, errorCode, errorMessage);
        finish();
    }

    /**
     * An answer that is not JSON leaves the popup open, so confirm works again.
     */
    @Override
    public void onRequestComplete(int requestId, String tag) {
        super.onRequestComplete(requestId, tag);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onResponse(int requestId, String tag, JSONObject response) {
        super.onResponse(requestId, tag, response);
        Logger.info("tester01", "ticker count = " + selectedStickers);

        switch (requestId) {
            case 19:
                // The callback receives the count before the toast and finish.
                if(stickerCallback != null) {
                    stickerCallback.setStickerCount(selectedStickers);
                }

                Toast.makeText(this,
                        "작가님의 에너지가 충전 되었습니다!",
                        Toast.LENGTH_SHORT).show();

                finish();
                break;
        }
    }
}
