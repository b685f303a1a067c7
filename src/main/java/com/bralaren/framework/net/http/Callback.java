/*
 * Base for request listeners, in which every method does nothing except onProcessData. HttpTask
 * calls onProcessData to fill the entity's parsed data before onFinish.
 */
package com.bralaren.framework.net.http;

import com.bralaren.framework.data.model.PageType;

import java.net.HttpURLConnection;

/**
 * Events of one request. onBeginConnection and onProcessData run on the worker thread, the others
 * on the UI thread. onLoadSucc, onLoadError and onLoadBlank are the list events of BaseListModel.
 */
public abstract class Callback<T> {

	/**
	 * Before the request is sent, e.g. to add headers.
	 */
	public void onBeginConnection(HttpURLConnection conn) {
	}

	/**
	 * Turns the answer into the parsed data, by default with the entity's parser.
	 */
	public T onProcessData(Entity<T> entity, String data) {
		// With no parser set this throws, and HttpTask then reports onError.
		return entity.getParser().parseData(data);
	}

	/**
	 * Posted after a 200 answer has been read and processed.
	 */
	public void onFinish(Entity<T> entity) {
	}

	/**
	 * Posted when there is no network, the status is not 200, or any exception occurs, including
	 * one from onProcessData.
	 */
	public void onError(Entity<T> entity) {
	}

	public void onLoadSucc(Entity<T> entity, PageType pageType) {
	}

	public void onLoadError(Entity<T> entity, PageType pageType) {
	}

	public void onLoadBlank(Entity<T> entity, PageType pageType) {
	}
}
