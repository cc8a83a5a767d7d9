/*
 * Web view for the ad activity that sends gamepad buttons to AdServerVideos before the input
 * method sees them; every other key follows the normal WebView path.
 */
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
        // Starts true, so a listed gamepad key whose action is neither down nor up is still
        // reported as consumed.
        boolean handled = true;
        switch (keyEvent.getKeyCode()) {
            // Written first but taken only for keys not listed below.
            default: {
                handled = super.dispatchKeyEventPreIme(keyEvent);
                break;
            }
            // Gamepad buttons are forwarded to the activity
            case KeyEvent.KEYCODE_BUTTON_A: 
            case KeyEvent.KEYCODE_BUTTON_B: 
            case KeyEvent.KEYCODE_BUTTON_X: 
            case KeyEvent.KEYCODE_BUTTON_Y: 
            case KeyEvent.KEYCODE_BUTTON_L1: 
            case KeyEvent.KEYCODE_BUTTON_R1: 
            case KeyEvent.KEYCODE_BUTTON_START: 
            case KeyEvent.KEYCODE_BUTTON_SELECT: {
                // A down event goes to onKeyDown and returns at once. An up event goes to onKeyUp
                // and then falls out of the switch to return true, so the web view gets neither.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    this.videos.onKeyDown(keyEvent.getKeyCode(), keyEvent);
                    return true;
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    this.videos.onKeyUp(keyEvent.getKeyCode(), keyEvent);
                }
            }
        }
        return handled;
    }
}
