/*
 * Treats any playback error like a normal finish by calling the owner's completeVideo.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.media.MediaPlayer;

class VideoErrorListener
implements MediaPlayer.OnErrorListener {
    final MyVideoView owner;

    VideoErrorListener(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.owner.completeVideo();
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
