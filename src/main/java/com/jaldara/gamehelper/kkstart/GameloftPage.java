/*
 * Lists a fixed set of games in a ListView, with a footer row that opens KKGamer_dialog. Six
 * parallel arrays of string and drawable resource ids describe the games: entry i of each array
 * belongs to the same game. initialData zips these entries into ListViewData rows for
 * Gameloft_ListView_Adapter. onCreate sets the layout and top bar, then initialView finds the list
 * and back button before initialData fills the list.
 */
package com.jaldara.gamehelper.kkstart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

import java.util.ArrayList;
import java.util.List;

public class GameloftPage extends Activity {
	private ListView listview;
	private Button back;
	private List<ListViewData> list;
	private Gameloft_ListView_Adapter adapter;
	
	/**
	 * Title string ids; index i here matches index i in below, body, download, icon and image, and
	 * all six arrays hold ten entries.
	 */
	private int[] title = {
			R.string.gameloft_game0_name,
			R.string.gameloft_game2_name,
			R.string.gameloft_game3_name,
			R.string.gameloft_game4_name,
			R.string.gameloft_game5_name,
			R.string.gameloft_game6_name,
			R.string.gameloft_game7_name,
			R.string.gameloft_game8_name,
			R.string.gameloft_game9_name,
			R.string.gameloft_game10_name
			};
	private int[] below={
			R.string.gameloft_game0_below,
			R.string.gameloft_game2_below,
			R.string.gameloft_game3_below,
			R.string.gameloft_game4_below,
			R.string.gameloft_game5_below,
			R.string.gameloft_game6_below,
			R.string.gameloft_game7_below,
			R.string.gameloft_game8_below,
			R.string.gameloft_game9_below,
			R.string.gameloft_game10_below
	};
	private int[] body={
			R.string.gameloft_game0_body,
			R.string.gameloft_game2_body,
			R.string.gameloft_game3_body,
			R.string.gameloft_game4_body,
			R.string.gameloft_game5_body,
			R.string.gameloft_game6_body,
			R.string.gameloft_game7_body,
			R.string.gameloft_game8_body,
			R.string.gameloft_game9_body,
			R.string.gameloft_game10_body
	};
	private int[] download={
			R.string.gameloft_game0_download,
			R.string.gameloft_game2_download,
			R.string.gameloft_game3_download,
			R.string.gameloft_game4_download,
			R.string.gameloft_game5_download,
			R.string.gameloft_game6_download,
			R.string.gameloft_game7_download,
			R.string.gameloft_game8_download,
			R.string.gameloft_game9_download,
			R.string.gameloft_game10_download
	};
	/**
	 * Drawable ids for each row's icon view, while image holds those for the row's picture view.
	 */
	private int[] icon = {
			R.drawable.game0i,
			R.drawable.game2i,
			R.drawable.game3i,
			R.drawable.game4i,
			R.drawable.game5i,
			R.drawable.game6i,
			R.drawable.game7i,
			R.drawable.game8i,
			R.drawable.game9i,
			R.drawable.game10i
			};
	private int[] image={
			R.drawable.game0,
			R.drawable.game2,
			R.drawable.game3,
			R.drawable.game4,
			R.drawable.game5,
			R.drawable.game6,
			R.drawable.game7,
			R.drawable.game8,
			R.drawable.game9,
			R.drawable.game10
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_gameloft);
		LinearLayout top_layout = (LinearLayout)findViewById(R.id.k_top_status);
		KUtils.initialTOP(GameloftPage.this,top_layout);
		// initialView must run before initialData, because initialData uses listview.
		initialView();
		initialData();
		
	}
	private void initialData() {
		View foot=LayoutInflater.from(this).inflate(R.layout.k_gameloft_bottom, null);
		RelativeLayout footlayout=(RelativeLayout) foot.findViewById(R.id.gameloft_foot_layout);
		footlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The dialog gets this page as its context, so its cancel button only dismisses it.
			new KKGamer_dialog(GameloftPage.this,R.style.face_dialog).show();	
			}
		});
		
		// The footer is added before setAdapter, which ListView requires on platform levels before
		// KitKat.
		listview.addFooterView(foot);
		list = new ArrayList<ListViewData>();
		// The loop length comes from image, so every other array must be at least as long.
		for(int i = 0;i<image.length;i++){
			list.add(new ListViewData(title[i],below[i],body[i],icon[i],image[i],download[i]));
		}
		adapter = new Gameloft_ListView_Adapter(GameloftPage.this, list);
		listview.setAdapter(adapter);
		
		
	}
	private void initialView() {
		listview = (ListView)findViewById(R.id.gameloft_listview);
		// The back button only finishes this page.
		back=(Button)findViewById(R.id.facebookpage_backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameloftPage.this.finish();
			}
		});
	}
	
}
