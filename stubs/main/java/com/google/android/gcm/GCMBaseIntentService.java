package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the GCM client library's GCMBaseIntentService: hands the push service's intents
 * to the subclass. Registration: "registration_id" to a, "unregistered" to b, "error" to c (the
 * recoverable SERVICE_NOT_AVAILABLE only when d declines a retry, and a retry needs the
 * registration service, which does not exist here). Messages: "deleted_messages" to
 * onDeletedMessages with the "total_deleted" count, any other to onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void a(Context context, String registrationId);

	protected abstract void b(Context context, String registrationId);

	public abstract void c(Context context, String errorId);

	protected boolean d(Context context, String errorId) {
		return true;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onDeletedMessages(Context context, int total);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				a(context, registrationId);
			} else if (unregistered != null) {
				b(context, unregistered);
			} else if (error != null && (!"SERVICE_NOT_AVAILABLE".equals(error) || !d(context, error))) {
				c(context, error);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				onDeletedMessages(context, total != null ? Integer.parseInt(total) : 0);
			} else {
				onMessage(context, intent);
			}
		}
	}
}
