/*
 * Vertical header view that inflates the favorites header layout; its String data is ignored,
 * since onApplyData does nothing.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.R;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

public class ListHeader extends MLinearLayout<String> {

	public ListHeader(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ListHeader(Context context) {
		super(context);
	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		// Set after the superclass setup, so the inflated children are laid out vertically.
		setOrientation(VERTICAL);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listheader_favor;
	}

	@Override
	protected void onFindView() {
		super.onFindView();
	}

	@Override
	protected void onApplyData() {

	}

}
