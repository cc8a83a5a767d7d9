package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookRequestError. Only the stand-in makes these, so there
 * is never a message meant for the user.
 */
public class FacebookRequestError {
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorUserMessage() {
		return null;
	}
}
