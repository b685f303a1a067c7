/*
 * About screen. It inflates activity_about, sizes or hides a status-bar spacer view, shows the
 * version name and closes on the close image through AboutBackListener. It also asks BaseActivity
 * for a transparent status bar color.
 */
package com.baidu.hao123life.app.activity.set;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.external.kpi.KPIConfig;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.manager.WindowManager;

public class AboutActivity extends BaseActivity
{
    @ViewInject(R.id.imgclose)
    private ImageView closeImage;
    @ViewInject(R.id.status_bg)
    private View statusBar;
    @ViewInject(R.id.about_version)
    private TextView versionText;
    
    @Override
    protected int getStatusBarColorRes() {
        return R.color.transparent;
    }
    
    @Override
    protected void onApplyData() {
        super.onApplyData();
        // The version name is followed by a fixed suffix string.
        this.versionText.setText(KPIConfig.VERSION_NAME() + "\u7248\u672c");
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        this.closeImage.setOnClickListener(new AboutBackListener(this));
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_about);
        // From API 19 the status_bg view is sized to the status bar height. On older versions it
        // is removed. The cast requires status_bg's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This cast requires the spacer's parent in activity_about to be a RelativeLayout, or
            // it throws ClassCastException.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.statusBar.getLayoutParams();
            // The status bar height is cast to int for the layout height.
            layoutParams.height = (int)WindowManager.get().getStatusBarHeight();
            this.statusBar.setLayoutParams(layoutParams);
        }
        else {
            this.statusBar.setVisibility(View.GONE);
        }
    }
}
