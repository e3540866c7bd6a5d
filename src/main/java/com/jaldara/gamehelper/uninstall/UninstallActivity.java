/*
 * Lists every installed app without the system flag, with its icon and label, and asks the system
 * uninstaller to remove a tapped app.
 */
package com.jaldara.gamehelper.uninstall;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


/** The installed non-system apps; a tap asks the system to uninstall one. Read on each resume. */
public class UninstallActivity extends ListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt in onResume, so an app removed through the system dialog is gone
		// when this screen returns.
		final PackageManager pm = getPackageManager();
		ArrayAdapter<ApplicationInfo> adapter = new ArrayAdapter<ApplicationInfo>(this, 0) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = getLayoutInflater().inflate(android.R.layout.activity_list_item, parent, false);
				ApplicationInfo info = getItem(position);
				((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(info.loadIcon(pm));
				((TextView) view.findViewById(android.R.id.text1)).setText(info.loadLabel(pm));
				return view;
			}
		};
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			// Updated system apps keep FLAG_SYSTEM, so they stay out of the list too.
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) adapter.add(info);
		}
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ApplicationInfo info = (ApplicationInfo) l.getItemAtPosition(position);
		// The system asks the user to confirm, and nothing here waits for the result.
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName)));
	}
}
