/*
 * Shows a plain alert with the given title and message, offering Cancel and Open Settings. Open
 * Settings goes to SettingsPromptClickListener, and Cancel has no listener, so it only closes the
 * dialog.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftIVHN.R;

final class SettingsPromptDialogTask implements Runnable
{
	final String titleText;
	final String messageText;

	SettingsPromptDialogTask(String titleText, String messageText)
	{
		this.titleText = titleText;
		this.messageText = messageText;
	}

	@Override
	public void run()
	{
		AlertDialog dialog =  new AlertDialog.Builder(PermissionPlugin.context)
		.setTitle(titleText)
		.setMessage(messageText)
		.setCancelable(false)
		.setNegativeButton(R.string.UTILS_SKB_CANCEL, null)
		.setPositiveButton(R.string.UTILS_SKB_OPEN_SETTINGS, new SettingsPromptClickListener(this))
		.setOnKeyListener(new BackKeyListener(this))
		.create();
		// Neither the back key nor outside taps cancel the dialog; the back key closes it only
		// through BackKeyListener's dismiss.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
