/*
 * A single callback with no arguments and no result.
 */
package com.baidu.hao123life.widget.pulltorefresh;

/**
 * Told when the list is pulled up past its end and let go.
 */
public interface RadarListener {
	public void onTrigger();
}
