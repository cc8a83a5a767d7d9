/*
 * Shows the interstitial web view full-screen. AdInterstitialViewClient routes its links, and both
 * links and keys end it through InterstitialCloser.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Full-screen interstitial page, started with its URL as the "url" extra. Back or gamepad B closes
 * it through InterstitialCloser.
 */
public class AdServerInterstitial extends Activity
{
	InterstitialKeyWebView webView;
	FrameLayout container;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		webView = new InterstitialKeyWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new InterstitialChromeClient(this));
		webView.setWebViewClient(new AdInterstitialViewClient(this));
		container.addView(webView);
		setContentView(container);
		// The address comes only from the "url" extra that AdServer.showInterstitial sets.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_B)
			return super.onKeyDown(keyCode, event);
		// Keys and "exit:" links close through the same InterstitialCloser, so there is a single
		// closing path.
		runOnUiThread(new InterstitialCloser(this));
		// Returning true consumes the key, so the default back handling does not also finish the
		// activity.
		return true;
	}
}
