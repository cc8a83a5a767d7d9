/*
 * Handles touches on an overlay image button. Pressing darkens the button with a translucent black
 * filter, dragging off clears the tint and dragging back restores it. Releasing inside the button
 * restores the activity's main content layout, clears overlayShown and runs the JavaScript
 * function named by host.callbackName in the activity's web view.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ButtonHighlightTouchListener
implements View.OnTouchListener {
    final AdOverlayHost host;

    ButtonHighlightTouchListener(AdOverlayHost adOverlayHost) {
        this.host = adOverlayHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Coordinates are relative to the view, so a point is inside when x is from 0 to width and
        // y is from 0 to height; with a width of 120, x = 130 is outside.
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A release outside the bounds cancels the press: the tint is cleared and nothing
                // else happens.
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    return true;
                }
                // Released inside the button: close the overlay and notify the page
                this.host.parent.activity.overlayShown = false;
                this.host.parent.activity.setContentView(this.host.parent.activity.contentLayout);
                // For a callbackName of "onClose" this loads javascript:onClose().
                this.host.parent.activity.webView.loadUrl("javascript:" + this.host.callbackName + "()");
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    return true;
                }
                ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                return true;
            }
            default: {
                // Other actions, such as cancel, return false and leave the tint as it is.
                return false;
            }
        }
    }
}
