/*
 * Handles taps on a product's favorite icon. Offline, it shows a toast and stops. A logged-out
 * user is sent to LoginActivity for a result. Otherwise it toggles the favorite through
 * ProductItemView and logs a statistics event named after the list the item came from.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.activity.search.SearchResultActivity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.fragment.IndexFragment;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.widget.MToast;

class FavorClickListener implements View.OnClickListener {
	final ProductItemView item;
	
	FavorClickListener(ProductItemView view) {
		this.item = view;
	}
	
	@Override
	public void onClick( View view ) {
		if (!HttpUtils.isNetWorkConnected(item.mContext)) {
			MToast.showToastMessage( R.string.network_invalid, Toast.LENGTH_SHORT );
			return;
		}

		if (!UserEntity.get().isLogin()) {
			// The item's position travels in the favposition extra. The result goes to the
			// IndexFragment under MainActivity, or to SearchResultActivity itself; in any other
			// context nothing starts.
			if (item.mContext instanceof MainActivity) {
				IndexFragment indexFragment = (IndexFragment)item.getFragment();
				Intent loginIntent = new Intent(item.mContext, LoginActivity.class);
				loginIntent.putExtra("favposition", item.mPosition);
				indexFragment.startActivityForResult(loginIntent, 1002);
			} else if (item.mContext instanceof SearchResultActivity) {
				Intent loginIntent = new Intent(item.mContext, LoginActivity.class);
				loginIntent.putExtra("favposition", item.mPosition);
				((SearchResultActivity)item.mContext).startActivityForResult(loginIntent, 1002);
			}
			return;
		}
		
		// The icon stays disabled until the add or remove callback re-enables it, so repeated taps
		// cannot start a second request meanwhile.
		item.favorImage.setEnabled(false);
		if (item.mDataItem.isFavor) {
			item.removeFavor();

			if ( item.source.equals("from_list") ) {
				KPIUtils.statOnEvent( item.mContext, "index_favor_cancel" );
			} else {
				KPIUtils.statOnEvent( item.mContext, "search_favor_cancel" );
			}
		} else {
			item.addFavor();

			if ( item.source.equals("from_list") ) {
				KPIUtils.statOnEvent( item.mContext, "index_favor" );
			} else {
				KPIUtils.statOnEvent( item.mContext, "search_favor" );
			}
		}
	}
}
