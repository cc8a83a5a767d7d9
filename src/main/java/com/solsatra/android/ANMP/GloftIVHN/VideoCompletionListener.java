/*
 * When the media player reports the end of playback, hands control back to the owning MyVideoView
 * through completeVideo.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.media.MediaPlayer;

class VideoCompletionListener
implements MediaPlayer.OnCompletionListener {
    final MyVideoView owner;

    VideoCompletionListener(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.owner.completeVideo();
    }
}
