/*
 * Base for these Robolectric tests: before each test it clears EngineRecord, builds MainActivity
 * through create, start and resume, and drains the main looper; subclasses share activity and
 * idle.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Looper;

import com.solsatra.standin.EngineRecord;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the launcher does, with a fresh engine record. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	protected MainActivity activity;
	
	@Before
	public void startGame ()
	{
		EngineRecord.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}
	
	protected static void idle ()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
