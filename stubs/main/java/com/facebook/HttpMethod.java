package com.facebook;

/**
 * Stands in for the Facebook SDK's HttpMethod.
 */
public enum HttpMethod {
	GET,
	POST,
	DELETE
}
