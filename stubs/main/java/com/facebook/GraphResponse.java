package com.facebook;

import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's GraphResponse. There is no Graph API here, so every response is
 * an error without a body.
 */
public class GraphResponse {
	private final FacebookRequestError error;

	public GraphResponse(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public JSONObject getJSONObject() {
		return null;
	}
}
