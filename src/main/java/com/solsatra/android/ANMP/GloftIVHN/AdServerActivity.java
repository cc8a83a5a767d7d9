/*
 * Test screen that owns an AdServer and gives each AdServer call its own button. The buttons are
 * stacked in a vertical LinearLayout in the order they are added.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A screen to try the ad server: show, hide, reload and close the banner, and a free cash button
 * that FreeCashWaiter shows once loadFreeCash finds an offer.
 */
public class AdServerActivity extends Activity
{
	AdServer adServer;
	LinearLayout root;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// One server per screen, and its banner web view is built here.
		adServer = new AdServer(this);
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		addButton("Show ad", new ShowAdClickListener(this));
		addButton("Hide ad", new HideAdClickListener(this));
		addButton("Reload ad", new ReloadAdClickListener(this));
		addButton("Close ad", new CloseAdClickListener(this));
		// addButton returns the button, so this one can stay hidden and be handed to
		// FreeCashWaiter.
		Button freeCash = addButton("Free cash", new AdFreeCashClickListener(this));
		freeCash.setVisibility(View.GONE);
		setContentView(root);
		
		// The check starts before the waiter thread, and both return at once, so onCreate does no
		// network work.
		adServer.loadFreeCash();
		new Thread(new FreeCashWaiter(this, freeCash)).start();
	}
	
	private Button addButton (String label, View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(listener);
		root.addView(button);
		return button;
	}
}
