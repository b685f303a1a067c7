/*
 * RBDTask checks this once, before it makes any connection.
 */
package com.bralaren.framework.net;

/**
 * Tells whether a queued task may still run.
 */
public interface ITaskCondition {
	public boolean isValid();
}
