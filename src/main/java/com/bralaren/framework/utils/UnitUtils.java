/*
 * Converts dip to pixels by screen density, adding 0.5 to round: 3dip at density 1.5 gives 5.
 */
package com.bralaren.framework.utils;

import android.content.Context;

public class UnitUtils {

	public static int dip2pix(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
