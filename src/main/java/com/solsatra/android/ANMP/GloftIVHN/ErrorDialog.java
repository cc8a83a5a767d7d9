/*
 * Runnable, posted to the UI thread, that shows a cancelable error alert with a single OK button.
 * The message and button text are string resources picked by AdServer.languageIndex. Any exception
 * while building or showing the dialog is swallowed, so nothing appears then.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.AlertDialog;

class ErrorDialog implements Runnable
{
	final FreeCashFetcher parent;
	
	ErrorDialog (FreeCashFetcher parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run ()
	{
		try
        {
            AlertDialog dialog = new AlertDialog.Builder(parent.server.activity)
                                            .setPositiveButton (parent.server.activity.getString(AdServer.okButtonLabels[AdServer.languageIndex]), null)
                                            .setMessage(parent.server.activity.getString(AdServer.errorMessages[AdServer.languageIndex]))
                                            .create();
            
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        catch (Exception e)
        {}
	}
}
