/*
 * Shows the home screen's three entry rows (install, uninstall, save files) and opens the matching
 * activity when one is tapped. initView inflates the layout, and initData then fills each row's
 * icon, title and tips and sets the save-file row's visibility from an online config value.
 * onClick logs an analytics event and starts the target activity, the install and uninstall rows
 * only after a short delay. The three row fields are bound and wired to onClick through their
 * ViewInject annotations, and initData dereferences all three, so they must be set before it runs.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.installer.InstallActivity;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.umeng.analytics.MobclickAgent;
import com.xoxogame.installer.R;

public class IndexFragment extends AbstractLevelFragment {

	/**
	 * All three row fields name the same clickMethod, so a tap on any row reaches onClick, which
	 * tells them apart by view id.
	 */
	@ViewInject(clickMethod="onClick",id = R.id.mzw_main_installer_install)
	View install;
	
	@ViewInject(clickMethod="onClick",id = R.id.mzw_main_installer_uninstall)
	View uninstall;
	
	/**
	 * Starts out INVISIBLE and becomes visible only when the online flag read in initData is true;
	 * INVISIBLE keeps the row's space in the layout, unlike GONE.
	 */
	@ViewInject(clickMethod="onClick",id = R.id.mzw_main_savefile,visible = View.INVISIBLE)
	View savefile;
	
	@Override
	protected void initView() {
		// Inflated with no parent, so the root's XML layout params are not resolved against a
		// container here; the result is kept in the inherited view field.
		view = getActivity().getLayoutInflater().inflate(R.layout.mzw_index_fragment, null);
	}

	@Override
	protected void release() {

	}

	@Override
	protected void initData() {
		// Boolean.parseBoolean yields true only for the text "true" in any letter case, so a null,
		// empty or other config value leaves the row hidden.
		boolean showSavefile = Boolean.parseBoolean(MobclickAgent.getConfigParams(fragmentActivity, "show_savefile"));
		if (showSavefile)
			savefile.setVisibility(View.VISIBLE);
		else
			savefile.setVisibility(View.INVISIBLE);
		
		// The three rows reuse one item layout with the same child ids, so each lookup is scoped
		// to its own row view rather than the whole screen; an absent child comes back null and is
		// skipped by the checks below.
		ImageView installIconView = (ImageView) install.findViewById(R.id.mzw_main_list_item_icon);
		TextView installTitleView = (TextView) install.findViewById(R.id.mzw_main_list_item_title);
		TextView installTipsView = (TextView) install.findViewById(R.id.mzw_main_list_item_tips);
		
		if (installIconView!=null)installIconView.setImageResource(R.drawable.mzw_install_icon);
		if (installTitleView!=null)installTitleView.setText(R.string.mzw_install_title);
		if (installTipsView!=null)installTipsView.setText(R.string.mzw_install_tips);
		
		ImageView uninstallIconView = (ImageView) uninstall.findViewById(R.id.mzw_main_list_item_icon);
		TextView uninstallTitleView = (TextView) uninstall.findViewById(R.id.mzw_main_list_item_title);
		TextView uninstallTipsView = (TextView) uninstall.findViewById(R.id.mzw_main_list_item_tips);
		
		if (uninstallIconView!=null)uninstallIconView.setImageResource(R.drawable.mzw_uninstall_icon);
		if (uninstallTitleView!=null)uninstallTitleView.setText(R.string.mzw_uninstall_title);
		if (uninstallTipsView!=null)uninstallTipsView.setText(R.string.mzw_uninstall_tips);
		
		ImageView savefileIconView = (ImageView) savefile.findViewById(R.id.mzw_main_list_item_icon);
		TextView savefileTitleView = (TextView) savefile.findViewById(R.id.mzw_main_list_item_title);
		TextView savefileTipsView = (TextView) savefile.findViewById(R.id.mzw_main_list_item_tips);
		
		if (savefileIconView!=null)savefileIconView.setImageResource(R.drawable.mzw_savefile_icon);
		if (savefileTitleView!=null)savefileTitleView.setText(R.string.mzw_savefile_title);
		if (savefileTipsView!=null)savefileTipsView.setText(R.string.mzw_savefile_tips);
		
	}

	/**
	 * Handles taps on the three annotated rows: the save-file row opens at once, while install and
	 * uninstall are posted to a Handler on the calling thread's looper and run 450 ms and 600 ms
	 * later.
	 */
	protected void onClick(View v) {
		switch (v.getId()) {
		case R.id.mzw_main_savefile:
			MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_1);
			CommonUtil.startActivity(getActivity(), SaveFileActivity.class);
			break;

		case R.id.mzw_main_installer_uninstall:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The analytics event is sent when the delayed task runs, not at the moment of
					// the tap, so it goes out together with the activity start.
					MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLICK_INDEX_UNINSTALL);
					CommonUtil.startActivity(getActivity(), UninstallActivity.class);
				}
			}, 600);
			break;

		case R.id.mzw_main_installer_install:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_CLICK_INDEX_INSTALL);
					CommonUtil.startActivity(getActivity(), InstallActivity.class);
				}
			}, 450);
			break;
		}
	}
}
