/*
 * Builds and shows the custom pre-permission dialog on PermissionActivity.currentActivity, with an
 * HTML message and one Next button. The Next button is handled by NextButtonClickListener and
 * cancelling by NextDialogCancelListener. It creates and shows views, so it has to run on the UI
 * thread.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftIVHN.R;

class NextPermissionDialogTask implements Runnable
{
	final String messageText;
	final Bundle extras;
	final PermissionActivity activity;

	NextPermissionDialogTask(PermissionActivity activity, String messageText, Bundle extras)
	{
		this.activity = activity;
		this.messageText = messageText;
		this.extras = extras;	
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PermissionActivity.currentActivity);
		LayoutInflater inflater = LayoutInflater.from(PermissionActivity.currentActivity);
		View customView = inflater.inflate(R.layout.custom_dialog_2, null);
		final AlertDialog dialog = builder.create();
		// Zero spacing lets the inflated layout fill the dialog frame.
		dialog.setView(customView,0,0,0,0);
		dialog.setCancelable(true);
		// The back key cancels the dialog but a tap outside it does not, so an outside tap can
		// never end the flow.
		dialog.setCanceledOnTouchOutside(false);
		
		TextView customDialogText = customView.findViewById(R.id.txt_message_2);
		Spanned styledDialogtext = Html.fromHtml(messageText);
		if(customDialogText!=null)
			customDialogText.setText(styledDialogtext);
		
		// Stored on the activity; if the layout has no btn_next, the user can only cancel the
		// dialog.
		activity.nextButton = customView.findViewById(R.id.btn_next);
		if(activity.nextButton!=null)
			activity.nextButton.setText(R.string.UTILS_BTN_NEXT);
		if(activity.nextButton!=null)
			activity.nextButton.setOnClickListener(new NextButtonClickListener(this,dialog));
		// The cancel listener is set before show so the back key is handled from the start.
		dialog.setOnCancelListener(new NextDialogCancelListener(this));
		
		dialog.show();
		
	}
}
