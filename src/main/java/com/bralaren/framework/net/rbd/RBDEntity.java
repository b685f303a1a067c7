/*
 * State of one download, shared between the worker thread that writes progress and the callbacks
 * that read it on the main thread. That is why the status and sizes are volatile.
 */
package com.bralaren.framework.net.rbd;

import com.bralaren.framework.net.ITaskCondition;

/**
 * One download: the URL, the file it goes to, and its progress. Status 1020 means cancelled.
 */
public class RBDEntity {
	private String mBaseUrl;
	private String mFilePath;
	private ITaskCondition mCondition;
	/**
	 * Stays 0 until cancel sets 1020, and RBDTask sets no other value.
	 */
	private volatile int mEntityStatus;
	/**
	 * Accumulated bytes, which RBDTask adds to and never resets.
	 */
	private volatile long mCurentSize;
	/**
	 * Comes from getContentLength, an int, so a length too large for an int also gives -1.
	 */
	private volatile long mTotalSize;

	public String getBaseUrl() {
		return mBaseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	public ITaskCondition getCondition() {
		return mCondition;
	}

	public void setCondition(ITaskCondition condition) {
		mCondition = condition;
	}

	public int getEntityStatus() {
		return mEntityStatus;
	}

	public void setEntityStatus(int entityStatus) {
		mEntityStatus = entityStatus;
	}

	public long getCurentSize() {
		return mCurentSize;
	}

	public void setCurentSize(long curentSize) {
		mCurentSize = curentSize;
	}

	/**
	 * -1 when the server gives no length.
	 */
	public long getTotalSize() {
		return mTotalSize;
	}

	public void setTotalSize(long totalSize) {
		mTotalSize = totalSize;
	}
}
