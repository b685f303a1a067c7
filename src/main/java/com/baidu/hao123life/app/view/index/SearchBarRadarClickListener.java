/*
 * Click handler for the index search bar's radar button. It logs the index_s_radar statistics
 * event and then opens RadarActivity from the bar's context.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.RadarActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class SearchBarRadarClickListener implements View.OnClickListener {
	final IndexSearchBar searchBar;
	
	SearchBarRadarClickListener(IndexSearchBar bar) {
		searchBar = bar;
	}
	
	@Override
	public void onClick(View v) {
		KPIUtils.statOnEvent(searchBar.mContext, "index_s_radar");
		
		Intent radarIntent = new Intent(searchBar.mContext, RadarActivity.class);
		searchBar.mContext.startActivity(radarIntent);
	}
	
}
