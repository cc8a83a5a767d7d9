/*
 * Lays a logo image over the game's container view. onAttach records itself as the static instance
 * and builds a LogoImageView showing the logo drawable. ShowLogo and HideLogo build no views
 * themselves. They post AddLogoViewTask or RemoveLogoViewTask to the UI thread and pass along the
 * instance, which carries the container, the view and the logoShown flag.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIVHN.R;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

/**
 * Shows the logo over the game frame. It must be attached before anything calls ShowLogo.
 */
public class LogoViewPlugin implements PluginCallback
{
	/**
	 * Set by the latest onAttach; ShowLogo and HideLogo go through it.
	 */
	private static LogoViewPlugin instance = null;

	private Activity activity = null;
	ViewGroup containerLayout = null;
	LogoImageView logoView = null;
	boolean logoShown = false;

	/**
	 * Centres the logo in the frame. A width or height of 0 or less fills the frame on that side.
	 * Only the default logo (id -1) ships, so every id shows it.
	 */
	public static void ShowLogo(int id, int width, int height)
	{
		// Example: ShowLogo(-1, 200, 0) gives a view 200 px wide and as tall as the frame.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		instance.activity.runOnUiThread(new AddLogoViewTask(instance, lp));
	}

	public static void HideLogo()
	{
		instance.activity.runOnUiThread(new RemoveLogoViewTask(instance));
	}

	@Override
	public void onAttach(Activity activity, ViewGroup containerView)
	{
		instance = this;
		this.activity = activity;
		containerLayout = containerView;
		// One view is built per attach; a later attach replaces both the view and the instance.
		logoView = new LogoImageView(activity);
		logoView.setImageResource(R.drawable.logo);
	}
	@Override public void onStart() {}
	@Override public void onResume() {}
	@Override public void onPause() {}
	@Override public void onStop() {}
	@Override public void onDestroy() {}
	@Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return false;}
}
