package com.solsatra.android.ANMP.GloftIVHN;

final class FullScreenToggleTask
implements Runnable {
    FullScreenToggleTask() {
    }

    @Override
    public void run() {
        CCGame.toggleFullScreen(true);
    }
}
