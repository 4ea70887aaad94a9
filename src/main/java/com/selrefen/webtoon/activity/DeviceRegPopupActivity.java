/*
 * Hosts one of two limit dialogs, chosen by an int extra. One dialog is for too many registered
 * devices and the other is for too many device changes this month. The static isShowing flag stops
 * the static launchers from starting a second copy while one exists. onDestroy clears it again.
 * Each dialog is built through DialogHelper with listener objects that receive this activity.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrefen.webtoon.dialog.DialogHelper;

public class DeviceRegPopupActivity extends BaseActivity {

    public static final String POPUP_TYPE_EXTRA = "popupType";
    public static final int TYPE_DEVICE_LIMIT = 1;
    public static final int TYPE_CHANGE_LIMIT = 2;

    /**
     * Shared across the process and set before the start call, so a second request arriving before
     * this activity is destroyed is dropped.
     */
    public static boolean isShowing = false;

    public static void showDeviceLimitPopup(Context fromContext){
        startPopup(fromContext, TYPE_DEVICE_LIMIT);
    }

    public static void showChangeLimitPopup(Context fromContext){
        startPopup(fromContext, TYPE_CHANGE_LIMIT);
    }

    public static void startPopup(Context fromContext, int popupType){
        // A request made while isShowing is true is ignored, even when its type differs from the
        // popup already up.
        if (!isShowing){
            isShowing = true;

            Intent intent = new Intent(fromContext, DeviceRegPopupActivity.class);
            intent.putExtra(POPUP_TYPE_EXTRA, popupType);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fromContext.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, which matches neither case, so no dialog is shown.
        int popupType = getIntent().getIntExtra(POPUP_TYPE_EXTRA, -1);

        switch ( popupType ){
            case TYPE_DEVICE_LIMIT :
                showDeviceLimitDialog();
                break;
            case TYPE_CHANGE_LIMIT :
                showChangeCountDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only here, so any exit path must destroy this activity before another popup can
        // be launched.
        isShowing = false;
    }

    public void showDeviceLimitDialog(){

        String title = "소설/만화 이용 단말 5대 초과";

        String confirmText = "나중에 하기";
        String cancelText = "지금 단말해제하고\n사용하기";

        String message = "소설/만화는 동일ID로 최대5대까지 가능합니다.\n기기해제를 하시고 사용하셔야 소설/만화 이용이 가능합니다.\n서비스 이용 중 설정>소설/만화>기기등록관리에서 설정하실 수 있습니다.";

        // The cancel text is the action that frees a device now, and the confirm text postpones
        // it. Four listeners are passed so each button and the close path have their own handler.
        DialogHelper.showChoiceDialog(this,
            title, confirmText, cancelText, message,
            new PopupDeviceLimitCancelListener(this), new PopupDeviceLimitConfirmListener(this), new PopupDeviceLimitExtraListener(this), new PopupDeviceLimitCloseListener(this));
    }

    public void showManagementNotice(){
        String title = "기기관리 안내";

        String message = "소설/만화 이용 시에는 동시지원 단말이 5대를 초과하지 않도록 반드시 해제 하신 후 사용하셔야 합니다.";

        DialogHelper.showConfirmDialog(this,
            title, "확인", message,
            new ManagementNoticeConfirmListener(this), new ManagementNoticeCloseListener(this));
    }

    public void showChangeCountDialog(){
        String title = "기기변경관리 월 가능횟수 초과";

        String message = "기기 변경관리는 최대 월3회 가능합니다.\n변경횟수를 초과했습니다.\n매월 1일 기준으로 갱신됩니다.\n이미 등록된 기기를 사용해주세요.";

        DialogHelper.showConfirmDialog(this,
            title, "확인", message,
            new ChangeLimitConfirmListener(this), new ChangeLimitCloseListener(this));
    }

}
