/*
 * Lazily created singleton that keeps a list used as a stack, with the bottom at index 0 and the
 * top at the end.
 */
package com.bralaren.framework.manager;

import java.util.ArrayList;

/**
 * The stack of open activities: the base activities push themselves in onCreate and pop in
 * onDestroy, so an activity that has called finish() is still on the stack until it is destroyed.
 */
public class ActivityManager {
	private static ActivityManager sInstance;
	/**
	 * Only get() is synchronized, and the list is changed from the base activities' onCreate and
	 * onDestroy.
	 */
	private final ArrayList<IContext> mStack = new ArrayList<IContext>();

	public static synchronized ActivityManager get() {
		if (sInstance == null) {
			sInstance = new ActivityManager();
		}
		return sInstance;
	}

	public void pushActivity(IContext context) {
		mStack.add(context);
	}

	public void popActivity(IContext context) {
		// Removes the first equal entry, and a context that is not on the stack is ignored.
		mStack.remove(context);
	}

	/**
	 * 栈底的activity 没有时返回null
	 */
	public IContext bottomActivity() {
		return mStack.isEmpty() ? null : mStack.get(0);
	}

	/**
	 * 栈顶的activity 没有时返回null
	 */
	public IContext currentActivity() {
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
	}
}
