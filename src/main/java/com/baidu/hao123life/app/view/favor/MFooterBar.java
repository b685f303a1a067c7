/*
 * Footer row for the favorites list, with a progress image, a loading text and a load-all text.
 * showLoading shows the first two and hides the third, and showLoadAll does the reverse; pull and
 * radar callbacks are ignored. FavRefreshableListView installs it in place of the default footer.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.baidu.hao123life.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.IFooterBar;
import com.bralaren.framework.widget.LoadingImageView;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class MFooterBar extends MRelativeLayout<Void>
		implements
			IFooterBar {

	/**
	 * Set in onFindView from the footer layout; the show methods and onApplyTheme use them without
	 * null checks.
	 */
	protected MTextView loadAllView;
	protected LoadingImageView progressView;
	protected MTextView textView;

	public MFooterBar(Context context) {
		super(context);
	}

	public MFooterBar(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public MFooterBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.pull_to_refresh_favor_footer;
	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
	}

	@Override
	protected void initializeView(Context context) {
		super.initializeView(context);
		// Fixed white background; focus and clicks are turned off so the footer takes no input
		// itself.
		setBackgroundColor(Color.WHITE);
		setFocusable(false);
		setClickable(false);
	}

	protected void onApplyData() {
	}

	public void onApplyTheme(String s) {
		// Both texts get the same loading-bar colour; the theme argument is not used.
		ThemeHelper.setTextColor(textView, R.color.widget_loadingbar_percent);
		ThemeHelper
				.setTextColor(loadAllView, R.color.widget_loadingbar_percent);
	}

	protected void onBindListener() {
	}

	protected void onFindView() {
		// Each cast assumes the layout's view has that type, and an id missing from the layout
		// leaves its field null.
		progressView = (LoadingImageView) findViewById(R.id.pull_to_refresh_progress);
		textView = (MTextView) findViewById(R.id.pull_to_refresh_text);
		loadAllView = (MTextView) findViewById(R.id.pull_to_refresh_loadall);
	}

	public void onPull(float pulldistance) {
	}

	/**
	 * Empty, as in the home list's footer: the footer stays in the list, so scrolling to it loads
	 * the next page. Its states are shown by showLoading and showLoadAll.
	 */
	@Override
	public void setVisibility(int visibility) {
	}

	@Override
	public void showLoadAll() {
		// INVISIBLE keeps the hidden views' space, so the footer height stays the same.
		progressView.setVisibility(INVISIBLE);
		textView.setVisibility(INVISIBLE);
		loadAllView.setVisibility(VISIBLE);
	}

	@Override
	public void showLoading() {
		progressView.setVisibility(VISIBLE);
		textView.setVisibility(VISIBLE);
		loadAllView.setVisibility(INVISIBLE);
	}

	@Override
	public void showRadar() {
	}
}
