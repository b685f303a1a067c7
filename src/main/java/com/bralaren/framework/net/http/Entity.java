/*
 * Mutable holder passed through one HttpTask. The caller sets the URL, method, post data and
 * parser. The task fills in the status, raw body and parsed data before the callbacks run.
 */
package com.bralaren.framework.net.http;

import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;

import java.util.HashMap;

/**
 * One request and its answer. Status is the HTTP response code, or -2 when there was no network.
 */
public class Entity<T> {
	private ITaskContext mContext;
	private String mBaseUrl;
	/**
	 * HttpTask writes a body only for Post.
	 */
	private HttpType mHttpType = HttpType.Get;
	/**
	 * Values are sent through String.valueOf, so a null value becomes the text "null".
	 */
	private HashMap<String, Object> mPostData;
	private PostType mPostType = PostType.TEXT;
	/**
	 * Used by the default Callback.onProcessData, and may stay null if that method is overridden.
	 */
	private IParser<T> mParser;
	/**
	 * Set only after a 200 answer, from the result of onProcessData.
	 */
	private T mParsedData;
	/**
	 * Stays 0 until the task sets it, and keeps the response code when a later step throws. So
	 * onError can see 200 when reading or parsing failed.
	 */
	private int mEntityStatus;
	/**
	 * Null unless the status was 200.
	 */
	private byte[] mResponseData;

	public ITaskContext getContext() {
		return mContext;
	}

	public void setContext(ITaskContext context) {
		mContext = context;
	}

	public String getBaseUrl() {
		return mBaseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public HttpType getHttpType() {
		return mHttpType;
	}

	public void setHttpType(HttpType httpType) {
		mHttpType = httpType;
	}

	public HashMap<String, Object> getPostData() {
		return mPostData;
	}

	public void setPostData(HashMap<String, Object> postData) {
		mPostData = postData;
	}

	public PostType getPostType() {
		return mPostType;
	}

	public void setPostType(PostType postType) {
		mPostType = postType;
	}

	public IParser<T> getParser() {
		return mParser;
	}

	public void setParser(IParser<T> parser) {
		mParser = parser;
	}

	public T getParsedData() {
		return mParsedData;
	}

	public void setParsedData(T parsedData) {
		mParsedData = parsedData;
	}

	public int getEntityStatus() {
		return mEntityStatus;
	}

	public void setEntityStatus(int entityStatus) {
		mEntityStatus = entityStatus;
	}

	/**
	 * The raw body of the answer.
	 */
	public byte[] getResponseData() {
		return mResponseData;
	}

	public void setResponseData(byte[] responseData) {
		mResponseData = responseData;
	}
}
