/*
 * Receives push broadcasts and logs every extra key with its value and type. It then forwards the
 * same intent to GcmIntentService as a wakeful service start, so the device stays awake until that
 * service calls completeWakefulIntent.
 */
package com.selrefen.webtoon.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.selrefen.webtoon.Logger;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    private final String logTag = "pushdev";

    @Override
	public void onReceive(Context context, Intent intent) {
		
		Logger.debug(logTag, "onReceive Call");

        // GCM메시지 로깅
        Bundle bundles = intent.getExtras();
        for(String key : bundles.keySet()) {
            Object value = bundles.get(key);

            // An extra whose value equals "RST_FULL" ends handling at once: later keys are not
            // logged and the service is never started.
            if("RST_FULL".equals(value)) {
                return;
            } else {
                Logger.debug(logTag, "|" + String.format("%s : %s (%s)", key, value.toString(), value.getClass().getName()) + "|");
            }
        }

		// Explicitly specify that GcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		// Reached only after the intent has been handed to the service.
		setResultCode(Activity.RESULT_OK);
	}
}
