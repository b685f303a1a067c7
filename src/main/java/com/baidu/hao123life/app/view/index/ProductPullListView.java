/*
 * Pull container for product lists that keeps its ProductListView and builds a
 * ProductPagedListView instead of a plain PagedMListView; reset only defers to the parent.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

public class ProductPullListView extends LoadingPullToRefreshListView {
	
	final ProductListView productListView;
	
	public ProductPullListView(ProductListView productListView, Context context) {
		super(productListView, context);
		this.productListView = productListView;
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	protected MListView<ProductEntity> createMListView(Context context, AttributeSet attrs) {
		return new ProductPagedListView(this, context, attrs);
	}
	
}
