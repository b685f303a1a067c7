/*
 * Each platform callback runs the super version first and then fans out to the views. The activity
 * sits on the ActivityManager stack from onCreate until onDestroy, and it is removed only after
 * its views have received onDestroy. Toast helpers pass straight to MToast.
 */
package com.bralaren.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralaren.framework.common.ViewInjector;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.manager.IContext;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.IViewCycle;
import com.bralaren.framework.widget.MToast;
import com.bralaren.framework.widget.base.ViewProxy;

/**
 * Activity base: setContentView(int) fills the @ViewInject fields and then runs
 * onQueryArguments, onBindListener and onApplyData. The lifecycle is passed on to the IViewCycle
 * views created in this activity.
 */
public class BaseActivity extends Activity implements IContext, ITaskContext {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pushed here and popped in onDestroy, so the ActivityManager stack follows the activity's
		// life.
		ActivityManager.get().pushActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection and the hooks need the inflated views, so they run only after
		// super.setContentView. A layout set through setContentView(View) does not run them,
		// because only the int overload is overridden here.
		initializeActivity();
	}

	/**
	 * Runs once the content view is set; the arguments are read before the data is applied.
	 */
	protected void initializeActivity() {
		// Searches the whole decor view, so an id anywhere in the window is found.
		ViewInjector.inject(this, getWindow().getDecorView());
		// getIntent() is the launching intent. A later onNewIntent does not run this again, so a
		// new intent reaches only the views.
		onQueryArguments(getIntent());
		onBindListener();
		onApplyData();
	}

	/**
	 * 读取启动参数
	 */
	protected void onQueryArguments(Intent intent) {
	}

	/**
	 * 绑定事件
	 */
	protected void onBindListener() {
	}

	/**
	 * 初始化数据
	 */
	protected void onApplyData() {
	}

	public void showToastMessage(int resId) {
		MToast.showToastMessage(resId);
	}

	public void showToastMessage(String msg) {
		MToast.showToastMessage(msg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ViewProxy.dispatchViewCycle(this, IViewCycle::onStart);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ViewProxy.dispatchViewCycle(this, IViewCycle::onRestart);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewProxy.dispatchViewCycle(this, IViewCycle::onResume);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ViewProxy.dispatchViewCycle(this, IViewCycle::onPause);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ViewProxy.dispatchViewCycle(this, IViewCycle::onStop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views get onDestroy while the activity is still on the ActivityManager stack.
		ViewProxy.dispatchViewCycle(this, IViewCycle::onDestroy);
		ActivityManager.get().popActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ViewProxy.dispatchViewCycle(this, view -> view.onNewIntent(intent));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Views write into the same outState bundle after the activity has written its own state.
		ViewProxy.dispatchViewCycle(this, view -> view.onSaveInstanceState(outState));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ViewProxy.dispatchViewCycle(this, view -> view.onRestoreInstanceState(savedInstanceState));
	}
}
