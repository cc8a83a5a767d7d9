package com.solsatra.android.ANMP.GloftIVHN;

class ActivityFlagTask
implements Runnable {
    final boolean flag;
    final MainActivity activity;

    ActivityFlagTask(MainActivity mainActivity, boolean flag) {
        this.activity = mainActivity;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.activity.applyFlag(this.flag);
    }
}
