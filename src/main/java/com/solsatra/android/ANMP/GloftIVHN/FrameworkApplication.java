/*
 * Application subclass that runs SavesRestoringPortable.DoSmth before the base onCreate, then
 * keeps the application context statically for getContext.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Application;
import android.content.Context;

import com.savegame.SavesRestoringPortable;

public class FrameworkApplication extends Application 
{
	private static Context		appContext;

    public static Context getContext() {
        return appContext;
    }
	@Override
	public void onCreate() 
	{
	    SavesRestoringPortable.DoSmth(this);
		super.onCreate();
		appContext = getApplicationContext();
	}
}
