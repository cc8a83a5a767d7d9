package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookCallback: how a login, share or game-request result
 * comes back (see CallbackManager).
 */
public interface FacebookCallback<T> {
	void onSuccess(T result);
	void onCancel();
	void onError(FacebookException error);
}
