/*
 * Fills a target's annotated fields with views by reflection and wires click handlers that call a
 * named method on that target. Views come only through findView, so parse must run after the
 * target's views exist.
 */
package com.jaldara.lib.view.annotation.parser.impl;

import android.view.View;

import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.annotation.ViewInjectable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets each @ViewInject field of the target, and of its super classes, from findView, applies its
 * visibility and wires its click method.
 */
public class AnnotationViewParser {

	public void parse(final ViewInjectable target) {
		// getDeclaredFields returns only one class's own fields, so the loop climbs the super
		// classes and stops before Object.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) continue;
				View view = target.findView(inject.id());
				try {
					field.setAccessible(true);
					// Runs even for a null view, so an id missing from the layout sets the field
					// to null.
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view == null) continue;
				if (inject.visible() != -1) view.setVisibility(inject.visible());
				if (inject.clickMethod().length() > 0) {
					// The method is looked up now, so a wrong name fails at parse time rather than
					// on the first click.
					final Method method = findMethod(target.getClass(), inject.clickMethod());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								method.invoke(target, v);
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
						}
					});
				}
			}
		}
	}

	private Method findMethod(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, View.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the super class
			}
		}
		throw new IllegalArgumentException("No method " + name + "(View)");
	}
}
