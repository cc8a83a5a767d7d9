package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Facebook SDK's GameRequestDialog. show starts, for request code 64210, an
 * activity with action "com.facebook.GAME_REQUEST" and extras "message", "title", "recipients"
 * (string list, when given) and "filters" (the filter's name, when given). A RESULT_OK answer
 * names the recipients in its extra "to" (string list).
 */
public class GameRequestDialog {
	/**
	 * Lacks the SDK result's getRequestId.
	 */
	public static class Result {
		private final List<String> requestRecipients;

		Result(List<String> requestRecipients) {
			this.requestRecipients = requestRecipients;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}

	private static final int REQUEST_CODE = 64210;
	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.ResultReader<Result>() {
			public Result read(Bundle extras) {
				ArrayList<String> to = extras.getStringArrayList("to");
				return new Result(to != null ? to : new ArrayList<String>());
			}
		});
	}

	public void show(GameRequestContent content) {
		Intent intent = new Intent("com.facebook.GAME_REQUEST");
		intent.putExtra("message", content.getMessage());
		intent.putExtra("title", content.getTitle());
		if (content.getRecipients() != null) {
			intent.putStringArrayListExtra("recipients", new ArrayList<String>(content.getRecipients()));
		}
		if (content.getFilters() != null) {
			intent.putExtra("filters", content.getFilters().name());
		}
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
