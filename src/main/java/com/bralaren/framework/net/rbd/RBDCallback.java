/*
 * Download listener whose methods RBDTask posts to a main-thread Handler. onInvalid, onCancel,
 * onFinish or onError closes a run.
 */
package com.bralaren.framework.net.rbd;

/**
 * Events of one download, called on its worker thread.
 */
public abstract class RBDCallback {
	public abstract void onBeginRequest(RBDEntity entity);

	public abstract void onDownloadProgress(RBDEntity entity);

	public abstract void onFinish(RBDEntity entity);

	public abstract void onError(RBDEntity entity);

	public abstract void onCancel(RBDEntity entity);

	/**
	 * The entity's condition no longer holds; nothing was downloaded.
	 */
	public abstract void onInvalid(RBDEntity entity);
}
