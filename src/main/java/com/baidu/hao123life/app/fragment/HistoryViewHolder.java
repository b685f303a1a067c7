/*
 * Holds the title TextView of one search history row so getView need not look it up again.
 */
package com.baidu.hao123life.app.fragment;

import android.widget.TextView;

class HistoryViewHolder {

	public TextView titleView;
	final SearchHistoryAdapter adapter;

	HistoryViewHolder(SearchHistoryAdapter searchhistoryadapter) {
		super();
		adapter = searchhistoryadapter;
	}
}
