/*
 * Shows or hides the shared banner web view inside a container that the caller passes in. The view
 * is always detached first, so a show never adds it twice.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs on the UI thread. Shows or hides the banner web view in a container; showing adds it hidden
 * and starts SolsatraAdLoader on loaderThread unless one is loading (WebViewShower shows it).
 */
class AdBannerTask implements Runnable
{
	final AdServer server;
	final ViewGroup container;
	final boolean show;
	
	AdBannerTask (AdServer server, ViewGroup container, boolean show)
	{
		this.server = server;
		this.container = container;
		this.show = show;
	}
	
	@Override
	public void run ()
	{
		server.webView.setVisibility(View.GONE);
		// Detaching before any add means a repeated show does not add the view to the same
		// container twice.
		container.removeView(server.webView);
		if (!show)
			return;
		
		container.addView(server.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The flag is set here on the UI thread before the thread starts, so a second show during
		// a load reuses the loader that is already running.
		if (!server.solsatraLoading)
		{
			server.solsatraLoading = true;
			server.loaderThread = new Thread(new SolsatraAdLoader(server, container));
			server.loaderThread.start();
		}
	}
}
