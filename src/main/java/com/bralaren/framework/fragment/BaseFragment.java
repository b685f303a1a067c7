/*
 * Fragment base that keeps the attaching context and builds its view in onCreateView. The view
 * tree is prepared fully before it is returned, so the hooks can rely on injected fields and on
 * the data-context views already knowing their fragment.
 */
package com.bralaren.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.common.ViewInjector;
import com.bralaren.framework.data.IDataContext;

/**
 * Fragment base: the view of getContentResId() is inflated, its @ViewInject fields filled and its
 * data-context views given this fragment, then onFindView, onBindListener and onApplyData run.
 */
public abstract class BaseFragment extends Fragment implements IFragment {
	/**
	 * Set in onAttach, and null before the fragment is attached.
	 */
	public Context mContext;

	protected abstract int getContentResId();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		View root = inflater.inflate(getContentResId(), container, false);
		// Injection runs first so that onFindView and the later hooks can use the injected fields.
		ViewInjector.inject(this, root);
		setFragment(root);
		onFindView(root);
		onBindListener();
		onApplyData();
		return root;
	}

	/**
	 * The outermost data-context views get this fragment; the views inside them find it through
	 * their parents.
	 */
	private void setFragment(View view) {
		if (view instanceof IDataContext) {
			((IDataContext) view).setFragment(this);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// The search is depth-first, and views that are neither a data context nor a group are
			// skipped.
			for (int i = 0; i < group.getChildCount(); i++) {
				setFragment(group.getChildAt(i));
			}
		}
	}

	/**
	 * 加载View
	 */
	protected void onFindView(View containerView) {
	}

	/**
	 * 绑定事件
	 */
	protected void onBindListener() {
	}

	/**
	 * 初始化数据
	 */
	protected void onApplyData() {
	}
}
