package com.facebook.share;

/**
 * Stands in for the Facebook SDK's Sharer: only its Result, which a share success carries.
 */
public interface Sharer {
	/**
	 * Empty here; the SDK's Result also has getPostId.
	 */
	class Result {
	}
}
