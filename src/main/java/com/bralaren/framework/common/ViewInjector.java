/*
 * Reflective view binder: for each declared field with a non-zero ViewInject id, it makes the
 * field accessible and assigns root.findViewById(id), even when that result is null.
 */
package com.bralaren.framework.common;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ViewInject fields of an activity, fragment or layout view from its views, as
 * layoutview.MLinearLayout does for its own fields.
 */
public class ViewInjector {

	/**
	 * Only the fields declared by the concrete class are filled; an id missing from root gives null.
	 */
	public static void inject(Object target, View root) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null && viewInject.value() != 0) {
				try {
					field.setAccessible(true);
					// A found view of the wrong type makes field.set throw
					// IllegalArgumentException, which is not caught here.
					field.set(target, root.findViewById(viewInject.value()));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
