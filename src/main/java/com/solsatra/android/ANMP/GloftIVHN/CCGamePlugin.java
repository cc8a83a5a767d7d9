package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Plugin hook whose only job is building CCGame on attach. Every other callback does nothing, and
 * onActivityResult returns false for every request.
 */
public class CCGamePlugin implements com.solsatra.android.ANMP.GloftIVHN.PackageUtils.plugins.PluginCallback
{
    
    private CCGame game = null;
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
    
    @Override
    public void onAttach(Activity activity, ViewGroup group)
    {
        game = new CCGame(activity);
    }
    
    @Override
    public void onDestroy()
    {
    }
    
    @Override
    public void onPause()
    {
    }
    
    @Override
    public void onResume()
    {
    }
    
    @Override
    public void onStart()
    {
    }
    
    @Override
    public void onStop()
    {
    }
}
