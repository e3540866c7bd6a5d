/*
 * Shows an install dialog for a GPK package file named by the launching intent. onStart builds a
 * GameItem and a ManagerBean from the intent's path and hands the bean to the ParseGpk task, which
 * parses the package off the main thread through InstallManager. On success, onPostExecute copies
 * the manifest's name, icon, size and version into the bean's GameItem and into a new
 * InstallPackage, then puts the dialog in single-install mode. On failure it shows a toast and
 * finishes, and dismissing the dialog finishes the activity through the OnDismiss callback.
 */
package com.jaldara.gamehelper.installer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.jaldara.gamehelper.config.Constants;
import com.jaldara.gamehelper.installer.domain.InstallPackage;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.manager.DownloadStatus;
import com.jaldara.lib.manager.InstallManager;
import com.jaldara.lib.manager.InstallManagerImpl;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.PreferencesUtils;
import com.jaldara.lib.utils.core.security.Base;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.xoxogame.installer.R;

import java.util.Random;

public class InstallDialogActivity extends Activity implements
		InstallDialog.OnDismiss {

	// 安装
	private InstallManager installManager;
	private ManagerBean bean;
  private String pathUri;
  private InstallDialog simpleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores true under Constants.DIALOGPERKEY on every creation, before the dialog exists.
		PreferencesUtils.savePrefBoolean(this,
				Constants.DIALOGPERKEY,
				true);
		simpleDialog = new InstallDialog(this,
				R.layout.mzw_installer_dialog_simple, new DialogButtonCallBackImpl());
		// Routes the dialog's dismissal to onDismiss below, so closing the dialog also closes this
		// activity.
		simpleDialog.setOnDismissListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so the parse below starts again and
		// bean is replaced each time.
		pathUri = getIntent().getDataString();
		String savePath;
		// The intent's data URI wins over the "path" extra. If neither is set, savePath is
		// null.
		if (pathUri != null) {
			savePath = getIntent().getData().getPath();
		} else {
			savePath = getIntent().getStringExtra("path");
		}
		GameItem item = new GameItem();
		item.setSavePath(savePath);
    // The app id is a random value from 0 to 9999, and nothing else in this class sets it.
    item.setAppid((new Random()).nextInt(10000));
		installManager = InstallManagerImpl.getInstance(this);
		bean = new ManagerBean(1, DownloadStatus.NULL, item);
		new ParseGpk().execute(bean);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the dialog when the activity leaves the foreground, so it is not left showing.
		if (simpleDialog.isShown()) {
			simpleDialog.dismiss();
		}
	}

	public class DialogButtonCallBackImpl implements
			InstallDialog.DialogButtonCallBack {

		@Override
		public void onDialogBtnClick(View btn) {

		}

	}

	@Override
	public void onDismiss() {
		finish();
	}

	public class ParseGpk extends AsyncTask<ManagerBean, Void, Mainifest> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Mainifest doInBackground(ManagerBean... params) {
			// Any exception from parseGPK is printed and turned into a null result, so a failed
			// parse and a missing manifest both take the error branch of onPostExecute.
			Mainifest manifest = null;
			try {
				manifest = installManager.parseGPK(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return manifest;
		}

		@Override
		protected void onPostExecute(Mainifest result) {
			super.onPostExecute(result);
			if (result != null) {
				String appName = result.getAppName();
				Bitmap appIcon = result.getIcon();
				long appSize = result.getAppSize();
				String version = result.getVersionName();
				// Builds a line made of the formatted size followed by " | v1.2" when the version
				// name is 1.2.
				String information = Formatter.formatFileSize(
						InstallDialogActivity.this, appSize)
						+ " | v" + version;
				String strIcon = Base.encode(IoUtils.convertDrawable(new BitmapDrawable(appIcon)));
				// Reads the activity's current bean field rather than the task's parameter, so the
				// item filled in belongs to the latest onStart.
				GameItem item = (GameItem) bean.getItem();
				item.setIconpath(strIcon);
				item.setTitle(appName);
				item.setBackground(information);
				item.setPackagename(result.getPackageName());
				InstallPackage pack = new InstallPackage();
				pack.setName(appName);
				pack.setSize(appSize);
				pack.setType(Constants.TYPE_GPK);
				pack.setSavePath(item.getSavePath());
				pack.setVersionName(version);
				pack.setIcon(new BitmapDrawable(appIcon));
				simpleDialog.setDialogSingleInstallThunderMode(pack,
						new InstallDialog.InstallNotifyCallBack() {

							@Override
							public void onNotify(InstallPackage pack,
									DialogContentType type) {
							}
						});
			} else {
				// The SD card check only picks between two messages, and both paths end in finish.
				if (!GeneralUtils.isSDCardMouted()) {
					Toast.makeText(
							InstallDialogActivity.this,
							com.jaldara.lib.R.string.mzw_install_new_sdcard_notfound,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(InstallDialogActivity.this,
							R.string.mzw_installer_manifestnofound,
							Toast.LENGTH_LONG).show();
				}
				finish();
			}
		}
	}

}
