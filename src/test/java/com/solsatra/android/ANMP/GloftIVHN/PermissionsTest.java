/*
 * Exercises PermissionPlugin and PermissionActivity. request() has the plugin start
 * PermissionActivity for result from the game activity, then builds that activity from the intent
 * by hand, which shows its explanation dialog. answer() presses Next and feeds back the system
 * result, returning the activity's result code: 1 on grant, 2 on refusal or cancel. Grants and
 * rationale flags persist through a test, so step order matters: a refusal followed by another
 * request gives the settings dialog rather than the explanation.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.PermissionActivity;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.PermissionPlugin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends GameTest
{
	/**
	 * The activity requests this form even when the engine names the Manifest form.
	 */
	static final String P = "android.permission.";
	
	// The engine asks with the "android.Manifest.permission.X" form.
	PermissionActivity request (String type)
	{
		// The title goes in as HTML; refusedForGoodOffersCancelAndSettings finds it shown as plain
		// "Title".
		PermissionPlugin.RequestPermission("android.Manifest.permission." + type, "<b>Title</b>", "Why " + type);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 700 is also what the game's onActivityResult is given in
		// refusedForGoodOffersCancelAndSettings.
		assertEquals(700, started.requestCode);
		// setup runs create, start and resume, so the dialog is already showing when this returns.
		return Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
	}
	
	static AlertDialog dialog ()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	static String text (int id)
	{
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}
	
	// Next, then the system request answered with grant (0) or refusal (-1); returns the result.
	int answer (PermissionActivity p, String type, int grant)
	{
		dialog().findViewById(R.id.btn_next).performClick();
		// Exactly one permission is requested, already turned into the "android.permission." form.
		assertArrayEquals(new String[] { P + type }, shadowOf(p).getLastRequestedPermission().requestedPermissions);
		// The system does not answer here, so the callback is invoked directly with the activity's
		// own request code.
		p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, new String[] { P + type }, new int[] { grant });
		// The activity finishes as soon as the answer arrives.
		assertTrue(p.isFinishing());
		return shadowOf(p).getResultCode();
	}
	
	@Test
	public void firstRequestExplainsThenAsks ()
	{
		PermissionActivity p = request("ACCESS_COARSE_LOCATION");
		assertEquals("Why ACCESS_COARSE_LOCATION|Next", text(R.id.txt_message_2) + "|" + text(R.id.btn_next));
		assertEquals(1, answer(p, "ACCESS_COARSE_LOCATION", 0));
		assertFalse(dialog().isShowing());
		// Asked again once granted: result 1 at once, with no dialog.
		shadowOf(activity.getApplication()).grantPermissions(P + "ACCESS_COARSE_LOCATION");
		p = request("ACCESS_COARSE_LOCATION");
		assertTrue(p.isFinishing());
		assertEquals(1, shadowOf(p).getResultCode());
		assertFalse(dialog().isShowing());
		// A refusal (-1) gives result 2.
		assertEquals(2, answer(request("GET_ACCOUNTS"), "GET_ACCOUNTS", -1));
		// Back on the explanation ends without asking.
		p = request("WRITE_EXTERNAL_STORAGE");
		// Cancelling the dialog acts like Back.
		dialog().cancel();
		idle();
		assertEquals(2, shadowOf(p).getResultCode());
		assertTrue(p.isFinishing());
		// Null proves no system request was made.
		assertNull(shadowOf(p).getLastRequestedPermission());
		// Refused before but the system may still ask: explained again.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(P + "GET_ACCOUNTS", true);
		request("GET_ACCOUNTS");
		assertNotNull(dialog().findViewById(R.id.btn_next));
	}
	
	@Test
	public void refusedForGoodOffersCancelAndSettings ()
	{
		// A refusal with no rationale flag makes the next request show the settings variant.
		answer(request("GET_ACCOUNTS"), "GET_ACCOUNTS", -1);
		PermissionActivity p = request("GET_ACCOUNTS");
		assertEquals("Title|Why GET_ACCOUNTS|Cancel|Open settings", text(R.id.txt_dialog) + "|" + text(R.id.txt_message) + "|" + text(R.id.btn_cancel) + "|" + text(R.id.btn_setting));
		dialog().findViewById(R.id.btn_setting).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(p).getNextStartedActivityForResult();
		// Settings open for result with request code 1 and the package URI.
		assertEquals(1, settings.requestCode);
		assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
		shadowOf(activity.getApplication()).grantPermissions(P + "GET_ACCOUNTS");
		// The code handed back is 0 yet the result is 1, so the outcome follows the current grant,
		// not the returned code.
		shadowOf(p).receiveResult(settings.intent, 0, null);
		assertEquals(1, shadowOf(p).getResultCode());
		// Back acts as Cancel; only the storage permission closes the game.
		for (String type : new String[] { "ACCESS_COARSE_LOCATION", "WRITE_EXTERNAL_STORAGE" })
		{
			answer(request(type), type, -1);
			p = request(type);
			if (type.startsWith("A"))
				dialog().cancel();
			else
				dialog().findViewById(R.id.btn_cancel).performClick();
			idle();
			assertEquals(2, shadowOf(p).getResultCode());
			// The game activity is given the permission result as the plugin would deliver it.
			activity.onActivityResult(700, 2, shadowOf(p).getResultIntent());
			// The game finishes only for the storage permission.
			assertEquals(type.startsWith("W"), activity.isFinishing());
		}
		// The short form, a new string as the engine's strings are, closes the game too.
		PermissionPlugin.RequestPermission(new String(P + "WRITE_EXTERNAL_STORAGE"), "<b>Title</b>", "Why");
		// Only the dialog's Cancel button is pressed; the closeApp extra is what tells the game to
		// finish.
		p = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		dialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("closeApp", false));
	}
	
	@Test
	public void settingsPromptAndLocationState ()
	{
		// way 0 presses the positive button, 1 the negative one, and 2 sends the back key.
		for (int way = 0; way < 3; way++)
		{
			PermissionPlugin.ShowSettingsPrompt("Location", "Turn it on");
			AlertDialog d = dialog();
			assertEquals("Turn it on", shadowOf(d).getMessage().toString());
			if (way == 0)
				d.getButton(BUTTON_POSITIVE).performClick();
			else if (way == 1)
				d.getButton(BUTTON_NEGATIVE).performClick();
			else
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			idle();
			assertFalse(d.isShowing());
			Intent opened = shadowOf(activity).getNextStartedActivity();
			// Only the positive button opens the app's own settings page; the other two start
			// nothing.
			assertEquals(way == 0 ? "package:" + activity.getPackageName() : null, opened == null ? null : opened.getDataString());
		}
		// The location check follows the coarse location grant.
		assertFalse(PermissionPlugin.isLocationPermissionEnabled());
		shadowOf(activity.getApplication()).grantPermissions(P + "ACCESS_COARSE_LOCATION");
		assertTrue(PermissionPlugin.isLocationPermissionEnabled());
	}
}
