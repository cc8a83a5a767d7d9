/*
 * Tapping the video ends playback through the owner's completeVideo, the same call made when the
 * video finishes.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.View;

class VideoClickListener
implements View.OnClickListener {
    final MyVideoView owner;

    VideoClickListener(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public void onClick(View view) {
        this.owner.completeVideo();
    }
}
