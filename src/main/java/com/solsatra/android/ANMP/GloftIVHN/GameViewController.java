/*
 * Registers itself as the frame's touch listener in the constructor. setActive then controls both
 * whether the frame is visible and whether touches go to CCGame's gesture detector.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the game frame. While inactive (the intro video covers the game) the frame is hidden and
 * touches do not reach the game's gesture detector.
 */
public class GameViewController implements View.OnTouchListener
{
    final ViewGroup frame;
    private boolean active = true;
    
    GameViewController(ViewGroup frame)
    {
        this.frame = frame;
        frame.setOnTouchListener(this);
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
        // INVISIBLE keeps the frame's size, unlike GONE, so the layout does not change while the
        // frame is hidden.
        frame.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // When inactive, false lets the touch go on to the frame's normal handling. When active,
        // the detector's answer decides whether the touch is consumed.
        return active && CCGame.gestureDetector.onTouchEvent(event);
    }
}
