/*
 * Drives the cleaning feature on the main screen against a local dictionary server and three files
 * on external storage. It covers scanning, keeping the data of installed games, stopping a scan,
 * cleaning everything, stopping a clean, and leaving during a scan. The scan and the clean run off
 * the main thread, so the tests wait in real time with settle and read the fragment's isScaning
 * and isCleaning flags.
 */
package com.jaldara.gamehelper.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ListView;

import com.jaldara.gamehelper.IndexActivity;
import com.jaldara.gamehelper.clean.fragment.CleanFragment;
import com.jaldara.lib.utils.constants.Paths;
import com.sun.net.httpserver.HttpServer;
import com.xoxogame.installer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import dicserver.GameDataDicServer;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {

	private HttpServer server;
	private IndexActivity activity;
	private CleanFragment fragment;
	private File root;

	@Before
	public void setUp() throws Exception {
		File dic = File.createTempFile("dic", ".txt");
		dic.deleteOnExit();
		// Each line ends with a package name and a directory under external storage; these
		// directories match the files written below.
		Files.write(dic.toPath(), ("2013-01-01 00:00:00|1|A|com.example.a|games/a\n"
				+ "2013-01-01 00:00:00|1|B|com.example.b|games/b\n").getBytes());
		// Port 0 lets the system pick a free port, and Paths is then pointed at it.
		server = GameDataDicServer.start(0, dic.getPath());
		Paths.PATH_PREFIX_GENERAL = "http://127.0.0.1:" + server.getAddress().getPort();
		root = Environment.getExternalStorageDirectory();
		write("games/a/save.dat", 100);
		write("games/b/save.dat", 200);
		// 100 + 200 + 300 = 600 bytes in all: two game directories and one package file.
		write("dl/x.apk", 300);
		activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// IndexActivity's cleanFragment field is read by reflection.
		fragment = ReflectionHelpers.getField(activity, "cleanFragment");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void write(String path, int size) throws Exception {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[size]);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Idles the main looper while the work runs, then a little longer. */
	private void settle() throws InterruptedException {
		// Sleeps 20 ms of real time between idles, since the work runs on other threads, and gives
		// up after 10 s. The extra 200 ms lets results posted after the flags drop reach the
		// views.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while ((fragment.isScaning() || fragment.isCleaning()) && System.currentTimeMillis() < end);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String content() {
		return activity.cleanStateContent.getText().toString();
	}

	/**
	 * Formats a byte count the way the screen does, inside the given string resource.
	 */
	private String size(int format, long bytes) {
		return activity.getString(format, Formatter.formatFileSize(activity, bytes));
	}

	@Test
	public void scanFindsGameDataAndPackages() throws Exception {
		click(R.id.main_start_image);
		assertTrue(fragment.isScaning());
		settle();
		assertEquals(size(R.string.mzw_clean_data_size, 600), content());
		// Three rows: the two game directories and the package file.
		assertEquals(3, ((ListView) activity.findViewById(R.id.mzw_clean_list)).getCount());
	}

	@Test
	public void installedGameDataIsKept() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.b";
		shadowOf(activity.getPackageManager()).installPackage(info);
		click(R.id.main_start_image);
		settle();
		// com.example.b is installed, so its 200 bytes under games/b are left out: 600 - 200 =
		// 400.
		assertEquals(size(R.string.mzw_clean_data_size, 400), content());
	}

	@Test
	public void stopScan() throws Exception {
		click(R.id.main_start_image);
		// A second click while scanning stops the scan at once, before any settling.
		click(R.id.main_start_image);
		assertFalse(fragment.isScaning());
		settle();
		assertEquals(activity.getString(R.string.mzw_clean_all), activity.clean.getText().toString());
		assertEquals("", content());
	}

	@Test
	public void cleanAll() throws Exception {
		click(R.id.main_start_image);
		settle();
		click(R.id.main_start_image); // scan stop -> clean all
		click(R.id.main_start_image);
		// The third click asks for confirmation; button1 is the id SimpleDialog gives its first
		// button.
		dialogButton(R.id.button1);
		assertTrue(fragment.isCleaning());
		settle();
		assertEquals(size(R.string.mzw_cleaned_data_size, 600), content());
		// The directory itself goes, not only the file inside it.
		assertFalse(new File(root, "games/a").exists());
		assertFalse(new File(root, "dl/x.apk").exists());
		assertEquals(activity.getString(R.string.mzw_scan_start), activity.clean.getText().toString());
	}

	@Test
	public void stopClean() throws Exception {
		click(R.id.main_start_image);
		settle();
		click(R.id.main_start_image);
		click(R.id.main_start_image);
		dialogButton(R.id.button1);
		// A fourth click while cleaning stops the clean.
		click(R.id.main_start_image); // clean stop
		assertFalse(fragment.isCleaning());
		settle();
		assertEquals("", content());
		assertEquals(activity.getString(R.string.mzw_scan_start), activity.clean.getText().toString());
	}

	@Test
	public void leavingDuringScanStopsIt() throws Exception {
		click(R.id.main_start_image);
		// Leaving during a scan asks first; confirming stops the scan and hides the fragment
		// before any settling.
		click(R.id.mzw_back_layout);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		dialogButton(R.id.button1);
		assertFalse(fragment.isScaning());
		assertFalse(fragment.isVisible());
		settle();
		assertEquals(activity.getString(R.string.mzw_scan_start), activity.clean.getText().toString());
	}
}
