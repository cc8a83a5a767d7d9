/*
 * Turns text into URL-safe Base64. This is an encoding only, so decoding the result gives the
 * original query back.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Encrypter
{
	/** The ad request's query as URL-safe Base64 (no padding, no line breaks), carried as data=. */
	public static String crypt(String query)
	{
		// Example: "a" is one byte, normally encoded as "YQ==". NO_PADDING drops the "==", so this
		// returns "YQ".
		return Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
