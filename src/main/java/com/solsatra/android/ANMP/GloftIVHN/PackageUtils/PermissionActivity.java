/*
 * Runs one permission request as an activity of its own. onCreate rewrites the permission name and
 * finishes at once if the permission is already granted. Otherwise it posts PermissionDialogTask
 * when the system will no longer prompt, or NextPermissionDialogTask. The answer comes back
 * through onRequestPermissionsResult (code 701) or, after the settings page, through
 * onActivityResult. Both paths end in finishWithResult.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

/**
 * Asks for one permission (extras "permissionType", "dialogText", "messageText") and finishes with
 * result 1 when it is granted, 2 when it is not.
 */
public class PermissionActivity extends Activity
{
	static PermissionActivity currentActivity = null;
	static boolean closeApp = false;

	Button cancelButton = null;
	Button nextButton = null;
	/**
	 * 1 once the system request has been sent.
	 */
	int requestStatus = 0;
	/**
	 * After onCreate this holds the "android.permission.X" form, used both for the checks and as
	 * the preference key.
	 */
	private String permissionType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentActivity = this;
		Bundle extras = getIntent().getExtras();
		// Same name rewriting as the dialog listeners, so the preference key matches theirs.
		permissionType = extras.getString("permissionType");
		// Example: "android.Manifest.permission.ACCESS_COARSE_LOCATION" becomes
		// "android.permission.ACCESS_COARSE_LOCATION"; any other name passes through unchanged.
		if(permissionType.compareTo("android.Manifest.permission.GET_ACCOUNTS")==0)
			permissionType = "android.permission.GET_ACCOUNTS";
		else if(permissionType.compareTo("android.Manifest.permission.ACCESS_COARSE_LOCATION")==0)
			permissionType = "android.permission.ACCESS_COARSE_LOCATION";
		else if(permissionType.compareTo("android.Manifest.permission.WRITE_EXTERNAL_STORAGE")==0)
			permissionType = "android.permission.WRITE_EXTERNAL_STORAGE";

		// NextButtonClickListener stores false before each request, so a missing key means the
		// permission was never asked. Asked before with no rationale means the system will not
		// ask again: only settings can grant it. A permission already granted ends at once.
		if(checkSelfPermission(permissionType) == PackageManager.PERMISSION_GRANTED)
			finishWithResult(true);
		else if(!AndroidUtils.GetPreferenceBool(permissionType, "IVHM", true) && !shouldShowRequestPermissionRationale(permissionType))
			runOnUiThread(new PermissionDialogTask(this, extras.getString("dialogText"), extras.getString("messageText"), extras));
		else
			runOnUiThread(new NextPermissionDialogTask(this, extras.getString("messageText"), extras));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Other request codes are ignored and the activity stays open. An empty result, as when
		// the request is cancelled, counts as denied.
		if(requestCode == 701)
			finishWithResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Request code 1 is the settings page opened by OpenSettingsClickListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == 1)
			finishWithResult(checkSelfPermission(permissionType) == PackageManager.PERMISSION_GRANTED);
	}

	private void finishWithResult(boolean granted)
	{
		// PermissionPlugin receives this value as the resultCode of its request.
		setResult(granted ? 1 : 2);
		finish();
	}
}
