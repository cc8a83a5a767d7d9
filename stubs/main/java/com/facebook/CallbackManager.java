package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Stands in for the Facebook SDK's CallbackManager. The login, share and game-request dialogs
 * register their callback under their request code; a result for that code goes to it:
 * RESULT_OK to onSuccess with a result read from the result intent's extras, RESULT_CANCELED to
 * onCancel, any other code to onError. Results for other codes are left alone.
 */
public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Reads a dialog's result from the result intent's extras (empty when it has none). */
	public interface ResultReader<T> {
		T read(Bundle extras);
	}

	private static class Registration<T> {
		final FacebookCallback<T> callback;
		final ResultReader<T> reader;

		Registration(FacebookCallback<T> callback, ResultReader<T> reader) {
			this.callback = callback;
			this.reader = reader;
		}

		void deliver(int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data != null ? data.getExtras() : null;
				callback.onSuccess(reader.read(extras != null ? extras : new Bundle()));
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else {
				callback.onError(new FacebookException("result code " + resultCode));
			}
		}
	}

	private final HashMap<Integer, Registration<?>> registrations = new HashMap<Integer, Registration<?>>();

	/**
	 * The SDK's CallbackManager has no public registerCallback; LoginManager and dialogs register
	 * with it instead.
	 */
	public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, ResultReader<T> reader) {
		registrations.put(requestCode, new Registration<T>(callback, reader));
	}

	/**
	 * Returns void; the SDK's version returns whether a registered callback handled the result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Registration<?> registration = registrations.get(requestCode);
		if (registration != null) {
			registration.deliver(resultCode, data);
		}
	}
}
