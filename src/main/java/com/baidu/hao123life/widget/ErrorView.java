/*
 * Error-state view inflated from widget_errorview, with its fields filled by @ViewInject. Tapping
 * the settings text opens system settings. Tapping the refresh icon calls the owner's
 * ErrorViewActionCallback, if one is set. Each time the view is shown it checks connectivity and
 * shows the rlcontent block only when the device is offline.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * 公共错误view，各view可以继承，通过设置{@link ErrorViewActionCallback}来执行回调操作
 * 
 */
public class ErrorView extends MRelativeLayout<Void> {

    @ViewInject(R.id.rlcontent)
    private View contentView;
    @ViewInject(R.id.tvline11)
    private TextView settingsText;
    @ViewInject(R.id.imgrefresh)
    private ImageView refreshIcon;

    /**
     * Package-visible so ErrorViewRefreshListener can read it at click time; while null, refresh
     * taps do nothing.
     */
    ErrorViewActionCallback actionCallback;

    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.widget_errorview;
    }

    @Override
    protected void onBindListener() {
        settingsText.setOnClickListener(new ErrorViewSettingsListener(this));
        refreshIcon.setOnClickListener(new ErrorViewRefreshListener(this));
    }

    @Override
    protected void onApplyData() {

    }

    /**
     * 设置刷新点击的回调函数
     */
    public void setActionCallback(ErrorViewActionCallback callback) {
        this.actionCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        // The check runs on every show. For example, with no network the block appears, and once
        // connected it is hidden. Calls that hide the view leave the block as it is.
        if (visibility == VISIBLE) {
            if (HttpUtils.isNetWorkConnected(mContext)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
            }
        }
        super.setVisibility(visibility);
    }

}
