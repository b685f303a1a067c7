/*
 * On click, passes the NavItem's current data title to its navClick listener, if one is set.
 */
package com.baidu.hao123life.app.view.nav;

import android.view.View;

class NavItemClickListener implements View.OnClickListener {

    final NavItem item;

    NavItemClickListener(NavItem navItem) {
        item = navItem;
    }

    @Override
    public void onClick(View v) {
        if (item.navClick != null) {
            item.navClick.onItemClick(item.mDataItem.title);
        }
    }
}
