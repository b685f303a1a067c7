/*
 * A list view used as the child of PullToRefreshListView. Its setEmptyView is redirected to that
 * wrapper, while setEmptyViewInternal calls MListView's own setEmptyView directly, without the
 * redirect.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.bralaren.framework.widget.base.MListView;

class InternalListView extends MListView implements EmptyViewAccessor {

	private final PullToRefreshListView pullToRefreshListView;

	public InternalListView(PullToRefreshListView instance, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		pullToRefreshListView = instance;
	}

	/**
	 * The override makes the method public, so PullToRefreshListView.getContextMenuInfo can reach
	 * this list's menu info.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public void setEmptyView(View emptyView) {
		pullToRefreshListView.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}
    
}
