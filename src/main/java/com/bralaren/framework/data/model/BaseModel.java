/*
 * Base of request models: it holds the ITaskContext passed in and a parser created on first use. A
 * Gson parser gets its target type from the argument that the subclass chain fixes for T.
 * CallbackProxy forwards every event to a target that may be null, and subclasses extend it to
 * step into single events.
 */
package com.bralaren.framework.data.model;

import com.bralaren.framework.data.parser.BaseGsonParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

/**
 * A model requests data for its context (may be null) and parses it with the parser it creates.
 */
public abstract class BaseModel<T> {
	private ITaskContext mContext;
	private IParser<T> mParser;

	public BaseModel(ITaskContext context) {
		mContext = context;
	}

	protected ITaskContext getContext() {
		return mContext;
	}

	protected abstract IParser<T> createParser();

	/**
	 * Created once. A Gson parser is given the model's type argument as its target type, e.g.
	 * SplashEntity for SplashModel extends BaseRequestModel&lt;SplashEntity&gt;.
	 */
	@SuppressWarnings("unchecked")
	protected IParser<T> getParser() {
		if (mParser == null) {
			mParser = createParser();
			if (mParser instanceof BaseGsonParser) {
				// Climbs from the runtime class to the first parameterized superclass: A extends
				// BaseModel<Foo> yields Foo at once, and B extends A climbs one step to the same
				// result; some class in the chain must fix T.
				Type type = getClass().getGenericSuperclass();
				while (!(type instanceof ParameterizedType)) {
					type = ((Class<?>) type).getGenericSuperclass();
				}
				((BaseGsonParser<T>) mParser).setDataType(((ParameterizedType) type).getActualTypeArguments()[0]);
			}
		}
		return mParser;
	}

	/**
	 * Hands each event on to the target, which may be null.
	 */
	public static class CallbackProxy<T> extends Callback<T> {
		protected Callback<T> mTarget;

		public CallbackProxy(Callback<T> target) {
			mTarget = target;
		}

		@Override
		public void onBeginConnection(HttpURLConnection conn) {
			if (mTarget != null) {
				mTarget.onBeginConnection(conn);
			}
		}

		@Override
		public T onProcessData(Entity<T> entity, String data) {
			// Without a target it falls back to Callback's own processing.
			return mTarget != null ? mTarget.onProcessData(entity, data) : super.onProcessData(entity, data);
		}

		@Override
		public void onFinish(Entity<T> entity) {
			if (mTarget != null) {
				mTarget.onFinish(entity);
			}
		}

		@Override
		public void onError(Entity<T> entity) {
			if (mTarget != null) {
				mTarget.onError(entity);
			}
		}
	}
}
