/*
 * Dialog key listener that dismisses the dialog when the back key is pressed and consumes that
 * event.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	final SettingsPromptDialogTask parent;

	BackKeyListener(SettingsPromptDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dialog.dismiss();
			return true;
		}
		// Other keys return false, so the dialog handles them as usual.
		return false;
	}
}
