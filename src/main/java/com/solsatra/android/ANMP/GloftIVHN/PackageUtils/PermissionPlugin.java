/*
 * Gives the engine permission entry points on the attached activity. RequestPermission packs the
 * permission and both texts into extras and starts PermissionActivity for a result.
 * onActivityResult claims that result and closes the game when the returned data asks for it.
 * ShowSettingsPrompt posts SettingsPromptDialogTask to the UI thread. isLocationPermissionEnabled
 * checks the permission directly.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

/**
 * Asks for permissions through PermissionActivity and prompts to open the app's settings.
 */
public class PermissionPlugin implements PluginCallback
{
	/**
	 * Request code of PermissionActivity's result.
	 */
	private static final int PERMISSION_REQUEST = 700;

	static Activity context = null;

	/**
	 * For the engine. permissionType may use the "android.Manifest.permission.X" form.
	 */
	public static void RequestPermission(String permissionType, String dialogText, String messageText)
	{
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra("permissionType", permissionType);
		intent.putExtra("dialogText", dialogText);
		intent.putExtra("messageText", messageText);
		// onAttach must have run first, since both the intent and the start use context.
		context.startActivityForResult(intent, PERMISSION_REQUEST);
	}

	public static void ShowSettingsPrompt(String title, String message)
	{
		context.runOnUiThread(new SettingsPromptDialogTask(title, message));
	}

	public static boolean isLocationPermissionEnabled()
	{
		// Only coarse location is checked; fine location does not count here.
		return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override public void onAttach(Activity activity, ViewGroup containerView) {context = activity;}
	@Override public void onStart() {}
	@Override public void onResume() {}
	@Override public void onPause() {}
	@Override public void onStop() {}
	@Override public void onDestroy() {}
	/**
	 * A refusal that must close the game carries "closeApp" (see PermissionCancelClickListener).
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode != PERMISSION_REQUEST)
			return false;
		// Only the closeApp extra is read; the granted or denied code does not change what happens
		// here.
		if(data != null && data.getBooleanExtra("closeApp", false))
			context.finish();
		// true is returned even when there is no data, so no other plugin handles this request
		// code.
		return true;
	}
}
