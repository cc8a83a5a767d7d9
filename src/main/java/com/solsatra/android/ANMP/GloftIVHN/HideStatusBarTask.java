package com.solsatra.android.ANMP.GloftIVHN;

final class HideStatusBarTask
implements Runnable {
    HideStatusBarTask() {
    }

    @Override
    public void run() {
        MainActivity.instance.runOnUiThread(new FullScreenToggleTask());
    }
}
