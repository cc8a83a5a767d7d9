/*
 * Hides CCGame's menu container. Because it touches a view, post it to the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

final class HideLoadingTask
implements Runnable {
    @Override
    public void run() {
        CCGame.menuContainer.setVisibility(View.GONE);
    }
}
