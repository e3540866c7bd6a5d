/*
 * A dialog whose layout must hold the install, cancel, icon, name and info views.
 * setDialogSingleInstallThunderMode fills the dialog from an InstallPackage and shows it. It must
 * run before install is pressed, since the Install task reads pack and notifyCallBack. Pressing
 * install extracts the .gpk off the main thread, opens the system installer on the .apk, reports
 * the outcome and dismisses.
 */
package com.jaldara.gamehelper.installer;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.lib.manager.InstallManager;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.xoxogame.installer.R;

import java.io.File;

/** A one-package install dialog; install runs in the background, then dismisses. */
public class InstallDialog extends Dialog implements View.OnClickListener {

	public interface OnDismiss {
		void onDismiss();
	}

	public interface DialogButtonCallBack {
		void onDialogBtnClick(View btn);
	}

	public interface InstallNotifyCallBack {
		void onNotify(InstallPackage pack, DialogContentType type);
	}

	private final DialogButtonCallBack buttonCallBack;
	private InstallPackage pack;
	private InstallNotifyCallBack notifyCallBack;

	public InstallDialog(Context context, int layoutId, DialogButtonCallBack callBack) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		buttonCallBack = callBack;
		findViewById(R.id.mzw_installer_install).setOnClickListener(this);
		findViewById(R.id.mzw_installer_cancel).setOnClickListener(this);
	}

	public void setOnDismissListener(OnDismiss listener) {
		// Dialog keeps a single dismiss listener, so this replaces any listener set earlier.
		setOnDismissListener(dialog -> listener.onDismiss());
	}

	public boolean isShown() {
		return isShowing();
	}

	public void setDialogSingleInstallThunderMode(InstallPackage pack,
			InstallNotifyCallBack callBack) {
		this.pack = pack;
		notifyCallBack = callBack;
		((ImageView) findViewById(R.id.mzw_installer_icon)).setImageDrawable(pack.getIcon());
		((TextView) findViewById(R.id.mzw_installer_name)).setText(pack.getName());
		((TextView) findViewById(R.id.mzw_installer_info)).setText(Formatter.formatFileSize(
				getContext(), pack.getSize()) + " | v" + pack.getVersionName());
		show();
	}

	@Override
	public void onClick(View v) {
		// The button callback hears both buttons before the dialog acts on them.
		buttonCallBack.onDialogBtnClick(v);
		// The dialog stays open while extracting. onPostExecute dismisses it.
		if (v.getId() == R.id.mzw_installer_install) new Install().execute();
		else dismiss();
	}

	private class Install extends AsyncTask<Void, Void, File> {

		private final InstallManager manager = InstallManagerImpl.getInstance(getContext());

		@Override
		protected File doInBackground(Void... params) {
			try {
				return manager.installGPK(pack.getSavePath());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(File apk) {
			// This runs on the main thread after extraction.
			if (apk != null) manager.installApk(apk);
			notifyCallBack.onNotify(pack, apk != null ? DialogContentType.INSTALLING
					: DialogContentType.FAILED);
			dismiss();
		}
	}
}
