package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

final class HideVideoViewTask
implements Runnable {
    HideVideoViewTask() {
    }

    @Override
    public void run() {
        CCGame.menuContainer.setVisibility(View.GONE);
    }
}
