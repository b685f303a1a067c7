/*
 * Pull-to-refresh container that builds a PagedMListView as its inner list and relays data and
 * state hooks through the LoadingListView it is given. createRefreshableView installs a
 * LoadingListRefreshListener, and setOnRefreshListener routes its pulls: a top pull reloads the
 * first page, while a bottom pull fires the optional RadarListener before completing. The mode
 * field records the construction mode so PagedMListView can leave a DISABLED list alone.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView.OnScrollListener;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;
import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshListener;
import com.baidu.hao123life.widget.pulltorefresh.RadarListener;
import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase;
import com.bralaren.framework.widget.pulltorefresh.adapterview.widthmode.PullToRefreshListView;

public class LoadingPullToRefreshListView extends PullToRefreshListView {
	
	final LoadingListView loadingView;
	
	public LoadingPullToRefreshListView(LoadingListView loadingView, Context context) {
		super(context);
		this.loadingView = loadingView;
	}

	public LoadingPullToRefreshListView(LoadingListView loadingView, Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		this.loadingView = loadingView;
		// Only this constructor sets mode; with the other constructor it stays null, which
		// PagedMListView treats as allowing mode changes.
		this.mode = mode;
	}
	
	@Override
	protected MListView createRefreshableView(Context context, AttributeSet attrs) {
		MListView listView = super.createRefreshableView(context, attrs);
		
		// The listener wraps this view, so a top pull reloads this container's own inner list from
		// its first page.
		setOnRefreshListener(new LoadingListRefreshListener(this));
		return listView;
	}
	
	@Override
	protected MListView createMListView(Context context, AttributeSet attrs) {
		return new PagedMListView(this, context, attrs);
	}
	
	PullToRefreshBase.Mode mode;

	private RadarListener radarListener;

	/**
	 * Built with a footer, so PagedMListView can allow pulling up once the last page is in.
	 */
	@Override
	protected int getPullMode() {
		return MODE_BOTH;
	}

	/**
	 * A pull from the top reloads; a pull from the bottom triggers the radar first.
	 */
	public void setOnRefreshListener(final PullToRefreshListener listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public boolean canRefresh() {
				return listener.canRefresh();
			}

			@Override
			public void onRefresh() {
				// For any pull that is not from the top, the radar listener runs before the
				// pull-up handler, and only when one has been set.
				if (hasPullFromTop()) {
					listener.onPullDownToRefresh(LoadingPullToRefreshListView.this);
				} else {
					if (radarListener != null) {
						radarListener.onTrigger();
					}
					listener.onPullUpToRefresh(LoadingPullToRefreshListView.this);
				}
			}
		});
	}

	public void setOnRefreshingListerner(PullToRefreshCallback callback) {
		setOnRefreshEventListerner(callback);
	}

	public void setOnRadarListerner(RadarListener listener) {
		radarListener = listener;
	}

	public void setOnPullScrollListener(OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/**
	 * Reloads the first page.
	 */
	public void refresh() {
		getRefreshableView().getFirstPage(false);
	}

	/**
	 * Back to the idle state at once.
	 */
	public void reset() {
		resetHeader();
	}
}
