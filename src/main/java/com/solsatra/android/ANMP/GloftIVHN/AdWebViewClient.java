/*
 * Handles ad web view callbacks. A finished page records success or failure in shared AdServer
 * state and wakes the loader thread. Errors set a flag, and clicked links are routed by prefix
 * instead of loading normally. errorReceived carries an error from onReceivedError to the next
 * onPageFinished, which reads it and then clears it.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solsatra.ingamebrowser.InGameBrowser;

/**
 * Reports load results back to SolsatraAdLoader and routes link clicks by their URL prefix.
 */
class AdWebViewClient extends WebViewClient
{
	final AdServer server;
	boolean errorReceived = false;
	
	AdWebViewClient (AdServer server)
	{
		this.server = server;
	}
	
	@Override
    public void onPageFinished (WebView view, String url)
	{
		// Only a load started by loadSolsatraPage, which sets this state, reports a result.
		if (server.loadState == "SOLSATRA_LOADING")
		{
			if (errorReceived)
				server.pageLoaded = false;
			else
				server.pageLoaded = true;
			
			// Interrupting cuts the loader's sleep short so it reads pageLoaded now; any exception
			// here is ignored.
			try { server.loaderThread.interrupt();}
			catch (Exception e) {}
		}
		
    	// Cleared after every finished page, in any load state, so an error counts only once.
    	errorReceived = false;
    }
	
	@Override
    public void onReceivedError(WebView view, int errorCode, String description,
    							String failingUrl)
	{
		errorReceived = true;
		
		// Only an ad already on show is hidden; during loading the flag alone marks failure.
		if (server.loadState == "SOLSATRA")
			view.setVisibility(View.GONE);
    }
	
	/* Default handling: the load is cancelled */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
		super.onReceivedSslError(view, handler, error);
	}
	
	@Override
    public boolean shouldOverrideUrlLoading (WebView view, String url)
	{    		
		try
		{
			if (url.startsWith("goto:"))
			{
				// goto: links are swallowed
			}
			else if (url.startsWith("browser:"))
			{
				InGameBrowser.showInGameBrowserWithUrl (url.replace ("browser:", ""));
			}
			else if (url.startsWith("skt:"))
			{
				Intent tStoreLauncher = server.activity.getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
				String productId = url.replace("skt:", "");
				
				if(tStoreLauncher != null)
				{
					tStoreLauncher.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					tStoreLauncher.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
					tStoreLauncher.setAction("COLLAB_ACTION");
					// The product id is the URL without the prefix, sent as the bytes of a view
					// path: skt:123 gives PRODUCT_VIEW/123/0.
					tStoreLauncher.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + productId + "/0").getBytes());
					tStoreLauncher.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");  
					server.activity.startActivity(tStoreLauncher);
				}
				else
					Toast.makeText(server.activity, "T store not found...", Toast.LENGTH_SHORT).show();
			}
			else if (url.contains("ads.example/redir/"))
				view.loadUrl(url); //redirects are loaded in the web view
			else if (url.startsWith("link:"))
				server.activity.startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse (url.replace("link:", ""))));
			else
				server.activity.startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse (url)));
		}
		catch (Exception e) {errorReceived = true;}
		
		// Returning true for every URL, even after a caught failure, keeps the web view from
		// loading it itself; only redirects are loaded, and explicitly.
		return true;
	}
}
