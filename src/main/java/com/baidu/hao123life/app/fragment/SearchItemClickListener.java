package com.baidu.hao123life.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.hao123life.app.activity.search.SearchActivity;
import com.baidu.hao123life.app.entity.SearchHistoryEntity;

class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SearchFragment fragment;

	SearchItemClickListener(SearchFragment searchfragment) {
		fragment = searchfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes historyItems directly, because the list has no header views. The
		// clear footer comes after the last item and opens nothing.
		if (position >= fragment.historyItems.size()) {
			return;
		}
		SearchHistoryEntity item = fragment.historyItems.get(position);

		((SearchActivity) fragment.getActivity()).openResult(item.getSearchQuery());
		((SearchActivity) fragment.getActivity()).logHistory();
		
	}
}
