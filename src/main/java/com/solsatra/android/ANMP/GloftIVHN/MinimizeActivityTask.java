/*
 * Moves the activity's whole task to the background when run, without finishing the activity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

class MinimizeActivityTask
implements Runnable {
    final MainActivity activity;

    MinimizeActivityTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        this.activity.moveTaskToBack(true);
    }
}
