/*
 * Contract for views bound to a data object and to an owning IFragment. setData is only a default
 * alias for setDataContext, so implementers override setDataContext.
 */
package com.bralaren.framework.data;

import com.bralaren.framework.fragment.IFragment;

/**
 * A view whose bindings are resolved against the object given to setDataContext.
 */
public interface IDataContext {
	public Object getDataContext();

	public void setDataContext(Object value);

	public IFragment getFragment();

	public void setFragment(IFragment fragment);

	public void setBindingValue(int id, String value);

	public default void setData(Object value) {
		setDataContext(value);
	}
}
