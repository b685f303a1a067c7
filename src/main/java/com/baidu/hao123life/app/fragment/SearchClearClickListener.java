/*
 * Handles the clear-history button: it reloads history with the flag set to true, refreshes the
 * list, removes the footer once the list is empty and logs the action.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;

import com.baidu.hao123life.app.activity.search.SearchActivity;
import com.baidu.hao123life.cache.SearchHistoryDao;

class SearchClearClickListener implements android.view.View.OnClickListener {
	final SearchFragment fragment;

	SearchClearClickListener(SearchFragment searchfragment) {
		fragment = searchfragment;
	}

	@Override
	public void onClick(View view) {
		// The adapter reads historyItems from the fragment on each call, so replacing the list
		// here and calling notifyDataSetChanged is enough to redraw it.
		fragment.historyItems = SearchHistoryDao.getSearchHistory(true);
		fragment.adapter.notifyDataSetChanged();
		if ((fragment.historyItems.size() <= 0)
				&& (fragment.footerView != null)) {
			fragment.historyList.removeFooterView(fragment.footerView);
		}
		((SearchActivity) fragment.getActivity()).logHistoryClear();
	}
}
