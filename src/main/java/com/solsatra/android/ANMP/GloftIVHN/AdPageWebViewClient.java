/*
 * Drives the ad page shown in the AdServerVideos web view. It shows a cancellable loading dialog
 * while a page loads and clears the loading flags when the page finishes. It also turns special
 * URLs into actions: exit: and unavailable: close the ad, store links go to openLink, play:
 * launches an installed package, and redirect-portal URLs are resolved on a worker thread through
 * LinkOpenTask. fallbackUrl on the host is shared state: PLAY links set it, and a failed play:
 * launch uses it once.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdPageWebViewClient
extends WebViewClient {
    final AdServerVideos videos;
    /**
     * At most one dialog is kept here; onPageStarted replaces it and the exit paths dismiss it.
     */
    ProgressDialog progressDialog = null;

    AdPageWebViewClient(AdServerVideos adServerVideos) {
        this.videos = adServerVideos;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Runs for every finished page, so both flags reflect the latest load.
        AdServer.pageLoaded = true;
        this.videos.isLoading = false;
        // Passes the page's own isBackPressed value to the bridge's checkBackPressed; this only
        // works once the page has defined that variable.
        webView.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
        try {
            // Any exception from dismiss is ignored, so the flags above stay set either way.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
        catch (Exception exception) {
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        try {
            // A dialog left from an earlier load is closed first, so redirects don't stack
            // dialogs.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
                System.gc();
            }
            // The title is null and the message is the localized "loading" string; setCancelable
            // lets the user close it with back.
            this.progressDialog = ProgressDialog.show(this.videos, null, this.videos.getLocalizedString("loading"));
            this.progressDialog.setCancelable(true);
        }
        catch (Exception exception) {
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Any load error marks the ad as unavailable and closes the ad activity.
        AdServer.adUnavailable = true;
        this.videos.finishAd();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true from these branches stops the web view from loading the URL itself.
        if (url.equals("exit:")) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.videos.finishAd();
            return true;
        }
        // Same as exit:, but it also sets AdServer.adUnavailable, so callers can tell the two
        // outcomes apart.
        if (url.equals("unavailable:")) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            AdServer.adUnavailable = true;
            this.videos.finishAd();
            return true;
        }
        if (!url.startsWith("market://") && !url.startsWith("amzn://") && !url.contains("www.amazon.com") && !url.contains("play.google.com")) {
            if (url.startsWith("link:")) {
                this.videos.openLink(url.replace("link:", ""));
                return true;
            }
            if (url.startsWith("play:")) {
                // Launch the installed game, or fall back to the store page
                try {
                    // Strips the scheme and any query, so "play:com.x.y?ref=1" gives the package
                    // "com.x.y".
                    String packageName = url.replace("play:", "").split("[?]")[0];
                    // getLaunchIntentForPackage returns null for a package that isn't installed,
                    // so the next line throws and the catch handles the fallback.
                    Intent intent = this.videos.getPackageManager().getLaunchIntentForPackage(packageName);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    this.videos.startActivity(intent);
                    return true;
                }
                catch (Exception exception) {
                    // fallbackUrl is cleared after one use, so a second failed launch just stays
                    // on the page.
                    if (this.videos.fallbackUrl != null) {
                        webView.loadUrl(this.videos.fallbackUrl);
                        this.videos.fallbackUrl = null;
                    }
                }
                // The play: URL is consumed even when there is no fallback.
                return true;
            }
            // Portal redirect URLs without ctg=PLAY are opened after resolution; those with it
            // fall through to the fallback logic below.
            if (url.contains("portal.example/redir/?from") || url.contains("portal.example/redir/index.php?from")) {
                if (!url.contains("ctg=PLAY")) {
                    // Resolve the redirect off the UI thread
                    new Thread(new LinkOpenTask(this, url)).start();
                    return true;
                }
            } else if (!url.contains("ctg=PLAY")) {
                // Other URLs without ctg=PLAY load normally in the web view.
                return false;
            }
            // Builds the URL used if a later play: launch fails, so "t=bundle&ctg=PLAY" becomes
            // "t=game&ctg=FRINSTALL&old_ctg=PLAY".
            this.videos.fallbackUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
            // For SKTMARKET links, &pp=1 is removed from both the fallback and the URL, and the
            // stripped URL is loaded instead of the original.
            if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
                this.videos.fallbackUrl = this.videos.fallbackUrl.replaceAll("&pp=1", "");
                webView.loadUrl(url.replaceAll("&pp=1", ""));
                return true;
            }
            // Returning false lets the web view load the PLAY URL as it is.
            return false;
        }
        // Store links go to the host instead of loading in the web view.
        this.videos.openLink(url);
        return true;
    }

}
