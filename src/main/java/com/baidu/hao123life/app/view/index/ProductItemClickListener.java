/*
 * Runs the product entry's own click handler if it has one, then logs a statistics event. A
 * from_list source gets an index list click event, and the three search sources log one search
 * result event tagged input, radar or voice. Other sources log nothing.
 */
package com.baidu.hao123life.app.view.index;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class ProductItemClickListener implements View.OnClickListener {
	final ProductItemView item;
	
	ProductItemClickListener(ProductItemView view) {
		this.item = view;
	}
	
	// item clicked
	@Override
	public void onClick( View view ) {
		
		if ( item.mDataItem.onclick != null ) {
			item.mDataItem.onclick.onClick( view );
		}
		
		if (item.source.equals("from_list")) {
			KPIUtils.statOnEvent( item.mContext, "index_list_click" );
		} else if(item.source.equals("from_index")) {
			KPIUtils.logOnEvent(item.mContext, "search_result_click", "input");
		} else if(item.source.equals("from_radar")) {
			KPIUtils.logOnEvent(item.mContext, "search_result_click", "radar");
		}  else if(item.source.equals("from_voice")) {
			KPIUtils.logOnEvent(item.mContext, "search_result_click", "voice");
		}
	}
}
