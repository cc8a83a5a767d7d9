package com.solsatra.android.ANMP.GloftIVHN;

final class PopUpsClearTask
implements Runnable {
    PopUpsClearTask() {
    }

    @Override
    public void run() {
        PopUpsManager.GetInstance().closeView();
    }
}
