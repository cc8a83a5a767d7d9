package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

/**
 * Lifecycle plugin that creates a VirtualKeyboard for the activity and container it is attached
 * to, and hides the keyboard on resume if it is visible. Its other callbacks do nothing, and it
 * never handles activity results.
 */
public class VirtualKeyboardPlugin implements PluginCallback
{
	@Override
	public void onStart() {}
	@Override
	public void onResume() {
		// A keyboard still visible when the activity returns is hidden.
		if (VirtualKeyboard.isKeyboardVisible())
			VirtualKeyboard.HideKeyboard();
	}
	@Override
	public void onPause() {}
	@Override
	public void onStop() {}
	@Override
	public void onDestroy() {}
	@Override
	public void onAttach(Activity activity, ViewGroup container) {
		new VirtualKeyboard(activity, container);
	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return false;}
}
