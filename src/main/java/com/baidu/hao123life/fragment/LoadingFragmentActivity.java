/*
 * Same login and status-bar setup as BaseFragmentActivity, but built on the framework's loading
 * activity. setContentView sets up the account components and sets the layout. On KitKat and later
 * it then tints the translucent status bar with the subclass's color, falling back to
 * top_status_color if that resource is missing. There is no fragment replacement and no KPI
 * reporting; the lifecycle overrides only call super.
 */
package com.baidu.hao123life.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.login.LoginController;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class LoadingFragmentActivity extends com.bralaren.framework.fragment.LoadingFragmentActivity {

    protected boolean isTintStatusBar(){
        return true;
    };
    protected int getStatusBarColorResId(){
        return R.color.top_status_color;
    };
    private int getStatusBarColor() {
        int color = 0;

        try {
            color = this.getResources().getColor(getStatusBarColorResId());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            color = this.getResources().getColor(R.color.top_status_color);
        }

        return color;
    }

	@Override
	public void setContentView(int layoutResID) {
		// 初始化账户
		LoginController.registerShareListeners(getApplicationContext());
		LoginController.initSapiAccountManager(getApplicationContext());
		super.setContentView(layoutResID);
		// Below API 19 the translucent flag does not exist, so the status bar is left as is.
		if (isTintStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(getStatusBarColor());
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
