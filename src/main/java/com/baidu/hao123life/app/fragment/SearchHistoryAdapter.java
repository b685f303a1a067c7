/*
 * Adapts the fragment's historyItems list to rows that show each entry's query, reading the list
 * live on each call.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.SearchHistoryEntity;

public class SearchHistoryAdapter extends BaseAdapter {
	final SearchFragment fragment;

	public SearchHistoryAdapter(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	public SearchHistoryEntity getHistoryEntity(int position) {
		SearchHistoryEntity entity = null;
		// Any position outside 0 to size-1 returns null instead of throwing.
		if (position >= 0 && position < fragment.historyItems.size()) {
			entity = fragment.historyItems.get(position);
		}

		return entity;
	}

	@Override
	public int getCount() {
		return fragment.historyItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getHistoryEntity(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id, so ids do not stay stable across data changes.
		return position;
	}

	// get and wrap history for list view
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SearchHistoryEntity historyEntity = this.getHistoryEntity(position);
		// A new row is inflated only when no recycled view is given; its holder is stored as the
		// tag and reused after that.
		if (view == null) {
			view = fragment.inflater.inflate(R.layout.item_search_history, null);
			HistoryViewHolder historyViewHolder = new HistoryViewHolder(this);
			historyViewHolder.titleView = (TextView) view.findViewById(R.id.tv_history);
			view.setTag(historyViewHolder);
		}

		HistoryViewHolder historyViewHolder = (HistoryViewHolder) view.getTag();
		historyViewHolder.titleView.setText(historyEntity.getSearchQuery());

		return view;
	}
}
