/*
 * Declares a one-method callback whose implementers perform an action when execute() is called.
 */
package com.baidu.hao123life.app.view.index;

public interface ActionCallback {
	public abstract void execute();
}
