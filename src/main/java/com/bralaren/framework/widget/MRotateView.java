/*
 * Runs an endless linear rotation on an image view and ties it to visibility: making the view
 * visible starts a fresh rotation, while hiding it or making it gone clears the animation.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.bralaren.framework.widget.base.MImageView;

/**
 * Spins its image about its centre, one turn a second, while it is visible.
 */
public class MRotateView extends MImageView {

	public MRotateView(Context context) {
		super(context);
		// Created in code, the view starts rotating at once.
		rotate();
	}

	public MRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated from XML, it starts only if its attributes left it visible.
		if (getVisibility() == View.VISIBLE) {
			rotate();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			rotate();
		} else {
			clearAnimation();
		}
	}

	private void rotate() {
		// Each call builds a new animation; startAnimation replaces any running one rather than
		// stacking them.
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(1000);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
		startAnimation(rotation);
	}
}
