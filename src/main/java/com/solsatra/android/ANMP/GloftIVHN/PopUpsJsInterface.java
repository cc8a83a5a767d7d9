/*
 * Passes the popup page's asset-tracking JSON unchanged to PopUpsBridgeClass; the WebView calls it
 * on its own background thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.webkit.JavascriptInterface;

/**
 * Added to the popup page as "PopUps".
 */
class PopUpsJsInterface {

	@JavascriptInterface
	public void trackAsset(String json) {
		PopUpsBridgeClass.OnAssetTracking(json);
	}
}
