package com.solsatra.standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.CCGame;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric, which
 * hosts the app here, with the stand-ins (engine record, stand-in server); prints the first
 * screen's views and the engine calls, and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppStart
{
	@Test
	public void start () throws Exception
	{
		StandInServer server = new StandInServer();
		StandInServer.pointSettingsAt(RuntimeEnvironment.getApplication(), server.start());
		
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		shadowOf(activity.getMainLooper()).idle();
		
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + main.getName() + "; the screen holds:");
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("CCGame built: " + (CCGame.instance != null) + "; device: " + CCGame.manufacturer + " / " + CCGame.model
			+ " / " + CCGame.product + ", version " + CCGame.versionName);
		System.out.println("Engine calls recorded:");
		for (String call : EngineRecord.calls())
			System.out.println("  " + call);
		
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
		server.stop();
	}
	
	private static void print (View view, String indent)
	{
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
		System.out.println(indent + view.getClass().getSimpleName() + id + " (" + shown + ", " + view.getWidth() + "x" + view.getHeight() + ")");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
