/*
 * Contract for a view bound to one item of type T. Its defaults assume the implementor is itself a
 * View with a single view type. getViewDataWrapper adapts it to a callback that maps a position to
 * a view.
 */
package com.bralaren.framework.widget.layoutview;

import android.view.View;

public interface ILayoutView<T> {
	public void notifyDataSetChanged();

	public T getDataSource();

	public void setDataSource(T dataItem);

	public void setPosition(int position);

	public default View getView() {
		// Throws ClassCastException if the implementor is not a View.
		return (View) this;
	}

	public default int getViewType() {
		return 0;
	}

	public default ViewDataWrapper<T> getViewDataWrapper() {
		// The item argument is ignored; only the position is stored, and the same view is returned
		// on every call.
		return (position, item) -> {
			setPosition(position);
			return getView();
		};
	}

	public interface ViewDataWrapper<T> {
		public View getWrapView(int position, T item);
	}
}
