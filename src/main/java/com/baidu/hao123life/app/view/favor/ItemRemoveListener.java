/*
 * Callback that FavListItemView fires after the user confirms deleting a long-pressed row.
 */
package com.baidu.hao123life.app.view.favor;

import com.baidu.hao123life.app.entity.ProductEntity;

/**
 * item长按时移除的事件
 */
public interface ItemRemoveListener {
	public void onItemRemove(ProductEntity entity);
}
