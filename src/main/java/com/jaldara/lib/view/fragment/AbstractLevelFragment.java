/*
 * Leaves the building of the view to initView: the inflater and container that onCreateView
 * receives are not passed on, so the subclass inflates the view itself, for instance through
 * fragmentActivity.
 */
package com.jaldara.lib.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;

/**
 * A fragment that builds its view in initView, gets its @ViewInject fields from that view, then
 * fills it in initData. release runs when the view goes.
 */
public abstract class AbstractLevelFragment extends Fragment implements ViewInjectable {

	/**
	 * initView must assign this; findView reads it, so parsing while it is still null throws
	 * NullPointerException.
	 */
	protected View view;
	protected Activity fragmentActivity;

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void release();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured before initView so the subclass can inflate views or look things up with it.
		fragmentActivity = getActivity();
		initView();
		new AnnotationViewParser().parse(this);
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		release();
		super.onDestroyView();
	}

	@Override
	public View findView(int id) {
		return view.findViewById(id);
	}
}
