/*
 * Fragment that supplies only a view, inflated from mzw_index_fragment in initView; data setup and
 * release are empty.
 */
package com.jaldara.gamehelper.facebookpage;

import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.xoxogame.installer.R;

public class MainFacebookFragment extends AbstractLevelFragment{

	@Override
	protected void release() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		view = getActivity().getLayoutInflater().inflate(
				R.layout.mzw_index_fragment, null);
	}

}
