/*
 * Static entry points for driving a popup web view held by PopUpsManager, plus native callbacks
 * that report view state, download state, errors and asset tracking back to native code.
 * InitBridgeLibrary must come first: it gives the manager its host and stores the activity that
 * ShowPopUpsView and DestroyPopUps post UI work to. InitPopUps then creates the bridge.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {

	public static native void nativeOnViewState(int state);

	public static native void nativeOnDownloadState(int state);

	public static native void nativeOnErrorMessage(int error);

	public static native void nativeOnAssetTracking(String jsonInfos);

	static Activity activity = null;

	public static void InitBridgeLibrary(Activity activity, RelativeLayout popupLayout) {
		PopUpsManager.GetInstance().setHost(activity, popupLayout);
		PopUpsBridgeClass.activity = activity;
	}

	public static boolean InitPopUps() {
		return PopUpsManager.GetInstance().createBridge();
	}

	/**
	 * Runs the show on the UI thread and blocks the caller until it yields a result code; on the
	 * UI thread itself, runOnUiThread runs the task at once. Any failure, including interruption,
	 * returns E_UNDEFINED's code -1.
	 */
	public static int ShowPopUpsView(final String url, final String inputJson) {
		PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
		try {
			FutureTask<PopUpsManager.PopUpsError> ft = new FutureTask<PopUpsManager.PopUpsError>(new PopUpsErrorCallable(url,
					inputJson));
			activity.runOnUiThread(ft);
			error = ft.get();
		} catch (Exception e) {
		}
		return error.getCode();
	}

	public static void SetPopUpsViewSize(int x, int y, int width, int height) {
		PopUpsManager.GetInstance().setViewSize(x, y, width, height);
	}

	public static void OnViewState(int state) {
		nativeOnViewState(state);
	}

	public static void OnDownloadState(int state) {
		nativeOnDownloadState(state);
	}

	public static void OnErrorMessage(int error) {
		nativeOnErrorMessage(error);
	}

	public static void OnControllerEvent(int eventID, double value) {
		PopUpsManager.GetInstance().sendControllerEvent(eventID, value);
	}

	public static void CallJavascript(String func) {
		PopUpsManager.GetInstance().executeJavascript(func);
	}

	// forward asset tracking info to native
	public static void OnAssetTracking(String jsonInfos) {
		nativeOnAssetTracking(jsonInfos);
	}

	// set the survey info
	public static void SetDataSurvey(String strData) {
		PopUpsManager.GetInstance().setDataSurvey(strData);
	}

	public static void HidePopUpsView() {
		// Without a stored activity the hide request is dropped.
		if (activity != null) {
			activity.runOnUiThread(new PopUpsClearTask());
		}
	}

	public static int PopUpsViewState() {
		return PopUpsManager.GetInstance().getViewState();
	}

	public static void DestroyPopUps() {
		activity.runOnUiThread(new PopUpsResetTask());
	}

}
