/*
 * Posts a FullScreenToggleTask to MainActivity.instance's UI thread, so it can be run from any
 * thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class HideStatusBarTask
implements Runnable {
    @Override
    public void run() {
        MainActivity.instance.runOnUiThread(new FullScreenToggleTask());
    }
}
