/*
 * A loading view for PullToRefreshBase, made of a text label, an arrow image and an MRotateView
 * progress indicator. Each state callback sets the label and the arrow: pullToRefresh turns the
 * arrow back, releaseToRefresh turns it 180 degrees, refreshing swaps the arrow for the progress
 * view, and reset restores the arrow. The mode picks the pull label and the arrow image:
 * MODE_PULL_UP_TO_REFRESH gets the up versions and every other value the down ones. The label
 * setters only store the new text, which appears at the next callback that uses it.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.widget.MRotateView;

public class PullToRefreshHeader extends PullToRefreshHeaderBase {
	/**
	 * Both arrow rotations use this duration.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	protected ImageView headerImage;
	protected MRotateView headerProgress;
	protected TextView headerText;
	protected String pullLabel;
	protected String refreshingLabel;
	protected String releaseLabel;
	protected Animation rotateAnimation, resetRotateAnimation;

	public PullToRefreshHeader(Context context) {
		super(context);
		// The constructors without a mode fall back to the pull-up label and arrow.
		initialize(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
	}
	public PullToRefreshHeader(Context context,  int mode) {
		super(context);
		initialize(mode);
	}
	public PullToRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
	}

	protected void initialize(int mode) {
		// Inflating with this view as root attaches the layout and returns this view itself, so
		// the lookups search the header's own children.
		ViewGroup header = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, this);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (MRotateView) header .findViewById(R.id.pull_to_refresh_progress);
		final Interpolator interpolator = new LinearInterpolator();
		// The rotation pivots on the image centre. setFillAfter keeps the arrow turned after the
		// animation ends, so a flipped arrow stays flipped until the reverse animation runs.
		rotateAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation
				.setDuration(PullToRefreshHeader.DEFAULT_ROTATION_ANIMATION_DURATION);
		rotateAnimation.setFillAfter(true);
		resetRotateAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(interpolator);
		resetRotateAnimation
				.setDuration(PullToRefreshHeader.DEFAULT_ROTATION_ANIMATION_DURATION);
		resetRotateAnimation.setFillAfter(true);

		releaseLabel = getResources().getString(
				R.string.pull_to_refresh_release_label);
		switch (mode) {
		case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
			pullLabel = getResources().getString(
					R.string.pull_to_refresh_pullup_label);
			break;
		default:
			pullLabel = getResources().getString(
					R.string.pull_to_refresh_pulldown_label);
			break;
		}
		refreshingLabel = getResources().getString(
				R.string.pull_to_refresh_refreshing_label);
		switch (mode) {
		case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
			headerImage
					.setImageResource(R.drawable.widget_pulltorefresh_up_arrow);
			break;
		default:
			headerImage
					.setImageResource(R.drawable.widget_pulltorefresh_down_arrow);
			break;
		}
	}

	@Override
	protected void pullToRefresh() {
		headerText.setText(pullLabel);
		// Clearing first makes the new rotation replace any rotation still running rather than
		// queue behind it.
		headerImage.clearAnimation();
		headerImage.startAnimation(resetRotateAnimation);
	}

	@Override
	protected void refreshing() {
		headerText.setText(refreshingLabel);
		headerImage.clearAnimation();
		// The arrow is hidden while the progress view spins; reset makes it visible again.
		headerImage.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void releaseToRefresh() {
		headerText.setText(releaseLabel);
		headerImage.clearAnimation();
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void reset() {
		headerText.setText(pullLabel);
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
	}

	@Override
	protected void setPullLabel(String pullLabel) {
		// Only the stored text changes; headerText is updated at the next pullToRefresh or reset.
		this.pullLabel = pullLabel;
	}

	@Override
	protected void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	protected void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
