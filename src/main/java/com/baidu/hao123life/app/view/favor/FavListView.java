/*
 * Favorites list that loads through FavoriteListModel, shows each ProductEntity with a
 * FavListItemView and removes a favorite on long press. A removal first checks the network, drops
 * the row locally at once, then asks FavoriteModel to drop the favorite on the server. On a
 * confirmed success it shows a toast and sends a local broadcast so other screens can clear that
 * product's favorite state. A server failure only shows an error toast and does not put the row
 * back.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.FavoriteListModel;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.baidu.hao123life.widget.ErrorView;
import com.baidu.hao123life.widget.ErrorViewActionCallback;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.widget.layoutview.ILayoutView;

import java.util.ArrayList;

public class FavListView extends FavBaseListView {

	/**
	 * Created on the first removal and reused for later ones.
	 */
	private FavoriteModel favorManager;

	public FavListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected BaseListModel<ProductEntity> createModel() {
		// mContext must implement ITaskContext, otherwise this cast throws ClassCastException.
		return new FavoriteListModel((ITaskContext) mContext);
	}

	@Override
	protected ILayoutView<ProductEntity> createItemView(int position,
			ProductEntity data, int type) {
		return new FavListItemView(mContext, removeListener);
	}

	private ItemRemoveListener removeListener = new ItemRemoveListener() {
		@Override
		public void onItemRemove(ProductEntity entity) {
			removeFavor(entity);
		}
	};

	private void removeFavor(final ProductEntity entity) {
		// 判断网络
		if (HttpUtils.isNetWorkConnected(mContext)) {
			// 移除
			removeItem(entity);
			if (favorManager == null) {
				favorManager = new FavoriteModel(null);
			}
			// The row is already gone when this request is sent; a false reply or an error leaves
			// it removed and only shows removefav_error.
			favorManager.dropFavorite(entity.id, entity.type,
					new Callback<Boolean>() {
						@Override
						public void onFinish(Entity<Boolean> reply) {
							// Success needs both a parser that reports OK and a parsed value of
							// true.
							if (reply.getParser().getIsOk()) {
								if (reply.getParsedData().booleanValue()) {
									onRemoveSuccess(entity);
								} else {
									showToastMessage(R.string.removefav_error);
								}
							} else {
								showToastMessage(R.string.removefav_error);
							}
						}

						@Override
						public void onError(Entity<Boolean> entity) {
							// Status -2 ends without a toast, as in FavInternalListView's
							// load-error handling.
							if (entity.getEntityStatus() != -2) {
								showToastMessage(R.string.removefav_error);
							}
						}
					});
		} else {
			showToastMessage(R.string.network_invalid);
		}
	}

	final void onRemoveSuccess(ProductEntity entity) {
		showToastMessage(R.string.removefav_succ);
		// 更新Activity
		Intent localIntent = new Intent("action_detail_favor")
				.putExtra("product_id", entity.id).putExtra(
						"product_isfavor", false);
		// Receivers of action_detail_favor get the product_id and product_isfavor set to false.
		Application.getInstance().sendLocalBroadcast(localIntent);
	}

	@Override
	protected int getViewTypeCount() {
		return 1;
	}

	@Override
	protected boolean isSplitEnabled() {
		return false;
	}

	@Override
	protected View getBlankView() {
		return new FavBlankView(mContext);
	}

	@Override
	protected void onBindListener() {
		// Only when the error view exists is its refresh button bound, and pressing it reloads the
		// first page through onApplyLoadingData.
		if (ErrorView != null) {
			((ErrorView) ErrorView).setActionCallback(new ErrorViewActionCallback() {
				@Override
				public void onRefreshClicked(View v) {
					onApplyLoadingData();
				}
			});
		}
	}

	@Override
	public void onApplyLoadingData() {
		super.onApplyLoadingData();
	}

	/**
	 * Scans for the first row whose id equals the given id, so id must not be null. It resets the
	 * data source even when nothing matched and shows the blank state once the list is empty.
	 * Example: for rows with ids a, b, b and id b, only the row at index 1 is removed.
	 */
	public void removeDataById(String id) {
		int index = -1;
		ArrayList<ProductEntity> list = getDataSource();
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(list.get(i).id)) {
				index = i;
				break;
			}
		}
		if (index > -1) {
			list.remove(index);
		}
		this.setDataSource(list);

		if (list.size() < 1) {
			gotoBlank();
		}
	}
}
