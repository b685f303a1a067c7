/*
 * Each base view owns one proxy and forwards its data-binding calls to it. Expressions are stored
 * per attribute id, either read from XML by readViewBindings or set directly, and
 * applyViewBindings evaluates them by reflection against the data context. Setting a context on a
 * group pushes it down to the nearest IDataContext descendants, which then apply their own
 * bindings. A static, weakly held registry lists each context's views for lifecycle dispatch, and
 * fragment lookup falls back to ancestor views.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ITheme;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.IViewCycle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Holds the binding state of one view: its data context, its fragment and the binding expressions
 * declared for it. An expression is a property path such as "title" or "next.title"; each name is
 * read from the current object as a public field, else through getName(), isName() or name().
 */
public class ViewProxy {
	/**
	 * Registered views of each context, so the host activity can forward its lifecycle.
	 */
	private static final WeakHashMap<Context, ArrayList<WeakReference<View>>> sViews = new WeakHashMap<Context, ArrayList<WeakReference<View>>>();

	private final Context mContext;
	private final View mOwner;
	/**
	 * Binding expressions keyed by styleable attribute id, stored trimmed.
	 */
	private final SparseArray<String> mBindings = new SparseArray<String>();
	/**
	 * Null until setDataContext is called; until then every expression evaluates to null.
	 */
	private Object mDataContext;
	private IFragment mFragment;

	public ViewProxy(Context context, View owner) {
		mContext = context;
		mOwner = owner;
	}

	/**
	 * Hands a lifecycle call to the IViewCycle views registered under this context, in the order
	 * they were registered.
	 */
	public static void dispatchViewCycle(Context context, Consumer<IViewCycle> call) {
		// Live views are copied out first, so a callback that registers or unregisters views does
		// not change the list while it is being iterated.
		ArrayList<IViewCycle> cycles = new ArrayList<IViewCycle>();
		ArrayList<WeakReference<View>> views = sViews.get(context);
		if (views != null) {
			for (WeakReference<View> ref : views) {
				// A cleared reference gives null, which fails the instanceof test and is skipped.
				View view = ref.get();
				if (view instanceof IViewCycle) {
					cycles.add((IViewCycle) view);
				}
			}
		}
		for (IViewCycle cycle : cycles) {
			call.accept(cycle);
		}
	}

	public void registerView() {
		// Keyed weakly by context, so a context's list goes once the context is no longer strongly
		// reachable; the views are held only weakly too.
		ArrayList<WeakReference<View>> views = sViews.get(mContext);
		if (views == null) {
			views = new ArrayList<WeakReference<View>>();
			sViews.put(mContext, views);
		}
		// The constructor registers the view and attaching does again; it is listed once.
		for (WeakReference<View> ref : views) {
			if (ref.get() == mOwner) {
				return;
			}
		}
		views.add(new WeakReference<View>(mOwner));
	}

	public void unregisterView() {
		ArrayList<WeakReference<View>> views = sViews.get(mContext);
		if (views != null) {
			// Walks backwards so removing an entry does not shift the ones still to visit; cleared
			// references are pruned along the way.
			for (int i = views.size() - 1; i >= 0; i--) {
				View view = views.get(i).get();
				if (view == null || view == mOwner) {
					views.remove(i);
				}
			}
		}
	}

	/**
	 * @return true when an expression is declared, so the caller drops the value set in XML
	 */
	public boolean setBindingValue(int id, String expr) {
		// A null or empty expression stores nothing and keeps any earlier one; otherwise it is
		// trimmed, so " title " is kept as "title".
		if (TextUtils.isEmpty(expr)) {
			return false;
		}
		mBindings.put(id, expr.trim());
		return true;
	}

	public boolean hasBindingValue(int id) {
		return mBindings.get(id) != null;
	}

	/**
	 * 计算绑定表达式 无法解析时返回null
	 */
	public Object getBindingValue(int id) {
		String expr = mBindings.get(id);
		if (expr == null) {
			return null;
		}
		Object value = mDataContext;
		// Each segment reads from the previous value: "next.title" reads next from the data
		// context, then title from that. A null at any step, including a null data context, ends
		// with null.
		for (String name : expr.split("\\.")) {
			if (value == null) {
				return null;
			}
			value = readProperty(value, name.trim());
		}
		return value;
	}

	/**
	 * Tries, in order, a public field, then getName(), isName() and name(), e.g. "title" tries
	 * field title, getTitle(), isTitle(), title(). Only public members are found, inherited ones
	 * included. Any failure, including an exception thrown inside a getter, moves on to the next
	 * form, and when all fail the result is null, the same as a property that is null.
	 */
	private static Object readProperty(Object target, String name) {
		Class<?> cls = target.getClass();
		try {
			Field field = cls.getField(name);
			return field.get(target);
		} catch (Exception e) {
			// not a public field, try the accessors
		}
		// An empty segment, as "a..b" gives, keeps the suffix empty instead of failing on
		// charAt(0).
		String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String methodName : new String[] { "get" + suffix, "is" + suffix, name }) {
			try {
				Method method = cls.getMethod(methodName);
				return method.invoke(target);
			} catch (Exception e) {
				// try the next form
			}
		}
		return null;
	}

	public Object getDataContext() {
		return mDataContext;
	}

	/**
	 * A view group hands the new context on to its descendants that take one; each of them then
	 * applies its own bindings. The rows of a list keep their own items.
	 */
	public void setDataContext(Object value) {
		mDataContext = value;
		// Only groups pass the value down; for any other owner it is just stored.
		if (mOwner instanceof ViewGroup && !(mOwner instanceof AdapterView)) {
			setChildDataContext((ViewGroup) mOwner, value);
		}
	}

	/**
	 * Reads the owner's onclick, background and visibility bindings from its XML attributes; a
	 * declared onclick or background clears the XML value until the data context sets one.
	 */
	public void readViewBindings(AttributeSet attrs, int defStyle) {
		// defStyle selects the default style attribute; the TypedArray is recycled at the end, as
		// the platform requires.
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
		if (setBindingValue(R.styleable.DataContext_binding_onclick, a.getString(R.styleable.DataContext_binding_onclick))) {
			mOwner.setOnClickListener(null);
		}
		if (setBindingValue(R.styleable.DataContext_binding_background, a.getString(R.styleable.DataContext_binding_background))) {
			mOwner.setBackgroundResource(0);
		}
		setBindingValue(R.styleable.DataContext_binding_visibility, a.getString(R.styleable.DataContext_binding_visibility));
		a.recycle();
	}

	/**
	 * Applies the owner's onclick, background and visibility bindings against the data context. A
	 * null or wrongly typed value gives no listener, background 0 or VISIBLE.
	 */
	public void applyViewBindings() {
		// One try covers all three bindings, so an exception in one skips the ones after it, and
		// the error is only printed.
		try {
			if (hasBindingValue(R.styleable.DataContext_binding_onclick)) {
				Object listener = getBindingValue(R.styleable.DataContext_binding_onclick);
				mOwner.setOnClickListener(listener instanceof View.OnClickListener ? (View.OnClickListener) listener : null);
			}
			if (hasBindingValue(R.styleable.DataContext_binding_background)) {
				Object background = getBindingValue(R.styleable.DataContext_binding_background);
				// An Integer goes to ThemeHelper as the background resource rather than straight
				// to the view.
				if (background instanceof Integer) {
					ThemeHelper.setBackgroundResourceID(mOwner, (Integer) background);
				} else {
					mOwner.setBackgroundResource(0);
				}
			}
			if (hasBindingValue(R.styleable.DataContext_binding_visibility)) {
				Object visibility = getBindingValue(R.styleable.DataContext_binding_visibility);
				// An Integer is used as the visibility constant, e.g. a property returning
				// View.GONE hides the view.
				mOwner.setVisibility(visibility instanceof Integer ? (Integer) visibility : View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setChildDataContext(ViewGroup group, Object value) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// An IDataContext child takes the value through its own setDataContext, and its proxy
			// continues below it, so the search stops there; plain groups are searched through for
			// deeper IDataContext views.
			if (child instanceof IDataContext) {
				((IDataContext) child).setDataContext(value);
			} else if (child instanceof ViewGroup) {
				setChildDataContext((ViewGroup) child, value);
			}
		}
	}

	/**
	 * Without a fragment of its own, a view takes the one of its nearest parent that has a data
	 * context, so the rows of a list find the fragment that holds the list.
	 */
	public IFragment getFragment() {
		if (mFragment != null) {
			return mFragment;
		}
		// The walk stops at the first IDataContext ancestor and asks it, and that ancestor may
		// walk further up; a view with no such ancestor, including one not yet attached, gets
		// null.
		ViewParent parent = mOwner.getParent();
		while (parent != null) {
			if (parent instanceof IDataContext) {
				return ((IDataContext) parent).getFragment();
			}
			parent = parent.getParent();
		}
		return null;
	}

	public void setFragment(IFragment fragment) {
		mFragment = fragment;
	}

	public void onChangeTheme(String theme) {
		// Only an owner that implements ITheme reacts; any other owner ignores the theme change.
		if (mOwner instanceof ITheme) {
			((ITheme) mOwner).onApplyTheme(theme);
		}
	}
}
