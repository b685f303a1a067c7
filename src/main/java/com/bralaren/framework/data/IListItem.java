/*
 * Item that picks its own adapter view type, read by ILayoutViewAdapter.getItemViewType.
 */
package com.bralaren.framework.data;

public interface IListItem {
	public int getItemViewType();
}
