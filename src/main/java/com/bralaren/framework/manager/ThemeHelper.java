/*
 * Static helpers that set a view's background, text color or image from a resource id.
 */
package com.bralaren.framework.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Applies a resource to a view for the current theme. There is one theme, so each resource is
 * applied as it is.
 */
public class ThemeHelper {

	public static void setBackgroundResourceID(View view, int resId) {
		view.setBackgroundResource(resId);
	}

	public static void setTextColor(TextView view, int colorResId) {
		// getColorStateList keeps the state colors of a selector resource, such as pressed or
		// disabled.
		view.setTextColor(view.getResources().getColorStateList(colorResId));
	}

	public static void setImageDrawable(ImageView view, int drawableResId) {
		view.setImageResource(drawableResId);
	}
}
