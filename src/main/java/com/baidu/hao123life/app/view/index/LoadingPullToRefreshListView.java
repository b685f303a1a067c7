package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshListView;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

public class LoadingPullToRefreshListView extends PullToRefreshListView {
	
	final LoadingListView loadingView;
	
	/**
	 * Alias of this; PagedMListView calls setMode through it.
	 */
	LoadingPullToRefreshListView self = this;
	
	public LoadingPullToRefreshListView(LoadingListView loadingView, Context context) {
		super(context);
		this.loadingView = loadingView;
	}

	public LoadingPullToRefreshListView(LoadingListView loadingView, Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		this.loadingView = loadingView;
		// DISABLED stops PagedMListView from changing the mode after loads. The other constructor
		// leaves this null, which allows changes.
		this.mode = mode;
	}
	
	@Override
	protected MListView createRefreshableView(Context context, AttributeSet attrs) {
		MListView listView = super.createRefreshableView(context, attrs);
		
		setOnRefreshListener(new LoadingListRefreshListener(this));
		return listView;
	}
	
	@Override
	protected MListView createListView(Context context, AttributeSet attrs) {
		return new PagedMListView(this, context, attrs);
	}
	
	PullToRefreshBase.Mode mode;
}
