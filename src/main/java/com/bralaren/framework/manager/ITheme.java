/*
 * Callbacks that let a view apply a named theme or switch to a new one.
 */
package com.bralaren.framework.manager;

public interface ITheme {
	public void onApplyTheme(String theme);

	public void onChangeTheme(String theme);
}
