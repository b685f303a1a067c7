/*
 * Reports the result of a remove-favorite request to its ProductItemView. Only a parsed true
 * result counts as success. A -2 error status fails without a toast; any other error, or a false
 * or unparsed result, fails with one.
 */
package com.baidu.hao123life.app.view.index;

import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

class RemoveFavorCallback extends Callback<Boolean> {
	final ProductItemView item;
	
	RemoveFavorCallback(ProductItemView view) {
		this.item = view;
	}

	@Override
	public void onError( Entity< Boolean > entity ) {

		if ( entity.getEntityStatus() != -2 ) {
			item.onRemoveFavorFailed( true );
		} else {
			item.onRemoveFavorFailed( false );
		}
	}

	@Override
	public void onFinish( Entity< Boolean > entity ) {

		if ( entity.getParser().getIsOk() ) {
			boolean isOk = entity.getParsedData().booleanValue();
			if ( isOk ) {
				item.onRemoveFavorSuccess();
				return;
			}
		}

		item.onRemoveFavorFailed( true );
	}
}
