/*
 * Product version of the paged list. It uses an MFooterBar footer and attaches index scroll,
 * refresh and radar listeners to its pull container. When the product list view has split enabled,
 * it expands linked entries into their own rows.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.bralaren.framework.widget.IFooterBar;

import java.util.ArrayList;

public class ProductPagedListView extends PagedMListView {

	final ProductPullListView productParent;
	
	int lastTop = Integer.MAX_VALUE;
	int lastFirstVisible = 0;
	boolean scrolling;
	
	public ProductPagedListView(ProductPullListView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs);
		this.productParent = owner;
	}
	
	@Override
	protected IFooterBar getFooterView() {
		return new MFooterBar(getContext());
	}	
	
	@Override
	protected void initializeListView() {
		super.initializeListView();

		productParent.setOnPullScrollListener(new IndexScrollListener(this));
		productParent.setOnRefreshingListerner(new PullRefreshListener(this));
		productParent.setOnRadarListerner(new PullLoadListener(this));
	}
	
	@Override
	public void setDataSource(ArrayList dataSource) {
    if ( dataSource != null ) {
			if ( productParent.productListView.isSplitEnabled() ) {
	      // insert each item's linked next entry right after it
	      for ( int i = dataSource.size() - 1; i >= 0; i-- ) {
	      	// Walking backward keeps inserts from shifting indexes still to visit, and next is
	      	// cleared so a later pass cannot insert it again. Example: [A(next B), C] becomes [A,
	      	// B, C].
	      	if (((ProductEntity)dataSource.get( i )).next != null){
	      		dataSource.add((i+1), ((ProductEntity)dataSource.get( i )).next);
	      		((ProductEntity)dataSource.get( i )).next = null;
	      	}
	      }
			}
		}
		super.setDataSource(dataSource);
	}
}
