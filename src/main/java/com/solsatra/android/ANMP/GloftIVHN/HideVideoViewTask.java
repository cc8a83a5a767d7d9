package com.solsatra.android.ANMP.GloftIVHN;

final class HideVideoViewTask
implements Runnable {
    HideVideoViewTask() {
    }

    @Override
    public void run() {
        CCGame.menuContainer.setVisibility(8);
    }
}
