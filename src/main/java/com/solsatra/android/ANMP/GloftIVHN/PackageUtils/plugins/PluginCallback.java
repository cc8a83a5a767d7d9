/*
 * The contract every plugin here implements. onAttach is where the plugins capture the activity
 * that their static entry points use later, so it must run before any engine call.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * A part of the game that the main activity attaches to its frame and forwards its lifecycle to.
 */
public interface PluginCallback
{
	void onAttach(Activity activity, ViewGroup container);
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	/**
	 * Returns true when the result was this plugin's and is consumed.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
