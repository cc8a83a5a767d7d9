/*
 * Finds every installed app that publishes an authority ending in ".KeyProvider", then reads and
 * writes key/value rows through ContentResolver. FindProviders must run first; until it does,
 * providers is empty and GetKey returns "". AddKey, AddKeyToAllProviders and DeleteKey start
 * thread classes, so callers never wait on a write. GetKey, by contrast, queries every provider in
 * turn on the caller's thread while holding the lock.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys shared between installed apps through their KeyProviders. providers holds the authorities,
 * this app's first; the threads that write lock on it.
 */
public class DataSharing
{
	/**
	 * Order matters: index 0 is always this app's own authority, so its value wins in GetKey.
	 */
	static final List<String> providers = new ArrayList<String>();

	public static void FindProviders(Context context)
	{
		synchronized (providers) {
			// Cleared and rebuilt inside one locked block, so a reader that also locks never sees
			// a half-built list.
			providers.clear();
			String own = context.getPackageName() + ".KeyProvider";
			providers.add(own);
			// GET_PROVIDERS fills in pack.providers, and packages with no providers leave it null.
			for (PackageInfo pack : context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS)) {
				if (pack.providers == null)
					continue;
				// This app's own authority is skipped here because it is already at index 0.
				for (ProviderInfo provider : pack.providers)
					if (provider.authority != null && provider.authority.endsWith(".KeyProvider") && !provider.authority.equals(own))
						providers.add(provider.authority);
			}
		}
	}

	/** Updates the rows with this key, inserts one when there is none. A provider that fails is skipped. */
	static void AddOrUpdate(Uri uri, String key, String value)
	{
		ContentResolver resolver = SUtils.getApplicationContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		try {
			// update returns the number of rows changed, and 0 means the key is new, so a row is
			// inserted. Example: the first call for "k" inserts a row, and the second call updates
			// that same row.
			if (resolver.update(uri, values, "key = ?", new String[] { key }) == 0)
				resolver.insert(uri, values);
		}
		catch (Exception exception) {}
	}

	public static void AddKey(String key, String value)
	{
		// Returns at once, and the write happens later on its own thread, so a GetKey right after
		// this may not see the new value.
		new AddKeyThread(key, value).start();
	}

	public static void AddKeyToAllProviders(String key, String value)
	{
		new AddKeyToAllProvidersThread(key, value).start();
	}

	public static void DeleteKey(String key)
	{
		new DeleteKeyThread(key).start();
	}

	/** The key's value from the first provider that has it (this app's first), else "". */
	public static String GetKey(String key)
	{
		ContentResolver resolver = SUtils.getApplicationContext().getContentResolver();
		synchronized (providers) {
			for (String authority : providers) {
				try (Cursor cursor = resolver.query(Uri.parse("content://" + authority + "/key/"), new String[] { "value" }, "key = ?", new String[] { key }, null)) {
					// A null cursor or an empty result moves on to the next provider, and a
					// provider that throws is skipped.
					if (cursor != null && cursor.moveToFirst())
						return cursor.getString(0);
				}
				catch (Exception exception) {}
			}
		}
		// "" means the key was found nowhere, and the caller cannot tell this apart from a stored
		// empty value.
		return "";
	}
}
