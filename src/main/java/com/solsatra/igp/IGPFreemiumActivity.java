/*
 * Shows a full-screen web page. Its base address comes from a server setting, with the bundled
 * string as the default, and it reports RESULT_OK when back is pressed.
 */
package com.solsatra.igp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIVHN.R;

/**
 * The promotion page for the "language" extra, from the base address in the setting
 * ServerSettings/igp_server_url. Back closes it; MainActivity gets the result (request code 1).
 */
public class IGPFreemiumActivity extends Activity
{
	public static boolean isActive = false;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps tapped links inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String base = SUtils.getPreferenceString("igp_server_url", getString(R.string.igp_server_url), "ServerSettings");
		webView.loadUrl(base + "/igp/?lang=" + getIntent().getIntExtra("language", 0));
	}
	
	@Override
	public void onBackPressed ()
	{
		isActive = false;
		setResult(RESULT_OK);
		finish();
	}
}
