/*
 * Row view for one ProductEntity in the favorites list. It binds the entity to its layout and
 * hides the price block when the price text is empty. A tap is forwarded to the entity's own click
 * handler, and a long press asks for confirmation before handing the entity to the
 * ItemRemoveListener given at construction.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.dialog.ConfirmDialog;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.base.MLinearLayout;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class FavListItemView extends MRelativeLayout<ProductEntity> {

	@ViewInject(R.id.price_layout)
	private MLinearLayout priceLayout;

	/**
	 * Supplied by FavListView; when null, a confirmed delete does nothing.
	 */
	ItemRemoveListener removeListener;

	public FavListItemView(Context context, ItemRemoveListener listener) {
		super(context);
		this.removeListener = listener;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_favor;
	}

	@Override
	protected void onApplyData() {
		this.setDataContext(mDataItem);
		if (TextUtils.isEmpty(mDataItem.price)) {
			priceLayout.setVisibility(View.GONE);
		} else {
			priceLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		this.setBackgroundResource(R.drawable.product_listview_selector);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mDataItem.onclick != null) {
				mDataItem.onclick.onClick(v);
				// The tag is set after the entity's handler has run, so that handler does not see
				// from_fav on this click.
				v.setTag("from_fav");
			}
		}
	};

	@Override
	protected void onBindListener() {
		super.onBindListener();
		setOnClickListener(clickListener);
		// The long-press delete is bound only when a data item is present; the tap listener above
		// is bound in every case.
		if (mDataItem != null) {
			setOnLongClickListener(longClickListener);
		}
	}

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// 长按删除
			ConfirmDialog.show(mContext, R.string.confirmdelfav,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (removeListener != null) {
								removeListener.onItemRemove(mDataItem);
							}
						}
					});
			// Returning true consumes the long press, so no regular click follows it.
			return true;
		}
	};
}
