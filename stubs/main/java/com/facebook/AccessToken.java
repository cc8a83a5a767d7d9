package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the Facebook SDK's AccessToken. A login success makes the current token (see
 * LoginManager); it is kept in preferences so that the next run's FacebookSdk.sdkInitialize
 * brings it back, and logging out clears it.
 */
public class AccessToken {
	private static AccessToken current = null;
	private static SharedPreferences cache = null;

	private final String token;
	private final String applicationId;
	private final String userId;
	private final Set<String> permissions;
	private final Set<String> declinedPermissions;
	private final boolean dataAccessExpired;

	/**
	 * The SDK's constructor also takes expiry dates and accepts null permissions; here there are
	 * no dates, and null permissions throw.
	 */
	public AccessToken(String token, String applicationId, String userId, Collection<String> permissions, Collection<String> declinedPermissions, boolean dataAccessExpired) {
		this.token = token;
		this.applicationId = applicationId;
		this.userId = userId;
		this.permissions = new HashSet<String>(permissions);
		this.declinedPermissions = new HashSet<String>(declinedPermissions);
		this.dataAccessExpired = dataAccessExpired;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
		if (cache == null) {
			return;
		}
		if (accessToken == null) {
			cache.edit().clear().apply();
		} else {
			cache.edit().putString("token", accessToken.token).putString("application_id", accessToken.applicationId)
				.putString("user_id", accessToken.userId).putStringSet("permissions", accessToken.permissions)
				.putStringSet("declined_permissions", accessToken.declinedPermissions)
				.putBoolean("data_access_expired", accessToken.dataAccessExpired).apply();
		}
	}

	static void loadCurrentAccessToken(Context context) {
		cache = context.getSharedPreferences("com.facebook.AccessToken", Context.MODE_PRIVATE);
		Set<String> none = new HashSet<String>();
		current = !cache.contains("token") ? null : new AccessToken(cache.getString("token", null), cache.getString("application_id", null),
			cache.getString("user_id", null), cache.getStringSet("permissions", none), cache.getStringSet("declined_permissions", none),
			cache.getBoolean("data_access_expired", false));
	}

	public String getToken() {
		return token;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Mutable here; the SDK returns an unmodifiable set.
	 */
	public Set<String> getPermissions() {
		return permissions;
	}

	public Set<String> getDeclinedPermissions() {
		return declinedPermissions;
	}

	/**
	 * A fixed flag; the SDK compares the data-access expiry date with the current time.
	 */
	public boolean isDataAccessExpired() {
		return dataAccessExpired;
	}
}
