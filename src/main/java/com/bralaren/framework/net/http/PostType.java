/*
 * Body encoding for a POST, with TEXT as the only value.
 */
package com.bralaren.framework.net.http;

/**
 * TEXT sends the post data form-encoded: key=URLEncoder(value) pairs joined by '&'.
 */
public enum PostType {
	TEXT
}
