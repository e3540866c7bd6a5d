/*
 * Activity listing native ads under a fixed header. onCreate sets the layout and top bar, then
 * initialView finds the back button and the list, which initialData needs. initialData then pulls
 * five ads from the shared manager into the adapter.
 */
package com.jaldara.gamehelper.facebookpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

import java.util.ArrayList;
import java.util.List;

public class FacePage extends Activity {

	/**
	 * Number of entries taken from the manager, which also fixes the list length the adapter sees.
	 */
	private static final int adcount = 5;
	private FaceListViewAdapter adapter;
	private ListView listview;
	private Button back;
	private List<NativeAd> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_facebookpage);
		LinearLayout linear = (LinearLayout) findViewById(R.id.k_top_status);
		KUtils.initialTOP(this, linear);
		initialView();
		initialData();

	}

	private void initialData() {
		list = new ArrayList<NativeAd>();
		NativeAd ad;
		boolean isad = false;
		// Each slot is added even when the manager returns null, so the list always holds five
		// entries and the adapter keeps its fixed row layout; null slots are left unbound by the
		// adapter.
		for (int i = 0; i < adcount; i++) {
			ad = FacebookUtils.getManagerNextNativeAd();
			list.add(ad);
			if (ad != null) {
				isad = true;
			}
		}
		// The first content layout is hidden once at least one ad has arrived; with no ads it
		// stays visible.
		if (isad) {
			((RelativeLayout) findViewById(R.id.layout_content_first))
					.setVisibility(View.GONE);
		}
		adapter = new FaceListViewAdapter(this, list);
		listview.setAdapter(adapter);
	}

	private void initialView() {
		back = (Button) findViewById(R.id.facebookpage_backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FacePage.this.finish();
			}
		});
		listview = (ListView) findViewById(R.id.facepage_listview);
	}
}
