/*
 * Maps each pull event of the favorites list to the matching LoadingHeader state on FavorActivity.
 * Pull, release, reset and refreshing each call one show method, and the listener keeps no state
 * of its own.
 */
package com.baidu.hao123life.app.activity.set;

class FavorListListenerImpl implements com.baidu.hao123life.app.view.favor.PullListener
{
    final FavorActivity activity;
    
    FavorListListenerImpl(final FavorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullEvent() {
        this.activity.loadingHeader.showPullState();
    }
    
    @Override
    public void onReleaseEvent() {
        this.activity.loadingHeader.showReleaseState();
    }
    
    @Override
    public void onReset() {
        this.activity.loadingHeader.showResetState();
    }
    
    @Override
    public void onRefreshing() {
        this.activity.loadingHeader.showRefreshingState();
    }
}
