/*
 * Bridges native game code to the Facebook Android SDK. Static entry points start logins, share
 * and game-request dialogs, and Graph API requests. Outcomes go back through four native
 * callbacks: data loaded, dialog completed, dialog not completed, and error. The constructor must
 * run first, because it stores the activity in s_instance and initializes the SDK. Init then
 * creates the shared CallbackManager: every login and dialog callback registers with it, and
 * onActivityResult feeds activity results into it. Dialog and login work is posted to the
 * activity's UI thread, while Graph requests run asynchronously and all end in
 * HandleGraphApiResponse.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAndroidGLSocialLib {
	/**
	 * Graph API path and field names. Field lists are joined with commas into the "fields"
	 * parameter, so RequestFriendsName sends fields=id,name.
	 */
	private static final String K_GAPI_ME_PATH = "me";
	private static final String K_GAPI_FIELDS = "fields";
	
	private static final String K_GAPI_ID_FIELD = "id";
	private static final String K_GAPI_NAME_FIELD = "name";
	private static final String K_GAPI_FIRST_NAME_FIELD = "first_name";
	private static final String K_GAPI_LAST_NAME_FIELD = "last_name";
	private static final String K_GAPI_MESSAGE_FIELD = "message";
	private static final String K_GAPI_PICTURE_FIELD = "picture";
	private static final String K_GAPI_COVER_FIELD = "cover";
	private static final String K_GAPI_LINK_FIELD = "link";
	private static final String K_GAPI_TITLE_FIELD = "title";
	private static final String K_GAPI_CAPTION_FIELD = "caption";
	private static final String K_GAPI_DESCRIPTION_FIELD = "description";
	private static final String K_GAPI_LIMIT_FIELD = "limit";
	private static final String K_GAPI_CATEGORY_FIELD = "category";
	private static final String K_GAPI_WEBSITE_FIELD = "website";
	private static final String K_GAPI_COMMENTS_FIELD = "comments";
	private static final String K_GAPI_CAN_POST_FIELD = "can_post";
	private static final String K_GAPI_LIKES_FIELD = "likes";
	private static final String K_GAPI_TALKING_ABOUT_COUNT_FIELD = "talking_about_count";
	private static final String K_GAPI_PRIVACY_FIELD = "privacy";
	private static final String K_GAPI_CONTENT_TYPE_FIELD = "contentType";
	private static final String K_GAPI_CREATED_TIME_FIELD = "created_time";
	private static final String K_GAPI_PUBLISH_TIME_FIELD = "publish_time";
	private static final String K_GAPI_DATA_FIELD = "data";
	private static final String K_GAPI_FROM_FIELD = "from";
	private static final String K_GAPI_OFFSET_FIELD = "offset";
	private static final String K_GAPI_APPLICATION_FIELD = "application";
	/**
	 * Suffixes appended to "me" or to a node id, as in "me/friends". K_GAPI_IDS_PATH is a query
	 * prefix used as a whole path, so RequestFriendsName("1,2") requests "?ids=1,2".
	 */
	private static final String K_GAPI_FRIENDS_PATH = "/friends";
	private static final String K_GAPI_LIKES_PATH = "/likes";
	private static final String K_GAPI_PHOTOS_PATH = "/photos";
	private static final String K_GAPI_VIDEOS_PATH = "/videos";
	private static final String K_GAPI_IDS_PATH = "?ids=";
	private static final String K_GAPI_FEED_PATH = "/feed";
	
	private static final String K_USER_FRIENDS_PERMISSION = "user_friends";
	
	public static final int LOGIN_REQUEST_CODE = 64206;
	public static final int SHARE_REQUEST_CODE = 64207; // 64206, login request code, + 1
	public static final int LIKE_REQUEST_CODE = 64209; // 64206, login request code, + 3
	public static final int REQUEST_REQUEST_CODE = 64210; // 64206, login request code, + 4
	
	// Kind of Graph API request issued by StartGraphApiRequest
	enum GAPI_OPERATION {
		GET,
		POST,
		DELETE
	}
	
	/**
	 * Each of these callbacks is created lazily on its first registration and reused afterwards.
	 * s_callbackManager stays null until Init runs, and onActivityResult checks it before
	 * forwarding results.
	 */
	private static CallbackManager s_callbackManager = null;
	private static FacebookCallback<LoginResult> s_loginCallback = null;
	private static FacebookCallback<Sharer.Result> s_shareCallback = null;
	private static FacebookCallback<GameRequestDialog.Result> s_gameRequestCallback = null;
	
	/**
	 * One Graph callback is shared by every request, and it passes no request identifier on. The
	 * native side therefore receives each response only as a JSON string or an error, in whatever
	 * order the requests complete.
	 */
	private static GraphRequest.Callback s_requestCallback = null;
	
	/**
	 * Assigned by the constructor. Every static method that reaches m_activity dereferences
	 * s_instance, so an instance must exist before those methods are called.
	 */
	static FacebookAndroidGLSocialLib s_instance = null;

	Activity m_activity = null;
	private Context m_context = null;
	private RelativeLayout m_frameLayout = null;
	
	/**
	 * Builds an empty link content only to ask the SDK whether the native share dialog can show
	 * it. Unlike most methods here, it answers directly through its return value and runs on the
	 * caller's thread.
	 */
	public static boolean CanPresentShareDialog() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: CanPresentShareDialog");
		ShareLinkContent content = (new ShareLinkContent.Builder()).build();
		ShareDialog shareDialog = new ShareDialog(s_instance.m_activity); 
		return shareDialog.canShow(content, ShareDialog.Mode.NATIVE); 
	}
	
	/**
	 * Runs on the UI thread. The fetched link is not used; only whether one arrived is logged.
	 */
	private static void FetchDeferredAppLinkData() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FetchDeferredAppLinkData");
		
		// AppLinkData works against the activity, so the fetch is started from the UI thread; its
		// completion handler is invoked later by the SDK.
		s_instance.m_activity.runOnUiThread(new Runnable() {
			public void run() {
				AppLinkData.fetchDeferredAppLinkData(s_instance.m_activity, new AppLinkData.CompletionHandler() {
					@Override
					public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
						if (appLinkData != null) {
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched has appLinkData");
							appLinkData.getTargetUri().toString();
						}
						else
						{
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onDeferredAppLinkDataFetched no appLinkData");
						}
					}
				});
			}
		});
	}
	
	/**
	 * Returns an empty string rather than null when nobody is logged in, so the caller always
	 * receives a string.
	 */
	public static String GetAccessToken() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetAccessToken");
		return AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : "";
	}
	
	/**
	 * Like GetAccessToken, this yields "" when there is no current token.
	 */
	public static String GetUid() { // User ID
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUid");
		return AccessToken.getCurrentAccessToken() == null ? "" : AccessToken.getCurrentAccessToken().getUserId();
	}
	
	/**
	 * Turns a Graph response into exactly one native call, checking in this order: a null
	 * response, then an SDK error, then a missing JSON body. Only a response that passes all three
	 * reaches nativeOnFBDataLoad, as the JSON object's string form.
	 */
	static void HandleGraphApiResponse(GraphResponse response) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HandleGraphApiResponse");
		if (response == null) {
			nativeOnFBFailWithError("FacebookAndroidGLSocialLib: GraphApi response is null");
		} else {
			FacebookRequestError error = response.getError();
			if (error != null) {
				// The developer-facing message is preferred, and the user-facing one is the
				// fallback. If both are null, string concatenation appends the text "null".
				if (error.getErrorMessage() != null) {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: " + error.getErrorMessage());
				} else {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: " + error.getErrorUserMessage());
				}
			} else {
				JSONObject object = response.getJSONObject();
				// A response with no error but no JSON object body is still reported as a failure,
				// so the native side never gets an empty data load from here.
				if (object == null) {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: GraphApi JSON object is null");
				} else {
					nativeOnFBDataLoad(object.toString());
				}
			}
		}
	}

	/**
	 * Scans the current token's declined permissions. The token is dereferenced directly, so
	 * callers must check it for null first, as HasPermission and HasPermissionInternal do.
	 */
	private static boolean HasDeclinedPermission(String permission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasDeclinedPermission");
		for (String declinedPermission : AccessToken.getCurrentAccessToken().getDeclinedPermissions()) {
			if (permission.equals(declinedPermission)) {
				return true;
		    }
		}
		return false;
	}

	/**
	 * Same scan over the granted permissions, with the same non-null token precondition.
	 */
	private static boolean HasGrantedPermission(String permission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasGrantedPermission");
		for (String grantedPermission : AccessToken.getCurrentAccessToken().getPermissions()) {
			if (permission.equals(grantedPermission)) {
				return true;
		    }
		}
		return false;
	}
	
	/**
	 * Reports the permission state through nativeOnFBDataLoad as one of four strings. Granted with
	 * valid data access gives "approved". Granted but with expired data access gives "expired".
	 * Explicitly declined gives "declined". Anything else gives "not asked". Having no token is
	 * reported as an error instead.
	 */
	public static void HasPermission(String permission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasPermission");
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		
		if (accessToken == null) {
			nativeOnFBFailWithError("Active session null");
		} else {
			boolean hasGrantedPermission = HasGrantedPermission(permission);
			// Expiry is checked only for granted permissions. A declined permission never yields
			// "expired".
			if (hasGrantedPermission && !accessToken.isDataAccessExpired()) {
				nativeOnFBDataLoad("approved");
			} else if (hasGrantedPermission) {
				nativeOnFBDataLoad("expired");
			} else if (HasDeclinedPermission(permission)) {
				nativeOnFBDataLoad("declined");
			} else {
				nativeOnFBDataLoad("not asked");
			}
		}
	}
	
	/**
	 * Returns the state as a code rather than a callback: -1 means no token, 1 granted, 0 declined
	 * and 2 not asked. Unlike HasPermission, it ignores data-access expiry, so an expired grant
	 * still returns 1.
	 */
	public static int HasPermissionInternal(String permission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: HasPermissionInternal");
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			return -1;
		} else if (HasGrantedPermission(permission)) {
			return 1;
		} else if (HasDeclinedPermission(permission)) {
			return 0;
		} else {
			return 2;
		}
	}
	
	/**
	 * The deferred link fetch is only started here; "Init Finished" is sent without waiting for
	 * it. The callback manager must be created before any login or dialog, since their callbacks
	 * register with it.
	 */
	public static void Init() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init");
		FetchDeferredAppLinkData();
		s_callbackManager = CallbackManager.Factory.create();
		
		nativeOnFBDataLoad("Init Finished");
	}
	
	/**
	 * Checks only that a token exists, not whether it or its data access has expired.
	 */
	public static boolean IsLoggedIn() {
		return AccessToken.getCurrentAccessToken() != null;
	}
	
	/**
	 * Permissions arrive as one comma-separated string, and split does not trim. "email,
	 * public_profile" becomes ["email", " public_profile"], with a leading space, and an empty
	 * string becomes a single empty entry.
	 */
	public static void Login(String permissions, boolean publishPermission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login");
		LoginInternal(Arrays.asList(permissions.split(",")), publishPermission);
	}

	/**
	 * On the UI thread, the login callback is registered before each attempt so that the result
	 * reaches the native side. The flag chooses between the publish and read permission flows of
	 * LoginManager.
	 */
	private static void LoginInternal(final List<String> permissions, final boolean hasPublishPermission) {
		
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: LoginInternal");
		
		s_instance.m_activity.runOnUiThread(new Runnable() {
			public void run() {
				RegisterLoginResponse();
				if (hasPublishPermission) {
					LoginManager.getInstance().logInWithPublishPermissions(s_instance.m_activity, permissions);
				} else {
					LoginManager.getInstance().logInWithReadPermissions(s_instance.m_activity, permissions);
				}
			}
		});
	}
	
	/**
	 * Logs out on the UI thread. No native callback reports completion.
	 */
	public static void Logout() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout");
		s_instance.m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
        		LoginManager.getInstance().logOut();
            }
		});
	}
	
	
	/**
	 * Builds an Open Graph action path. For example, namespace "game", action "beat", objectType
	 * "level" and objectName "L1" POST to "me/game:beat" with the parameter level=L1.
	 */
	public static void PostOpenGraphAction(String namespace, String actionName, String objectType, String objectName) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostOpenGraphAction");
		String action = namespace + ":" + actionName;
		String path = K_GAPI_ME_PATH + "/" + action;
		Bundle parameters = new Bundle();
		
		parameters.putString(objectType, objectName);
		StartGraphApiRequest(path, parameters, GAPI_OPERATION.POST);
	}
	
	/**
	 * The bytes are decoded to a Bitmap, which is sent as the "picture" parameter together with
	 * the message to "me/photos". A failed decode is only logged, and the request is still issued
	 * with a null picture value.
	 */
	public static void PostPhotoToWallWithoutDialog(byte[] pictureBytes, String message) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog");
		Bitmap picture = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
		if (picture == null) {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Bitmap is nil");
		}
		Bundle parameters = new Bundle();
		parameters.putParcelable(K_GAPI_PICTURE_FIELD, picture);
		parameters.putString(K_GAPI_MESSAGE_FIELD, message);
		StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_PHOTOS_PATH, parameters, GAPI_OPERATION.POST);
	}
	
	/**
	 * Shares a link through the share dialog rather than the Graph API. With mobileOnly, the
	 * NATIVE mode is requested; otherwise AUTOMATIC lets the SDK pick a presentation. The outcome
	 * arrives through the share callback.
	 */
	public static void PostToWall(String link, boolean mobileOnly) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWall");
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: link: " + link);
		ShareInternal((new ShareLinkContent.Builder()).setContentUrl(Uri.parse(link)).build(), mobileOnly ? ShareDialog.Mode.NATIVE : ShareDialog.Mode.AUTOMATIC);
	}
	
	/**
	 * Posts straight to "me/feed" through the Graph API, with no dialog shown. Each argument maps
	 * to one feed field, and the title goes into "name". gameName is dereferenced, so it must not
	 * be null.
	 */
	public static void PostToWallWithoutDialog(String msg, String link, String title, String pictureUrl, String description, String gameName) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog");
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: msg: " + msg);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: link: " + link);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: title: " + title);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: pictureUrl: " + pictureUrl);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: description: " + description);
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: gameName: " + gameName);
		
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_LINK_FIELD, link);
		parameters.putString(K_GAPI_NAME_FIELD, title);
		parameters.putString(K_GAPI_PICTURE_FIELD, pictureUrl);
		// An empty gameName falls back to a fixed caption string; otherwise gameName becomes the
		// caption.
		if(gameName.isEmpty()) {
			parameters.putString(K_GAPI_CAPTION_FIELD, "by Solsatra");
		} else {
			parameters.putString(K_GAPI_CAPTION_FIELD, gameName);
		}
		parameters.putString(K_GAPI_DESCRIPTION_FIELD, description);
		parameters.putString(K_GAPI_MESSAGE_FIELD, msg);
		StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FEED_PATH, parameters, GAPI_OPERATION.POST);
	}
	
	/**
	 * Asks the user to renew expired data access, which HasPermission reports as "expired". The
	 * login callback is registered first, so completion is reported like an ordinary login.
	 */
	public static void ReauthorizePermissions() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ReauthorizePermissions");
		s_instance.m_activity.runOnUiThread(new Runnable() {
			public void run() {
				RegisterLoginResponse();
				LoginManager.getInstance().reauthorizeDataAccess(s_instance.m_activity);
			}
		});
	}
	
	/**
	 * The callback object is built once, but it is registered on every call because each request
	 * creates a new GameRequestDialog.
	 */
	static void RegisterGameRequestResponse(GameRequestDialog gameRequestDialog) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterGameRequestResponse");
		if (s_gameRequestCallback == null)
		{
			s_gameRequestCallback = new FacebookCallback<GameRequestDialog.Result>() {
				@Override
				public void onCancel() {
					nativeOnFBDialogDidNotComplete();
				}
				@Override
				public void onError(FacebookException error) {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: RegisterGameRequestResponse with error:" + error.toString());
				}
				@Override
				public void onSuccess(GameRequestDialog.Result result) {
					List<String> tos;
					
					try {
						// On success, the recipient ids are wrapped as JSON. Recipients "12" and
						// "34" give {"to":["12","34"]}.
						tos = result.getRequestRecipients();
						
						JSONArray jsonTo = new JSONArray();
						
						for (String to : tos) {
							jsonTo.put(to);
						}
						
						JSONObject json = new JSONObject();
						
						json.put("to", jsonTo);
						nativeOnFBDataLoad(json.toString());
						
					} catch (JSONException e) {
						nativeOnFBFailWithError("FacebookAndroidGLSocialLib: RegisterGameRequestResponse with error:" + e.toString());
					}
				}
			};
		}
		
		gameRequestDialog.registerCallback(s_callbackManager, s_gameRequestCallback);
	}
	
	/**
	 * A successful login carries no data to the native side. After nativeOnFBDialogDidComplete,
	 * the caller must read GetAccessToken or GetUid itself.
	 */
	static void RegisterLoginResponse() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterLoginResponse");
		
		if (s_loginCallback == null) {
			s_loginCallback = new FacebookCallback<LoginResult>() {
				public void onCancel() {
					nativeOnFBDialogDidNotComplete();
				}
				public void onError(FacebookException error) {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: RegisterLoginResponse with error:" + error.toString());
				}
				public void onSuccess(LoginResult result) {
					nativeOnFBDialogDidComplete();
				}
			};
		}
		
		LoginManager.getInstance().registerCallback(s_callbackManager, s_loginCallback);
	}
	
	/**
	 * As with game requests, one callback object is reused, while registration happens per
	 * ShareDialog, since ShareInternal builds a fresh dialog each time.
	 */
	static void RegisterShareResponse(ShareDialog shareDialog) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RegisterShareResponse");
		if (s_shareCallback == null) {
			s_shareCallback = new FacebookCallback<Sharer.Result>() {
				@Override
				public void onCancel() {
					nativeOnFBDialogDidNotComplete();
				}
				@Override
				public void onError(FacebookException error) {
					nativeOnFBFailWithError("FacebookAndroidGLSocialLib: RegisterShareResponse with error:" + error.toString());
				}
				@Override
				public void onSuccess(Sharer.Result result) {
					nativeOnFBDialogDidComplete();
				}
			}
			;
		}
		
		shareDialog.registerCallback(s_callbackManager, s_shareCallback);
	}
	
	/**
	 * Issues a GET on the application id's node. The details arrive later as JSON through
	 * HandleGraphApiResponse.
	 */
	public static void RequestAppDetails() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestAppDetails");
		if (AccessToken.getCurrentAccessToken() == null) {
			nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Access token invalid");
		} else {
			StartGraphApiRequest(AccessToken.getCurrentAccessToken().getApplicationId(), null, GAPI_OPERATION.GET);
		}
	}
	
	/**
	 * Answers within this call, with no network request, by passing the token's application id to
	 * nativeOnFBDataLoad.
	 */
	public static void RequestAppId() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestAppId");
		if (AccessToken.getCurrentAccessToken() == null) {
			nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Access token invalid");
		} else {
			nativeOnFBDataLoad(AccessToken.getCurrentAccessToken().getApplicationId());
		}
	}
	
	/**
	 * Requests only the cover field of "me".
	 */
	public static void RequestCoverImage() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestCoverImage");
		Bundle parameters = new Bundle();
		
		parameters.putString(K_GAPI_FIELDS, K_GAPI_COVER_FIELD);
		StartGraphApiRequest(K_GAPI_ME_PATH, parameters, GAPI_OPERATION.GET);
	}
	
	/**
	 * Requests the pages liked by the given node. An id of "123" gives the path "123/likes", with
	 * the listed page fields joined by commas.
	 */
	public static void RequestFriendLikes(String id) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendLikes");
		

		String likes = id + K_GAPI_LIKES_PATH;
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, K_GAPI_CAN_POST_FIELD + 
			"," + K_GAPI_CREATED_TIME_FIELD +
			"," + K_GAPI_COVER_FIELD +
			"," + K_GAPI_DESCRIPTION_FIELD +
			"," + K_GAPI_ID_FIELD +
			"," + K_GAPI_LINK_FIELD +
			"," + K_GAPI_NAME_FIELD +
			"," + K_GAPI_TALKING_ABOUT_COUNT_FIELD +
			"," + K_GAPI_WEBSITE_FIELD +
			"," + K_GAPI_CATEGORY_FIELD
			);
		
		StartGraphApiRequest(likes, parameters, GAPI_OPERATION.GET);
	}
	
	public static void RequestFriendsData(int offset, int limit, int friendPictureSize) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsData(III)");
		
		// Requests square pictures of one size. A size of 100 gives
		// "picture.type(square).height(100).width(100)".
		String picture = K_GAPI_PICTURE_FIELD + ".type(square)" +
										  ".height(" + Integer.toString(friendPictureSize) + ")" +
										  ".width(" + Integer.toString(friendPictureSize) + ")";

		String fields = K_GAPI_ID_FIELD + "," + K_GAPI_NAME_FIELD +
						"," + K_GAPI_FIRST_NAME_FIELD + "," + K_GAPI_LAST_NAME_FIELD +
						"," + picture;
		
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, fields);
		// Offset and limit are sent as decimal strings to page through "me/friends". For example,
		// offset 50 with limit 25 asks for the third page of 25.
		parameters.putString(K_GAPI_OFFSET_FIELD, Integer.toString(offset));
		parameters.putString(K_GAPI_LIMIT_FIELD, Integer.toString(limit));
		
		StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FRIENDS_PATH, parameters, GAPI_OPERATION.GET);
	}
	
	/**
	 * Fetches the same friend fields as the paged variant, but for explicit comma-separated ids
	 * through the "?ids=" lookup. The response JSON is therefore keyed by each id rather than
	 * being a data list.
	 */
	public static void RequestFriendsData(String ids, int friendPictureSize) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsData(SI)");
		
		String postfix = K_GAPI_IDS_PATH + ids;
		String picture = K_GAPI_PICTURE_FIELD + ".type(square)" +
										  ".height(" + Integer.toString(friendPictureSize) + ")" +
										  ".width(" + Integer.toString(friendPictureSize) + ")";
		String fields = K_GAPI_ID_FIELD + "," + K_GAPI_NAME_FIELD +
						"," + K_GAPI_FIRST_NAME_FIELD + "," + K_GAPI_LAST_NAME_FIELD +
						"," + picture;
		
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, fields);
		
		StartGraphApiRequest(postfix, parameters, GAPI_OPERATION.GET);
	}
	
	/**
	 * Requests only ids from "me/friends", capped at limit, with no offset, so only the first page
	 * is returned.
	 */
	public static void RequestFriendsIDs(int limit) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsIDs");
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, K_GAPI_ID_FIELD);
		parameters.putString(K_GAPI_LIMIT_FIELD, Integer.toString(limit));
		
		StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_FRIENDS_PATH, parameters, GAPI_OPERATION.GET);
	}
	
	public static void RequestFriendsName(String ids) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestFriendsName");		
		
		String postfix = K_GAPI_IDS_PATH + ids;
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, K_GAPI_ID_FIELD + "," + K_GAPI_NAME_FIELD);
		StartGraphApiRequest(postfix, parameters, GAPI_OPERATION.GET);
	}
	
	public static void RequestName() {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestName");
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, K_GAPI_NAME_FIELD + "," + K_GAPI_FIRST_NAME_FIELD + "," + K_GAPI_LAST_NAME_FIELD);
		StartGraphApiRequest(K_GAPI_ME_PATH, parameters, GAPI_OPERATION.GET);
	}
	
	/**
	 * Same request path as Login. It reuses the login flow to ask for more permissions, and the
	 * result is reported as a login.
	 */
	public static void RequestPermissions(String permissions, boolean publishPermission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestPermissions");
		LoginInternal(Arrays.asList(permissions.split(",")), publishPermission);
	}
	
	/**
	 * The size string goes unchanged into the field expression. "large" gives
	 * "picture.type(large)".
	 */
	public static void RequestPicture(String size) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: RequestPicture");
		Bundle parameters = new Bundle();
		parameters.putString(K_GAPI_FIELDS, K_GAPI_PICTURE_FIELD + ".type(" + size + ")");
		StartGraphApiRequest(K_GAPI_ME_PATH, parameters, GAPI_OPERATION.GET);
	}
	
	public static void SendGameRequest(String to, String msg, String title) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: SendGameRequest");		
		GameRequestContent.Builder builder = (new GameRequestContent.Builder()).setMessage(msg).setTitle(title);
		
		// With explicit recipients, the comma-separated ids are used as given. With an empty
		// string, the dialog is instead filtered to friends who do not use the app.
		if(!to.isEmpty())
			builder.setRecipients(Arrays.asList(to.split(",")));
		else
			builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
		
		SendGameRequestInternal(builder.build());
	}
	
	/**
	 * A new dialog is created and registered on the UI thread for each request. The selected
	 * recipients come back in onSuccess.
	 */
	private static void SendGameRequestInternal(final GameRequestContent content) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: SendGameRequestInternal");
		
		s_instance.m_activity.runOnUiThread(new Runnable() {
			public void run() {
				GameRequestDialog gameRequestDialog = new GameRequestDialog(s_instance.m_activity);
				RegisterGameRequestResponse(gameRequestDialog);
				gameRequestDialog.show(content);
			}
		});
	}
	
	/**
	 * Creates a fresh ShareDialog on the UI thread, registers it so the result is reported, and
	 * then shows it in the requested mode.
	 */
	private static void ShareInternal(final ShareContent content, final ShareDialog.Mode dialogMode) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ShareInternal");
		
		s_instance.m_activity.runOnUiThread(new Runnable() {
			public void run() {
				ShareDialog shareDialog = new ShareDialog(s_instance.m_activity);
				RegisterShareResponse(shareDialog);
				shareDialog.show(content, dialogMode);
			}
		});
	}
	
	/**
	 * Implemented in native code. Apart from the methods that return a value directly, every
	 * outcome in this class reaches the native side through these four.
	 */
	public static native void nativeOnFBDataLoad(String data);
	public static native void nativeOnFBDialogDidComplete();
	public static native void nativeOnFBDialogDidNotComplete();
	public static native void nativeOnFBFailWithError(String error);
	
	/**
	 * Builds a request for the current token; the token is not checked here. Only
	 * RequestAppDetails checks it before calling. GET and DELETE use SDK factory methods, and any
	 * unknown operation falls back to GET.
	 */
	private static void StartGraphApiRequest(String path, Bundle parameters, GAPI_OPERATION operation) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: StartGraphApiRequest");		
		GraphRequest request;
		
		if (s_requestCallback == null) {
			s_requestCallback = new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: StartGraphApiRequest - onCompleted");					
					HandleGraphApiResponse(response);
				}
			};
		}
		
		switch (operation) {
			case GET:
				request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
				break;
			case POST:
				// The POST is built with null parameters because the Bundle is applied by
				// setParameters below.
				request = new GraphRequest(AccessToken.getCurrentAccessToken(), path, null, HttpMethod.POST, s_requestCallback);
				break;
			case DELETE:
				request = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
				break;
			default:
				request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path, s_requestCallback);
				break;
		}
		
		// RequestAppDetails passes null, which leaves the request with no extra parameters.
		if (parameters != null) {
			request.setParameters(parameters);
		}
		
		// Returns at once. The response is handled later by s_requestCallback, so nothing is
		// reported to the native side from this call.
		request.executeAsync();
	}
	
	/**
	 * Checks run in a fixed order: the file must exist, the title must be non-empty, and the file
	 * must open read-only. Each failure sends one error and no request. The descriptor is keyed by
	 * the file's name, so "/sdcard/clip.mp4" is uploaded under "clip.mp4". Empty privacy or
	 * contentType values are left out of the parameters.
	 */
	public static void UploadVideo(String absolutePath, String title, String description, String privacy, String contentType) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideo");		
		Bundle parameters;
		
		final File file = new File(absolutePath);
		
		if (!file.exists()) {
			nativeOnFBFailWithError("File does not exist!");
		} else if (title.isEmpty()) {
			nativeOnFBFailWithError("Title must be defined!");
		} else {
			final ParcelFileDescriptor descriptor;
			
			try {
				descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (FileNotFoundException exceptionObject) {
				nativeOnFBFailWithError("File not found!");
				
				return;
			}
			
			parameters = new Bundle();
			parameters.putParcelable(file.getName(), descriptor);
			parameters.putString(K_GAPI_TITLE_FIELD, title);
			parameters.putString(K_GAPI_DESCRIPTION_FIELD, description);
			
			if (!privacy.isEmpty()) {
				parameters.putString(K_GAPI_PRIVACY_FIELD, privacy);
			}
			
			if (!contentType.isEmpty()) {
				parameters.putString(K_GAPI_CONTENT_TYPE_FIELD, contentType);
			}
			
			StartGraphApiRequest(K_GAPI_ME_PATH + K_GAPI_VIDEOS_PATH, parameters, GAPI_OPERATION.POST);
		}
	}
	
	/**
	 * Stores the activity and context and publishes this object through s_instance for the static
	 * methods. Constructing again replaces s_instance. The ViewGroup is cast to RelativeLayout, so
	 * any other layout type throws ClassCastException.
	 */
	public FacebookAndroidGLSocialLib(Activity activity, Context context, ViewGroup frameLayout) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: In constructor");
		m_activity = activity;
		m_context = context;
		m_frameLayout = (RelativeLayout) frameLayout;
		s_instance = this;
		
		// The SDK is initialized here, before Init creates the callback manager.
		FacebookSdk.sdkInitialize(s_instance.m_context);
	}
	

	/**
	 * The host activity must forward its results here so that login, share and game-request
	 * callbacks fire. Every request code is passed to the callback manager. Results that arrive
	 * before Init has run are logged as fatal and dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult");
		if (s_callbackManager != null) {
			s_callbackManager.onActivityResult(requestCode, resultCode, data);
		} else {
			ConsoleAndroidGLSocialLib.Log_Fatal_Error("FacebookAndroidGLSocialLib: CallbackManager is invalid and onActivityResult can't be handled");
		}
	}
}
