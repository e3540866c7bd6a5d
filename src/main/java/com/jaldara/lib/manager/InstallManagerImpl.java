/*
 * Reads and installs GPK packages with ZipFile and hands .apk files to the system installer
 * through an ACTION_VIEW intent. Each instance only wraps the application context.
 */
package com.jaldara.lib.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;

import java.io.*;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallManagerImpl implements InstallManager {

	private static final String DATA = "data/";
	private final Context context;

	private InstallManagerImpl(Context context) {
		this.context = context.getApplicationContext();
	}

	// Holds only the app context: a new one each call.
	public static InstallManagerImpl getInstance(Context context) {
		return new InstallManagerImpl(context);
	}

	@Override
	public Mainifest parseGPK(ManagerBean bean) throws Exception {
		// The bean's item must be a GameItem, or the cast throws ClassCastException.
		File file = new File(((GameItem) bean.getItem()).getSavePath());
		ZipFile zip = new ZipFile(file);
		try {
			Properties p = new Properties();
			// The entry streams stay open until zip.close in the finally block closes them along
			// with the zip.
			p.load(new InputStreamReader(open(zip, "manifest.properties"), "UTF-8"));
			return new Mainifest(p.getProperty("appName"),
					BitmapFactory.decodeStream(open(zip, "icon.png")), file.length(),
					p.getProperty("versionName"), p.getProperty("packageName"));
		} finally {
			zip.close();
		}
	}

	@Override
	public File installGPK(String path) throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File apk = null;
		ZipFile zip = new ZipFile(path);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry e = entries.nextElement();
				String name = e.getName();
				if (e.isDirectory()) continue;
				File out = null;
				if (name.startsWith(DATA))
					out = new File(root, name.substring(DATA.length()));
				else if (name.endsWith(".apk") && name.indexOf('/') < 0)
					out = apk = new File(context.getExternalCacheDir(), name);
				if (out != null) copy(zip.getInputStream(e), out);
			}
		} finally {
			zip.close();
		}
		// Thrown after the data files were already copied.
		if (apk == null) throw new FileNotFoundException(".apk");
		return apk;
	}

	@Override
	public void installApk(File apk) {
		// NEW_TASK is needed because the context is the application's, not an activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive"));
	}

	private static InputStream open(ZipFile zip, String name) throws IOException {
		ZipEntry e = zip.getEntry(name);
		if (e == null) throw new FileNotFoundException(name);
		return zip.getInputStream(e);
	}

	private static void copy(InputStream in, File out) throws IOException {
		// Parent folders are created so data entries land even when the zip lists no folder
		// entries.
		out.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(out);
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				os.write(buf, 0, n);
		} finally {
			os.close();
			in.close();
		}
	}
}
