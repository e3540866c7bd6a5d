/*
 * Switches fragments inside one container by hiding and showing them, never removing them.
 * Subclasses give the layout and container ids and add fragments in initFragment through
 * putFragment, and each stays hidden until replace shows it. Back presses go to finishActivity
 * instead of the platform default.
 */
package com.jaldara.lib.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that shows one of its fragments at a time in getRootContentId. Each fragment put
 * here stays added and is only hidden, so a fragment that is not shown keeps its activity.
 */
public abstract class AbstractFragmentActivity extends Activity implements ViewInjectable {

	/** The tab shown; subclasses change it. */
	protected String thisFragment = "main";

	private final List<Fragment> fragments = new ArrayList<Fragment>();

	public abstract int getRootContentId();

	public abstract int getViewLayoutId();

	protected abstract void initFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before parsing, which looks views up by id, and parsing comes
		// before initFragment so that method can use the injected fields.
		setContentView(getViewLayoutId());
		new AnnotationViewParser().parse(this);
		initFragment();
	}

	public void putFragment(Fragment fragment) {
		fragments.add(fragment);
		// commit only schedules the add; replace later runs it through executePendingTransactions.
		getFragmentManager().beginTransaction().add(getRootContentId(), fragment).hide(fragment).commit();
	}

	/** Shows fragment and hides the others. */
	public void replace(Fragment fragment) {
		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			if (f != fragment) transaction.hide(f);
		}
		transaction.show(fragment).commit();
		// Runs this transaction and any earlier commits now, so the fragment is already shown when
		// replace returns.
		getFragmentManager().executePendingTransactions();
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

	@Override
	public Context getContext() {
		return this;
	}

	/** Back comes here; the base does nothing, so subclasses decide. */
	protected void finishActivity() {
	}

	/**
	 * Returning true for back skips the platform's default handling, so the activity closes only
	 * if finishActivity finishes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
