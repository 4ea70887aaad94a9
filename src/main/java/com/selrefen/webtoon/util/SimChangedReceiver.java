/*
 * Handles a broadcast by checking the SIM state. When no SIM is present, it shows a modal alert
 * over the activity that KTOONApplication reports as current, and the alert's OK button closes the
 * whole task.
 */
package com.selrefen.webtoon.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.view.KTOONAlertDialog;

public class SimChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any other SIM state, including unknown or not ready, does nothing.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            final Activity activity = KTOONApplication.get(context).getCurrentActivity();

            // Skips the dialog when no activity is tracked or the activity is finishing, so the
            // alert is never attached to a closing window.
            if (activity != null && !activity.isFinishing()) {
                KTOONAlertDialog.builder(activity)
                        .setMessage(R.string.usim_absent_popup)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finishAffinity finishes this activity and the activities below
                                // it in the task that share its affinity.
                                ActivityCompat.finishAffinity(activity);
                            }
                        })
                        .show();
            }
        }
    }

}
