/*
 * Parses a JSON string into the type given to setDataType, with a new Gson instance on each call.
 * It records in mIsOk whether a non-null result came out.
 */
package com.bralaren.framework.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Maps JSON to T with Gson. The model that creates the parser gives it T (BaseModel.getParser),
 * since a raw subclass such as the app's SplashParser carries no type argument.
 */
public class BaseGsonParser<T> extends BaseJsonParser<T> {
	/**
	 * This is the default until setDataType is called, and with it Gson yields its generic maps,
	 * lists, strings or numbers.
	 */
	private Type mDataType = Object.class;

	public void setDataType(Type dataType) {
		mDataType = dataType;
	}

	@Override
	public T parseData(String data) {
		try {
			T result = new Gson().fromJson(data, mDataType);
			// A null result, as Gson gives for JSON null, counts as a failure too.
			mIsOk = result != null;
			return result;
		} catch (JsonParseException e) {
			e.printStackTrace();
			mIsOk = false;
			return null;
		}
	}
}
