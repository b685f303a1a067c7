/*
 * The request method HttpTask uses; only Post adds a body and a Content-Type.
 */
package com.bralaren.framework.net.http;

public enum HttpType {
	Get, Post
}
