/*
 * Consumes every click on a nearby-list group header by returning true, so neither the current nor
 * the nearby group can be collapsed by tapping.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;
import android.widget.ExpandableListView;

class NearbyGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final LocationActivity activity;

    NearbyGroupClickListener(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View arg1, int arg2, long arg3) {
        return true;
    }

}
