// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, which no registry
// serves any more): only what gcm/GcmIntentService calls, telling a received GCM broadcast's kind
// from its extras as the library does.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
	/** The action GCM delivers messages with (the manifest receiver's intent filter). */
	private static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/**
	 * The kind of a received broadcast: its "message_type" extra, a plain message when it has
	 * none, and null for an intent that is no GCM delivery.
	 */
	public String getMessageType(Intent intent) {
		if (intent == null || !INTENT_RECEIVE.equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
