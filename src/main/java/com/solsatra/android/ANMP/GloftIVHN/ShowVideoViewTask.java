package com.solsatra.android.ANMP.GloftIVHN;

final class ShowVideoViewTask
implements Runnable {
    ShowVideoViewTask() {
    }

    @Override
    public void run() {
        CCGame.loadingView.setGravity(17);
        CCGame.loadingView.setVisibility(0);
    }
}
