/*
 * Detaches the plugin's logo view from its container and clears the shown flag; if removal throws,
 * the flag keeps its old value.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

class RemoveLogoViewTask implements Runnable
{
    final LogoViewPlugin plugin;

	RemoveLogoViewTask(LogoViewPlugin logoViewPlugin)
	{
        plugin = logoViewPlugin;
	}
	
    @Override
    public void run()
	{
        try
        {
        	plugin.containerLayout.removeView(plugin.logoView);
            plugin.logoShown = false;
        }
        catch(Exception e)
        {

        }
    }
}
