/*
 * Abstract page of list results: the items plus page count, getPageCuror, index and total, all
 * supplied by the parsed subclass.
 */
package com.bralaren.framework.data;

import java.util.ArrayList;

/**
 * One page of a list.
 */
public abstract class BaseArrayData<T> extends BaseData {
	private static final long serialVersionUID = 1L;

	public abstract ArrayList<T> getArray();

	public abstract int getPageCount();

	public abstract String getPageCuror();

	public abstract int getPageIndex();

	public abstract int getTotalCount();
}
