/*
 * Static bridge between native game code and Android. It offers helpers for device info,
 * connectivity, screen size, data-file paths, ads, clipboard, sound and activity launches, and
 * declares native methods through which swipes, sound control and other events cross over.
 * Building an instance records the activity, measures the screen, adds a hidden loading layout and
 * fills the lowercase device strings once per process. Most helpers reach the system through
 * MainActivity.instance, which must already be set. Static fields cache the network state for one
 * second, the data-file list until it is rebuilt, and the last backup time.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.LogoViewPlugin;
import com.solsatra.android.ANMP.GloftIVHN.installer.GameInstaller;
import com.solsatra.igp.IGPFreemiumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements OnGestureListener only to turn scroll gestures into at most one native swipe per
 * touch; the other callbacks just report the event as handled or ignore it.
 */
public class CCGame implements GestureDetector.OnGestureListener
{
    public static CCGame instance;
    static Activity mActivity = null;
    
    private static boolean mInitialized = false;
    private static boolean mReady;
    
    /**
     * The window sizes are 0 until GetWindowScreen runs, and afterwards windowWidth holds the
     * longer side; dpi stays 0 until setDPI is called.
     */
    private static int windowWidth, windowHeight, dpi;
    
    public static int mIGPState = 0;
    
    /**
     * Lowercased once by initDeviceInfo; while these are empty, every indexOf check in
     * getManufacture fails and it returns 0.
     */
    public static String manufacturer = "";
    public static String model = "";
    public static String product = "";
    public static String versionName = "";
    public static String packageName;
    
    public static LinearLayout menuContainer;
    public static AdServer adServer;
    public static RelativeLayout adLayout;
    private static DisplayMetrics metrics = null;
    
    /**
     * Null until BuildArkFileList first runs; GetArkFilename builds it lazily, while
     * GetNumArkFiles rebuilds it on every call.
     */
    public static ArrayList<String> arkFiles = null;
    
    /**
     * Set by onDown and cleared by onScroll once it reports a swipe, so one touch yields at most
     * one swipe.
     */
    private static boolean mSwipeArmed = false;
    
    public static GestureDetector gestureDetector;
    
    /**
     * Order matters: mActivity must be set before the loading layout is inflated from it, and
     * GetWindowScreen and initDeviceInfo both read MainActivity.instance, which must already
     * exist.
     */
    public CCGame(Activity activity)
    {
        LogoViewPlugin.ShowLogo(-1, CCGame.GetWindowWidth(), CCGame.GetWindowHeight());
        
        mActivity = activity;
        mReady = false;
        instance = this;
        
        gestureDetector = new GestureDetector(this);
        
        GetWindowScreen();
        
        // The loading layout fills the window but starts GONE, and showloading and hideloading
        // toggle it later; if inflation yields null, those two methods do nothing.
        menuContainer = (LinearLayout) mActivity.getLayoutInflater().inflate(com.solsatra.android.ANMP.GloftIVHN.R.layout.loading, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(menuContainer != null)
        {
            mActivity.addContentView(menuContainer, params);
            menuContainer.setVisibility(View.GONE);
        }
        
        initDeviceInfo();
    }
    
    public static void JavaUpdate()
    {
        QueueFunctionUtils.Handle();
    }
    
    public static void LoadingHits()
    {
        Tracking.onLaunchGame(2);
    }
    
    public static void LoadingUserAge()
    {
        SUtils.getPreferenceInt("UserAge", 0, "IAA");
    }
    
    public static void setDPI(DisplayMetrics dm)
    {
        // Uses the vertical density truncated to an int, so 440.5 becomes 440.
        dpi = (int) dm.ydpi;
    }
    
    public static int getDPI()
    {
        return dpi;
    }
    
    /**
     * Returns the SDFolder preference stored under the installer's preference name, or a fixed
     * default path.
     */
    public static String getSDFolder()
    {
        String folderName = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
        if(folderName == "")
            return "/sdcard/solsatra/games/GloftIVHM";
        else
            return folderName;
    }
    
    /**
     * Returns 1 when any network reports CONNECTED. Otherwise it also returns 1 when the mobile
     * network is available, except that three listed model strings additionally require it to be
     * connected. Every other path, including any exception, returns 0.
     */
    public static int isConnected()
    {
        // the result is cached for one second
        if((System.currentTimeMillis() - lastNetworkCheck) < 1000)
        {
            return networkState;
        }
        
        // The timestamp is taken before querying, so a 0 result is reused for the next second just
        // like a 1; a check at 5000 ms answers calls up to 5999 ms straight from networkState.
        lastNetworkCheck = System.currentTimeMillis();
        try
        {
            ConnectivityManager connMgr = (ConnectivityManager) MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connMgr == null)
            {
                networkState = 0;
                return 0; // not connected
            }
            
            android.net.NetworkInfo[] netArr = connMgr.getAllNetworkInfo();
            if(netArr == null)
            {
                networkState = 0;
                return 0; // not connected
            }
            
            for(int i = 0; i < netArr.length; i++)
            {
                if(netArr[i].getState() == NetworkInfo.State.CONNECTED)
                {
                    networkState = 1;
                    return 1; // connected
                }
            }
            
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            
            if(networkInfo != null && networkInfo.isAvailable())
            {
                // model was lowercased in initDeviceInfo, so these literals must stay lowercase to
                // match.
                if((model.contains("nexus 5") || model.contains("nexus5") || model.contains("sm-g900f")) && networkInfo.isConnected() == false)
                {
                    networkState = 0;
                    return 0; // not connected
                }
                
                networkState = 1;
                return 1; // connected
            }
        }
        catch(Exception e)
        {
        }
        networkState = 0;
        return 0; // not connected
    }
    
    // last check time of the connection
    static long lastNetworkCheck = 0;
    // last network availability state
    // 1 for connected, 0 for not connected
    static int networkState = 0;
    
    public static void showloading()
    {
        if(mActivity != null && menuContainer != null)
        {
            // Posting to the main looper lets native or worker threads call this, because the view
            // may only be changed on the UI thread.
            new Handler(Looper.getMainLooper()).post(new ShowLoadingTask());
        }
    }
    
    public static void hideloading()
    {
        if(mActivity != null && menuContainer != null)
        {
            new Handler(Looper.getMainLooper()).post(new HideLoadingTask());
        }
    }
    
    public static void hideStatusBar()
    {
        try
        {
            // new Handler() binds to the calling thread's looper; on a thread without one the
            // constructor throws, the exception is swallowed and nothing is scheduled. Otherwise
            // the task runs 2000 ms later.
            new Handler().postDelayed(new HideStatusBarTask(), 2000);
        }
        catch(Exception ex)
        {
        }
    }
    
    public static int GetResourceId(String identifier, String resource)
    {
        // Needs a built CCGame, which sets mActivity. getIdentifier returns 0 when the name is not
        // found.
        return instance.mActivity.getResources().getIdentifier(identifier, resource, instance.mActivity.getApplicationContext().getPackageName());
    }
    
    public static long GetCurrentTime()
    {
        return System.currentTimeMillis();
    }
    
    public static int GetWindowWidth()
    {
        return windowWidth;
    }
    
    public static int GetWindowHeight()
    {
        return windowHeight;
    }
    
    public static void TryToBackUpSaveFile()
    {
        long lCurTime = CCGame.GetCurrentTime();
        // Dividing by 60000 allows at most one backup start per minute. With lastBackupTime
        // 100000, a call at 150000 gives 0 and is skipped, while one at 160000 gives 1 and starts.
        // The first call always passes because lastBackupTime starts at 0.
        if(((lCurTime - lastBackupTime) / (1000 * 60)) >= 1)
        {
            lastBackupTime = lCurTime;
            // The copy runs on a new thread so the caller is not blocked.
            new Thread(new BackUpSaveFileTask()).start();
        }
    }
    
    public static void TryToRestoreSaveFile()
    {
        // Unlike backup, restore has no rate limit, and each call starts another thread.
        new Thread(new RestoreSaveFileTask()).start();
    }
    
    private static long lastBackupTime = 0;
    
    /**
     * Replaces the list with at most one data-folder file whose name ends in .obb or equals the
     * iaadata ark name, followed always by the bundled asset ark, so the list has one or two
     * entries. A missing folder gives a null listing and only the asset entry.
     */
    public static void BuildArkFileList()
    {
        arkFiles = new ArrayList<String>();
        File datafolder = new File(getSDFolder());
        File[] files = datafolder.listFiles();
        for(int i = 0; files != null && i < files.length; i++)
        {
            String filename = files[i].getName();
            if(filename.endsWith(".obb") || filename.equals("0000_iaadata_and.ark"))
            {
                // Stops scanning once one file is taken, so which match wins depends on the order
                // listFiles returns, which is unspecified.
                if(arkFiles.size() == 1)
                    break;
                arkFiles.add(getSDFolder() + "/" + files[i].getName());
            }
        }
        arkFiles.add("0000_iaadata_android_asset.ark");
    }
    
    /**
     * Rebuilds the list on every call, so the count reflects the folder as it is now: 2 when a
     * matching file exists, otherwise 1.
     */
    public static int GetNumArkFiles()
    {
        BuildArkFileList();
        return arkFiles.size();
    }
    
    /**
     * Returns the entry at index id, or the initial empty result for a negative or too-large id;
     * with two entries, id 1 gives the asset ark. The list is built here only when null, so call
     * GetNumArkFiles first to pick up folder changes.
     */
    public static String GetArkFilename(int id)
    {
        if(arkFiles == null)
            BuildArkFileList();
        
        String res = "";
        int i = 0;
        int arksize = arkFiles.size();
        for(i = 0; i < arksize; i++)
        {
            String ark = arkFiles.get(i);
            res = (i == id) ? ark : res;
        }
        return res;
    }
    
    public static void launchIGP(int langID)
    {
        boolean bPortrait = false;
        
        try
        {
            // Sleeps the calling thread 500 ms before launching.
            Thread.sleep(500);
        }
        catch(Exception ex)
        {
        }
        
        Intent subActivity = new Intent(MainActivity.instance, IGPFreemiumActivity.class);
        
        // Code 5 is one of getManufacture's manufacturer branches; only that branch keeps the
        // overlay activity out of recents.
        if(getManufacture() == 5)
        {
            subActivity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        
        subActivity.putExtra("language", langID);
        subActivity.putExtra("isPortrait", bPortrait);
        
        // mIGPState and IGPFreemiumActivity.isActive mark the overlay as open, and its result
        // returns to MainActivity with request code 1.
        mIGPState = 1;
        
        MainActivity.instance.startActivityForResult(subActivity, 1);
        IGPFreemiumActivity.isActive = true;
    }
    
    public static native void nativeOnSwipe(int i);
    
    public static native void nativeAndroidSuspendSound();
    
    public static native void nativeAndroidResumeSound();
    
    public static native void nativeSetUserMusicState(boolean state);
    
    public static native void nativeIGPClose();
    
    public static native int nativeGetLang();
    
    public static native int nativeGetAge();
    
    public static native int nativeGetCOPPAStatus();
    
    public static native String nativeGetGID();
    
    public static native String nativeGetCreName();
    
    public static native int nativeGetCreType();
    
    public static native String nativeGetAnon();
    
    public static native String nativeGetFBID();
    
    public static native void nativeHideKeyboardCoppa();
    
    public static native void nativeSetShouldDetectSound(boolean bMusicActive);
    
    /**
     * Maps the default locale's three-letter ISO 639-2 language to the game's language index.
     * Chinese splits on country, TWN giving 15 and any other 7, and unmatched languages give 17.
     * If the ISO3 lookups throw, the eng defaults give 0.
     */
    public static int GetPhoneLanguage()
    {
        Locale locale = Locale.getDefault();
        String language_info = "eng";
        String country_info = "USA";
        try
        {
            language_info = locale.getISO3Language();
            country_info = locale.getISO3Country();
        }
        catch(Exception e)
        {
        }
        
        if(language_info.equals("eng"))
            return 0;
        if(language_info.equals("fra"))
            return 1;
        if(language_info.equals("deu"))
            return 2;
        if(language_info.equals("ita"))
            return 3;
        if(language_info.equals("spa"))
            return 4;
        if(language_info.equals("kor"))
            return 6;
        if(language_info.equals("rus"))
            return 9;
        if(language_info.equals("zho"))
        {
            if(country_info.equals("TWN"))
                return 15;
            else
                return 7; // Chinese
        }
        if(language_info.equals("jpn"))
            return 5; // japanese
        if(language_info.equals("bra") || language_info.equals("por"))
            return 8; // por
        if(language_info.equals("tur"))
            return 10; // turkey
        if(language_info.equals("ara"))
            return 11; // Arabic
        if(language_info.equals("tha"))
            return 12; // Thai
        if(language_info.equals("ind"))
            return 13; // Indonesian
        return 17; /* default */
    }
    
    /**
     * Classifies the device by substrings of the lowercase manufacturer, model and product, and
     * the first manufacturer match wins. In the first branch isNeedInvertTouchZone is tested
     * before the model check, so a model matching both gives 7, not 8.
     */
    public static int getManufacture()
    {
        if(manufacturer.indexOf("motorola") != -1)
        {
            if(isNeedInvertTouchZone())
                return 7;
            if(model.indexOf("mb525") != -1)
                return 8;
            return 1;
        }
        else if(manufacturer.indexOf("samsung") != -1)
            return 2;
        else if(manufacturer.indexOf("htc") != -1)
            if(model.indexOf("t-mobile g2") != -1 && product.indexOf("htc_vision") != -1)
                return 6;
            else
                return 3;
        else if(manufacturer.indexOf("sony") != -1)
            return 4;
        else if(manufacturer.indexOf("sharp") != -1)
            return 5;
        else
            return 0;
    }
    
    /**
     * Reports true when a call is not idle or other audio is playing. It reports false when the
     * screen is off or a system query throws. During a call it also triggers CheckPhoneCalling's
     * one-time sound suspension.
     */
    public static boolean IsMusicActive()
    {
        if(IsScreenOn() == false)
            return false;
        try
        {
            AudioManager am = (AudioManager) MainActivity.instance.getSystemService(Context.AUDIO_SERVICE);
            TelephonyManager tManager = (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
            boolean audioOn = (tManager.getCallState() == TelephonyManager.CALL_STATE_IDLE && !am.isMusicActive()) ? false : true;
            if(tManager.getCallState() != TelephonyManager.CALL_STATE_IDLE)
            {
                // need detect phone call stop and start
                CheckPhoneCalling();
            }
            return audioOn;
        }
        catch(Exception ex)
        {
            return false;
        }
    }
    
    /**
     * Any failure counts as screen on, letting IsMusicActive go on to query audio.
     */
    public static boolean IsScreenOn()
    {
        try
        {
            return ((PowerManager) MainActivity.instance.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
        catch(Exception ex)
        {
            return true;
        }
    }
    
    /**
     * Once true, CheckPhoneCalling does nothing, so sound is suspended and the resume thread
     * started only once while the flag stays set.
     */
    static boolean phoneCalling = false;
    
    public static void CheckPhoneCalling()
    {
        TelephonyManager tManager = (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager.getCallState() != TelephonyManager.CALL_STATE_IDLE && phoneCalling == false)
        {
            phoneCalling = true;
            nativeAndroidSuspendSound();
            new CallIdleResumeThread().start();
        }
    }
    
    /**
     * Substring matches on the lowercase model; getManufacture returns 7 when this holds.
     */
    public static boolean isNeedInvertTouchZone()
    {
        return (model.indexOf("droid2") != -1) || (model.indexOf("milestone2") != -1) || (model.indexOf("motoa953") != -1);
    }
    
    /**
     * Returns null when the package cannot be found.
     */
    public static String getVersionName(Context context, Class cls)
    {
        String ret = null;
        try
        {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            ret = pinfo.versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
        }
        return ret;
    }
    
    /**
     * From API 19 the real size includes system bars, while older versions use the display size,
     * which may exclude them. The swap makes the result independent of orientation: a 1080x1920
     * portrait reading is stored as 1920x1080.
     */
    public static void GetWindowScreen()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Display display = MainActivity.instance.getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            
            windowWidth = realSize.x;
            windowHeight = realSize.y;
        }
        else
        {
            windowWidth = ((WindowManager) MainActivity.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            windowHeight = ((WindowManager) MainActivity.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }
        
        // keep the width as the longer side
        if(windowWidth < windowHeight)
        {
            int tmp = windowWidth;
            windowWidth = windowHeight;
            windowHeight = tmp;
        }
    }
    
    /**
     * Sets one flag and clears the opposite, so the window never carries both FULLSCREEN and
     * FORCE_NOT_FULLSCREEN; does nothing until MainActivity.instance exists.
     */
    public static void toggleFullScreen(boolean fullScreen)
    {
        if(MainActivity.instance == null)
            return;
        if(fullScreen)
        {
            MainActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MainActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        else
        {
            MainActivity.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            MainActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    public static void ClearRewardAds(String id1, int id2)
    {
    }
    
    public static void SetMaxLength(int len)
    {
    }
    
    public static int GetVersionSDK()
    {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    public static void CopyToClipboard(String keyLabel, String value)
    {
        // Needs a built CCGame; the copy task runs on the UI thread.
        instance.mActivity.runOnUiThread(new ClipboardCopyTask(keyLabel, value));
    }
    
    public static void CopyTextToClipboard(String copytext)
    {
        if(MainActivity.instance != null)
        {
            // The Thread is used only as a Runnable: runOnUiThread calls its run method on the UI
            // thread, and no separate thread is started.
            MainActivity.instance.runOnUiThread(new Thread(new ClipboardTextTask(copytext)));
        }
    }
    
    public static void PlayNVSSound()
    {
        // Each call creates a new player for the select sound, and completion is handed to
        // MediaReleaseListener.
        MediaPlayer selectSound = MediaPlayer.create(MainActivity.instance, R.raw.sfx_ui_select);
        selectSound.start();
        selectSound.setOnCompletionListener(new MediaReleaseListener());
    }
    
    public static boolean GetRestrictedProfile()
    {
        // UserManager restrictions are only available from API 18
        if(mActivity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            UserManager um = (UserManager) mActivity.getSystemService(Context.USER_SERVICE);
            Bundle properties = um.getUserRestrictions();
            // Reports whether account changes are disallowed for the current user, or false when
            // that key is absent.
            return properties.getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS, false);
        }
        else
        {
            return false;
        }
    }
    
    public static long GetSystemUpTimeMillis()
    {
        // elapsedRealtime counts from boot, including deep sleep, and is unaffected by wall-clock
        // changes, unlike GetCurrentTime.
        return SystemClock.elapsedRealtime();
    }
    
    // AD Server functions
    
    public static void setIsPAU(int isPAU)
    {
        // Only 1 means true; any other value, such as 2 or -1, clears the flag in both AdServer
        // and SplashScreenActivity.
        if(isPAU == 1)
        {
            com.solsatra.android.ANMP.GloftIVHN.AdServer.setIsPAU(true);
            com.solsatra.android.ANMP.GloftIVHN.SplashScreenActivity.setIsPAU(true);
        }
        else
        {
            com.solsatra.android.ANMP.GloftIVHN.AdServer.setIsPAU(false);
            com.solsatra.android.ANMP.GloftIVHN.SplashScreenActivity.setIsPAU(false);
        }
    }
    
    public static void showAds(int AdIndex)
    {
        // adIndex is static on AdServer and is set before the banner call that follows; adServer
        // and adLayout must already be assigned.
        AdServer.adIndex = AdIndex;
        adServer.showBanner(adLayout);
    }
    
    public static void hideAds()
    {
        adServer.hideBanner(adLayout);
    }
    
    public static void showFreeCash()
    {
        // Does nothing until freeCashAvailable is set.
        if(adServer.freeCashAvailable)
        {
            adServer.showFreeCash();
        }
    }
    
    public static void loadFreeCash(int cashIndex)
    {
        // Same pattern as showAds, with cashIndex stored in AdServer.adIndex before loading.
        // showFreeCash acts only once freeCashAvailable is true, which is what checkFreeCashReady
        // reports.
        AdServer.adIndex = cashIndex;
        adServer.loadFreeCash();
    }
    
    public static boolean checkFreeCashReady()
    {
        return adServer.freeCashAvailable;
    }
    
    public static void PlayIntroVideo(String videoname)
    {
        // Launches MyVideoView by a class name built from the package name, passing the video path
        // under SUtils.getSDFolder(); the result returns with request code 200, and launch
        // exceptions are swallowed.
        MyVideoView.skipPreparedListener = true;
        CCGame.packageName = CCGame.mActivity.getApplicationContext().getPackageName();
        try
        {
            introPlaying = true;
            Intent i = new Intent();
            i.setClassName(CCGame.packageName, CCGame.packageName + ".MyVideoView");
            i.putExtra("video_name", SUtils.getSDFolder() + "/" + videoname);
            MainActivity.instance.startActivityForResult(i, 200);
        }
        catch(Exception ex)
        {
        }
    }
    
    public static native void nativeSetAdsType(int type);
    
    public void initDeviceInfo()
    {
        // Runs at most once per process because mInitialized is static, so later CCGame instances
        // return here.
        if(mInitialized)
            return;
        
        // load userAgeFromShareP
        LoadingUserAge();
        
        // create some data
        manufacturer = Build.MANUFACTURER.toLowerCase();
        // Lowercasing here lets getManufacture, isNeedInvertTouchZone and isConnected match
        // against lowercase literals.
        model = Build.MODEL.toLowerCase();
        product = Build.PRODUCT.toLowerCase();
        versionName = getVersionName(MainActivity.instance, MainActivity.instance.getClass());
        mInitialized = true;
        
        // Signals readiness only after every device field and mInitialized are set.
        MainActivity.instance.setGameReady(true);
    }
    
    @Override
    public boolean onDown(MotionEvent e)
    {
        // Arms swipe detection for this touch.
        mSwipeArmed = true;
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return true;
    }
    
    @Override
    public void onLongPress(MotionEvent e)
    {
    }
    
    /**
     * A swipe fires on the first scroll event, while armed, where total movement on the dominant
     * axis exceeds 10 px and this event alone moved over 10 px on it. For example, down at
     * (100,100), now at (130,105) with distanceX -15: 30 beats 5, both tests pass, diffX > 0 sends
     * 0 and disarms.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        try
        {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // Ties go to the vertical branch, since only a strictly larger horizontal move counts
            // as horizontal.
            if(Math.abs(diffX) > Math.abs(diffY))
            {
                if(Math.abs(diffX) > 10 && Math.abs(distanceX) > 10)
                {
                    if(mSwipeArmed == true)
                    {
                        if(diffX > 0)
                        {
                            nativeOnSwipe(0); // Right swipe
                            mSwipeArmed = false;
                            return true;
                        }
                        else
                        {
                            nativeOnSwipe(1); // Left swipe
                            mSwipeArmed = false;
                            return true;
                        }
                    }
                }
            }
            else
            {
                if(Math.abs(diffY) > 10 && Math.abs(distanceY) > 10)
                {
                    if(mSwipeArmed == true)
                    {
                        if(diffY > 0)
                        {
                            nativeOnSwipe(3); // Bottom Swipe
                            mSwipeArmed = false;
                            return true;
                        }
                        else
                        {
                            nativeOnSwipe(2); // Top Swipe
                            mSwipeArmed = false;
                            return true;
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent e)
    {
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return true;
    }
    
    /**
     * Each provider is queried in its own try block, so a failure on one does not hide the other;
     * true when either is enabled.
     */
    public static boolean isLocationServiceAuthorised()
    {
        Context context = SUtils.getApplicationContext();
        
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        
        if(locationManager != null)
        {
            try
            {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            catch(Exception ex)
            {
            }
            try
            {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            catch(Exception ex)
            {
            }
        }
        
        return (gps_enabled || network_enabled);
    }
    
    public static void openLocationServiceSetting()
    {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 0; the result returns to MainActivity.
        MainActivity.instance.startActivityForResult(myIntent, 0);
    }
    
    public void hideKeyboardCoppa()
    {
        this.nativeHideKeyboardCoppa();
    }
    
    public static boolean introPlaying = false;
    
    /**
     * The chosen date reaches native code through DatePickerFragment.onDateSet.
     */
    public static void showDatePicker()
    {
        new DatePickerFragment().show(MainActivity.instance.getFragmentManager(), "datePicker");
    }
}
