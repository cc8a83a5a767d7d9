package com.solsatra.android.ANMP.GloftIVHN;

final class BackUpSaveFileTask
implements Runnable {
    BackUpSaveFileTask() {
    }

    @Override
    public void run() {
        try {
            BackUpUtils.TryToBackUpSaveFile();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
