/*
 * Gives the engine a way to copy text to the system clipboard. onAttach keeps the activity, and
 * CopyToClipboard stores the text in a static field and posts ClipboardCopyTask to that activity's
 * UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

public class ClipboardPlugin implements PluginCallback
{
	static Activity context = null;
	static String clipboardText = "";

	/**
	 * For the engine. The copy runs on the UI thread through ClipboardCopyTask.
	 */
	public static void CopyToClipboard(String text)
	{
		clipboardText = text;
		// onAttach must have run first; until then context is null.
		context.runOnUiThread(new ClipboardCopyTask());
	}

	@Override public void onAttach(Activity activity, ViewGroup containerView) {context = activity;}
	@Override public void onStart() {}
	@Override public void onResume() {}
	@Override public void onPause() {}
	@Override public void onStop() {}
	@Override public void onDestroy() {}
	@Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return false;}
}
