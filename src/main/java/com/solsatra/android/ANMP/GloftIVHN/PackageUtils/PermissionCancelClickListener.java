/*
 * Cancel handler for the settings dialog: it sets result code 2 on the permission activity and
 * finishes it, adding a closeApp extra when the storage permission was the one requested.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.Intent;
import android.view.View;

class PermissionCancelClickListener implements View.OnClickListener
{
	final PermissionDialogTask parent;

	PermissionCancelClickListener(PermissionDialogTask parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v)
	{
		String permissionTypeTmp = parent.extras.getString("permissionType");
		String permissionType = permissionTypeTmp;
		
		// Same name mapping as the Next button, but with no catch here, so a missing
		// permissionType extra throws out of onClick.
		if(permissionTypeTmp.compareTo("android.Manifest.permission.GET_ACCOUNTS")==0)
    		permissionType = "android.permission.GET_ACCOUNTS";
    	else if(permissionTypeTmp.compareTo("android.Manifest.permission.ACCESS_COARSE_LOCATION")==0)
    		permissionType = "android.permission.ACCESS_COARSE_LOCATION";
    	else if(permissionTypeTmp.compareTo("android.Manifest.permission.WRITE_EXTERNAL_STORAGE")==0)
    		permissionType = "android.permission.WRITE_EXTERNAL_STORAGE";
		
		parent.activity.setResult(2);
		// Storage replaces the plain result with one carrying closeApp true. For example,
		// ACCESS_COARSE_LOCATION finishes with a bare 2, while WRITE_EXTERNAL_STORAGE finishes
		// with 2 plus the extra and sets the static flag.
		if(permissionType.equals("android.permission.WRITE_EXTERNAL_STORAGE"))
		{		
			PermissionActivity.closeApp = true;
			Intent resultIntent = new Intent();
	    	resultIntent.putExtra("closeApp", PermissionActivity.closeApp);
	    	parent.activity.setResult(2, resultIntent);
		}	
	    
		PermissionActivity.currentActivity.finish();
	}
}
