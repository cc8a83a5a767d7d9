/*
 * Builds and shows the custom permission-denied dialog on PermissionActivity.currentActivity, with
 * optional HTML header text, an HTML message, a Cancel button and an Open Settings button. Cancel
 * is handled by PermissionCancelClickListener and Open Settings by OpenSettingsClickListener. A
 * back-key cancel goes to PermissionCancelListener, which clicks the stored Cancel button so both
 * exits behave the same. The method creates and shows views, so it runs on the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftIVHN.R;

class PermissionDialogTask implements Runnable
{
	final String dialogText;
	final String messageText;
	final Bundle extras;
	final PermissionActivity activity;

	PermissionDialogTask(PermissionActivity activity, String dialogText, String messageText, Bundle extras)
	{
		this.activity = activity;
		this.dialogText = dialogText;
		this.messageText = messageText;
		this.extras = extras;
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PermissionActivity.currentActivity);
		LayoutInflater inflater = LayoutInflater.from(PermissionActivity.currentActivity);
		View customView = inflater.inflate(R.layout.custom_dialog, null);
		final AlertDialog dialog = builder.create();
		dialog.setView(customView,0,0,0,0);
		// The back key cancels the dialog, but taps outside it do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		Spanned styledDialogtext;
		// An empty dialogText leaves the txt_dialog view unset.
		if(!"".equals(dialogText))
		{			
			TextView customDialogText = customView.findViewById(R.id.txt_dialog);
			styledDialogtext = Html.fromHtml(dialogText);
			if(customDialogText!=null)
				customDialogText.setText(styledDialogtext);
		}
		
		TextView customDialogText = customView.findViewById(R.id.txt_message);
		// Without header text, the message view moves up by a negative top margin of 60 pixels.
		// The cast requires txt_message to exist and to sit in a LinearLayout, because it is used
		// here before the null check below.
		if("".equals(dialogText))
		{
			LinearLayout.LayoutParams customTextLayoutParams = (LinearLayout.LayoutParams) customDialogText.getLayoutParams();
			customTextLayoutParams.setMargins(10, -60, 10, 10);
			customDialogText.setLayoutParams(customTextLayoutParams);
		}
		styledDialogtext = Html.fromHtml(messageText);
		if(customDialogText!=null)
			customDialogText.setText(styledDialogtext);
		
		// Kept on the activity so PermissionCancelListener can click it later. A missing button
		// leaves the field null, and a back-key cancel then does nothing.
		activity.cancelButton = customView.findViewById(R.id.btn_cancel);
		if(activity.cancelButton!=null)
		{
			activity.cancelButton.setText(R.string.UTILS_SKB_CANCEL);
			activity.cancelButton.setOnClickListener(new PermissionCancelClickListener(this));
		}
		
		// A missing settings button is skipped, and the dialog still shows.
		Button settings = customView.findViewById(R.id.btn_setting);
		if(settings!=null)
		{
			settings.setVisibility(View.VISIBLE);
			settings.setText(R.string.UTILS_SKB_OPEN_SETTINGS);
			settings.setOnClickListener(new OpenSettingsClickListener(this));
		}
		
		dialog.setOnCancelListener(new PermissionCancelListener(this));
		
		dialog.show();
		
	}
}
