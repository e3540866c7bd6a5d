/*
 * Picks a partition by the bar view's id and reads its sizes with StatFs. It then writes a
 * percentage into the bar's ProgressBar and a text built from the partition name, used size and
 * total size into its TextView.
 */
package com.jaldara.gamehelper.clean.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xoxogame.installer.R;

import java.io.File;

/**
 * Fills a storage bar with the used and total space of its partition.
 */
public class VolumeManager {

	/** bar is one of mzw_space_rom (system), mzw_space_inner (internal) or mzw_space_external. */
	public static void initCleanProgress(Context context, View bar) {
		if (bar == null) return;
		File path;
		int name;
		switch (bar.getId()) {
		case R.id.mzw_space_rom:
			path = Environment.getRootDirectory();
			name = R.string.mzw_space_rom;
			break;
		case R.id.mzw_space_inner:
			path = Environment.getDataDirectory();
			name = R.string.mzw_space_inner;
			break;
		// Any other id shows external storage.
		default:
			path = Environment.getExternalStorageDirectory();
			name = R.string.mzw_space_external;
			break;
		}
		long total = 0, used = 0;
		try {
			StatFs stat = new StatFs(path.getPath());
			total = stat.getTotalBytes();
			// Used is total minus what apps may still use, so space reserved for the system counts
			// as used.
			used = total - stat.getAvailableBytes();
		} catch (IllegalArgumentException e) {
			// not mounted: shown as empty
		}
		ProgressBar progress = (ProgressBar) bar.findViewById(R.id.mzw_space_progress);
		progress.setMax(100);
		// For example, 3 GB used of 4 GB gives 75. A zero total, as after the caught exception,
		// gives 0 instead of a division by zero.
		progress.setProgress(total == 0 ? 0 : (int) (used * 100 / total));
		((TextView) bar.findViewById(R.id.mzw_space_size)).setText(context.getString(
				R.string.mzw_space_size, context.getString(name), Formatter.formatFileSize(context, used),
				Formatter.formatFileSize(context, total)));
	}
}
