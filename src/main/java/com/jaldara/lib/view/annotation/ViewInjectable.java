/*
 * Lets the parser find views without knowing whether the target is an activity or a fragment.
 */
package com.jaldara.lib.view.annotation;

import android.content.Context;
import android.view.View;

/**
 * What AnnotationViewParser needs of an object whose fields it fills.
 */
public interface ViewInjectable {
	View findView(int id);

	Context getContext();
}
