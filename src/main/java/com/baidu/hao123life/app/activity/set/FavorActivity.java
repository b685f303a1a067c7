/*
 * Favorites screen that keeps its FavListView in step with favor changes. A FavorBroadcastReceiver
 * built with the activity is registered with the app's local receiver for action_add_fav and
 * action_remove_fav in onCreate, and unregistered in onDestroy, so updates arrive only while the
 * activity lives. Pull gestures on the list drive the LoadingHeader states through
 * FavorListListenerImpl.
 */
package com.baidu.hao123life.app.activity.set;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.view.favor.FavListView;
import com.baidu.hao123life.app.view.index.LoadingHeader;
import com.bralaren.framework.common.ViewInject;

public class FavorActivity extends BaseActivity
{
    /**
     * Created once in the constructor, so the instance that is registered is the same one that is
     * later unregistered.
     */
    private BroadcastReceiver favorReceiver;
    @ViewInject(R.id.titlebar_imgleft)
    private ImageView backButton;
    @ViewInject(R.id.loading_header)
    LoadingHeader loadingHeader;
    @ViewInject(R.id.lstdata)
    FavListView listView;
    @ViewInject(R.id.titlebar_title)
    private TextView titleText;
    
    public FavorActivity() {
        this.favorReceiver = new FavorBroadcastReceiver(this);
    }
    
    private void registerFavorReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_add_fav");
        intentFilter.addAction("action_remove_fav");
        // The filter is copied into a new IntentFilter before it is registered.
        Application.getInstance().registerLocalReceiver(this.favorReceiver, new IntentFilter(intentFilter));
    }
    
    private void unregisterFavorReceiver() {
        Application.getInstance().unregisterLocalReceiver(this.favorReceiver);
    }
    
    @Override
    protected void onApplyData() {
        super.onApplyData();
        this.titleText.setText(this.getString(R.string.nav_menu_favor));
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        this.backButton.setOnClickListener(new FavorBackListener(this));
        // The pull header shows this label while it refreshes.
        this.loadingHeader.setRefreshingLabel(this.getString(R.string.pull_to_refreshing_label));
        this.listView.setListViewListener(new FavorListListenerImpl(this));
    }
    
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_favor);
        // Registered after setContentView; the receiver writes to listView when a broadcast
        // arrives.
        this.registerFavorReceiver();
    }
    
    public void onDestroy() {
        // This undoes the registration made in onCreate; without it the local receiver would keep
        // a reference to the destroyed activity.
        super.onDestroy();
        this.unregisterFavorReceiver();
    }
}
