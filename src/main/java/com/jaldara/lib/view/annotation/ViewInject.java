/*
 * Declares the field annotation AnnotationViewParser reads; RUNTIME retention keeps it readable by
 * reflection.
 */
package com.jaldara.lib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that AnnotationViewParser sets to the view with this id. clickMethod names a
 * method taking a View that handles its clicks; visible, when set, is given to setVisibility.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int id();

	String clickMethod() default "";

	/**
	 * -1 keeps the visibility the layout gave; any other value, such as View.GONE, goes to
	 * setVisibility unchanged.
	 */
	int visible() default -1;
}
