/*
 * Releases a MediaPlayer as soon as playback completes, so a one-shot player frees its resources
 * without being tracked.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.media.MediaPlayer;

final class MediaReleaseListener
implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
