/*
 * Carries only the installer's preferences name, held in a public static field that any code can
 * change.
 */
package com.solsatra.android.ANMP.GloftIVHN.installer;

public class GameInstaller
{
	/** Preferences that hold the data folder ("SDFolder"), read by CCGame.getSDFolder. */
	public static String mPreferencesName = "GameInstallerPrefs";
}
