/*
 * Empty-state view that inflates widget_blankview and holds no data. onFindView caches the
 * description and reload text views. onApplyTheme then colors both with widget_errorview_desc
 * through ThemeHelper, so the views must be found before the theme is applied.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * 公共空白view，各view可以继承
 * 
 */
public class BlankView extends MRelativeLayout<Void> {

	private TextView descView;
	private TextView reloadView;

	public BlankView(Context context) {
		super(context);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_blankview;
	}

	@Override
	protected void onApplyData() {

	}

	@Override
	public void onApplyTheme(String themeName) {
		ThemeHelper.setTextColor(descView, R.color.widget_errorview_desc);
		ThemeHelper.setTextColor(reloadView, R.color.widget_errorview_desc);
	}

	@Override
	protected void onBindListener() {

	}

	@Override
	protected void onFindView() {
		descView = (TextView) findViewById(R.id.blankview_desc);
		reloadView = (TextView) findViewById(R.id.blankview_clickreload);
	}

}
