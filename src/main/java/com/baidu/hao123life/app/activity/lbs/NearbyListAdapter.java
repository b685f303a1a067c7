/*
 * Builds the two-group list of LocationActivity. Group 0 holds one row naming the located
 * position, and group 1 holds one row per point in the entity's nearby list. Row content is read
 * straight from the activity's locationEntity, not through getChild or getGroup. Taps go to
 * listeners set on each label or reload button, which pass the choice back to the activity.
 * notifyDataSetChanged also expands both groups, and NearbyGroupClickListener keeps them open.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 当前位置及附近位置列表的适配器<br/>
 * 分两组<br/>
 * Group1:当前位置(仅有一条child)<br/>
 * Group2:附近位置(不定条数的child)
 */
public class NearbyListAdapter extends BaseExpandableListAdapter {
    /** 所属的页面 */
    final LocationActivity activity;

    /**
     * 构造器
     * @param inActivity 所属页面
     */
    public NearbyListAdapter(final LocationActivity inActivity) {
        activity = inActivity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    @Override
    public View getChildView(final int groupPos, final int childPos, boolean isLastChild, View convertView,
            ViewGroup parent) {
        NearbyChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_location_child, null);
            holder = new NearbyChildHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_location_child);
            convertView.setTag(holder);
        } else {
            holder = (NearbyChildHolder) convertView.getTag();
        }
        // Listeners are set on every bind because views are recycled between groups and positions.
        if (groupPos == 0) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText("" + activity.locationEntity.getmLocName());
            holder.label.setOnClickListener(new CurrentLocationClickListener(this));
        } else if (1 == groupPos) {
            // childPos indexes the nearby list, whose size getChildrenCount reports for group 1.
            PoiInfo poi = activity.locationEntity.getmNearList().get(childPos);
            if (poi != null) {
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(poi.name);
                holder.label.setOnClickListener(new NearPoiClickListener(this, poi));
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // For five nearby points, group 0 reports 1 row and group 1 reports 5; any other group
        // position reports 0.
        int npoi = 0;
        switch (groupPos) {
            case 0:
                npoi = 1;
                break;
            case 1:
                npoi = activity.locationEntity.getmNearList().size();
                break;
            default:
                break;
        }
        return npoi;
    }

    @Override
    public Object getGroup(int groupPos) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        NearbyGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_location_group, null);
            holder = new NearbyGroupHolder(this);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.tv_location_group);
            holder.reloadButton = (ImageView) convertView.findViewById(R.id.img_reload_location);
            convertView.setTag(holder);
        } else {
            holder = (NearbyGroupHolder) convertView.getTag();
        }

        if (groupPos == 0) {
            holder.titleLabel.setText("当前定位");
            // Only the current-location header shows a reload button, which reruns the location
            // request.
            holder.reloadButton.setVisibility(View.VISIBLE);
            holder.reloadButton.setOnClickListener(new LocateClickListener(this));
        } else if (1 == groupPos) {
            holder.titleLabel.setText("附近位置");
            holder.reloadButton.setVisibility(View.GONE);
            // Group 1 hides the button and sets a no-op listener, replacing a LocateClickListener
            // that a recycled group-0 header may still hold.
            holder.reloadButton.setOnClickListener(new EmptyClickListener(this));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        // Reports children as selectable, unlike CityListAdapter; the taps themselves are handled
        // by the label listeners.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // LocationResultListener sets this adapter on locationList before calling this method, so
        // both groups expand on the list that shows them.
        for (int i = 0; i < getGroupCount(); i++) {
            activity.locationList.expandGroup(i);
        }
    }
}
