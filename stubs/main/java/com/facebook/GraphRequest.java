package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.TreeMap;

/**
 * Stands in for the Facebook SDK's GraphRequest. There is no Graph API here: executeAsync answers
 * on the main looper with an error whose message names the method, path and parameters asked,
 * e.g. "no Graph API here: GET me {fields=name}".
 */
public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	/**
	 * The access token is ignored here, while the SDK sends it with the request.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public static GraphRequest newDeleteObjectRequest(AccessToken accessToken, String id, Callback callback) {
		return new GraphRequest(accessToken, id, null, HttpMethod.DELETE, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns nothing, where the SDK returns a GraphRequestAsyncTask.
	 */
	public void executeAsync() {
		TreeMap<String, Object> asked = new TreeMap<String, Object>();
		for (String key : parameters.keySet()) {
			asked.put(key, parameters.get(key));
		}
		final GraphResponse response = new GraphResponse(new FacebookRequestError("no Graph API here: " + httpMethod + " " + graphPath + " " + asked));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// A null callback throws here; the SDK allows one.
				callback.onCompleted(response);
			}
		});
	}
}
