/*
 * Asks the shared PopUpsManager instance to close its view when run, so the close can be posted to
 * another thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class PopUpsClearTask
implements Runnable {
    @Override
    public void run() {
        PopUpsManager.GetInstance().closeView();
    }
}
