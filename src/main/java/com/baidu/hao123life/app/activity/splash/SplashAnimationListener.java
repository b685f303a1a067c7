/*
 * Once the splash animation ends, launches the main screen with no transition animation and
 * finishes the splash activity, so back does not return to it.
 */
package com.baidu.hao123life.app.activity.splash;

import android.content.Intent;
import android.view.animation.Animation;

import com.baidu.hao123life.app.activity.MainActivity;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

}
