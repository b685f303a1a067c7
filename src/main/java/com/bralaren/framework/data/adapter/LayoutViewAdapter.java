/*
 * Builds each row either from an ILayoutView supplied by the subclass or by inflating a layout id.
 * A recycled ILayoutView is reused as it is, and every ILayoutView row then gets its position and
 * item.
 */
package com.bralaren.framework.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.widget.layoutview.ILayoutView;

import java.util.ArrayList;

/**
 * Each row is an ILayoutView from getLayoutView, or the layout of getLayoutResId, given its item
 * through setDataSource.
 */
public abstract class LayoutViewAdapter<T> extends ILayoutViewAdapter<T> {

	public LayoutViewAdapter(Context context) {
		super(context);
	}

	/**
	 * 添加一页数据
	 */
	protected abstract void attachToArray(ArrayList<T> array);

	protected ILayoutView<T> getLayoutView(int position, T item, int viewType) {
		return null;
	}

	protected int getLayoutResId(int position, T item, int viewType) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		// Only an ILayoutView is reused; a plain inflated view is built again on every call.
		if (!(convertView instanceof ILayoutView)) {
			int viewType = getItemViewType(position);
			ILayoutView<T> layoutView = getLayoutView(position, item, viewType);
			// One of the two hooks must be overridden: with the defaults the layout id is 0 and
			// inflation throws.
			convertView = layoutView != null ? (View) layoutView
					: LayoutInflater.from(mContext).inflate(getLayoutResId(position, item, viewType), parent, false);
		}
		// An inflated layout whose root is an ILayoutView is bound too; any other view is returned
		// unbound.
		if (convertView instanceof ILayoutView) {
			((ILayoutView<T>) convertView).setPosition(position);
			((ILayoutView<T>) convertView).setDataSource(item);
		}
		return convertView;
	}
}
