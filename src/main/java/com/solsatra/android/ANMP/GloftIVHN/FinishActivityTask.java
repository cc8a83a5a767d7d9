/*
 * Finishes the given MainActivity when run, so the finish can be posted to another thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class FinishActivityTask
implements Runnable {
    final MainActivity activity;

    FinishActivityTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
