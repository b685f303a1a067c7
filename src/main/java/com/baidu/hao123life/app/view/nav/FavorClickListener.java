/*
 * Forwards a favorites row click to the owning NavList's listener as "favor", ignoring the clicked
 * title.
 */
package com.baidu.hao123life.app.view.nav;

class FavorClickListener implements NavClickListener {

    final NavList list;

    FavorClickListener(NavList view) {
        list = view;
    }

    @Override
    public void onItemClick(String item) {
        if (list.navListener != null) {
            list.navListener.onItemClick("favor");
        }
    }
}
