/*
 * Click handler on the index search bar that logs the index_s_voice statistics event, then starts
 * VoiceSearchActivity with no extras.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.VoiceSearchActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class SearchBarVoiceClickListener implements View.OnClickListener {
	final IndexSearchBar searchBar;
	
	SearchBarVoiceClickListener(IndexSearchBar bar) {
		searchBar = bar;
	}
	
	@Override
	public void onClick(View v) {
		KPIUtils.statOnEvent(searchBar.mContext, "index_s_voice");
		searchBar.mContext.startActivity(new Intent(searchBar.mContext, VoiceSearchActivity.class));
	}
}
