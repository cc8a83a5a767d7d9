/*
 * Attaches the plugin's logo view to its container with the given layout parameters and focuses
 * it.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.widget.RelativeLayout;

class AddLogoViewTask implements Runnable
{
    final LogoViewPlugin plugin;
    final RelativeLayout.LayoutParams layoutParams;

	AddLogoViewTask(LogoViewPlugin logoViewPlugin, RelativeLayout.LayoutParams lp)
	{
		plugin = logoViewPlugin;
		layoutParams = lp;
	}
	
    @Override
    public void run()
	{
    	try
        {
			plugin.containerLayout.addView(plugin.logoView,layoutParams);
			plugin.logoView.requestFocus();
			// Set only after addView and requestFocus both succeed, so if either throws, logoShown
			// keeps its earlier value.
			plugin.logoShown = true;
        }
        catch(Exception e)
        {
        }
    }
}
