package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class KeyAwareWebView extends WebView
{

	final AdServer server;
	
	public KeyAwareWebView (AdServer adServer, Context context)
	{
		super (context);
		this.server = adServer;
	}
	
	/* Turns a released gamepad A button into an Enter press while focused */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		// On the release of A a full Enter down/up pair is sent. The A event itself still reaches the
		// default handling below.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A && isFocused())
		{
            try
            {
            	dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            	dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            }
            catch (Exception e)
            {
            }
        }
       return super.dispatchKeyEventPreIme(event);
	}
}
