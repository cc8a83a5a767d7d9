package com.solsatra.android.ANMP.GloftIVHN;

/**
 * A function queued for the game thread; QueueFunctionUtils runs it once.
 */
public interface QueuedTask {
	void run();
}
