/*
 * Web view for interstitials that sends gamepad face, shoulder, start and select buttons straight
 * to the interstitial activity's key handlers, before the input method sees them. Down events go
 * to onKeyDown and up events to onKeyUp; other actions on these keys are dropped.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class InterstitialKeyWebView extends WebView
{
	final AdServerInterstitial interstitial;
	
	public InterstitialKeyWebView (AdServerInterstitial interstitial, Context context)
	{
		super (context);
		this.interstitial = interstitial;
	}
	
	@Override
	public boolean dispatchKeyEventPreIme (KeyEvent event)
	{
		// Listed buttons are always reported as consumed, so the web view never handles them;
		// other keys get the default result.
		boolean consumed = true;
		
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_B:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_R1:
			case KeyEvent.KEYCODE_BUTTON_START:
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					interstitial.onKeyDown(event.getKeyCode(), event);
				else if (event.getAction() == KeyEvent.ACTION_UP)
					interstitial.onKeyUp(event.getKeyCode(), event);
				break;
			default:
				consumed = super.dispatchKeyEventPreIme(event);
				break;
		}
		
		return consumed;
	}
}
