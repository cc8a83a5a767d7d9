/*
 * Runs BackUpUtils.TryToBackUpSaveFile and ignores any exception, so a failed backup never reaches
 * the caller's thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

final class BackUpSaveFileTask
implements Runnable {
    @Override
    public void run() {
        try {
            BackUpUtils.TryToBackUpSaveFile();
        }
        catch (Exception exception) {
        }
    }
}
