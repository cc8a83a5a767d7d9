package com.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the save-restoring helper: copies the save files shipped under the assets folder
 * "saves" into the app's files folder, keeping their sub-folders, once (remembered in
 * preferences). When none are shipped it does nothing.
 */
public class SavesRestoringPortable {
	public static void DoSmth(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SavesRestoringPortable", Context.MODE_PRIVATE);
		if (prefs.getBoolean("restored", false)) {
			return;
		}
		try {
			restore(context.getAssets(), "saves", context.getFilesDir());
			prefs.edit().putBoolean("restored", true).apply();
		} catch (IOException e) {
			Log.e("SavesRestoringPortable", "saves not restored", e);
		}
	}

	private static void restore(AssetManager assets, String folder, File target) throws IOException {
		for (String name : assets.list(folder)) {
			String path = folder + "/" + name;
			File file = new File(target, name);
			if (assets.list(path).length > 0) {
				file.mkdirs();
				restore(assets, path, file);
				continue;
			}
			try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			}
		}
	}
}
