/*
 * Consumes every click on a city list group header by returning true, so tapping never collapses
 * or re-expands the group.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.View;
import android.widget.ExpandableListView;

class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final LocationActivity activity;

    CityGroupClickListener(final LocationActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPos, long arg3) {
        return true;
    }
}
