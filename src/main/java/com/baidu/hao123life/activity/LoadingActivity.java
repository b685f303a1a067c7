/*
 * Uses the same KPI reporting, login setup and status bar tint as BaseActivity, but on the
 * framework's loading activity. That activity gets this app's LoadingView, ErrorView and BlankView
 * as its loading, error and empty states, with animation turned off. Tapping the blank view, or
 * the error view's refresh action, calls onApplyLoadingData again through the retry and refresh
 * listeners, so a failed or empty load can be restarted.
 */
package com.baidu.hao123life.activity;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.login.LoginController;
import com.baidu.hao123life.widget.BlankView;
import com.baidu.hao123life.widget.ErrorView;
import com.baidu.hao123life.widget.LoadingView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class LoadingActivity extends com.bralaren.framework.activity.LoadingActivity {

	@Override
	protected View getLoadingView() {
		return new LoadingView(this);
	}

	@Override
	protected View getErrorView() {
		return new ErrorView(this);
	}

	@Override
	protected View getBlankView() {
		return new BlankView(this);
	}

	@Override
	protected boolean useAnimation() {
		return false;
	}

	protected boolean isStatusBarEnabled() {
		return true;
	}

	protected int getStatusBarColorRes() {
		return R.color.top_status_color;
	}

	/**
	 * Same fallback as in BaseActivity: an override that names a missing color resource resolves
	 * to top_status_color.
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
	public void onApplyTheme(String theme) {
		super.onApplyTheme(theme);
	}
	
	@Override
	protected void onBindListener() {
		// The superclass binds its listeners first. BlankView and ErrorView are framework fields,
		// and each gets a listener only when it is non-null.
		super.onBindListener();
		if (BlankView != null) {
			BlankView.setOnClickListener(new LoadingRetryListener(this));
		}
		if (ErrorView != null) {
			((ErrorView) ErrorView).setActionCallback(new LoadingRefreshListener(this));
		}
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
		// Login setup runs before super.setContentView inflates the layout, as it does in
		// BaseActivity.
		LoginController.registerShareListeners(getApplicationContext());
		LoginController.initSapiAccountManager(getApplicationContext());
		super.setContentView(layoutResID);
		// 需要透明状态栏
		if (isStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// The flag is set before the tint manager is built, so the manager sees a translucent
			// status bar and can apply the tint color.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemBarTintManager mTintManager = new SystemBarTintManager(this);
			mTintManager.setStatusBarTintEnabled(true);
			// 自定义颜色
			mTintManager.setStatusBarTintColor(getStatusBarColor());
		}
	}
	
}
