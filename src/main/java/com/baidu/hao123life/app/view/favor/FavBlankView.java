/*
 * A view with no data and no listeners that only inflates the favorites blank-state layout;
 * FavListView returns a new instance of it whenever the list needs its empty view.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.R;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class FavBlankView extends MRelativeLayout<Void> {

	public FavBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FavBlankView(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.view_fav_blankview;
	}

	@Override
	protected void onApplyData() {
		
	}

	@Override
	protected void onBindListener() {

	}

}
