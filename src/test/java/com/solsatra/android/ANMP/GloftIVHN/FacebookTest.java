/*
 * Drives the game's Facebook calls inside Robolectric and checks what each one reports to the
 * engine through EngineRecord. Dialog calls start an activity for result; answer() takes that
 * intent, hands back a result code and extras as the Facebook app would, and the tests check both
 * the outgoing extras and the engine callback. Graph calls run through engine(), which demands
 * exactly one engine call per request. JUnit runs GameTest.startGame before init, so every test
 * begins with a fresh activity, logged out, with Init already answered.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.Intent;
import android.graphics.Bitmap;

import com.solsatra.standin.EngineRecord;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.app.Activity.*;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTest
{
	@Before
	public void init ()
	{
		// Init needs the activity that startGame built, and idle drains what it queued on the main
		// looper before initLoginAndLogout looks for "Init Finished".
		Init();
		idle();
	}
	
	/* Answers the dialog the game started as the Facebook app would; returns the intent that started it. */
	private Intent answer (int code, Intent data)
	{
		// Draining first makes sure a launch queued on the main looper has happened; otherwise
		// there may be no started intent to take.
		idle();
		// Each call consumes one started intent, so every dialog call must be matched by exactly
		// one answer, in order.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// receiveResult routes the answer to the activity's onActivityResult with the request code
		// it was started with.
		shadowOf(activity).receiveResult(started.intent, code, data);
		// Drains again so callbacks posted while handling the result reach EngineRecord before the
		// caller checks it.
		idle();
		return started.intent;
	}
	
	private static ArrayList<String> list (String... items)
	{
		return new ArrayList<String>(Arrays.asList(items));
	}
	
	/**
	 * Asks only for "email" but answers with email and public_profile granted and user_friends
	 * declined, which permissionsAnswerFromTheToken relies on; application_id "app-9" is what
	 * RequestAppId later reports.
	 */
	private void login (boolean expired)
	{
		Login("email", false);
		answer(RESULT_OK, new Intent().putExtra("token", "tok-1").putExtra("user_id", "u-1").putExtra("application_id", "app-9")
			.putStringArrayListExtra("permissions", list("email", "public_profile")).putStringArrayListExtra("declined_permissions", list("user_friends"))
			.putExtra("data_access_expired", expired));
	}
	
	/* What the engine was told by call, with the Graph stand-in's error prefix taken off. */
	private static String engine (Runnable call)
	{
		// Clearing first means the single-call check counts only this request's callbacks.
		EngineRecord.clear();
		call.run();
		idle();
		List<String> calls = EngineRecord.calls();
		// The whole list is the failure message, so a mismatch shows everything that was recorded.
		assertEquals(calls.toString(), 1, calls.size());
		// Only failures carrying this prefix change, so each Graph request compares as method,
		// path and parameters: "...no Graph API here: GET me {fields=cover})" becomes "GET me
		// {fields=cover})", keeping the closing parenthesis; other calls pass through whole.
		return calls.get(0).replace("nativeOnFBFailWithError(FacebookAndroidGLSocialLib: no Graph API here: ", "");
	}
	
	@Test
	public void initLoginAndLogout ()
	{
		assertTrue(EngineRecord.calls().contains("nativeOnFBDataLoad(Init Finished)"));
		assertFalse(IsLoggedIn());
		Login("email,user_friends", false);
		// This answer carries only the token and user id, with no permission lists.
		Intent asked = answer(RESULT_OK, new Intent().putExtra("token", "tok-1").putExtra("user_id", "u-1"));
		assertEquals("com.facebook.LOGIN", asked.getAction());
		assertEquals(list("email", "user_friends"), asked.getStringArrayListExtra("permissions"));
		// The default of true means the check passes only if the login intent sets publish to
		// false.
		assertFalse(asked.getBooleanExtra("publish", true));
		assertEquals("nativeOnFBDialogDidComplete()", EngineRecord.last("nativeOnFBDialogDidComplete"));
		assertTrue(IsLoggedIn());
		assertEquals("tok-1", GetAccessToken());
		assertEquals("u-1", GetUid());
		EngineRecord.clear();
		// The second argument true marks a publish request, which the intent carries as
		// publish=true.
		RequestPermissions("publish_actions", true);
		asked = answer(RESULT_CANCELED, null);
		assertTrue(asked.getBooleanExtra("publish", false));
		assertEquals(list("publish_actions"), asked.getStringArrayListExtra("permissions"));
		// A cancelled result produces exactly one call, DidNotComplete, and nothing else.
		assertEquals(list("nativeOnFBDialogDidNotComplete()"), EngineRecord.calls());
		Logout();
		idle();
		assertFalse(IsLoggedIn());
		// After Logout the getters give empty strings rather than null.
		assertEquals("", GetAccessToken());
		assertEquals("", GetUid());
	}
	
	@Test
	public void permissionsAnswerFromTheToken ()
	{
		// Without a session the callback reports an error and HasPermissionInternal gives -1.
		assertEquals("nativeOnFBFailWithError(Active session null)", engine(() -> HasPermission("email")));
		assertEquals(-1, HasPermissionInternal("email"));
		login(false);
		assertEquals("nativeOnFBDataLoad(approved)", engine(() -> HasPermission("email")));
		assertEquals("nativeOnFBDataLoad(declined)", engine(() -> HasPermission("user_friends")));
		assertEquals("nativeOnFBDataLoad(not asked)", engine(() -> HasPermission("user_likes")));
		// Internal codes traced here: 1 granted, 0 declined, 2 never asked.
		assertEquals(1, HasPermissionInternal("email"));
		assertEquals(0, HasPermissionInternal("user_friends"));
		assertEquals(2, HasPermissionInternal("user_likes"));
		login(true);
		// With data_access_expired the callback says "expired", yet the internal answer stays 1,
		// so it ignores expiry.
		assertEquals("nativeOnFBDataLoad(expired)", engine(() -> HasPermission("email")));
		assertEquals(1, HasPermissionInternal("email"));
	}
	
	@Test
	public void graphRequestsReachTheEngine () throws Exception
	{
		String invalid = "nativeOnFBFailWithError(FacebookAndroidGLSocialLib: Access token invalid)";
		// Before login both requests fail on the token check and never reach the Graph layer.
		assertEquals(invalid, engine(() -> RequestAppId()));
		assertEquals(invalid, engine(() -> RequestAppDetails()));
		login(false);
		// The app id comes from the login answer's application_id, not from a request, and
		// RequestAppDetails uses it as its path.
		assertEquals("nativeOnFBDataLoad(app-9)", engine(() -> RequestAppId()));
		assertEquals("GET app-9 {})", engine(() -> RequestAppDetails()));
		assertEquals("GET me {fields=name,first_name,last_name})", engine(() -> RequestName()));
		assertEquals("GET me {fields=picture.type(large)})", engine(() -> RequestPicture("large")));
		// Offset 10, limit 25 and picture size 100 map straight into the parameters; the expected
		// strings list keys alphabetically, so they depend on that order.
		assertEquals("GET me/friends {fields=id,name,first_name,last_name,picture.type(square).height(100).width(100), limit=25, offset=10})",
			engine(() -> RequestFriendsData(10, 25, 100)));
		assertEquals("GET ?ids=1,2 {fields=id,name,first_name,last_name,picture.type(square).height(50).width(50)})", engine(() -> RequestFriendsData("1,2", 50)));
		assertEquals("GET me/friends {fields=id, limit=30})", engine(() -> RequestFriendsIDs(30)));
		assertEquals("GET ?ids=3,4 {fields=id,name})", engine(() -> RequestFriendsName("3,4")));
		assertEquals("GET 123/likes {fields=can_post,created_time,cover,description,id,link,name,talking_about_count,website,category})",
			engine(() -> RequestFriendLikes("123")));
		assertEquals("GET me {fields=cover})", engine(() -> RequestCoverImage()));
		assertEquals("POST me/game:beat {level=http://game.example/l1})", engine(() -> PostOpenGraphAction("game", "beat", "level", "http://game.example/l1")));
		assertEquals("POST me/feed {caption=by Solsatra, description=Desc, link=http://game.example, message=Hi, name=Title, picture=http://game.example/p.png})",
			engine(() -> PostToWallWithoutDialog("Hi", "http://game.example", "Title", "http://game.example/p.png", "Desc", "")));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 2x2 PNG is encoded so the bytes decode to a Bitmap; only the prefix is compared
		// because the rest of the Bitmap's string form varies.
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		assertTrue(engine(() -> PostPhotoToWallWithoutDialog(png.toByteArray(), "My base")).startsWith("POST me/photos {message=My base, picture=android.graphics.Bitmap"));
		File video = new File(activity.getFilesDir(), "run.mp4");
		// An empty file is enough to pass the existence check.
		new FileOutputStream(video).close();
		String upload = engine(() -> UploadVideo(video.getPath(), "Run", "Best run", "", "video/mp4"));
		// The file part is keyed by the file name and its value varies, so only the two ends are
		// checked.
		assertTrue(upload, upload.startsWith("POST me/videos {contentType=video/mp4, description=Best run, run.mp4=") && upload.endsWith(", title=Run})"));
		// With both the file missing and the title empty, the file error wins, so the file is
		// checked first.
		assertEquals("nativeOnFBFailWithError(File does not exist!)", engine(() -> UploadVideo(video.getPath() + ".gone", "Run", "", "", "")));
		assertEquals("nativeOnFBFailWithError(Title must be defined!)", engine(() -> UploadVideo(video.getPath(), "", "", "", "")));
	}
	
	@Test
	public void shareDialogResultsReachTheEngine ()
	{
		// Share still opens the dialog even though CanPresentShareDialog is false here.
		assertFalse(CanPresentShareDialog());
		PostToWall("http://game.example/level/3", false);
		Intent asked = answer(RESULT_OK, null);
		assertEquals("com.facebook.SHARE", asked.getAction());
		assertEquals("http://game.example/level/3", asked.getStringExtra("link"));
		// The second argument false gives mode AUTOMATIC; true gives NATIVE.
		assertEquals("AUTOMATIC", asked.getStringExtra("mode"));
		assertTrue(EngineRecord.has("nativeOnFBDialogDidComplete("));
		PostToWall("http://game.example/level/4", true);
		assertEquals("NATIVE", answer(RESULT_CANCELED, null).getStringExtra("mode"));
		assertTrue(EngineRecord.has("nativeOnFBDialogDidNotComplete("));
		PostToWall("http://game.example/level/5", false);
		// RESULT_FIRST_USER is neither OK nor cancelled, so it is reported as an error that
		// includes result code 1.
		answer(RESULT_FIRST_USER, null);
		assertEquals("nativeOnFBFailWithError(FacebookAndroidGLSocialLib: RegisterShareResponse with error:com.facebook.FacebookException: result code 1)",
			EngineRecord.last("nativeOnFBFailWithError"));
	}
	
	@Test
	public void gameRequestsNameTheirRecipients ()
	{
		// The comma list "f1,f2" becomes the recipients extra, and the reply's "to" list comes
		// back to the engine as JSON.
		SendGameRequest("f1,f2", "Join me", "Help");
		Intent asked = answer(RESULT_OK, new Intent().putStringArrayListExtra("to", list("f1", "f2")));
		assertEquals("com.facebook.GAME_REQUEST", asked.getAction());
		assertEquals(list("f1", "f2"), asked.getStringArrayListExtra("recipients"));
		assertNull(asked.getStringExtra("filters"));
		assertEquals("Join me", asked.getStringExtra("message"));
		assertEquals("Help", asked.getStringExtra("title"));
		assertEquals("nativeOnFBDataLoad({\"to\":[\"f1\",\"f2\"]})", EngineRecord.last("nativeOnFBDataLoad"));
		// With no recipients the intent carries no recipients extra and instead filters
		// APP_NON_USERS.
		SendGameRequest("", "Join me", "Help");
		asked = answer(RESULT_CANCELED, null);
		assertEquals("APP_NON_USERS", asked.getStringExtra("filters"));
		assertNull(asked.getStringArrayListExtra("recipients"));
		assertTrue(EngineRecord.has("nativeOnFBDialogDidNotComplete("));
	}
}
