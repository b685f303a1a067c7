package com.bralaren.framework.net;

/**
 * The activity or fragment a task runs for.
 */
public interface ITaskContext {
}
