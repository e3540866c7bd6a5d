/*
 * Installs two fake packages in Robolectric's package manager, a user app and one flagged as a
 * system app, then builds UninstallActivity through setup. The test scans the list to find the
 * user app and to prove the system app is absent. It reads the user app's row label, then taps
 * that row and expects an ACTION_DELETE intent with a package: URI for it.
 */
package com.jaldara.gamehelper.uninstall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

	/**
	 * Registers a package with the shadow package manager; flags decide whether it counts as a
	 * system app, and the label "Label " + pkg lets the row text be checked.
	 */
	private static void install(String pkg, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = "Label " + pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void listsUserAppsAndUninstallsOnTap() {
		install("com.demo.game", 0);
		install("com.demo.system", ApplicationInfo.FLAG_SYSTEM);
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		ListView list = activity.getListView();
		int found = -1;
		// Every position is checked for the system package, and the game's position is recorded
		// because the test does not fix the list order.
		for (int i = 0; i < list.getCount(); i++) {
			String pkg = ((ApplicationInfo) list.getItemAtPosition(i)).packageName;
			assertNotEquals("com.demo.system", pkg);
			if (pkg.equals("com.demo.game")) found = i;
		}
		// android.R.id.text1 is the row's text view; it must show the label set in install.
		TextView name = list.getAdapter().getView(found, null, list).findViewById(android.R.id.text1);
		assertEquals("Label com.demo.game", "" + name.getText());
		// A null view and id 0 are enough to make the list run its item click handler for that
		// position.
		list.performItemClick(null, found, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.demo.game", intent.getDataString());
	}
}
