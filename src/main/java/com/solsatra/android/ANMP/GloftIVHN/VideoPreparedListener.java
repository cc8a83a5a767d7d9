/*
 * Mutes both channels once the media is prepared, so the video plays silently unless the volume is
 * raised later.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.media.MediaPlayer;

class VideoPreparedListener
implements MediaPlayer.OnPreparedListener {
    final MyVideoView owner;

    VideoPreparedListener(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
