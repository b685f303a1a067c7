/*
 * Pull container for a FavBaseListView whose inner list is a FavRefreshableListView, which adds
 * the favorites footer, the row splitting and the forwarding of pull events.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

/**
 * Keeps the concrete FavBaseListView so its rows can reach isSplitEnabled and the listener.
 */
public class FavPullContainer extends LoadingPullContainer {

	final FavBaseListView listView;

	public FavPullContainer(FavBaseListView aLoadingListView, Context context) {
		super(aLoadingListView, context);
		listView = aLoadingListView;
	}

	@Override
	protected MListView<ProductEntity> createMListView(Context context,
			AttributeSet attributeSet) {
		// Replaces LoadingPullContainer's FavInternalListView; this is where the favorites
		// subclass is put in.
		return new FavRefreshableListView(this, context, attributeSet);
	}

}
