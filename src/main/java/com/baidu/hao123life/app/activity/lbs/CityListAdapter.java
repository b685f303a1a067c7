/*
 * Supplies one expandable group whose children are the entries of CityConfig.supportCities, so
 * every group position maps to the same array. Child rows reuse a holder kept in the view's tag
 * and attach a CityItemClickListener to the label, which carries the city choice back to
 * LocationActivity. Rows are not selectable through the list; taps reach the label listener
 * instead. notifyDataSetChanged also expands every group of the activity's city list, and together
 * with CityGroupClickListener this keeps the one group open.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.city.CityConfig;

/**
 * 城市列表的适配器<br/>
 * 仅支持一组<br/>
 * 内含城市列表
 */
public class CityListAdapter extends BaseExpandableListAdapter {
    /** 所属位置选择页面 */
    final LocationActivity activity;

    /**
     * 构造器
     * @param inActivity 所属页面
     */
    public CityListAdapter(final LocationActivity inActivity) {
        activity = inActivity;
    }

    @Override
    public Object getChild(int groupPos, int childPos) {
        // The group position is ignored because there is only one group; childPos indexes the
        // supported city array directly.
        return CityConfig.supportCities[childPos];
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    @Override
    public View getChildView(int groupPosition, final int childPos, boolean isLastChild, View convertView,
            ViewGroup parent) {
        String cell = (String) getChild(0, childPos);
        CityChildHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder from the
        // tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_location_child, null);
            holder = new CityChildHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_location_child);
            convertView.setTag(holder);
        } else {
            holder = (CityChildHolder) convertView.getTag();
        }
        holder.label.setText(cell);
        // The listener is replaced on every bind, since a recycled row may still carry the
        // position of the city it showed before.
        holder.label.setOnClickListener(new CityItemClickListener(this, childPos));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        return CityConfig.supportCities.length;
    }

    @Override
    public Object getGroup(int groupPos) {
        return groupPos;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        CityGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_location_group, null);
            holder = new CityGroupHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.tv_location_group);
            convertView.setTag(holder);
        } else {
            holder = (CityGroupHolder) convertView.getTag();
        }
        holder.label.setText("切换城市");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int child, int childPos) {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Expanding after the refresh keeps the group open; for this reason onApplyData calls this
        // right after setting the adapter.
        for (int i = 0; i < getGroupCount(); i++) {
            activity.cityList.expandGroup(i);
        }
    }
}
