/*
 * Checks the package installer screens using files on external storage. It covers listing a .gpk
 * and an .apk, installing a .gpk built here as a zip, and rejecting a file that is not a zip.
 * Loading runs off the main thread, so waitFor polls in real time while running main-looper tasks.
 */
package com.jaldara.gamehelper.installer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.text.format.Formatter;
import android.widget.*;

import com.jaldara.gamehelper.facebookpage.FacebookUtils;
import com.xoxogame.installer.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

	private File root;

	@Before
	public void setUp() {
		// Marks storage as mounted, so a MEDIA_MOUNTED check such as GeneralUtils.isSDCardMouted
		// passes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FacebookUtils.manager = null;
		root = Environment.getExternalStorageDirectory();
	}

	/**
	 * Allows at most 500 rounds of 20 ms, about 10 s; the assertion fails the test once they are
	 * used up.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 500);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Concatenating with "" turns the CharSequence into a String.
	 */
	private static String text(Dialog d, int id) {
		return "" + ((TextView) d.findViewById(id)).getText();
	}

	private Activity open(File file) {
		return Robolectric.buildActivity(InstallDialogActivity.class,
				new Intent().putExtra("path", file.getPath())).setup().get();
	}

	@Test
	public void listsPackagesAndOpensThem() throws Exception {
		File gpk = new File(root, "a.gpk"), apk = new File(root, "b.apk");
		Files.write(gpk.toPath(), new byte[2048]);
		Files.write(apk.toPath(), new byte[10]);
		InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
		ListView list = activity.getListView();
		// The order of the two files is not assumed; each row is checked against its own file.
		waitFor(() -> list.getCount() == 2);
		for (int i = 0; i < 2; i++) {
			File f = (File) list.getItemAtPosition(i);
			TextView size = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text2);
			assertEquals(Formatter.formatFileSize(activity, f.length()), "" + size.getText());
			list.performItemClick(null, i, 0);
			Intent started = shadowOf(activity).getNextStartedActivity();
			// A .gpk opens with a path extra, an .apk with a data URI.
			assertEquals(f.getPath(), f.equals(gpk) ? started.getStringExtra("path") : started.getData().getPath());
		}
	}

	@Test
	public void installsGpk() throws Exception {
		File gpk = new File(root, "demo.gpk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gpk));
		// Pairs of entry name and contents: a manifest with name, package and version, an icon,
		// the apk, and a save file under data/.
		String[] entries = {"manifest.properties", "appName=Demo\npackageName=com.demo\nversionName=1.2",
				"icon.png", "png", "demo.apk", "apk", "data/demo/save.dat", "save"};
		for (int i = 0; i < entries.length; i += 2) {
			zip.putNextEntry(new ZipEntry(entries[i]));
			zip.write(entries[i + 1].getBytes());
		}
		zip.close();
		Activity activity = open(gpk);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Demo", text(dialog, R.id.mzw_installer_name));
		assertEquals(Formatter.formatFileSize(activity, gpk.length()) + " | v1.2", text(dialog, R.id.mzw_installer_info));
		dialog.findViewById(R.id.mzw_installer_install).performClick();
		waitFor(activity::isFinishing);
		// data/demo/save.dat lands at demo/save.dat under the storage root, so the data/ prefix is
		// dropped.
		assertArrayEquals("save".getBytes(), Files.readAllBytes(new File(root, "demo/save.dat").toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// This Paths is java.nio.file.Paths, not the app's constants class of the same name.
		assertArrayEquals("apk".getBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void notGpkShowsToastAndCloses() throws Exception {
		File bad = new File(root, "bad.gpk");
		// Plain text rather than a zip, so no manifest can be read from it.
		Files.write(bad.toPath(), "text".getBytes());
		Activity activity = open(bad);
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.mzw_installer_manifestnofound), ShadowToast.getTextOfLatestToast());
	}
}
