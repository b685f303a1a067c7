/*
 * Base activity for fragment screens. On every setContentView it sets up the login and account
 * components, sets the layout, and on KitKat and later makes the status bar translucent with a
 * tint color behind it. Subclasses can turn tinting off or choose another color resource; if that
 * resource is missing, the default color is used. replaceFragment swaps a fragment into the
 * container given by getContainerId, reusing one already stored under the same tag. onResume and
 * onPause report to KPIUtils.
 */
package com.baidu.hao123life.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.login.LoginController;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseFragmentActivity extends com.bralaren.framework.fragment.BaseFragmentActivity {

    /**
     * Subclasses return false to leave the system status bar untouched.
     */
    protected boolean isTintStatusBar() {
        return true;
    }

    protected int getStatusBarColorResId() {
        return R.color.top_status_color;
    }

    private int getStatusBarColor() {
        int color = 0;

        // If a subclass's color resource cannot be found, NotFoundException is caught and
        // top_status_color is used, so a bad override does not crash the screen.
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
        // FLAG_TRANSLUCENT_STATUS exists only from API 19. Once it is set, SystemBarTintManager
        // draws a view in the chosen color under the status bar.
        if (isTintStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getStatusBarColor());
        }
	}
    /**
     * Shows the fragment stored under tag in getContainerId(), creating one with the no-argument
     * constructor when the manager has none. Returns null if creation fails; otherwise returns the
     * committed fragment.
     */
    protected <T extends BaseFragment> T replaceFragment(Class<T> cls, String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        T fragment = (T) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                fragment = null;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
            if (fragment==null) {
                return null;
            }
        }
        transaction.replace(getContainerId(), fragment, tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change can be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Id of the container that replaceFragment puts fragments into.
     */
    protected abstract int getContainerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with kpiOnPause in onPause, so each resume is matched by a pause report.
        KPIUtils.kpiOnResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KPIUtils.kpiOnPause(this);
    }

}
