/*
 * FavInternalListView variant used inside a FavPullContainer. It uses MFooterBar as its footer,
 * forwards pull events through PullEventAdapter and, when the owning list has splitting enabled,
 * flattens chained entities before they reach the adapter.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.bralaren.framework.widget.IFooterBar;

import java.util.ArrayList;

public class FavRefreshableListView extends FavInternalListView {

	final FavPullContainer favContainer;

	public FavRefreshableListView(FavPullContainer aFavPullContainer,
			Context context, AttributeSet attributeSet) {
		super(aFavPullContainer, context, attributeSet);
		favContainer = aFavPullContainer;
	}

	@Override
	protected IFooterBar getFooterView() {
		return new MFooterBar(getContext());
	}

	@Override
	protected void initializeListView() {
		super.initializeListView();
		favContainer.setOnRefreshEventListerner(new PullEventAdapter(this));
	}

	@Override
	public void setDataSource(ArrayList rows) {
		ArrayList<ProductEntity> list = rows;
		if (null != list && favContainer.listView.isSplitEnabled()) {
			int size = list.size();
			// Walks backwards so an inserted row never shifts an index still to be visited; for
			// example [A(next=B), C] becomes [A, B, C] with A.next cleared. B's own next is not
			// expanded.
			for (int i = size - 1; i >= 0; i--) {
				if (list.get(i).next != null) {
					list.add(i + 1, list.get(i).next);
					list.get(i).next = null;
				}
			}
		}
		super.setDataSource(list);
	}
}
