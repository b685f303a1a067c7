/*
 * Contract for a footer that shows loading, all-loaded or radar states and follows pull progress.
 */
package com.bralaren.framework.widget;

public interface IFooterBar {
	public void showLoading();
	
	public void showLoadAll();

	public void showRadar();
	
	public void onPull(float process);
	
	public void setVisibility(int visibility);

	public int getVisibility();
	
}
