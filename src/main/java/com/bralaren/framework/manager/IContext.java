/*
 * Marker interface with no methods for the activities that ActivityManager tracks.
 */
package com.bralaren.framework.manager;

public interface IContext {
}
