/*
 * Sizes the static video container and video view to the game window, starts playback, and starts
 * the subtitle loop by sending the first message to the owner's handler. Both views are static
 * fields on MyVideoView and are read here, so they must exist before this runs.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class VideoLayoutTask
implements Runnable {
    final MyVideoView owner;

    VideoLayoutTask(MyVideoView myVideoView) {
        this.owner = myVideoView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = MyVideoView.homeContainer.getLayoutParams();
        layoutParams.width = CCGame.GetWindowWidth();
        layoutParams.height = CCGame.GetWindowHeight();
        String model = Build.MODEL.toLowerCase();
        String device = Build.DEVICE.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // This Samsung model gets a shorter container
        if (model.indexOf("sm-n915fy") != -1 && device.indexOf("tblte") != -1 && manufacturer.indexOf("samsung") != -1) {
            // With a 1080 px tall window, the container becomes 1010 px, while the video view
            // below is still set to the full 1080.
            layoutParams.height -= 70;
        }
        MyVideoView.homeContainer.setLayoutParams(layoutParams);
        MyVideoView.homeContainer.requestLayout();
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams)MyVideoView.videoView.getLayoutParams();
        videoParams.width = CCGame.GetWindowWidth();
        videoParams.height = CCGame.GetWindowHeight();
        // Aligning the view to all four parent edges lets the container's bounds decide its final
        // size.
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        MyVideoView.videoView.setLayoutParams(videoParams);
        MyVideoView.videoView.requestLayout();
        try {
            // Delays start by 200 ms after the layout requests; an interrupt only cuts the wait
            // short.
            Thread.sleep(200L);
        }
        catch (Exception exception) {}
        MyVideoView.videoView.start();
        // The first empty message starts the handler's polling.
        this.owner.handler.sendEmptyMessage(0);
        MyVideoView.videoView.invalidate();
    }
}
