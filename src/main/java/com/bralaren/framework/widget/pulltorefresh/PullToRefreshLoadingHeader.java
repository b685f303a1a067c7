/*
 * A loading view that inflates its layout and then makes itself invisible. It takes no visible
 * part in the pull: every state callback and label setter is empty, and the mode argument is
 * ignored.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.widget.LoadingImageView;

public class PullToRefreshLoadingHeader extends PullToRefreshHeaderBase {

	protected ImageView headerImage;
	protected LoadingImageView headerProgress;
	protected TextView headerText;

	public PullToRefreshLoadingHeader(Context context) {
		super(context);
		initialize(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
	}
	public PullToRefreshLoadingHeader(Context context,  int mode) {
		super(context);
		initialize(mode);
	}
	public PullToRefreshLoadingHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
	}

	protected void initialize(int mode) {
		ViewGroup header = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header_loading, this);
		// Inflating with a root returns this view itself, so the whole header is hidden. INVISIBLE
		// rather than GONE keeps its height in the parent's vertical layout, which the negative
		// padding of headerHeight depends on.
		header.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void pullToRefresh() {
	}

	@Override
	protected void refreshing() {

	}

	@Override
	protected void releaseToRefresh() {
	}

	@Override
	protected void reset() {
	}

	@Override
	protected void setPullLabel(String pullLabel) {
	}

	@Override
	protected void setRefreshingLabel(String refreshingLabel) {
	}

	@Override
	protected void setReleaseLabel(String releaseLabel) {
	}
}
