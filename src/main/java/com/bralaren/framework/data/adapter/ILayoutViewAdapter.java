/*
 * Base list adapter over an ArrayList of items. Count, item and id come from the list, with the id
 * being the position, and IListItem items choose their own view type.
 */
package com.bralaren.framework.data.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.bralaren.framework.data.IListItem;

import java.util.ArrayList;

/**
 * Adapter over a list of items; getView is left to the subclass.
 */
public abstract class ILayoutViewAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<T> mDataSource = new ArrayList<T>();

	public ILayoutViewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mDataSource.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions and change when items move.
		return position;
	}

	/**
	 * An IListItem names its own view type; anything else is type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		T item = getItem(position);
		// Types other than 0 also need getViewTypeCount overridden, since the BaseAdapter default
		// is 1.
		return item instanceof IListItem ? ((IListItem) item).getItemViewType() : 0;
	}

	public ArrayList<T> getDataSource() {
		// Returns the live list, so changes made to it show after notifyDataSetChanged;
		// setDataSource replaces it.
		return mDataSource;
	}

	/**
	 * Keeps a copy, so the list given may be the one getDataSource returned.
	 */
	public void setDataSource(ArrayList<T> dataSource) {
		// Null becomes an empty list, so getCount never fails.
		mDataSource = dataSource == null ? new ArrayList<T>() : new ArrayList<T>(dataSource);
	}
}
