/*
 * Callback interface with one argumentless method, used for simple event notifications.
 */
package com.baidu.hao123life.app.view.search;

public interface OnSimpleCallback {
    public void onTrigger();
}
