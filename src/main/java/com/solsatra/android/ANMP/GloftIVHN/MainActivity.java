/*
 * Loads the native library "game" when the class loads. onCreate then builds a RelativeLayout
 * frame holding the ad layout, creates the ad server and the social library, and attaches eight
 * plugins. Each lifecycle callback passes to the plugins in array order; onPause, onStop and
 * onDestroy do this before calling super. The static instance and viewController are shared with
 * the engine, and engine calls are posted to the UI thread through small Runnable tasks. Native
 * sound is resumed or suspended only after setGameReady(true).
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftIVHN.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.AndroidUtils;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.ClipboardPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.LocationPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.LogoViewPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.PermissionPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.VirtualKeyboardPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.WifiInfoPlugin;
import com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback;

/**
 * The launcher: builds the game frame, attaches the plugins in order and forwards the lifecycle
 * and activity results to them.
 */
public class MainActivity extends Activity
{
    static
    {
        // Runs once when the class loads. A missing library throws UnsatisfiedLinkError, and the
        // activity cannot start.
        System.loadLibrary("game");
    }
    
    /**
     * Set in onCreate. The static engine calls at the bottom go through it, so they depend on
     * onCreate having run.
     */
    public static MainActivity instance;
    public static GameViewController viewController;
    
    private PluginCallback[] plugins;
    private FacebookAndroidGLSocialLib facebook;
    // Set once per process by CCGame.initDeviceInfo, so a later launch of the game is ready too.
    private static boolean gameReady = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set first, so everything built below can reach the activity through instance.
        instance = this;
        
        RelativeLayout frame = new RelativeLayout(this);
        setContentView(frame);
        viewController = new GameViewController(frame);
        CCGame.setDPI(getResources().getDisplayMetrics());
        
        CCGame.adLayout = new RelativeLayout(this);
        // Fills the whole frame, so ads can be placed anywhere over the game.
        frame.addView(CCGame.adLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CCGame.adServer = new AdServer(this);
        facebook = new FacebookAndroidGLSocialLib(this, this, frame);
        
        // Order matters: onAttach, every lifecycle call and onActivityResult all walk this array
        // from front to back.
        plugins = new PluginCallback[] { new LogoViewPlugin(), new CCGamePlugin(), new PopupslibPlugin(), new VirtualKeyboardPlugin(),
                new WifiInfoPlugin(), new LocationPlugin(), new PermissionPlugin(), new ClipboardPlugin() };
        for(PluginCallback plugin : plugins)
            plugin.onAttach(this, frame);
        
        // Runs on the UI thread and scans the providers of every installed package.
        DataSharing.FindProviders(this);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        for(PluginCallback plugin : plugins)
            plugin.onStart();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Audio focus is requested on every resume, before the native sound resumes.
        AndroidUtils.RequestAudioFocus(this);
        if(gameReady)
            CCGame.nativeAndroidResumeSound();
        for(PluginCallback plugin : plugins)
            plugin.onResume();
    }
    
    @Override
    protected void onPause()
    {
        // Sound is suspended before the plugins pause and before super.onPause.
        if(gameReady)
            CCGame.nativeAndroidSuspendSound();
        for(PluginCallback plugin : plugins)
            plugin.onPause();
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        for(PluginCallback plugin : plugins)
            plugin.onStop();
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        for(PluginCallback plugin : plugins)
            plugin.onDestroy();
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        for(PluginCallback plugin : plugins)
        {
            // The first plugin that returns true consumes the result, and later plugins do not see
            // it. The social library and the request codes below still see every result.
            if(plugin.onActivityResult(requestCode, resultCode, data))
                break;
        }
        facebook.onActivityResult(requestCode, resultCode, data);
        
        // Codes 1 and 200 are handled here regardless of what the plugins returned. Code 200 makes
        // the game frame visible and touchable again.
        if(requestCode == 1)
        {
            // the promotion screen (IGP) was closed
            CCGame.mIGPState = 0;
            CCGame.nativeIGPClose();
        }
        else if(requestCode == 200)
        {
            // the intro video is done
            viewController.setActive(true);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs and system bars can clear the fullscreen flags, so they are set again each time
        // focus returns.
        if(hasFocus)
            LowProfileListener.ActivateImmersiveMode(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A visible popup takes back first.
        if(keyCode == KeyEvent.KEYCODE_BACK && PopUpsManager.handleBackKey())
            return true;
        return super.onKeyDown(keyCode, event);
    }
    
    public void setGameReady(boolean ready)
    {
        // gameReady is static even though it is set through an instance, so it outlives this
        // activity.
        gameReady = ready;
    }
    
    public void applyFlag(boolean keepScreenOn)
    {
        if(keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    // Calls for the engine, which runs on its own thread.
    
    public static void keepScreenOn(boolean keepScreenOn)
    {
        // Window flags are changed on the UI thread, so the engine's request is posted there.
        instance.runOnUiThread(new ActivityFlagTask(instance, keepScreenOn));
    }
    
    public static void finishGame()
    {
        instance.runOnUiThread(new FinishActivityTask(instance));
    }
    
    public static void minimizeGame()
    {
        instance.runOnUiThread(new MinimizeActivityTask(instance));
    }
}
