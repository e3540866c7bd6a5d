/*
 * Shows only the savefile tip string in a plain TextView built in code, with no layout file or
 * other views.
 */
package com.jaldara.gamehelper.savefile.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xoxogame.installer.R;

public class SaveFileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.mzw_savefile_tips);
		setContentView(text);
	}
}
