/*
 * The kind of page a list load delivers, passed to Callback's onLoadSucc, onLoadError and
 * onLoadBlank.
 */
package com.bralaren.framework.data.model;

public enum PageType {
	CachePage, FirstPage, NextPage
}
