package com.solsatra.android.ANMP.GloftIVHN;

import android.view.Gravity;
import android.view.View;

final class ShowVideoViewTask
implements Runnable {
    ShowVideoViewTask() {
    }

    @Override
    public void run() {
        CCGame.menuContainer.setGravity(Gravity.CENTER);
        CCGame.menuContainer.setVisibility(View.VISIBLE);
    }
}
