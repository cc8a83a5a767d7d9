/*
 * Drives push handling end to end under Robolectric. Each test fakes a push-service broadcast
 * addressed to the app's package and lets the manifest receiver start GCMIntentService. It then
 * runs that service on the test thread and inspects what it produced: the posted notification, the
 * app-wide push broadcast and PushNotificationPrefs. send moves the clock one second before every
 * broadcast and looks the notification up with the current time as its id, so a later send never
 * finds an earlier notification. All tests share the activity that GameTest started.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftIVHN.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends GameTest
{
	/* The push service's broadcast with extras key, value, ...; runs the service that the manifest's
	 * receiver started and returns the notification it posted, or null. */
	private Notification send (String action, String... extras)
	{
		// The package name as category addresses the broadcast to this app; the caller supplies
		// the action suffix, such as RECEIVE or REGISTRATION.
		Intent intent = new Intent("com.google.android.c2dm.intent." + action).addCategory(activity.getPackageName());
		// Extras must come in pairs, key then value, which is why i steps by two.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		// After this step the current time, and so the notification id read at the end, differs
		// from every earlier send.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		activity.sendBroadcast(intent);
		// Draining the main looper delivers the broadcast, so the receiver has started the service
		// before it is read back below.
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Runs the service's handler synchronously with the started intent, so any notification
		// exists by the time this returns.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		// Gives null when nothing was posted under that id, which the blocking test relies on.
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) ShadowSystem.currentTimeMillis());
	}
	
	/**
	 * Keeps only the app's own push broadcasts; the c2dm broadcast sent by send is recorded too
	 * and must be filtered out.
	 */
	private static List<Intent> broadcasts ()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(b -> b.getAction().endsWith("_pushbroadcast")).collect(Collectors.toList());
	}
	
	/**
	 * The intent saved in the notification's PendingIntent, that is, what a tap opens.
	 */
	private static Intent opens (Notification n)
	{
		return shadowOf(n.contentIntent).getSavedIntent();
	}
	
	@Test
	public void registrationIdIsKeptUnlessEmpty ()
	{
		android.content.SharedPreferences prefs = activity.getSharedPreferences("PushNotificationPrefs", 0);
		send("REGISTRATION", "registration_id", "reg-1");
		assertEquals("reg-1", prefs.getString("registration_id", null));
		// An empty registration_id from the service leaves the stored reg-1 in place.
		send("REGISTRATION", "registration_id", "");
		assertEquals("reg-1", prefs.getString("registration_id", null));
	}
	
	@Test
	public void pushesPostNotificationsAndBroadcast () throws Exception
	{
		// With both subject and title present, the subject becomes the notification title; the tap
		// opens MainActivity carrying the push id.
		Notification n = send("RECEIVE", "id", "p1", "subject", "Tonight", "title", "T", "body", "Raid at nine", "type", "info");
		assertEquals("Tonight", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Raid at nine", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(), opens(n).getComponent().getClassName());
		assertEquals("p1", opens(n).getStringExtra("id"));
		// The newest push broadcast carries the whole push as JSON under get_broadcast_push.
		Intent b = broadcasts().get(broadcasts().size() - 1);
		assertEquals("com.solsatra.android.ANMP.GloftIVHN_pushbroadcast", b.getAction());
		JSONObject json = new JSONObject(b.getStringExtra("get_broadcast_push"));
		assertEquals("Raid at nine", json.getString("body"));
		assertEquals("p1", json.getString("id"));
		// A url field makes the tap open that address with ACTION_VIEW instead of the game.
		n = send("RECEIVE", "id", "p2", "title", "Shop", "body", "Sale", "url", "http://shop.example/sale");
		assertEquals("Shop", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Intent.ACTION_VIEW, opens(n).getAction());
		assertEquals("http://shop.example/sale", opens(n).getDataString());
		// With no subject or title the app name is used; reply_to reaches the opened intent as
		// friend_id, and a custom sound gives the channel push_ plus the sound name.
		n = send("RECEIVE", "id", "p3", "type", "play", "reply_to", "friend-7", "body", "Your turn", "customIcon", "close_button", "sound", "sfx_ui_select");
		assertEquals(activity.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("friend-7", opens(n).getStringExtra("friend_id"));
		assertTrue(SimplifiedAndroidUtils.hasCustomIcon && SimplifiedAndroidUtils.hasSound && !SimplifiedAndroidUtils.hasImage);
		assertEquals("close_button", SimplifiedAndroidUtils.customIcon);
		assertEquals("sfx_ui_select", SimplifiedAndroidUtils.customSound);
		assertEquals(R.drawable.close_button, n.getSmallIcon().getResId());
		assertEquals("push_sfx_ui_select", n.getChannelId());
		// The image is fetched from this server, so it is stopped in finally even when send
		// throws.
		StandInServer server = new StandInServer();
		String image = server.start() + "/popup/map.png";
		try
		{
			n = send("RECEIVE", "id", "p4", "body", "Look", "image", image);
		}
		finally
		{
			server.stop();
		}
		// The static flags are set afresh for each push: an image alone clears the icon and sound
		// flags left by p3 and shows as BigPictureStyle on the plain push channel.
		assertTrue(SimplifiedAndroidUtils.hasImage && !SimplifiedAndroidUtils.hasCustomIcon && !SimplifiedAndroidUtils.hasSound);
		assertEquals(image, SimplifiedAndroidUtils.imageUrl);
		assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("push", n.getChannelId());
	}
	
	@Test
	public void unwantedPushesAreNotShown ()
	{
		// block_promo drops pushes whose type is promo.
		activity.getSharedPreferences("PushNotificationPrefs", 0).edit().putBoolean("block_promo", true).commit();
		assertNotNull(send("RECEIVE", "id", "q1", "body", "Once"));
		// Push broadcasts after the one shown push; none of the dropped pushes below may add to
		// this count.
		int shown = broadcasts().size();
		// A repeated id is not shown again, and neither is a push without id, a blocked promo or
		// one without body.
		assertNull(send("RECEIVE", "id", "q1", "body", "Once"));
		assertNull(send("RECEIVE", "body", "No id"));
		assertNull(send("RECEIVE", "id", "q2", "body", "Blocked", "type", "promo"));
		assertNull(send("RECEIVE", "id", "q3", "title", "No body"));
		// enabled set to false in the same prefs turns every push off.
		activity.getSharedPreferences("PushNotificationPrefs", 0).edit().putBoolean("enabled", false).commit();
		assertNull(send("RECEIVE", "id", "q4", "body", "Push off"));
		assertEquals(shown, broadcasts().size());
	}
}
