/*
 * Checks the game's storage: ark file lookup in the data folder, save backup and restore, saves
 * shipped in the assets, and keys shared through content providers. startGame first installs
 * another package that exposes the provider Other, so the game finds two providers when it starts.
 * folder points the installer's SDFolder preference at a new temporary directory, which put, get
 * and list then work in. settle runs a call and joins every thread it started, for calls that work
 * in the background. model changes Build.MODEL and moves the clock a minute on.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.Build;
import com.solsatra.android.ANMP.GloftIVHN.installer.GameInstaller;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.zip.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StorageTest extends GameTest
{
	/**
	 * Authority of the other app's provider; the game lists it after its own.
	 */
	static final String OTHER = "com.solsatra.other.KeyProvider";
	File dir;
	@Before
	@Override
	public void startGame ()
	{
		// another app's key provider, installed before the game starts
		Robolectric.setupContentProvider(Other.class, OTHER);
		// Package and provider must be installed before super.startGame, while the game has not
		// yet collected its providers.
		PackageInfo pack = new PackageInfo();
		ProviderInfo provider = new ProviderInfo();
		pack.packageName = "com.solsatra.other";
		provider.authority = OTHER;
		pack.providers = new ProviderInfo[] { provider };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);
		super.startGame();
	}
	void folder () throws Exception
	{
		dir = Files.createTempDirectory("data").toFile();
		activity.getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().putString("SDFolder", dir.getPath()).commit();
	}
	void put (String name, String text) throws Exception { Files.writeString(new File(dir, name).toPath(), text); }
	String get (String name) throws Exception { return Files.readString(new File(dir, name).toPath()); }
	/**
	 * Sorted file names as a string, or "null" when the folder does not exist.
	 */
	String list (String name) { String[] l = new File(dir, name).list(); if (l != null) Arrays.sort(l); return Arrays.toString(l); }
	static void settle (Runnable r) throws Exception
	{
		// Threads alive before the call are ignored; each new one is joined for at most five
		// seconds.
		Set<Thread> old = Thread.getAllStackTraces().keySet();
		r.run();
		for (Thread t : Thread.getAllStackTraces().keySet()) if (!old.contains(t)) t.join(5000);
	}
	/**
	 * The minute added clears the once-a-minute backup limit between steps.
	 */
	static void model (String m) { ReflectionHelpers.setStaticField(Build.class, "MODEL", m); ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); }
	@Test
	public void arkFilesOfTheDataFolderThenTheBundledOne () throws Exception
	{
		folder();
		// Only main.obb is taken from the folder; the text file and the .old ark are skipped, and
		// the bundled ark comes second.
		put("main.obb", "a"); put("notes.txt", "b"); put("0000_iaadata_and.ark.old", "c");
		assertEquals(2, CCGame.GetNumArkFiles());
		assertEquals(dir + "/main.obb", CCGame.GetArkFilename(0));
		assertEquals("0000_iaadata_android_asset.ark", CCGame.GetArkFilename(1));
		// Indexes outside 0 to count-1, here 2 and -1, give empty strings.
		assertEquals("", CCGame.GetArkFilename(2) + CCGame.GetArkFilename(-1));
		// Of two data files only one is taken, and the bundled ark still follows.
		put("0000_iaadata_and.ark", "d");
		assertEquals(2, CCGame.GetNumArkFiles());
		assertEquals("0000_iaadata_android_asset.ark", CCGame.GetArkFilename(1));
		// A data folder not made yet gives the bundled ark alone.
		activity.getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().putString("SDFolder", dir + "/none").commit();
		assertEquals(1, CCGame.GetNumArkFiles());
		assertEquals("0000_iaadata_android_asset.ark", CCGame.GetArkFilename(0));
	}
	@Test
	public void backUpOnANexus9AtMostOnceAMinute () throws Exception
	{
		folder();
		// PN.db holds only zero bytes and ice_age_adventures merely starts with one; the copy
		// keeps the latter and skips the former.
		put("ccosfbusi2.sio", "a"); put("PN.db", "\0\0"); put("ice_age_adventures", "\0b"); put("ice_age_adventures_2", "c"); put("notes.txt", "d");
		model("Pixel 7");
		settle(CCGame::TryToBackUpSaveFile);
		// On a model that does not qualify, no back_up folder is made at all.
		assertEquals("null", list("back_up"));
		model("Google Nexus 9");
		settle(CCGame::TryToBackUpSaveFile);
		assertEquals("[ccosfbusi2.sio, ice_age_adventures, ice_age_adventures_2]", list("back_up"));
		assertNotNull(activity.getSharedPreferences("IAA", 0).getString("BackUpUtils", null)); // the device id
		put("ccosfbusi2.sio", "e");
		// Still within the same minute, the changed save is not copied again.
		settle(CCGame::TryToBackUpSaveFile);
		assertEquals("a", get("back_up/ccosfbusi2.sio"));
		// The shorter model string still qualifies, and the minute passed lets the new content
		// through.
		model("Nexus 9");
		settle(CCGame::TryToBackUpSaveFile);
		assertEquals("e", get("back_up/ccosfbusi2.sio"));
	}
	@Test
	public void restoreBadSavesFromThisDevicesBackUp () throws Exception
	{
		folder();
		for (String name : new String[] { "ccosfbusi2.sio", "InsTime", "PN.db", "saved_dlc_categories.cache", "loading_times.json", "eventSaveAndroid.json", "ice_age_adventures" }) put(name, "a");
		model("Nexus 9");
		settle(CCGame::TryToBackUpSaveFile);
		put("ccosfbusi2.sio", "b");
		// A save that is present and not empty is left as it is, even though it differs from the
		// backup.
		settle(CCGame::TryToRestoreSaveFile);
		assertEquals("b", get("ccosfbusi2.sio"));
		new File(dir, "InsTime").delete(); put("PN.db", "\0\0"); put("ice_age_adventures", "");
		// Once a file is missing, zeroed or empty, the restore brings back every backed-up file,
		// the good ccosfbusi2.sio included.
		settle(CCGame::TryToRestoreSaveFile);
		assertEquals("aaaa", get("InsTime") + get("PN.db") + get("ice_age_adventures") + get("ccosfbusi2.sio"));
		// With another device id stored, the backup is not used and back_up is emptied; PN.db
		// keeps its single zero byte.
		activity.getSharedPreferences("IAA", 0).edit().putString("BackUpUtils", "another device").commit();
		put("PN.db", "\0");
		settle(CCGame::TryToRestoreSaveFile);
		assertEquals("[]", list("back_up"));
		assertEquals("\0", get("PN.db"));
	}
	@Test
	public void shippedSavesRestoredOnceAtStart () throws Exception
	{
		File apk = File.createTempFile("saves", ".apk");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(apk))) {
			z.putNextEntry(new ZipEntry("assets/saves/ice_age_adventures")); z.write('a');
			z.putNextEntry(new ZipEntry("assets/saves/PN.db")); z.write('b');
		}
		// Adding the zip as an asset path makes its assets/saves entries visible to the
		// application.
		ReflectionHelpers.callInstanceMethod(activity.getAssets(), "addAssetPath", ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
		// Clearing the marker lets the application's onCreate run the restorer again.
		activity.getSharedPreferences("SavesRestoringPortable", 0).edit().clear().commit();
		activity.getApplication().onCreate();
		dir = activity.getFilesDir();
		assertEquals("ab", get("ice_age_adventures") + get("PN.db"));
		put("PN.db", "c");
		// The marker set by the first run keeps the second from overwriting the changed PN.db.
		activity.getApplication().onCreate();
		assertEquals("c", get("PN.db"));
	}
	@Test
	public void keysSharedThroughAllProviders () throws Exception
	{
		// The game's own provider comes first, then the other app's.
		assertEquals(Arrays.asList(activity.getPackageName() + ".KeyProvider", OTHER), DataSharing.providers);
		Other.keys.put("rank", "7"); // the other app's key
		assertEquals("7", DataSharing.GetKey("rank"));
		// AddKey writes only to the game's provider; AddKeyToAllProviders writes to every
		// provider.
		settle(() -> DataSharing.AddKey("gold", "10"));
		assertEquals("10", DataSharing.GetKey("gold"));
		assertNull(Other.keys.get("gold"));
		settle(() -> DataSharing.AddKeyToAllProviders("gold", "20"));
		assertEquals("20", DataSharing.GetKey("gold"));
		assertEquals("20", Other.keys.get("gold"));
		ContentResolver resolver = activity.getContentResolver();
		// The game's provider holds a single row, gold, since rank lives only in Other.
		assertEquals(1, resolver.query(KeyProvider.contentUri, null, null, null, null).getCount());
		settle(() -> DataSharing.DeleteKey("gold"));
		// A deleted key reads as an empty string, not null.
		assertEquals("", DataSharing.GetKey("gold"));
		assertEquals("{rank=7}", Other.keys.toString());
		// A URI with extra path segments is rejected.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.withAppendedPath(KeyProvider.contentUri, "x/y"), null, null, null, null));
	}
	/**
	 * A small provider over a static map; onCreate clears it, so keys from an earlier test are
	 * gone.
	 */
	public static class Other extends ContentProvider
	{
		static final Map<String, String> keys = new HashMap<>();
		public boolean onCreate () { keys.clear(); return true; }
		public String getType (Uri uri) { return null; }
		public Uri insert (Uri uri, ContentValues v) { keys.put(v.getAsString("key"), v.getAsString("value")); return uri; }
		/**
		 * Updates only a key that already exists, taking the key from the first selection
		 * argument.
		 */
		public int update (Uri uri, ContentValues v, String s, String[] a) { return keys.containsKey(a[0]) && insert(uri, v) != null ? 1 : 0; }
		/**
		 * Takes the key from between the first pair of single quotes in the selection.
		 */
		public int delete (Uri uri, String s, String[] a) { keys.remove(s.split("'")[1]); return 1; }
		public Cursor query (Uri uri, String[] p, String s, String[] a, String o)
		{
			// Returns the stored value as the only row when the key in the first selection
			// argument exists, otherwise an empty cursor.
			MatrixCursor c = new MatrixCursor(p);
			if (keys.containsKey(a[0])) c.addRow(new Object[] { keys.get(a[0]) });
			return c;
		}
	}
}
