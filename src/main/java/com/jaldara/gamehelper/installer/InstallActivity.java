/*
 * Lists package files as FastPackScaner finds them: the scan runs on its own thread, and each find
 * is posted to the UI thread before it reaches the adapter. A tap sends a .gpk to
 * InstallDialogActivity with extra "path" and hands any other file straight to the system
 * installer. Leaving the screen cancels the scan.
 */
package com.jaldara.gamehelper.installer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.facebookpage.FacebookUtils;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.lib.manager.InstallManagerImpl;

import java.io.File;

/** The .apk and .gpk files on external storage; a tap installs one. */
public class InstallActivity extends ListActivity {

	private final FastPackScaner scaner = new FastPackScaner();
	private ArrayAdapter<File> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resource 0 is never inflated because getView is overridden. Rows use the two-line system
		// layout.
		adapter = new ArrayAdapter<File>(this, 0) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
				File file = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(file.getName());
				((TextView) view.findViewById(android.R.id.text2)).setText(
						Formatter.formatFileSize(getContext(), file.length()));
				return view;
			}
		};
		FacebookUtils.addHeaderAdView(this, getListView());
		setListAdapter(adapter);
		// The size argument is ignored, because rows read file.length() themselves at each bind.
		new Thread(() -> scaner.scan(this, (file, size) -> runOnUiThread(() -> adapter.add(file))))
				.start();
	}

	@Override
	protected void onDestroy() {
		scaner.cancel();
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Header ad rows carry no file.
		File file = (File) l.getItemAtPosition(position);
		if (file == null) return;
		// Lower-casing makes ".GPK" match too.
		if (file.getName().toLowerCase().endsWith(".gpk"))
			startActivity(new Intent(this, InstallDialogActivity.class).putExtra("path", file.getPath()));
		else
			InstallManagerImpl.getInstance(this).installApk(file);
	}
}
