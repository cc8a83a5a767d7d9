package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stands in for the Facebook SDK's LoginManager. A login starts, for request code 64206, an
 * activity with action "com.facebook.LOGIN" and extras "permissions" (string list) and "publish"
 * (boolean). A RESULT_OK answer makes the current AccessToken from its extras "token", "user_id",
 * "application_id", "permissions", "declined_permissions" (string lists) and
 * "data_access_expired" (boolean).
 */
public class LoginManager {
	private static final int REQUEST_CODE = 64206;
	private static LoginManager instance = null;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<LoginResult>() {
			public LoginResult read(Bundle extras) {
				AccessToken.setCurrentAccessToken(new AccessToken(extras.getString("token"), extras.getString("application_id"),
					extras.getString("user_id"), list(extras, "permissions"), list(extras, "declined_permissions"),
					extras.getBoolean("data_access_expired")));
				return new LoginResult();
			}
		});
	}

	private static ArrayList<String> list(Bundle extras, String key) {
		ArrayList<String> list = extras.getStringArrayList(key);
		return list != null ? list : new ArrayList<String>();
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions, false);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions, true);
	}

	/** Asks again for the permissions the current login holds. */
	public void reauthorizeDataAccess(Activity activity) {
		AccessToken current = AccessToken.getCurrentAccessToken();
		logIn(activity, current != null ? current.getPermissions() : new ArrayList<String>(), false);
	}

	public void logOut() {
		// Only clears the token; the SDK also clears the current Profile.
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * No permission check here; the SDK throws a FacebookException for a publish permission in a
	 * read login, and the reverse.
	 */
	private void logIn(Activity activity, Collection<String> permissions, boolean publish) {
		Intent intent = new Intent("com.facebook.LOGIN");
		intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		intent.putExtra("publish", publish);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
