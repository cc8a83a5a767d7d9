/*
 * Runs BackUpUtils.TryToRestoreSaveFile and ignores any exception, so a failed restore never
 * reaches the caller's thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class RestoreSaveFileTask
implements Runnable {
    @Override
    public void run() {
        try {
            BackUpUtils.TryToRestoreSaveFile();
        }
        catch (Exception exception) {
        }
    }
}
