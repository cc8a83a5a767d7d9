package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the GCM client library's GCMBaseIntentService: hands the push service's intents
 * to the subclass. Registration: "registration_id" to onRegistered, "unregistered" to onUnregistered,
 * "error" to onError (the recoverable SERVICE_NOT_AVAILABLE only when onRecoverableError declines a
 * retry, and a retry needs the registration service, which does not exist here). Messages:
 * "deleted_messages" to onDeletedMessages with the "total_deleted" count, any other to onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	public abstract void onError(Context context, String errorId);

	protected boolean onRecoverableError(Context context, String errorId) {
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
				// Nothing stores the id here; the library saves it in GCMRegistrar first.
				onRegistered(context, registrationId);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered);
			} else if (error != null && (!"SERVICE_NOT_AVAILABLE".equals(error) || !onRecoverableError(context, error))) {
				onError(context, error);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				// A missing count gives 0 and a bad one throws here, where the library logs and
				// skips the call.
				onDeletedMessages(context, total != null ? Integer.parseInt(total) : 0);
			} else {
				onMessage(context, intent);
			}
		}
	}
}
