/*
 * Click handler that opens this app's details page in system settings, and opens the general
 * application settings list instead if that launch throws.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener
{
	final PermissionDialogTask parent;

	OpenSettingsClickListener(PermissionDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v)
	{
		try
		{
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			settingsIntent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftIVHN"));
			// NEW_TASK starts settings as its own task.
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 1 is returned to the current PermissionActivity's onActivityResult when
			// settings closes.
			PermissionActivity.currentActivity.startActivityForResult(settingsIntent,1);
		}
		catch (Exception e)
		{
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PermissionActivity.currentActivity.startActivityForResult(settingsIntent,1);
		}
	}
}
