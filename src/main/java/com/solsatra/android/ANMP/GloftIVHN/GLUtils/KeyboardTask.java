/*
 * Shows or hides the soft keyboard on VirtualKeyboard's shared EditText, and must run on the UI
 * thread.
 */
package com.solsatra.android.ANMP.GloftIVHN.GLUtils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class KeyboardTask implements Runnable
{
	final boolean show;

	KeyboardTask(boolean show)
	{
		this.show = show;
	}

	@Override
	public void run()
	{
		InputMethodManager imm = (InputMethodManager) VirtualKeyboard.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show)
		{
			// Focus is enabled only for showing, because the input method needs a focused view to
			// attach to.
			VirtualKeyboard.editText.setFocusableInTouchMode(true);
			VirtualKeyboard.editText.requestFocus();
			imm.showSoftInput(VirtualKeyboard.editText, 0);
		}
		else
		{
			imm.hideSoftInputFromWindow(VirtualKeyboard.editText.getWindowToken(), 0);
			// Removing focus after hiding lets key events reach the game again.
			VirtualKeyboard.editText.setFocusable(false);
		}
	}
}
