/*
 * Activity with no logic of its own; it only sets the k_kkgamer layout as its content.
 */
package com.jaldara.gamehelper.kkstart;

import android.app.Activity;
import android.os.Bundle;

import com.xoxogame.installer.R;

public class KKGamerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_kkgamer);
		
	}

}
