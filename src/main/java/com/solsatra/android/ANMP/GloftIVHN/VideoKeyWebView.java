package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class VideoKeyWebView
extends WebView {
    final AdServerVideos videos;

    public VideoKeyWebView(AdServerVideos adServerVideos, Context context) {
        super(context);
        this.videos = adServerVideos;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyEvent.getKeyCode()) {
            default: {
                handled = super.dispatchKeyEventPreIme(keyEvent);
                break;
            }
            // Gamepad buttons are forwarded to the activity
            case 96: 
            case 97: 
            case 99: 
            case 100: 
            case 102: 
            case 103: 
            case 108: 
            case 109: {
                if (keyEvent.getAction() == 0) {
                    this.videos.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                    return true;
                }
                if (keyEvent.getAction() == 1) {
                    this.videos.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
            }
        }
        return handled;
    }
}
