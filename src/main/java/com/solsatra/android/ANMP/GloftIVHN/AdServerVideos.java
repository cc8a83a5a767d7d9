/*
 * Hosts the offer page in a web view inside contentLayout. Script calls arrive on a background
 * thread and are posted back to this activity. While AdOverlayHost's video is showing,
 * overlayShown and overlayCallback decide what the back key does. The back key either restores
 * contentLayout and calls the page function, or it finishes the activity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The offer page, started with its URL as the "url" extra. The page reaches the game through the
 * JavaScript interface "Android" (AdPageJsInterface), which can cover the page with a video
 * overlay (AdOverlayHost). Back or gamepad B closes the overlay when shown, else the ad.
 */
public class AdServerVideos extends Activity
{
	VideoKeyWebView webView;
	FrameLayout contentLayout;
	/**
	 * Set by AdOverlayHost while the video covers the page, and cleared when back closes the
	 * overlay.
	 */
	boolean overlayShown = false;
	boolean isLoading = false;
	String fallbackUrl;
	/**
	 * Name of the page's JavaScript function, with no parentheses, that is called when the overlay
	 * closes.
	 */
	String overlayCallback;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentLayout = new FrameLayout(this);
		webView = new VideoKeyWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page's script must call the bridge by the name "Android".
		webView.addJavascriptInterface(new AdPageJsInterface(this), "Android");
		webView.setWebViewClient(new AdPageWebViewClient(this));
		contentLayout.addView(webView);
		setContentView(contentLayout);
		// Set just before loadUrl, so the client sees it from the first callback.
		isLoading = true;
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	
	void finishAd ()
	{
		// The single exit point, used by both the bridge and the back key.
		finish();
	}
	
	String getLocalizedString (String name)
	{
		// Looks up the string by resource name at run time. An unknown name gives id 0, and
		// getString then throws Resources.NotFoundException.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}
	
	void openLink (String url)
	{
		try
		{
			// If no app can open the address, the error is swallowed and nothing happens.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e)
		{}
	}
	
	/* The Location of a redirect answer, else null; runs off the UI thread */
	String resolveRedirect (String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed here, because following them would return the final page
			// and lose the Location header.
			connection.setInstanceFollowRedirects(false);
			int code = connection.getResponseCode();
			// Example: code 302 returns the Location header, or null if it is absent. Codes 200
			// and 404 both return null. Does network I/O, so call it off the UI thread.
			return code >= 300 && code < 400 ? connection.getHeaderField("Location") : null;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BUTTON_B)
			return super.onKeyDown(keyCode, event);
		
		// Closing the overlay tells the page, as the overlay's close button does.
		if (overlayShown)
		{
			// Cleared first, so the next back press finishes the ad instead.
			overlayShown = false;
			// Puts the page layout back in place of the overlay.
			setContentView(contentLayout);
			// Example: an overlayCallback of "onVideoDone" loads "javascript:onVideoDone()".
			webView.loadUrl("javascript:" + overlayCallback + "()");
		}
		else
			finishAd();
		return true;
	}
}
