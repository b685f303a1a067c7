/*
 * A job started by excute; cancel asks it to stop or to skip its callbacks.
 */
package com.bralaren.framework.net;

public interface ITask {
	public void excute();

	public void cancel();
}
