/*
 * Runs the app's launcher activity once with native graphics, so drawing gives real pixels, and
 * turns its screen into console text and an image. Storage sizes, ads and dictionary data are all
 * put in place before the activity starts.
 */
package com.jaldara.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: does the host's part under Robolectric. It starts the dictionary server
 * stand-in, offers two ads and reports the device's storage, launches the manifest's launcher
 * entry, prints the texts its main screen shows and saves a picture of it to target/main.png.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 8088 is the one Paths.PATH_PREFIX_GENERAL uses by default, so the app reaches this
		// server without the property being set.
		HttpServer server = dicserver.GameDataDicServer.start(8088, "stubs/dicserver/mzw_game_data_dic.txt");
		NativeAd.FILL.add(new String[] {"Example Racer", "Race through the city", null, "Install", "http://apps.example/racer", null});
		NativeAd.FILL.add(new String[] {"Sky Puzzle", "A puzzle in the clouds", null, "Install", "http://apps.example/sky", null});
		// The device's storage, as the host reports it (4 kB blocks).
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 500000, 100000, 100000);
		// Data and external storage have 5,000,000 of 8,000,000 blocks used, 62.5 %; the system
		// partition has 400,000 of 500,000 used, 80 %.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 8000000, 3000000, 3000000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8000000, 3000000, 3000000);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Reads the launcher entry from the manifest instead of naming a class; get(0) throws if
		// the package declares none.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0).activityInfo.name;
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
				launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
		// Advances simulated time only; work on other threads is not waited for in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View root = activity.getWindow().getDecorView().getRootView();
		// Lays the window out at 480 by 800, the bitmap's size, so the drawing fills the bitmap
		// exactly.
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
		System.out.println("Picture: target/main.png");
		server.stop(0);
	}

	/**
	 * Walks the tree depth first and skips hidden views together with their children; buttons are
	 * TextViews too, so their labels print as well.
	 */
	private static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
