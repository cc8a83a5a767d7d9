/*
 * The constructor must run before ShowKeyboard or HideKeyboard, because both use the statics it
 * sets. A later instance replaces those statics.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The soft keyboard, opened on a hidden EditText in the game frame. The engine calls the statics
 * from any thread; the work is posted to the UI thread.
 */
public class VirtualKeyboard
{
	static Activity activity;
	static EditText editText;
	/**
	 * Records the last request, not what is on screen. It changes before the posted task runs and
	 * does not notice when the user closes the keyboard.
	 */
	static boolean keyboardVisible;

	public VirtualKeyboard(Activity activity, ViewGroup frame)
	{
		VirtualKeyboard.activity = activity;
		editText = new EditText(activity);
		// 1x1 and transparent; focusable only while the keyboard is shown, so keys reach the game
		editText.setAlpha(0f);
		editText.setFocusable(false);
		// Only 1x1 pixels, so it takes up no room in the frame.
		frame.addView(editText, new ViewGroup.LayoutParams(1, 1));
	}

	public static void ShowKeyboard()
	{
		keyboardVisible = true;
		activity.runOnUiThread(new KeyboardTask(true));
	}

	public static void HideKeyboard()
	{
		keyboardVisible = false;
		activity.runOnUiThread(new KeyboardTask(false));
	}

	public static boolean isKeyboardVisible()
	{
		return keyboardVisible;
	}
}
