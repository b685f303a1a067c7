/*
 * Returns true for every long press, marking it handled without doing anything else.
 */
package com.baidu.hao123life.app.view.index;

import android.view.View;

class ProductItemLongClickListener implements View.OnLongClickListener {
	final ProductItemView item;
	
	ProductItemLongClickListener(ProductItemView view) {
		this.item = view;
	}
	
	// item long clicked
	@Override
	public boolean onLongClick( View view ) {
		return true;
	}
}
