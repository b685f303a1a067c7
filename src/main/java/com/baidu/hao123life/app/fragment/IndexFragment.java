/*
 * Hosts the home product list. It sizes the status bar spacer and the loading footer, starts a
 * location request whose result reloads the list, and connects list, title bar and activity
 * callbacks to small listener classes in this package. Those listeners write the fragment's
 * package-visible flags (isRefreshing, isPageActive, isAnimating, isSearchBarVisible,
 * isClickEnabled) and call refreshSearchBarState or setSearchBarVisible, which slide the search
 * bar in or out. A radar pull posts messages to IndexHandler, which opens RadarActivity and later
 * refreshes the list. Two local broadcasts update the avatar and the favourite state of one item.
 */
package com.baidu.hao123life.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.view.index.IndexSearchBar;
import com.baidu.hao123life.app.view.index.LoadingFooter;
import com.baidu.hao123life.app.view.index.LoadingHeader;
import com.baidu.hao123life.app.view.index.ProductListView;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.hao123life.fragment.BaseFragment;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.utils.UnitUtils;
import com.bralaren.framework.widget.imageview.MThumbImageView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class IndexFragment extends BaseFragment {

    @ViewInject(R.id.status_bg)
    private View statusBarView;

    @ViewInject(R.id.index_searchbar)
    private IndexSearchBar searchBar;

    @ViewInject(R.id.lstdata)
    ProductListView productList;

    @ViewInject(R.id.loading_header)
    LoadingHeader loadingHeader;

    @ViewInject(R.id.loading_footer)
    LoadingFooter loadingFooter;

    @ViewInject(R.id.titlebar)
    private ViewGroup titleBar;

    @ViewInject(R.id.titlebar_imgleft)
    MThumbImageView titleImageLeft;

    @ViewInject(R.id.titlebar_tv)
    private ImageView titleText;

    private Animation radarAnimation;

    /**
     * Time in ms of the last refresh mark; kept across recreation under the "refreshtime" key, and
     * reset by onResume when it is zero or at least ten minutes old.
     */
    private long lastRefreshTime;

    /**
     * Set from IndexListViewListener.onListScroll; while it is true, the search bar is kept
     * hidden.
     */
    boolean isRefreshing = false;
    /**
     * Set by IndexRefreshStateListener on MainActivity's report; while it is false, the search bar
     * is kept hidden.
     */
    boolean isPageActive = true;

    /**
     * Distance in pixels the search bar slides up when hidden; onFindView replaces the 200 default
     * with 73 dp.
     */
    private int searchBarOffset = 200;

    private boolean isClickLocked = false;

    /**
     * 第一次启动定位是否显示列表
     */
    boolean isFirstLocation = true;
    /**
     * Shared between the UI thread and ClickResetThread, so it is volatile; see
     * DelayedClickListener for the two-tap window.
     */
    volatile boolean isClickEnabled = true;

    /**
     * ******************************* handler ***************************
     */
    Handler handler = new IndexHandler(this);
    /**
     * ******************************* 内部事件以及回调 ***************************
     */
    private LifeLocationManager.OnRequestLocationFinishlitener locationListener =
            new IndexLocationListener(this);

    @Override
    protected int getContentResId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册本地广播
        registerReceivers();

        radarAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pull_refresh_radar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the refresh mark only when saved state holds it; otherwise it stays 0 and
        // onResume sets it to now.
        if (savedInstanceState != null && savedInstanceState.containsKey("refreshtime")) {
            lastRefreshTime = savedInstanceState.getLong("refreshtime");
        }
    }

    @Override
    protected void onFindView(View containerView) {
        super.onFindView(containerView);

        // 处理4.4状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the spacer takes the status bar height; on older versions it is
            // removed from layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = (int) WindowManager.get().getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // 73 dp in pixels, e.g. 219 px at density 3.
        searchBarOffset = UnitUtils.dip2pix(mContext, 73);

        // 设置footer高度
        int height = (int) (WindowManager.get().getScreenHeight() * 0.25f);
        // The footer takes a quarter of the screen height, truncated to int, e.g. 1920 px gives
        // 480 px.
        ViewGroup.LayoutParams lp = loadingFooter.getLayoutParams();
        lp.height = height;
        loadingFooter.setLayoutParams(lp);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();

        // 初始化位置service
        if (LifeLocationManager.getInstance(mContext).getmLocation() == null) {
            // 如果为空则置空列表
            productList.setLocationEntity(null);
        }

        // Asks for a location; IndexLocationListener gets the result and reloads the first page,
        // and onDestroy unregisters the same listener.
        LifeLocationManager.getInstance(mContext).getLocation(locationListener);

        // 初始化列表
        productList.setFrom("from_list");
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();

        // Avatar taps log an event and open the drawer; the processor crops the loaded avatar into
        // a circle.
        titleImageLeft.setOnClickListener(new IndexMineClickListener(this));
        titleImageLeft.setProcessCallbackListener(new CircleAvatarProcessor(this));

        // 列表滚动监听，fragment用于控制搜索框的出现和消失
        productList.setListViewListener(new IndexListViewListener(this));
        // A radar pull posts message 2 to the handler; load events force the search bar hidden or
        // shown.
        productList.setOnRadarListerner(new IndexRadarRefreshListener(this));
        productList.setOnLoadListener(new IndexLoadListener(this));

        ((MainActivity) getActivity()).setFragmentListener(new IndexRefreshStateListener(this));

        // 标题栏点击
        titleBar.setOnClickListener(new EmptyClickListener(this));
        // A tap on the title image reaches ScrollToTopCallback only if it is the second tap within
        // 350 ms.
        titleText.setOnClickListener(new DelayedClickListener(this, new ScrollToTopCallback(this)));
    }

    /**
     * True while a show or hide slide runs; the animator listeners set and clear it, and
     * IndexLoadListener forces it false.
     */
    boolean isAnimating = false;
    /**
     * The state the bar is in or moving to; setSearchBarVisible flips it before animating, and the
     * end of the animation sets it again.
     */
    boolean isSearchBarVisible = true;

    /**
     * 根据页面状态设置头条搜索框可见
     */
    final void refreshSearchBarState() {
        // 页面切换或刷新时触发
        if (isPageActive && !isRefreshing) {
            // With the page active and not refreshing, the bar shows only when the list has items;
            // a null or empty list leaves the bar as it is.
            ArrayList<ProductEntity> items = productList.getDataSource();
            if (items != null && items.size() > 0) {
                setSearchBarVisible(true);
            }
        } else {
            // If the page is inactive or a refresh is running, the bar hides.
            setSearchBarVisible(false);
        }
    }

    /**
     * ******************************* Public ***************************
     */
    @Override
    public void onResume() {
        super.onResume();

        // On the first resume with no saved mark, the current time is recorded.
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            // Elapsed whole seconds, truncated; at 600 or more the mark moves to now, e.g. 700 s
            // resets it while 599 s keeps the old value.
            long deltaTime = (System.currentTimeMillis() - lastRefreshTime) / 1000;
            if (deltaTime >= 10 * 60) {
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();

        // Removes the location listener, so a late location result no longer reaches this
        // fragment's list.
        if (locationListener != null) {
            LifeLocationManager.getInstance(mContext).unRegisterLocationListener(locationListener);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Written under the same key that onActivityCreated reads back.
            outState.putLong("refreshtime", lastRefreshTime);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 1002 that carry data are handled; if the
        // "favposition" extra is missing, -1 goes to refreshItem.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK
                && data != null) {
            int pos = data.getIntExtra("favposition", -1);
            productList.refreshItem(pos);
        }
    }

    /**
     * 首页radar结束后调用
     */
    public void stopRadarRefresh() {
        // Runs from handler message 3, one second after the radar screen opened; it reloads the
        // list and shows the footer image that message 2 hid.
        productList.refreshList();
        loadingFooter.setImageVisible(true);
    }

    /**
     * 显示隐搜索框
     */
    public void setSearchBarVisible(boolean isVisible) {
        if (isVisible) {
            // Visibility is set on every show request, even when the flag already says visible;
            // hiding only slides the bar up and never changes its visibility.
            searchBar.setVisibility(View.VISIBLE);

            if (!isSearchBarVisible) {
                isSearchBarVisible = true;
                showSearchBar();
            }
        } else {
            if (isSearchBarVisible) {
                isSearchBarVisible = false;
                hideSearchBar();
            }
        }
    }

    private void showSearchBar() {
        // While a slide runs, the request is dropped; the flag that setSearchBarVisible already
        // set stays as it is.
        if (isAnimating) {
            return;
        }

        // Slides the bar from offset pixels above its place down to its place over 500 ms, e.g.
        // from -219 to 0.
        ValueAnimator animator = ObjectAnimator.ofFloat(searchBar, "translationY", new float[]{-searchBarOffset, 0.0f});
        animator.setDuration(500);
        animator.addListener(new SearchBarShowAnimatorListener(this));
        animator.start();
    }

    private void hideSearchBar() {
        if (isAnimating) {
            return;
        }

        // The reverse slide, from 0 to -offset over 500 ms, leaves the bar above its laid-out
        // position.
        ValueAnimator animator = ObjectAnimator.ofFloat(searchBar, "translationY", new float[]{0.0f, -searchBarOffset});
        animator.setDuration(500);
        animator.addListener(new SearchBarHideAnimatorListener(this));
        animator.start();
    }

    public boolean isTouchAboveSearchBar(MotionEvent event) {
        // Answers whether a touch lies at or above the bottom edge of the search bar.
        return isEventAboveView(searchBar, event);
    }

    /**
     * ******************************* Private ***************************
     */

    /**
     * 判断触摸事件是否在view上面
     */
    private boolean isEventAboveView(View v, MotionEvent event) {
        int[] location = new int[2];
        // location[1] is the view's top in screen pixels; the bottom edge is that value plus the
        // height.
        v.getLocationOnScreen(location);
        int viewY = location[1];

        // True unless the touch y is below the bottom edge, e.g. a top of 100 and a height of 60
        // give true for y 160 and false for y 161.
        return !(event.getY() > viewY + v.getHeight());
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // The same receiver is registered once per action; IndexLocalReceiver tells the two apart
        // by action string.
        Application.getInstance().registerLocalReceiver(localReceiver, new IntentFilter("action_refresh_login"));
        Application.getInstance().registerLocalReceiver(localReceiver, new IntentFilter("action_detail_favor"));
    }

    /**
     * 反注册广播
     */
    private void unregisterReceivers() {
        // One unregister call is made for the receiver registered under both filters.
        Application.getInstance().unregisterLocalReceiver(localReceiver);
    }

    /**
     * Field initializers run at construction, so this field is set before onCreate registers it,
     * though it is declared last.
     */
    private BroadcastReceiver localReceiver = new IndexLocalReceiver(this);
}
