/*
 * When the Next dialog is cancelled, sets result code 2 on the permission activity and finishes
 * the current PermissionActivity.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.DialogInterface;

class NextDialogCancelListener implements DialogInterface.OnCancelListener
{
	final NextPermissionDialogTask parent;

	NextDialogCancelListener(NextPermissionDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		parent.activity.setResult(2);
		PermissionActivity.currentActivity.finish();
	}
}
