/*
 * Downloads the whole dictionary with GameDataDao.load, then checks each entry's folder under
 * external storage. It reports each folder that exists while its package is absent, together with
 * the folder's total size. load blocks on the network, so scan must run off the main thread.
 */
package com.jaldara.gamehelper.clean.iscan;

import android.content.Context;
import android.os.Environment;

import com.jaldara.gamehelper.KUtils;
import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.lib.utils.constants.Paths;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Finds the game-data folders of the dictionary on external storage whose game is not installed.
 */
public class GameDataScanImpl implements IScan {

	private volatile boolean canceled;

	@Override
	public void scan(Context context, OnFoundListener listener) {
		// Reset at the start, so a cancel made before scan begins has no effect.
		canceled = false;
		GameDataDao dao = new GameDataDao(context, Paths.PATH_PREFIX_GENERAL + "/mzwhelper/mzw_game_data_dic.php");
		dao.setApiLevel(1);
		dao.setDatatime(0);
		List<GameDataDicItem> items;
		try {
			items = dao.load();
		} catch (IOException e) {
			return; // no dictionary: no game data is known
		}
		File root = Environment.getExternalStorageDirectory();
		for (GameDataDicItem item : items) {
			// Checked between entries only, so a folder being sized is finished first.
			if (canceled) return;
			// an empty path would name the storage root itself
			if (item.getDataPath().replace("/", "").isEmpty()) continue;
			File dir = new File(root, item.getDataPath());
			if (dir.exists() && !KUtils.isInstalled(context, item.getPackageName())) {
				listener.onFound(dir, size(dir));
			}
		}
	}

	private static long size(File file) {
		// A folder's size is the recursive sum of its files. Folder entries themselves add
		// nothing.
		File[] files = file.listFiles();
		if (files == null) return file.length();
		long size = 0;
		for (File f : files) size += size(f);
		return size;
	}

	@Override
	public void cancel() {
		canceled = true;
	}
}
