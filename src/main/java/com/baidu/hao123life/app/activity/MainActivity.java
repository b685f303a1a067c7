/*
 * Main screen that hosts a drawer layout with a navigation list and a fragment container that
 * starts on IndexFragment. onCreate sets the layout and registers a local receiver for background
 * changes. onApplyData configures push, the drawer, startup work, update checks and a one-time
 * guide, and onDestroy unregisters the receiver. Back presses either close the drawer or need a
 * second press within two seconds to exit, and vertical drags on the index screen are reported to
 * a registered RefreshStateCallback.
 */
package com.baidu.hao123life.app.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.guide.GuideActivity;
import com.baidu.hao123life.app.entity.NavItemData;
import com.baidu.hao123life.app.fragment.IndexFragment;
import com.baidu.hao123life.app.fragment.RefreshStateCallback;
import com.baidu.hao123life.app.view.nav.DragLayout;
import com.baidu.hao123life.app.view.nav.NavList;
import com.baidu.hao123life.external.push.PushConfig;
import com.baidu.hao123life.external.update.UpdateUtils;
import com.baidu.hao123life.fragment.BaseFragmentActivity;
import com.baidu.hao123life.preference.AppPreferences;
import com.baidu.hao123life.startup.StartupManager;
import com.bralaren.framework.common.ViewInject;

public class MainActivity extends BaseFragmentActivity {

    @ViewInject(R.id.main_drag_layout)
    DragLayout dragLayout;

    @ViewInject(R.id.main_navlist)
    private NavList navList;

    /**
     * Time of the last back press that showed the exit toast; its starting value of 0 makes the
     * first press always show the toast.
     */
    private long lastBackPressTime;
    /**
     * Set by a fragment through setFragmentListener. While it is null, drag directions are still
     * tracked but are not reported.
     */
    private RefreshStateCallback fragmentListener;
    /**
     * Y of the previous down or move event, used to compute each move's vertical delta.
     */
    private float lastTouchY = 0;

    private void initDragListener(){
        dragLayout.setDragListener(new NavDragListener(this));
    }

    private void cancelNotification(){
        //消除通知栏
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(100);
    }

    @Override
    protected int getContainerId() {
        return R.id.main_content_fl;
    }

    public void setFragmentListener(RefreshStateCallback listener) {
        this.fragmentListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragLayout.setDrag(enabled);
    }

    /**
     * Returns true for any fragment other than IndexFragment, which suppresses refresh-state
     * reports in dispatchTouchEvent; for IndexFragment the answer comes from
     * isTouchAboveSearchBar.
     */
    public boolean handleIndexTouch(MotionEvent event){
        if (getCurrentFragment() instanceof IndexFragment) {
            return ((IndexFragment) getCurrentFragment()).isTouchAboveSearchBar(event);
        }
        return true;
    }

    @Override
    protected int getStatusBarColorResId(){
        return R.color.transparent;
    }

    /**
     * Shows IndexFragment under the tag "index".
     */
    public void showIndexFragment(){
        replaceFragment(IndexFragment.class, "index");
    }

    public void openDrawer(){
        dragLayout.open();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // An open drawer absorbs the back press and is closed instead of counting toward exit.
            if (dragLayout != null && dragLayout.getStatus() == DragLayout.Status.Open) {
                dragLayout.close();
                return true;
            } else {
                long currentTime = System.currentTimeMillis();
                // Example: a press at 10000 ms after one at 9000 ms exits, while a press at 12500
                // ms after one at 10000 ms shows the toast again and restarts the window.
                if ((currentTime - lastBackPressTime) > 2000) {
                    showToastMessage(R.string.confirmexitapp);
                    lastBackPressTime = currentTime;
                } else {
                    finish();
                    cancelNotification();
                    System.exit(0);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down; for example, lastTouchY 100 and y
                // 95 give -5, an upward move.
                float movedY = y - lastTouchY;
                boolean down = movedY > 0;
                lastTouchY = y;
                // Reports happen only while the drawer is closed and handleIndexTouch is false,
                // that is, on IndexFragment below its search bar; moves of 2 pixels or less are
                // ignored.
                if (dragLayout.getStatus() == DragLayout.Status.Close
                        && !handleIndexTouch(event)) {
                    if (Math.abs(movedY) > 2 && !down) {
                        if (fragmentListener != null) {
                            //向上滑动
                            fragmentListener.onRefreshStateChanged(false);
                        }
                        break;
                    } else if (Math.abs(movedY) > 2 && down) {
                        if (fragmentListener != null) {
                            //向下滑动
                            fragmentListener.onRefreshStateChanged(true);
                        }
                    }
                }

                break;
            default:
                break;
        }
        // The event always continues to normal dispatch; the reports above never consume it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onApplyData(){
        super.onApplyData();

        if (AppPreferences.isPushEnabled()) {
            PushConfig.openPush(this);
        } else {
            PushConfig.closePush(this);
        }

        initDragListener();
        dragLayout.close();
        navList.setDataSource(new NavItemData());

        showIndexFragment();

        StartupManager.getInstance(this).start(this);

        UpdateUtils.checkUpdateByLC(this, false);

        // Any stored guide version below 1 opens GuideActivity, after which 1 is stored so later
        // launches skip it.
        if (1 > AppPreferences.getGuideVersion()) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);

            AppPreferences.setGuideVersion(1);
        }



    }

    @Override
    protected void onBindListener() {
        navList.setNavClick(new NavClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mLocationReceiver is already built here because field initializers run before onCreate.
        registerLocationReceiver();
    }


    private void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_bg");
        Application.getInstance()
                   .registerLocalReceiver(mLocationReceiver, new IntentFilter(filter));
    }

    private void unregisterLocationReceiver() {
        Application.getInstance().unregisterLocalReceiver(mLocationReceiver);
    }

    /**
     * Created when the activity is constructed; it reads dragLayout only inside onReceive, not at
     * construction.
     */
    private BroadcastReceiver mLocationReceiver = new LocationChangeReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterLocationReceiver();
    }

}
