/*
 * Holds the success flag that parsers set in parseData, and gives org.json getters that fall back
 * to defaults instead of throwing.
 */
package com.bralaren.framework.data.parser;

import org.json.JSONObject;

/**
 * Base of the JSON parsers. The getters give 0, false or "" for a missing key.
 */
public abstract class BaseJsonParser<T> implements IParser<T> {
	/**
	 * Subclasses set this while parsing, and callers read it through getIsOk afterwards.
	 */
	protected boolean mIsOk;

	@Override
	public boolean getIsOk() {
		return mIsOk;
	}

	protected int getInt(JSONObject object, String name) {
		return object.optInt(name);
	}

	protected long getLong(JSONObject object, String name) {
		return object.optLong(name);
	}

	protected boolean getBoolean(JSONObject object, String name) {
		return object.optBoolean(name);
	}

	protected String getString(JSONObject object, String name) {
		return object.optString(name);
	}
}
