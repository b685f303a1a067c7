/*
 * Reports an active or inactive page state to its listener.
 */
package com.baidu.hao123life.app.fragment;

public interface RefreshStateCallback {
    void onRefreshStateChanged(boolean active);
}
