/*
 * Returning true for ACTION_MOVE stops drag gestures at this listener, while down, up and other
 * actions return false and reach the view's own handling.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.MotionEvent;
import android.view.View;

class AdTouchFilter
implements View.OnTouchListener {
    final AdServer server;

    AdTouchFilter(AdServer adServer) {
        this.server = adServer;
    }

    // Consumes move events only
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
