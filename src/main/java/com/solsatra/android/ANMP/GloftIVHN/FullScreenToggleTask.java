/*
 * Calls CCGame.toggleFullScreen with true when run, so the call can be queued on another thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class FullScreenToggleTask
implements Runnable {
    @Override
    public void run() {
        CCGame.toggleFullScreen(true);
    }
}
