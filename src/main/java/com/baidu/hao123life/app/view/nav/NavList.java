/*
 * A navigation panel holding a user view, favorites, feedback and settings rows, and a logout
 * entry. Binding data fills the three rows with fixed icons and strings, shows the logout entry
 * only when logged in, and starts listening for login-refresh broadcasts, which stop on detach.
 * Each row's click goes through a small listener that reports a fixed key to navListener, while
 * the user view receives navListener directly.
 */
package com.baidu.hao123life.app.view.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.NavItemData;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.view.set.UserView;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class NavList extends MRelativeLayout<NavItemData> {

    @ViewInject(R.id.userview)
    private UserView userView;

    @ViewInject(R.id.nav_item_favor)
    private NavItem favorItem;

    @ViewInject(R.id.nav_item_feedback)
    private NavItem feedbackItem;

    @ViewInject(R.id.nav_item_setting)
    private NavItem settingItem;

    @ViewInject(R.id.nav_item_logout)
    private View logoutView;

    public NavList(Context context) {
        super(context);
    }

    public NavList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows logout only while logged in; called on bind, on each login-refresh broadcast and after
     * a confirmed logout.
     */
    final void updateLogoutVisibility() {
        logoutView.setVisibility(UserEntity.get().isLogin() ? VISIBLE : GONE);
    }

    /**
     * Created in a field initializer, so the receiver exists before any register or unregister
     * call.
     */
    private BroadcastReceiver loginReceiver = new LoginRefreshReceiver(this);

    private void registerLoginReceiver() {
        Application.getInstance().registerLocalReceiver(loginReceiver,
                new IntentFilter("action_refresh_login"));
    }

    private void unregisterLoginReceiver() {
        Application.getInstance().unregisterLocalReceiver(loginReceiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_navigation_list;
    }

    @Override
    protected void initializeLayout(Context context) {
        super.initializeLayout(context);
    }

    @Override
    protected void onFindView() {
        super.onFindView();
        //根据分辨率设置View大小
        int screenW = WindowManager.get().getScreenWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userView.getLayoutParams();
        // The user view takes 80% of screen width; a screen 1080 px wide gives 864 px.
        lp.width = (int) (screenW * 0.8f);
        //处理状态栏overlap的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.topMargin = (int) WindowManager.get().getStatusBarHeight();
        }
        userView.setLayoutParams(lp);
        userView.requestLayout();
    }

    NavClickListener navListener;

    @Override
    protected void onApplyData() {
        userView.setDataSource(null);
        favorItem.setDataSource(new NavItemData(R.drawable.nav_fav, mContext.getString(R.string.nav_menu_favor)));
        feedbackItem.setDataSource(new NavItemData(R.drawable.nav_feedback, mContext.getString(R.string.nav_menu_feedback)));
        settingItem.setDataSource(new NavItemData(R.drawable.nav_settings, mContext.getString(R.string.nav_menu_setting)));
        updateLogoutVisibility();
        // Registration happens on data binding, while unregistration happens in
        // onDetachedFromWindow.
        registerLoginReceiver();
    }

    @Override
    protected void onBindListener() {
        favorItem.setNavClick(new FavorClickListener(this));
        feedbackItem.setNavClick(new FeedbackClickListener(this));
        settingItem.setNavClick(new SettingClickListener(this));
        logoutView.setOnClickListener(new LogoutClickListener(this));
        // The user view gets navListener's value at the time of this call, while the row listeners
        // read it on each click, so a later setNavClick reaches only the rows.
        userView.setNavClick(navListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped in layout-editor previews.
        if (!isInEditMode()) {
            unregisterLoginReceiver();
        }
    }

    public void setNavClick(NavClickListener listener) {
        navListener = listener;
    }
}
