/*
 * Orders Wi-Fi scan results by signal level, strongest first.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Strongest signal first.
 */
class ScanResultComparator implements Comparator<ScanResult>
{
	@Override
	public int compare(ScanResult a, ScanResult b)
	{
		// Levels are negative dBm, so -40 sorts before -70; Integer.compare cannot overflow the
		// way subtraction can.
		return Integer.compare(b.level, a.level);
	}
}
