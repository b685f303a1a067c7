/*
 * Forwards a feedback row click to the NavList's listener under the fixed key "feedback"; does
 * nothing when no listener is set.
 */
package com.baidu.hao123life.app.view.nav;

class FeedbackClickListener implements NavClickListener {

    final NavList list;

    FeedbackClickListener(NavList view) {
        list = view;
    }

    @Override
    public void onItemClick(String item) {
        if (list.navListener != null) {
            list.navListener.onItemClick("feedback");
        }
    }
}
