/*
 * Sends the social library's debug and fatal messages to the Android log, always under the tag
 * GLSocialLib.
 */
package com.solsatra.GLSocialLib;

import android.util.Log;

public class ConsoleAndroidGLSocialLib
{
	public static void Log_Debug(String message)
	{
		Log.d("GLSocialLib", message);
	}

	public static void Log_Fatal_Error(String message)
	{
		Log.e("GLSocialLib", message);
	}
}
