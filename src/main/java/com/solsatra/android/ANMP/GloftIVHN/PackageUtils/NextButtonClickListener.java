/*
 * Handles the Next button of the pre-permission dialog: it normalizes the requested permission
 * name, dismisses the dialog, stores a preference and asks the system for that permission.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.AlertDialog;
import android.view.View;

class NextButtonClickListener implements View.OnClickListener
{
	final NextPermissionDialogTask parent;
	final AlertDialog dialog;

	NextButtonClickListener(NextPermissionDialogTask parent, AlertDialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
		try
		{
			String permissionTypeTmp = parent.extras.getString("permissionType");
	        String permissionType = permissionTypeTmp;
	        // The three known android.Manifest.permission.X spellings become the
	        // android.permission.X strings that requestPermissions expects, and any other value
	        // passes through unchanged. If the extra is missing, compareTo throws and the catch
	        // swallows it, so the dialog stays open.
	        if(permissionTypeTmp.compareTo("android.Manifest.permission.GET_ACCOUNTS")==0)
	        	permissionType = "android.permission.GET_ACCOUNTS";
	        else if(permissionTypeTmp.compareTo("android.Manifest.permission.ACCESS_COARSE_LOCATION")==0)
	        	permissionType = "android.permission.ACCESS_COARSE_LOCATION";
	        else if(permissionTypeTmp.compareTo("android.Manifest.permission.WRITE_EXTERNAL_STORAGE")==0)
	        	permissionType = "android.permission.WRITE_EXTERNAL_STORAGE";			

			dialog.dismiss();
	        AndroidUtils.SavePreferenceBool(permissionType,"IVHM",false);
	        // Request code 701 comes back with the result of this permission request, and
	        // requestStatus is set to 1 once the request has been sent.
	        parent.activity.requestPermissions(new String[] {permissionType},701);	               
	        parent.activity.requestStatus = 1;
		}
		catch(Exception e)
		{}
	}
}
