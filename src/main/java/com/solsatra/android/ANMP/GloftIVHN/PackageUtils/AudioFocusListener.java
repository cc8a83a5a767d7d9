/*
 * Forwards system audio focus changes to native code: a focus gain reports true, and a permanent
 * or transient loss reports false.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    @Override
    public void onAudioFocusChange(int focusChange)
    {
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
            	JNIBridge.NativeAudioFocusChanged(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            	JNIBridge.NativeAudioFocusChanged(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            	JNIBridge.NativeAudioFocusChanged(false);
                break;
            // Any other code, such as a transient loss that allows ducking, is ignored and nothing
            // is sent to native code.
            default:
                break;
        }
    }
}
