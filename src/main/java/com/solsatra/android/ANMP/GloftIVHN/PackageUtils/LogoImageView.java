package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.Context;
import android.widget.ImageView;

class LogoImageView extends ImageView
{
	
	/**
	 * The superclass gets a null Context.
	 */
	protected LogoImageView()
	{
		super((Context)null);
	}
}
