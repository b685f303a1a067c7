/*
 * Click handler on the index search bar that logs the index_s event, then opens SearchActivity
 * with the from extra set to from_index.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.SearchActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class SearchBarSearchClickListener implements View.OnClickListener {
	final IndexSearchBar searchBar;
	
	SearchBarSearchClickListener(IndexSearchBar bar) {
		searchBar = bar;
	}
	
	@Override
	public void onClick(View v) {
		KPIUtils.statOnEvent(searchBar.mContext, "index_s");
		searchBar.mContext.startActivity(new Intent(searchBar.mContext, SearchActivity.class)
			.putExtra("from", "from_index"));
	}
}
