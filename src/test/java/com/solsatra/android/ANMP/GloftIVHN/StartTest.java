/*
 * Checks the state right after launch. The game frame is the content view's first child, with the
 * logo at index 1. The loading overlay is hidden, and CCGame's statics refer to this activity and
 * device. The application restored saves before the game started.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends GameTest
{
	@Test
	public void launcherBuildsTheGameFrameWithLogoAndHiddenLoading ()
	{
		ViewGroup frame = (ViewGroup) MainActivity.viewController.frame;
		assertSame(frame, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity, CCGame.mActivity);
		assertNotNull(CCGame.instance);
		assertEquals("LogoImageView", frame.getChildAt(1).getClass().getSimpleName());
		assertEquals(View.GONE, CCGame.menuContainer.getVisibility());
		assertEquals(CCGame.model, android.os.Build.MODEL.toLowerCase());
		assertEquals("1.0.0", CCGame.versionName);
		// FrameworkApplication ran the save restorer before the game started.
		assertTrue(activity.getSharedPreferences("SavesRestoringPortable", 0).getBoolean("restored", false));
	}
}
