/*
 * A parser turns text into T with parseData, and getIsOk then tells whether that worked.
 */
package com.bralaren.framework.data.parser;

public interface IParser<T> {
	public T parseData(String data);

	public boolean getIsOk();
}
