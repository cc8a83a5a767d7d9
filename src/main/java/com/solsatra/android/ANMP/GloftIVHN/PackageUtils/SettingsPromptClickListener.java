/*
 * Positive-button handler of the settings prompt that opens this app's details page through
 * PermissionPlugin's context. If that launch throws, it opens the general application settings
 * list instead.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsPromptClickListener implements DialogInterface.OnClickListener
{
	final SettingsPromptDialogTask parent;

	SettingsPromptClickListener(SettingsPromptDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			settingsIntent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftIVHN"));
			// NEW_TASK allows the launch from a context that need not be an Activity.
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PermissionPlugin.context.startActivity(settingsIntent);
		}
		catch (Exception e)
		{
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PermissionPlugin.context.startActivity(settingsIntent);
		}
	}
}
