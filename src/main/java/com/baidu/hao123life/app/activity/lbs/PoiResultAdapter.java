/*
 * Feeds a list view with POI rows read straight from the activity's poiList, so count and items
 * follow that list's current contents. Each row is inflated once, with its views cached in a
 * PoiViewHolder kept as the view tag, and a PoiItemClickListener for the row's POI is bound on
 * every bind.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.mapapi.search.core.PoiInfo;

public class PoiResultAdapter extends BaseAdapter {
    final LocationActivity activity;

    public PoiResultAdapter(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever poiList changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        PoiInfo poiData = this.activity.poiList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.context)
                    .inflate(R.layout.item_location_search_result, null);

            holder = new PoiViewHolder(this);
            holder.container = (LinearLayout) convertView.findViewById(R.id.search_container);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_location_search_address);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_result);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null name or address into the text "null" instead of
        // failing.
        holder.nameView.setText("" + poiData.name);
        holder.addressView.setText("" + poiData.address);
        // A new listener is made on each bind because a recycled row may now show a different POI.
        holder.container.setOnClickListener(new PoiItemClickListener(this,
                poiData));
        return convertView;
    }
}
