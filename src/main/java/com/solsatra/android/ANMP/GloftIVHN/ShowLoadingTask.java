/*
 * Runnable that centers CCGame.menuContainer's contents and makes the container visible when run.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.Gravity;
import android.view.View;

final class ShowLoadingTask
implements Runnable {
    @Override
    public void run() {
        CCGame.menuContainer.setGravity(Gravity.CENTER);
        CCGame.menuContainer.setVisibility(View.VISIBLE);
    }
}
