/*
 * Feeds a list view with place suggestions read from the activity's sugList, using the same
 * inflate-once, tag-cached holder pattern as the POI list. Each row shows the suggestion key, with
 * every occurrence of the current search text wrapped in a black font tag and rendered as HTML,
 * plus its district, and binds a SuggestionClickListener to that suggestion.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.mapapi.search.sug.SuggestionResult;

public class SuggestionAdapter extends BaseAdapter {
    final LocationActivity activity;

    public SuggestionAdapter(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.sugList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.sugList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        SuggestionResult.SuggestionInfo suggestion = this.activity.sugList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.context)
                    .inflate(R.layout.item_location_sug, null);

            holder = new SuggestionViewHolder(this);
            holder.container = (LinearLayout) convertView.findViewById(R.id.sug_container);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_sug);
            holder.districtView = (TextView) convertView.findViewById(R.id.tv_location_sug_district);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // The text is read at bind time, so each row highlights whatever the search bar holds when
        // it is drawn.
        String text = this.activity.searchBar.getSearchText();
        String replace = "<font color='#000000'>" + text + "</font>";
        // The replace is literal and case-sensitive: with text "cafe" and key "cafe street" the
        // key becomes "<font color='#000000'>cafe</font> street", while a key that lacks the text
        // is left as it is.
        String sugName = suggestion.key.replace(text, replace);
        holder.nameView.setText(Html.fromHtml(sugName));

        // A null district shows as the text "null" because of the "" concatenation.
        holder.districtView.setText("" + suggestion.district);
        holder.container.setOnClickListener(new SuggestionClickListener(this,
                suggestion));
        return convertView;
    }
}
