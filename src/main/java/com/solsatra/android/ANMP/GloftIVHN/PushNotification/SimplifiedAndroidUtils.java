/*
 * Builds and posts push notifications from static settings that the caller fills in beforehand. It
 * also stores the registration id and reads per-type block flags in Prefs' file. getLaunchIntent
 * decides what a tap opens, and generateNotification wraps that intent in a PendingIntent. On API
 * 26 and later it creates the channel, and it adds the optional sound, icon and picture. soundUri
 * and fetchBitmap turn names into a resource URI or a bitmap. fetchBitmap does network I/O on the
 * calling thread, so a notification with images makes generateNotification's caller wait.
 */
package com.solsatra.android.ANMP.GloftIVHN.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIVHN.MainActivity;
import com.solsatra.android.ANMP.GloftIVHN.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the online pushes that GCMIntentService receives. GCMIntentService sets the statics before
 * each notification: hasCustomIcon, hasSound, hasImage say a custom icon, sound or image is given,
 * customIcon, customSound, imageUrl hold its name or URL.
 */
public class SimplifiedAndroidUtils
{
	public static boolean hasCustomIcon;
	public static boolean hasSound;
	public static boolean hasImage;
	public static String customIcon;
	public static String customSound;
	public static String imageUrl;

	public static void AddEndpointRecordToDB(String regId, Context context)
	{
		// Stored under "registration_id"; apply() writes in the background.
		context.getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("registration_id", regId).apply();
	}

	public static boolean isTypeBlock(String type)
	{
		// Example: type "promo" is blocked when "block_promo" is true; an unset key means not
		// blocked.
		return SUtils.getApplicationContext().getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("block_" + type, false);
	}

	public static Intent getLaunchIntent(Context context, String text, String type, String url, Bundle extras)
	{
		// A push with a url opens it in a browser; the others open the game with the push's extras.
		Intent intent;
		// An empty url is treated like a missing one.
		if (url != null && url.length() > 0)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		else
		{
			intent = new Intent(context, MainActivity.class);
			// Every key of the push's extras reaches MainActivity in its launch intent.
			intent.putExtras(extras);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void generateNotification(Context context, String text, String subject, String type, Intent intent, Bundle extras)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// When hasSound is false no sound is set, and on API 26+ the plain "push" channel is used.
		Uri sound = hasSound ? soundUri(context) : null;
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// The sound belongs to the channel on API 26+, so a custom sound has a channel of its own.
			String channelId = sound == null ? "push" : "push_" + customSound;
			// Example: customSound "chime" gives channel "push_chime", while pushes without a
			// sound share "push". Creating a channel that already exists repeats safely, so this
			// runs for every push.
			NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			if (sound != null)
				channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		}
		else
		{
			builder = new Notification.Builder(context);
			if (sound != null)
				builder.setSound(sound);
		}
		// The current time in milliseconds, cut to its low 32 bits and possibly negative, serves
		// as both the notification id and the PendingIntent request code. Pushes posted at
		// different times therefore get separate notifications and separate intents.
		int id = (int) System.currentTimeMillis();
		// FLAG_IMMUTABLE is required for PendingIntents on newer Android versions, and
		// FLAG_UPDATE_CURRENT replaces the extras of a matching earlier intent.
		builder.setSmallIcon(R.drawable.icon)
			.setContentTitle(subject)
			.setContentText(text)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		if (hasCustomIcon)
		{
			// a drawable of the app by name, else an image URL shown as the large icon
			int icon = context.getResources().getIdentifier(customIcon, "drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name; the name is then fetched as
			// an image URL, and a failed fetch leaves no large icon.
			if (icon != 0)
				builder.setSmallIcon(icon);
			else
				builder.setLargeIcon(fetchBitmap(customIcon));
		}
		if (hasImage)
		{
			Bitmap picture = fetchBitmap(imageUrl);
			// When the picture cannot be fetched the big-picture style is skipped and the
			// notification shows text only.
			if (picture != null)
				builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(text));
		}
		manager.notify(id, builder.build());
	}

	/** The sound customSound: a raw resource of the app by name, else customSound read as a URI. */
	static Uri soundUri(Context context)
	{
		int resId = context.getResources().getIdentifier(customSound, "raw", context.getPackageName());
		return Uri.parse(resId != 0 ? "android.resource://" + context.getPackageName() + "/" + resId : customSound);
	}

	/** The image at url, or null when it cannot be fetched. */
	static Bitmap fetchBitmap(String url)
	{
		try
		{
			// A malformed URL, a connection error or a timeout all end in null.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read wait at most 10 seconds.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream())
			{
				// decodeStream returns null for data that is not an image, which callers treat
				// like a failed fetch.
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				// Runs after the stream has closed, on success and on failure alike.
				connection.disconnect();
			}
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
