/*
 * Runs a scan or a clean on a background thread and feeds each result through a main-thread
 * handler into the list. A scan fills dataFiles and packFiles. A later clean works on copies of
 * those lists, so startClean depends on an earlier startScan. The host activity must be
 * IndexActivity, which supplies the scanners and cleaners.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldara.gamehelper.IndexActivity;
import com.jaldara.gamehelper.clean.iclean.IClean;
import com.jaldara.gamehelper.clean.iscan.IScan;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.xoxogame.installer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The clean tab: scans for game junk or cleans what was found in the background, listing each
 * item. The two message numbers of startScan and startClean are for game data, then package files.
 */
public class CleanFragment extends AbstractLevelFragment {

	public interface MethodEndListener {
		void onMethodEnd();
	}

	/** Bytes of the items found or cleaned so far. */
	public long dataSizeCount;

	@ViewInject(id = R.id.mzw_clean_list)
	ListView list;

	@ViewInject(id = R.id.mzw_clean_progress)
	View progress;

	private ArrayAdapter<String> adapter;
	private final List<File> dataFiles = new ArrayList<File>();
	private final List<File> packFiles = new ArrayList<File>();
	private int dataWhat;
	/**
	 * start and stop set these on the main thread, and isScaning and isCleaning read them. The
	 * handler records files only while scaning is true.
	 */
	private volatile boolean scaning, cleaning;
	/** Each start or stop begins a new run; what an older run sends is dropped. */
	private volatile int runId;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 != runId) return;
			@SuppressWarnings("unchecked")
			Pair<File, Long> item = (Pair<File, Long>) msg.obj;
			dataSizeCount += item.second;
			// Files are kept only during a scan and sorted by message number: with startScan(l, 1,
			// 2), a what of 1 goes to dataFiles and 2 goes to packFiles. If both numbers are
			// equal, everything lands in dataFiles.
			if (scaning) (msg.what == dataWhat ? dataFiles : packFiles).add(item.first);
			adapter.add(item.first.getName() + "  " + Formatter.formatFileSize(fragmentActivity, item.second));
		}
	};

	@Override
	protected void initView() {
		view = getActivity().getLayoutInflater().inflate(R.layout.mzw_clean_fragment, null);
	}

	@Override
	protected void initData() {
		adapter = new ArrayAdapter<String>(fragmentActivity, R.layout.mzw_clean_item);
		list.setAdapter(adapter);
	}

	@Override
	protected void release() {
	}

	public void startScan(MethodEndListener listener, int dataWhat, int packWhat) {
		dataFiles.clear();
		packFiles.clear();
		start(false, listener, dataWhat, packWhat);
	}

	public void startClean(MethodEndListener listener, int dataWhat, int packWhat) {
		start(true, listener, dataWhat, packWhat);
	}

	private void start(final boolean clean, final MethodEndListener listener, final int dataWhat, final int packWhat) {
		// Taking a new id first makes every message of an earlier run stale.
		final int id = ++runId;
		scaning = !clean;
		cleaning = clean;
		this.dataWhat = dataWhat;
		adapter.clear();
		progress.setVisibility(View.VISIBLE);
		final IndexActivity activity = (IndexActivity) getActivity();
		final Context context = activity.getApplicationContext();
		// Copies are taken on the main thread so the worker never touches lists that the handler
		// may change.
		final List<File> data = new ArrayList<File>(dataFiles);
		final List<File> packs = new ArrayList<File>(packFiles);
		// A cleaner left stopped by stop(true) must be enabled again, or it would give up on every
		// file.
		activity.getDataCleanner().stop(false);
		activity.getPackCleanner().stop(false);
		new Thread() {
			@Override
			public void run() {
				if (clean) {
					clean(activity.getDataCleanner(), data, dataWhat, id);
					clean(activity.getPackCleanner(), packs, packWhat, id);
				} else {
					activity.getDataScaner().scan(context, found(dataWhat, id));
					// The package scan is skipped if stop or another start came during the data
					// scan.
					if (id == runId) activity.getPackScaner().scan(context, found(packWhat, id));
				}
				// Posted on the same handler after all of this run's item messages, so it runs
				// after they are listed. A stale run never reaches the listener.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (id != runId) return;
						scaning = cleaning = false;
						cleanAnimationEnd();
						listener.onMethodEnd();
					}
				});
			}
		}.start();
	}

	private IScan.OnFoundListener found(final int what, final int id) {
		return new IScan.OnFoundListener() {
			@Override
			public void onFound(File file, long size) {
				send(what, id, file, size);
			}
		};
	}

	private void clean(IClean cleaner, List<File> files, int what, int id) {
		for (File file : files) {
			// Checked before each file, so a stop takes effect between files. The cleaner's own
			// stop flag covers the file under way.
			if (id != runId) return;
			send(what, id, file, cleaner.clean(file));
		}
	}

	private void send(int what, int id, File file, long size) {
		handler.obtainMessage(what, id, 0, Pair.create(file, size)).sendToTarget();
	}

	public boolean isScaning() {
		return scaning;
	}

	public boolean isCleaning() {
		return cleaning;
	}

	/** Ends the work under way; what it found so far stays listed. */
	public void stop() {
		// Incrementing invalidates queued messages and the pending end callback, so the listener
		// is not called for a stopped run.
		runId++;
		scaning = cleaning = false;
		IndexActivity activity = (IndexActivity) getActivity();
		activity.getDataScaner().cancel();
		activity.getPackScaner().cancel();
		activity.getDataCleanner().stop(true);
		activity.getPackCleanner().stop(true);
		cleanAnimationEnd();
	}

	public void cleanAnimationEnd() {
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
}
