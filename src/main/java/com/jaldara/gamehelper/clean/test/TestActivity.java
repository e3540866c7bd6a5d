/*
 * Test screen for GameDataDao that binds its views from annotations, builds a dao whose load
 * callbacks write their result into a text view, and lets four buttons reload the data from
 * different reference times. onCreate must set the content view before the annotation parser runs,
 * and run the parser before test2, because test2 and onBtnClick use the injected fields. findView
 * and getContext are what the parser uses, through ViewInjectable, to look up views and the
 * context.
 */
package com.jaldara.gamehelper.clean.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataDicUtils;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;
import com.jaldara.libs.dao.R;

import java.util.List;

public class TestActivity extends Activity implements ViewInjectable {
	
	@ViewInject(id=com.xoxogame.installer.R.id.editText1)
	EditText edit;
	
	@ViewInject(id=com.xoxogame.installer.R.id.ctxt)
	TextView ctxt;
	
	@ViewInject(id=com.xoxogame.installer.R.id.content)
	View content;
	
	@ViewInject(id=com.xoxogame.installer.R.id.layout)
	View layout;
	
	/**
	 * These button ids come from the imported com.jaldara.libs.dao.R, while the fields above use
	 * the app's R.
	 */
	@ViewInject(clickMethod = "onBtnClick", id = R.id.button1)
	Button btn1;
	
	@ViewInject(clickMethod = "onBtnClick", id = R.id.button2)
	Button btn2;
	
	@ViewInject(clickMethod = "onBtnClick", id = R.id.button3)
	Button btn3;
	
	@ViewInject(clickMethod = "onBtnClick", id = R.id.button4)
	Button btn4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.xoxogame.installer.R.layout.test);
		// Fills each @ViewInject field by id through findView, so it needs the layout set on the
		// line above.
		new AnnotationViewParser().parse(this);
		test2();
	}

	/**
	 * Created in test2 during onCreate, so it is non-null by the time a button click reaches
	 * onBtnClick.
	 */
	private GameDataDao dao;
	private void test2() {
		dao = new GameDataDao(null,Paths.PATH_PREFIX_GENERAL + "/mzwhelper/mzw_game_data_dic.php");
		dao.setApiLevel(1);
		btn1.setText("数据库初始化（第一次使用）");
		btn2.setText("Before初始化");
		btn3.setText("当前时间");
		edit.setText("2013-06-06 12:12:00");
		// Each callback replaces ctxt's whole text, so only the latest load state is shown.
		dao.setLoadListener(new GameDataDao.ItemLoadListener() {
			
			@Override
			public void onLoadStart() {
				ctxt.setText("开始加载");
			}
			
			@Override
			public void onLoadError() {
				ctxt.setText("加载出错");
			}
			
			@Override
			public void onLoadEmpty() {
				ctxt.setText("empty");
			}
			
			@Override
			public void onLoaded(List<GameDataDicItem> data) {
				// Lists the titles one per line with a newline after each, so a single item gives
				// its title plus a trailing line break.
				StringBuilder sb = new StringBuilder();
				for (int i = 0;i<data.size();i++) {
					sb.append(data.get(i).getTitle());
					sb.append("\n");
				}
				ctxt.setText(sb.toString());
			}
		});
	}

	private void test1() {
	}
	
	/**
	 * Swaps the button panel for the result area, sets the dao's reference time for the tapped
	 * button and starts a fresh load with first(true); buttons 1 and 2 use fixed times, button 3
	 * the current time and button 4 whatever the edit field holds.
	 */
	protected void onBtnClick(View v) {
		layout.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
		switch (v.getId()) {
		case R.id.button1:
			dao.setDatatime(GameDataDicUtils.getTimeStamp("2013-05-28 13:46:15"));
			dao.first(true);
			break;

		case R.id.button2:
			dao.setDatatime(GameDataDicUtils.getTimeStamp("1970-01-01 08:00:00"));
			dao.first(true);
			break;
		case R.id.button3:
			dao.setDatatime(System.currentTimeMillis());
			dao.first(true);
			break;
		case R.id.button4:
			dao.setDatatime(GameDataDicUtils.getTimeStamp(edit.getText().toString()));
			dao.first(true);
			break;
		}
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

	@Override
	public Context getContext() {
		return this;
	}
}
