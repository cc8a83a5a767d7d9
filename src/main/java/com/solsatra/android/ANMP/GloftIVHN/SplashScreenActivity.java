/*
 * Keeps a package-visible static flag, false until setIsPAU sets it, and adds nothing else to the
 * activity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;

public class SplashScreenActivity extends Activity
{
    static boolean isPAU = false;
    
    public static void setIsPAU(boolean isPAU)
    {
        SplashScreenActivity.isPAU = isPAU;
    }
}
