package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Stands in for the Facebook SDK's ShareDialog. show starts, for request code 64207, an activity
 * with action "com.facebook.SHARE" and extras "link" (the content URL as a string, or null) and
 * "mode" ("NATIVE" or "AUTOMATIC"). The native mode needs the Facebook app (com.facebook.katana).
 */
public class ShareDialog {
	/**
	 * No WEB or FEED modes, which the SDK also offers.
	 */
	public enum Mode {
		AUTOMATIC,
		NATIVE
	}

	private static final int REQUEST_CODE = 64207;
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores the content here; the SDK also checks that it can be shared in that mode.
	 */
	public boolean canShow(ShareContent content, Mode mode) {
		if (mode != Mode.NATIVE) {
			return true;
		}
		try {
			activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Sharer.Result>() {
			public Sharer.Result read(Bundle extras) {
				return new Sharer.Result();
			}
		});
	}

	public void show(ShareContent content, Mode mode) {
		Intent intent = new Intent("com.facebook.SHARE");
		intent.putExtra("link", content.getContentUrl() != null ? content.getContentUrl().toString() : null);
		intent.putExtra("mode", mode.name());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
