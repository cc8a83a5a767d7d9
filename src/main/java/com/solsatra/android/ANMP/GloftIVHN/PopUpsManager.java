/*
 * A single, lazily created manager holds the popup's host activity, layout and WebBridge, and
 * passes show, size, script, controller and back-key requests on to that bridge. setHost and
 * createBridge set it up. Most forwarding methods use webBridge directly and so need createBridge
 * to have run, while getViewState, showPopUp, IsPopupShow and handleBackKey check for a missing
 * bridge first. Errors go to native code through PopUpsBridgeClass.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {

	private PopUpsManager() {
	}

	/**
	 * Get the Unique instance of Popups
	 * 
	 * @return instance of popup
	 */
	public static PopUpsManager GetInstance() {
		// Created on first use and then kept; destroy clears its fields but not the instance.
		if (instance == null) {
			instance = new PopUpsManager();
		}
		return instance;
	}

	private static PopUpsManager instance = null;

	private int pendingViewState = 0;
	private int pendingError = 0;
	private WebBridge webBridge = null;
	private RelativeLayout popupLayout;
	Activity activity;
	ProgressDialog progressDialog;

	public void setHost(Activity activity, RelativeLayout layout) {
		// A null host is reported to native code as E_UNDEFINED (-1), and any earlier host is
		// kept.
		if (activity == null || layout == null) {
			notifyError(PopUpsError.E_UNDEFINED.getCode());
			return;
		}
		this.activity = activity;
		popupLayout = layout;
	}

	public void executeJavascript(String func) {
		webBridge.executeJavascript(func);
	}

	public void openUrl(String url) {
		// Null or empty URLs are ignored, and a failure to start the viewer, such as no app
		// handling the URL, is swallowed.
		if (url == null || url.isEmpty()) {
			return;
		}
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			activity.startActivity(i);
		} catch (Exception e) {
		}
	}

	public void showOnUiThread(String url, boolean show) {
		activity.runOnUiThread(new PopUpsProgressTask(this, show, url));
	}

	public boolean createBridge() {
		webBridge = new WebBridge(this);

		// Always true; an exception from the WebBridge constructor propagates.
		return webBridge != null;
	}

	public int getViewState() {
		if (getBridge() != null)
			return getBridge().getViewState();

		// Without a bridge the state is E_VS_UNDEFINED (-1).
		return ViewState.E_VS_UNDEFINED.getCode();
	}

	public PopUpsError showPopUp(boolean autoClose, String url, String inputJson) {
		PopUpsError error = PopUpsError.E_UNDEFINED;
		// Without a bridge, the caller gets E_FAILED_TO_CREATE_WEBVIEW (6) and native code is sent
		// the same code.
		if (getBridge() == null) {
			error = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
			notifyError(error.getCode());
		} else {
			error = getBridge().showPopUp(autoClose, url, inputJson);
		}
		return error;
	}

	public void notifyError(int error) {
		PopUpsBridgeClass.OnErrorMessage(error);
	}

	public void setViewSize(int x, int y, int width, int height) {
		getBridge().setViewSize(x, y, width, height);
	}

	/**
	 * Runs only when a host is set. The progress task with show false is posted before activity is
	 * cleared, because showOnUiThread posts through activity. Afterwards getViewState reports -1
	 * until createBridge runs again.
	 */
	public void destroy() {
		if (activity != null) {
			webBridge.destroy();
			showOnUiThread("", false);
			webBridge = null;
			popupLayout = null;
			activity = null;
		}
	}

	public void sendControllerEvent(final int keyCode, final double keyValue) {
		webBridge.sendControllerEvent(keyCode, keyValue);
	}

	public void setDataSurvey(String strInfo) {
		webBridge.setDataSurvey(strInfo);
	}

	public void closeView() {
		getBridge().closeView();
	}

	public WebBridge getBridge() {
		return webBridge;
	}

	public RelativeLayout getLayout() {
		return popupLayout;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * True only when the bridge reports E_VS_VISIBLE (2).
	 */
	public static boolean IsPopupShow() {
		if (instance == null)
			return false;
		if (instance.getViewState() == ViewState.E_VS_VISIBLE.getCode())
			return true;
		return false;
	}

	public static boolean handleBackKey() {
		// Returns false when no manager or bridge exists.
		if (instance == null)
			return false;
		return instance.handleBridgeBackKey();
	}
	
	private boolean handleBridgeBackKey() {
		if (webBridge != null) {
			return webBridge.handleBackKey();
		}
		return false;
	}

	/**
	 * Enum which response to different state of JNI Call
	 */
	public enum PopUpsError {
		/**
		 * Codes reach native code as plain ints through getCode.
		 */
		E_UNDEFINED(-1),
		E_SUCCESSFUL(0),
		E_FILE_NOT_VALID(1),
		E_FILE_DOWNLONDING(2),
		E_FILE_DOWNLOND_FAILED(3),
		E_BRIDGE_CLASS_NEVER_INIT(4),
		E_UNZIP_FAILED(5),
		E_FAILED_TO_CREATE_WEBVIEW(6);

		private final int code;

		private PopUpsError(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public enum ViewState {
		/**
		 * States are passed to native code as ints through getCode.
		 */
		E_VS_UNDEFINED(-1),
		E_VS_NOT_DOWNLOAD(0),
		E_VS_INVISIBLE(1),
		E_VS_VISIBLE(2);

		private final int code;

		private ViewState(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
