package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.Context;
import android.widget.ImageView;

class LogoImageView extends ImageView
{
	
	/**
	 * The superclass gets the Context passed in.
	 */
	protected LogoImageView(Context context)
	{
		super(context);
	}
}
