/*
 * Message handler that drives the repeating subtitle update for its MyVideoView owner.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Handler;
import android.os.Message;

class VideoHandler
extends Handler {
    final MyVideoView owner;

    VideoHandler(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Keeps polling every 100 ms while the update asks for it
        if (this.owner.ready && this.owner.updateSubtitle() == 1) {
            this.owner.handler.sendEmptyMessageDelayed(0, 100L);
        }
    }
}
