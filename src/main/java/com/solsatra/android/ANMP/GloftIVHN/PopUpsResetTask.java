/*
 * Calls destroy on the shared PopUpsManager instance when run, so the teardown can be queued on
 * another thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class PopUpsResetTask
implements Runnable {
    @Override
    public void run() {
        PopUpsManager.GetInstance().destroy();
    }
}
