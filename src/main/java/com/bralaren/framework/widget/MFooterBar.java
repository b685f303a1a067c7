/*
 * Footer bar for a pull-to-refresh list, built from the pull_to_refresh_footer layout. It holds a
 * rotating progress view and two text views, and switches between a loading state and an
 * all-loaded state. showLoading, showLoadAll and onApplyTheme all read the three fields that
 * onFindView fills, so they rely on it having run first. Theming sets the progress drawable and
 * the colour of both texts through ThemeHelper.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class MFooterBar extends MRelativeLayout<Void> implements IFooterBar {

	protected MRotateView prgLoading;
	protected MTextView tvLoading;
	protected MTextView tvLoadAll;
	
	public MFooterBar(Context context) {
		super(context);
	}

	public MFooterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MFooterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.pull_to_refresh_footer;
	}
	
	@Override
	protected void initializeView(Context context) {
		super.initializeView(context);
		
		setBackgroundColor(Color.WHITE);
		
		// The footer neither takes focus nor consumes clicks itself.
		setFocusable(false);
		setClickable(false);
	}
	
	@Override
	public void onApplyTheme(String theme) {
		ThemeHelper.setImageDrawable(prgLoading, R.drawable.widget_pulltorefresh_prg_overly);
		
		ThemeHelper.setTextColor(tvLoading, R.color.widget_loadingbar_percent);
		ThemeHelper.setTextColor(tvLoadAll, R.color.widget_loadingbar_percent);
	}

	@Override
	protected void onBindListener() {
	}
	
	@Override
	protected void onFindView() {
		prgLoading = (MRotateView) findViewById(R.id.pull_to_refresh_progress);
		tvLoading = (MTextView) findViewById(R.id.pull_to_refresh_text);
		tvLoadAll = (MTextView) findViewById(R.id.pull_to_refresh_loadall);
	}

	@Override
	protected void onApplyData() {
	}
	
	/**
	 * Shows the progress view and loading text and removes the load-all text; showLoadAll is the
	 * exact inverse.
	 */
	@Override
	public void showLoading() {
		prgLoading.setVisibility(View.VISIBLE);
		tvLoading.setVisibility(View.VISIBLE);
		tvLoadAll.setVisibility(View.GONE);
	}	
	
	@Override
	public void showLoadAll() {
		prgLoading.setVisibility(View.GONE);
		tvLoading.setVisibility(View.GONE);
		tvLoadAll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * No-ops: this footer has no radar state and ignores pull progress.
	 */
	@Override
	public void showRadar() {
	}	
	
	@Override
	public void onPull(float process) {
	}
}
