/*
 * A single navigation row built from a layout resource. It shows the icon and title of its
 * NavItemData and uses a selector background with 20 dp padding on every side. Clicks go through
 * NavItemClickListener to whatever NavClickListener was set. The listener may be set before or
 * after binding, since the click handler reads navClick at click time.
 */
package com.baidu.hao123life.app.view.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.NavItemData;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.utils.UnitUtils;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

public class NavItem extends MLinearLayout<NavItemData> {

    @ViewInject(R.id.icon_iv)
    private ImageView iconView;

    @ViewInject(R.id.title_tv)
    private TextView titleView;

    public NavItem(Context context) {
        super(context);
    }

    public NavItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_navigation;
    }

    @Override
    protected void initializeLayout(Context context) {
        super.initializeLayout(context);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.nav_list_selector);
        setPadding(UnitUtils.dip2pix(mContext, 20), UnitUtils.dip2pix(mContext, 20),
                UnitUtils.dip2pix(mContext, 20), UnitUtils.dip2pix(mContext, 20));
    }

    @Override
    protected void onApplyData() {
        iconView.setImageResource(mDataItem.iconId);
        titleView.setText(mDataItem.title);
    }

    /**
     * Package-visible so NavItemClickListener can read it; while it is null, clicks are ignored.
     */
    NavClickListener navClick;

    @Override
    protected void onBindListener() {
        setOnClickListener(new NavItemClickListener(this));
    }

    public void setNavClick(NavClickListener click) {
        navClick = click;
    }
}
