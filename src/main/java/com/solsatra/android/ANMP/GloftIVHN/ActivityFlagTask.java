/*
 * Carries a boolean chosen at construction and, when run, passes it unchanged to
 * MainActivity.applyFlag, so that call can be queued onto another thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class ActivityFlagTask
implements Runnable {
    final boolean keepScreenOn;
    final MainActivity activity;

    ActivityFlagTask(MainActivity mainActivity, boolean keepScreenOn) {
        this.activity = mainActivity;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public void run() {
        this.activity.applyFlag(this.keepScreenOn);
    }
}
