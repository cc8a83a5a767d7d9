package com.solsatra.android.ANMP.GloftIVHN;

final class RestoreSaveFileTask
implements Runnable {
    RestoreSaveFileTask() {
    }

    @Override
    public void run() {
        try {
            BackUpUtils.TryToRestoreSaveFile();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
