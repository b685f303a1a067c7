/*
 * Lets a wrapper pass an empty view straight to a list's inherited setter, as InternalListView
 * does.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewAccessor {
	public void setEmptyViewInternal(View emptyView);
}
