package com.baidu.hao123life.app.fragment;

import android.widget.AbsListView;

import com.baidu.hao123life.app.activity.search.SearchActivity;

class SearchScrollListener implements android.widget.AbsListView.OnScrollListener {
	final SearchFragment fragment;

	SearchScrollListener(SearchFragment searchfragment) {
		fragment = searchfragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Values 1 and 2 are the touch-scroll and fling states, and 0 is idle. Only real scrolling
		// hides the keyboard.
		switch (scrollState) {
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_TOUCH_SCROLL:
			((SearchActivity) fragment.getActivity()).hideSoftInput();
			break;
		case SCROLL_STATE_IDLE:
		default:
			break;
		}
	}
}
