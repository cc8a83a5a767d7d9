/*
 * Turns an incoming push Intent into a user notification plus an in-app broadcast. onMessage hands
 * the Intent to the static onReceiveOnlinePush, which drops pushes with no extras or an id already
 * seen, stops if Prefs reports notifications off, and fills in defaults for subject and type. It
 * writes the icon, image and sound options into static fields on SimplifiedAndroidUtils before
 * calling generateNotification, and then sends all extras as one JSON string.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftIVHN.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftIVHN.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Static, so all service instances and the static handler share one list of recently seen push
	 * ids.
	 */
	static Vector<String> receivedIds;
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		
		if (receivedIds == null) {
			receivedIds = new Vector<String>();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
	    // Empty or null registration ids are never stored.
	    if (registrationId != null && registrationId.length() > 0) {
	       SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId, context);
	    }
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	 	if (GCMRegistrar.isRegisteredOnServer(context))
	 	{
	 	}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		onReceiveOnlinePush(context, intent);
	}
	
    @Override
    protected void onDeletedMessages(Context context, int errorCode) {
    }
    
	public static void onReceiveOnlinePush(Context context,Intent intent){
		Bundle onlinePush = intent.getExtras();
		String pushId = "";
		if(onlinePush != null) {
			try{
				pushId = onlinePush.getString("id");
				// ignore pushes without an id or already shown
				if (pushId == null || receivedIds.contains(pushId))
					return;
				// The list is emptied only once it holds more than five ids. Six ids fill it, and
				// the seventh distinct id clears it and becomes the only entry, so at most six
				// recent ids are remembered.
				if (receivedIds.size() > 5)
					receivedIds.clear();
				receivedIds.add(pushId);
			}catch(Exception ex){}
		}
		else{
			return;
		}
		
		// The id is recorded before this check, so a push dropped here still counts as seen if it
		// is delivered again.
		if (!Prefs.isEnabled(context)) {
			//do not proceed further -- do not display
			return;
		}
		// The JSON copy is taken before "friend_id" is added below, so the broadcast never carries
		// that key. Values that JSONObject rejects are skipped silently.
		Iterator<String> iterator = onlinePush.keySet().iterator();
		JSONObject pushData = new JSONObject();
		for (; iterator.hasNext();) {
			String key = iterator.next();
			try {
	        	pushData.put(key, onlinePush.get(key));
	        } catch (Exception e) {
	        }
		}
		
		if(onlinePush != null && !onlinePush.isEmpty()) {
			String subject = onlinePush.getString("subject");
			String replyTo = onlinePush.getString("reply_to");
		
			String defaultText = onlinePush.getString("title");
			String pushType = onlinePush.getString("type");
			String textMessage = onlinePush.getString("body");
			String url = onlinePush.getString("url");			
			
			// The subject falls back first to "title" and then to the app name, so the
			// notification always has a heading.
			if(subject == null || subject.length() == 0) {
				if(defaultText != null && defaultText.length() > 0)
					subject = defaultText;
				else
					subject = context.getString(R.string.app_name);
			}
			
			if(pushType == null || pushType.length() == 0)
				pushType = "info";
			// A push with no "body" is never shown, and neither is one whose type isTypeBlock
			// rejects.
			if(pushType == null || textMessage == null || SimplifiedAndroidUtils.isTypeBlock(pushType)){
				return;
			}
			// Perform action with online push
			// Launch an intent with corresponding parameters
			
			if (pushType.equals("play")){
				if (replyTo != null) {
					onlinePush.putString("friend_id", replyTo);
				}
			}
			
			// Each push either sets or clears all three options, so an icon, image or sound from
			// an earlier push never carries over into this one.
			if(onlinePush.containsKey("customIcon")){
				SimplifiedAndroidUtils.hasCustomIcon = true;
				SimplifiedAndroidUtils.customIcon = onlinePush.getString("customIcon");
			} else {
				SimplifiedAndroidUtils.hasCustomIcon = false;
				SimplifiedAndroidUtils.customIcon = null;
			}
			
			if(onlinePush.containsKey("image")){
				SimplifiedAndroidUtils.hasImage = true;
				SimplifiedAndroidUtils.imageUrl = onlinePush.getString("image");
			} else {
				SimplifiedAndroidUtils.hasImage = false;
				SimplifiedAndroidUtils.imageUrl = null;
			}
			
			if(onlinePush.containsKey("sound")) {
				SimplifiedAndroidUtils.hasSound = true;
				SimplifiedAndroidUtils.customSound = onlinePush.getString("sound");
			} else {
				SimplifiedAndroidUtils.hasSound = false;
				SimplifiedAndroidUtils.customSound = null;
			}
			
			SimplifiedAndroidUtils.generateNotification(context, textMessage, subject, pushType, 
					SimplifiedAndroidUtils.getLaunchIntent(context, textMessage, pushType, url, onlinePush), onlinePush);
			
			
			// The broadcast is sent only after the notification is built. Failures here are
			// swallowed so they cannot undo the notification.
			if (pushData != null) {
				//broadcast
				try {
					Intent newIntent = new Intent("com.solsatra.android.ANMP.GloftIVHN_pushbroadcast");
					if (newIntent != null) {
						newIntent.putExtra("get_broadcast_push", pushData.toString());
						context.sendBroadcast(newIntent);
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	@Override
	protected boolean onRecoverableError(Context context, String errorId){
		return super.onRecoverableError(context, errorId);
	}
	
	@Override
    public void onError(Context context, String errorId) {
		
	}
}
