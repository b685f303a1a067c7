/*
 * Forwards a settings row click to the NavList's listener as "setting", ignoring the row's own
 * title.
 */
package com.baidu.hao123life.app.view.nav;

class SettingClickListener implements NavClickListener {

    final NavList list;

    SettingClickListener(NavList view) {
        list = view;
    }

    @Override
    public void onItemClick(String item) {
        if (list.navListener != null) {
            list.navListener.onItemClick("setting");
        }
    }
}
