/*
 * Opens a URL in a full-screen web view activity started from the application context, so no
 * current activity is needed to call it.
 */
package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftIVHN.FrameworkApplication;

/**
 * A page inside the game: links stay in its web view, back closes it.
 */
public class InGameBrowser extends Activity
{
	public static void showInGameBrowserWithUrl (String url)
	{
		Context context = FrameworkApplication.getContext();
		// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
		// not an activity.
		context.startActivity(new Intent(context, InGameBrowser.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client, link taps would leave for the default browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
