package com.solsatra.android.ANMP.GloftIVHN;

final class ShowVideoViewTask
implements Runnable {
    ShowVideoViewTask() {
    }

    @Override
    public void run() {
        CCGame.menuContainer.setGravity(17);
        CCGame.menuContainer.setVisibility(0);
    }
}
