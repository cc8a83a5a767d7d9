/*
 * Turns a cancel of the settings dialog into a click on the activity's Cancel button, so both
 * paths run PermissionCancelClickListener. Nothing happens if the layout had no Cancel button.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnCancelListener
{
	final PermissionDialogTask parent;

	PermissionCancelListener(PermissionDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		if(parent.activity.cancelButton != null)
		{
			parent.activity.cancelButton.performClick();
		}
	}
}
