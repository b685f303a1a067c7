/*
 * An ImageView whose requestLayout can be switched off through a flag, so image or size changes
 * made while the flag is off start no layout pass.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView, 可禁止requestLayout
 * 
 */
public class RadarImageView extends ImageView {

	private boolean canRequestLayout = true;

	public RadarImageView(Context context) {
		super(context);
	}

	public RadarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void requestLayout() {
		// While the flag is off the request is dropped, not deferred; turning the flag back on
		// does not replay it.
		if (canRequestLayout) {
			super.requestLayout();
		}
	}

	public void setCanRequestLayout(boolean canRequestLayout) {
		this.canRequestLayout = canRequestLayout;
	}
}
