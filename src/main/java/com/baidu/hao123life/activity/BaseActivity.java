/*
 * Builds on the framework activity so every screen reports pause and resume to KPIUtils and runs
 * login setup whenever its layout is set. On KitKat and later it also makes the status bar
 * translucent and tints it. Subclasses change the tint by overriding getStatusBarColorRes, or turn
 * it off by returning false from isStatusBarEnabled.
 */
package com.baidu.hao123life.activity;

import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.login.LoginController;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends com.bralaren.framework.activity.BaseActivity {

	protected boolean isStatusBarEnabled() {
		return true;
	}

	protected int getStatusBarColorRes() {
		return R.color.top_status_color;
	}

	/**
	 * If the subclass's resource id cannot be found, it falls back to R.color.top_status_color, so
	 * a bad override still gives a usable tint.
	 */
	private int getStatusBarColor() {
		int color;
		try {
			color = getResources().getColor(getStatusBarColorRes());
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			color = getResources().getColor(R.color.top_status_color);
		}
		return color;
	}

	@Override
	protected void onPause() {
		super.onPause();
		KPIUtils.kpiOnPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KPIUtils.kpiOnResume(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Both login calls run before the layout is inflated, with the application context, on
		// every setContentView call.
		LoginController.registerShareListeners(getApplicationContext());
		LoginController.initSapiAccountManager(getApplicationContext());
		super.setContentView(layoutResID);
		// 需要透明状态栏
		if (isStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// The translucent flag has to be set before SystemBarTintManager is created, because
			// its constructor reads the window flags to decide whether a status bar tint can be
			// shown.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setStatusBarTintColor(getStatusBarColor());
		}
	}

}
