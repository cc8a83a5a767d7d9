/*
 * Keeps a Wi-Fi scan status up to date and builds JSON for the connected network and for nearby
 * networks. EnableWifiScanner runs WifiScanTask on a single-thread executor, first at once and
 * then every 60 seconds. updateScannerStatus works out the status code and registers
 * WifiScanReceiver for scan-results broadcasts once Wi-Fi is on and location permission is
 * granted. All state is static, so onAttach must store the activity first; if it is missing, the
 * status becomes 3 and the append methods add nothing.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiInfoPlugin implements PluginCallback
{
    private static Activity activity = null;
    static WifiManager wifiManager = null;

    /**
     * Adds a connected_wifi object with SSID and BSSID only while the Wi-Fi network reports itself
     * connected. Any exception, such as a null activity or a null SSID, leaves p_jObject untouched
     * because the put comes last.
     */
    public static void AppendCurrentWifiInfo(JSONObject p_jObject, WifiInfo p_wifiInfo)
    {
        try
        {
            ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            JSONObject jObject = new JSONObject();

            // validInfo stays equal to the connection state throughout, so a connected network
            // with an empty SSID and an empty BSSID still adds an empty connected_wifi object.
            boolean validInfo = wifiNetworkInfo.isConnected();

            if(!p_wifiInfo.getSSID().isEmpty() && validInfo)
            {
                jObject.put("SSID", p_wifiInfo.getSSID());
                validInfo = true;
            }

            if(!p_wifiInfo.getBSSID().isEmpty() && validInfo)
            {
                jObject.put("BSSID", p_wifiInfo.getBSSID());
                validInfo = true;
            }

            if(validInfo)
                p_jObject.put("connected_wifi", jObject);
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Adds an available_wifis array sorted by ScanResultComparator. Each entry holds the non-empty
     * SSID and BSSID and, from Android M on, the venue name. Entries with none of these are
     * dropped, and the array is added only when at least one entry has a value.
     */
    public static void AppendScannedWifiInfo(JSONObject p_jObject, List<ScanResult> p_wifiList)
    {
        try
        {
            // Sorting is best effort: if it throws, the list is used in its given order.
            Collections.sort(p_wifiList, new ScanResultComparator());
        }
        catch (Exception e)
        {
        }

        try
        {
            JSONArray jArray = new JSONArray();

            boolean anyValidInfo = false;

            for(ScanResult scanResult: p_wifiList)
            {
                JSONObject jObject = new JSONObject();
                boolean validInfo = false;

                if(!scanResult.SSID.isEmpty())
                {
                    anyValidInfo = true;
                    validInfo = true;
                    jObject.put("SSID", scanResult.SSID);
                }

                if(!scanResult.BSSID.isEmpty())
                {
                    validInfo = true;
                    anyValidInfo = true;
                    jObject.put("BSSID", scanResult.BSSID);
                }

                // venueName is read only on API 23 and later.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    String venueName = scanResult.venueName.toString();

                    if(!venueName.isEmpty())
                    {
                        anyValidInfo = true;
                        validInfo = true;
                        jObject.put("Venue", venueName);
                    }
                }

                if(validInfo)
                    jArray.put(jObject);
            }

            // accumulate adds to any existing available_wifis value instead of overwriting it.
            if(anyValidInfo)
                p_jObject.accumulate("available_wifis", jArray);
        }
        catch(Exception ex)
        {
        }
    }


    /**
     * Created in updateScannerStatus whenever no receiver is registered.
     */
    private static WifiScanReceiver scanReceiver = null;

    /**
     * One thread runs every periodic scan, so two runs never overlap.
     */
    static ScheduledExecutorService scanExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Non-null while the task is scheduled; this keeps EnableWifiScanner from scheduling it twice.
     */
    private static ScheduledFuture scanFuture = null;
    private static long scanIntervalSeconds = 60;

    static int scannerStatus = -1; // -1 = DISABLED, 0 = ENABLED+READY, 1 = LOCATION_PERMISSION_NEEDED, 2 = WIFI_DISABLED, 3 = UNAVAILABLE
    /**
     * volatile makes writes to these flags visible to other threads, including the executor's.
     */
    static volatile boolean scannerEnabled = false;
    /**
     * Cleared by onPause and DisableWifiScanner, and set again by onResume.
     */
    static volatile boolean scanAllowed = true;
    private static volatile boolean receiverRegistered = false;

    /**
     * A single task instance is reused for every schedule.
     */
    private final static Runnable scanRunnable = new WifiScanTask();


    /**
     * Calling this again while the task is scheduled only sets the flag again. The interval is
     * read once, when the task is scheduled.
     */
    public static void EnableWifiScanner()
    {
        scannerEnabled = true;

        if(scanFuture == null)
            scanFuture = scanExecutor.scheduleAtFixedRate(scanRunnable, 0, scanIntervalSeconds, TimeUnit.SECONDS);
    }


    /**
     * cancel(true) interrupts a run in progress. scannerEnabled is left as it is, and the receiver
     * is unregistered only while that flag is true.
     */
    public static void DisableWifiScanner()
    {
        if(scanFuture != null)
        {
            scanFuture.cancel(true);
            scanFuture = null;
        }

        unregisterScanReceiver();

        scanAllowed = false;
        scannerStatus = -1;

        JNIBridge.SetWifiScannerResult(scannerStatus, "{}");
    }


    /**
     * Returns the last computed code without recomputing it.
     */
    public static int GetWifiScannerStatus() {return scannerStatus;}


    /**
     * Checks run in order and stop at the first failure: disabled gives -1, no manager gives 3,
     * Wi-Fi off gives 2, no location permission gives 1, and otherwise the receiver is registered
     * if needed and the result is 0; any exception gives 3. For example, Wi-Fi off without
     * permission gives 2.
     */
    static void updateScannerStatus()
    {
        if(!scannerEnabled)
        {
            scannerStatus = -1;
            return;
        }

        try
        {
            // The manager is looked up once and cached in the static field.
            if (wifiManager == null)
                wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager == null)
            {
                scannerStatus = 3;
                return;
            }

            if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
            {
                scannerStatus = 2;
                return;
            }

            if(!PermissionPlugin.isLocationPermissionEnabled())
            {
                scannerStatus = 1;
                return;
            }

            if (!receiverRegistered)
            {
                scanReceiver = new WifiScanReceiver();
                registerScanReceiver();
            }

            scannerStatus = 0;
        }
        catch (Exception e)
        {
            scannerStatus = 3;
        }
    }


    private static void registerScanReceiver()
    {
        // All four conditions must hold, so repeated calls register only once and nothing is
        // registered before the manager and receiver exist.
        if(scannerEnabled && wifiManager != null && scanReceiver != null && !receiverRegistered)
        {
            activity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            receiverRegistered = true;
        }
    }


    private static void unregisterScanReceiver()
    {
        // Skipped when nothing is registered, so calling it twice is harmless.
        if(scannerEnabled && receiverRegistered && wifiManager != null && scanReceiver != null)
        {
            activity.unregisterReceiver(scanReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Resuming allows scans again.
     */
    @Override public void onResume() {scanAllowed = true;}
    /**
     * Writes the static field that the static methods here read the activity from.
     */
    @Override public void onAttach(Activity activity, ViewGroup containerView) {WifiInfoPlugin.activity = activity;}
    @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return false;}
    @Override public void onStart() {}
    /**
     * Pausing blocks scans until the next resume.
     */
    @Override public void onPause() {scanAllowed = false;}
    @Override public void onStop() {}
    @Override public void onDestroy() {}
}
