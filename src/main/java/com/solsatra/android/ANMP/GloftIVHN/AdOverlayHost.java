/*
 * Builds the video overlay that the offer page asks for and makes it the activity's whole content.
 * The overlay is a black FrameLayout holding a centred VideoView, with a close button in the top
 * right corner. Before the overlay is shown, the activity records the page callback and sets
 * overlayShown. Both the close button and AdServerVideos.onKeyDown read these to undo the overlay.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

/**
 * Runs on the UI thread. Covers the offer page with a full-screen video and a close button
 * (ButtonHighlightTouchListener closes it and calls the page's callbackName).
 */
class AdOverlayHost implements Runnable
{
	final AdPageJsInterface parent;
	final String videoUrl;
	final String callbackName;
	
	AdOverlayHost (AdPageJsInterface parent, String videoUrl, String callbackName)
	{
		this.parent = parent;
		this.videoUrl = videoUrl;
		this.callbackName = callbackName;
	}
	
	@Override
	public void run ()
	{
		AdServerVideos activity = parent.activity;
		// Every view is created here, on the UI thread, because the JavaScript call that queued
		// this task runs on a background thread.
		FrameLayout overlay = new FrameLayout(activity);
		overlay.setBackgroundColor(Color.BLACK);
		
		VideoView video = new VideoView(activity);
		overlay.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
		ImageButton close = new ImageButton(activity);
		close.setImageResource(R.drawable.close_button);
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setOnTouchListener(new ButtonHighlightTouchListener(this));
		overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		
		// These two fields let the back key in AdServerVideos close the overlay and call the same
		// page function that the close button calls.
		activity.overlayCallback = callbackName;
		activity.overlayShown = true;
		// This replaces contentLayout as the content view. The web view stays alive in the
		// activity's field and is put back when the overlay closes.
		activity.setContentView(overlay);
		video.setVideoURI(Uri.parse(videoUrl));
		video.start();
	}
}
