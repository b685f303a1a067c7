/*
 * When finish is called and this activity sits at the bottom of ActivityManager's stack, it starts
 * MainActivity with no transition animation, so closing the last screen opens the home screen.
 */
package com.baidu.hao123life.activity;

import android.content.Intent;

import com.baidu.hao123life.app.activity.MainActivity;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.manager.IContext;

public class NeedGoHomeActivity extends BaseActivity {
	@Override
	public void finish() {
		super.finish();
		IContext current = ActivityManager.get().bottomActivity();
		if (current != null) {
			// Only the bottom activity triggers the restart. An activity anywhere higher in the
			// stack finishes normally.
			if (current.equals(this)) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		}
	}
}
