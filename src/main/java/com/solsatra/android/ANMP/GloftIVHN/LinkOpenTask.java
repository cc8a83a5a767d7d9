/*
 * Runs on a worker thread and resolves the URL through the host's resolveRedirect. It uses the
 * original URL when that returns null, removes any "link:" text, then opens the result.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class LinkOpenTask
implements Runnable {
    final String url;
    final AdPageWebViewClient client;

    LinkOpenTask(AdPageWebViewClient adPageWebViewClient, String url) {
        this.client = adPageWebViewClient;
        this.url = url;
    }

    @Override
    public void run() {
        String resolved = this.client.videos.resolveRedirect(this.url);
        String target = resolved == null ? this.url : resolved;
        this.client.videos.openLink(target.replace("link:", ""));
    }
}
