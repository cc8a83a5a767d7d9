/*
 * A plugin hook whose only work is on attach, where it hands the activity and host view to
 * PopUpsBridgeClass; the host must be a RelativeLayout or the cast throws. The other lifecycle
 * callbacks do nothing, and onActivityResult returns false for every result.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

public class PopupslibPlugin implements PluginCallback {

	@Override
	public void onDestroy() {
	}
	
	@Override
	public void onAttach(Activity current, ViewGroup host) {
		PopUpsBridgeClass.InitBridgeLibrary(current, (RelativeLayout) host);
		
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onStop() {
	}	
}
