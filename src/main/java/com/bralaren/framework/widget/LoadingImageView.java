/*
 * Image view whose drawable is an AnimationDrawable that runs only while the view is visible. The
 * animation starts during attribute setup if the view is already VISIBLE. After that, each
 * setVisibility call starts it for VISIBLE and stops it for INVISIBLE or GONE.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.widget.base.MImageView;

public class LoadingImageView extends MImageView {
	private AnimationDrawable animationDrawable;
	
	public LoadingImageView(Context context) {
		super(context);
	}
	
	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initializeAttr(AttributeSet attrs, int defStyle) {
		super.initializeAttr(attrs, defStyle);
		
		// The cast requires the drawable on this view to be an AnimationDrawable; any other
		// drawable type throws ClassCastException here.
		animationDrawable = (AnimationDrawable) getDrawable();
		if (this.getVisibility() == View.VISIBLE) {
			startAnimation();
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		if (visibility == View.VISIBLE) {
			startAnimation();
		} else {
			animationDrawable.stop();
		}
	}
	
	public void startAnimation() {
		animationDrawable.start();
	}
}
