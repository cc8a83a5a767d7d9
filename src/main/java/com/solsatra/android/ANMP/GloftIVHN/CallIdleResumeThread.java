/*
 * Polls the phone's call state every 100 ms on its own thread. Once the state reads idle, it
 * clears CCGame.phoneCalling and resumes the game's native sound. An interrupt ends the thread
 * without resuming.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.telephony.TelephonyManager;

final class CallIdleResumeThread
extends Thread {
    @Override
    public void run() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
            // Wait until the phone is idle again before resuming sound
            while (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                Thread.sleep(100L);
            }
            CCGame.phoneCalling = false;
            CCGame.nativeAndroidResumeSound();
        }
        catch (InterruptedException interruptedException) {
        }
    }
}
