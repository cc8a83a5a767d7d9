package com.solsatra.android.ANMP.GloftIVHN;

final class PopUpsResetTask
implements Runnable {
    PopUpsResetTask() {
    }

    @Override
    public void run() {
        PopUpsManager.GetInstance().destroy();
    }
}
