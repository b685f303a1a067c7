/*
 * Abstract frame layout that builds its content inside the constructor through a fixed series of
 * hooks and rebinds it when given a data item. Every constructor ends in initializeLayout.
 * setDataSource stores the item, then runs onApplyData, onBindListener and the theme.
 * notifyDataSetChanged reruns onApplyData and the theme on the stored item. Theme changes are
 * forwarded to mProxy from the superclass.
 */
package com.bralaren.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bralaren.framework.common.ViewInjector;
import com.bralaren.framework.manager.ITheme;
import com.bralaren.framework.manager.ThemeManager;


/**
 * Base layout for a view bound to one data item of type T; subclasses supply the layout, the views
 * and onApplyData().
 */
public abstract class MFrameLayout<T> extends com.bralaren.framework.widget.base.MFrameLayout implements ITheme, ILayoutView<T>{
	/**
	 * Assigned at the start of initializeLayout, before any hook runs, so seContentView can
	 * inflate with it.
	 */
	public Context mContext;
	/**
	 * Written only by setPosition; the ILayoutView wrapper sets it before returning this view.
	 */
	public int mPosition = 0;
	 /**
	  * Null until setDataSource is first called, so an earlier notifyDataSetChanged runs
	  * onApplyData with a null item.
	  */
	 public T mDataItem;
	 public MFrameLayout(Context context) {
			super(context);
			initializeLayout(context);
		}

		public MFrameLayout(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initializeLayout(context);
		}

		public MFrameLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			initializeLayout(context);
		}
		
		/**
		 * The order matters: inflate first so the injection and findViewById calls can see the
		 * children, and apply the theme last once the views exist. This runs inside the
		 * constructor, so a subclass's field initializers run afterwards and overwrite any values
		 * set by these hooks.
		 */
		protected void initializeLayout(Context context){
			mContext =context;
			seContentView();
			onInjectView();
			onFindView();
			onBindListener();
			onChangeTheme();
		}


		@Override
		public void notifyDataSetChanged() {
			onApplyData();
			onChangeTheme();
		}
		/**
		 * 初始化数据
		 */
		protected abstract void onApplyData();
		/***********************************************
		 * 辅助加载方法
		 * ********************************************
		 */

		/**
		 * 获取布局Id 通过setContentView return 0则不setContentView
		 */
		protected int getLayoutResId() {
			// Returning 0 skips inflation; the subclass then builds its children itself.
			return 0;
		};

		/**
		 * 绑定布局 如果不需要加载布局 忽略此方法
		 */
		protected void seContentView() {
			int resId = getLayoutResId();
			if (resId != 0) {
				// attachToRoot is true, so the inflated children are added directly to this
				// layout.
				LayoutInflater.from(mContext).inflate(resId, this,true);
			}
		}

		/**
		 * 加载View 如果不需要加载View 忽略此方法
		 */
		protected void onInjectView() {
			// Only the concrete class's own fields; an id missing from this layout gives null.
			ViewInjector.inject(this, this);
		}

		/**
		 * 加载View 如果不需要进行findViewById可以忽略此方法
		 */
		protected void onFindView() {
		}

		/**
		 * 绑定事件 如果不需要进行绑定事件可以忽略此方法
		 */
		protected void onBindListener() {
		}

/******************主题模式******************************/
		
		@Override
		public void onApplyTheme(String theme) {

		}

		/**
		 * 修改主题
		 */
		protected final void onChangeTheme() {
			// Reads the current theme from ThemeManager on each call, so a change since
			// construction is picked up on the next setDataSource or notifyDataSetChanged.
			onChangeTheme(ThemeManager.get().getTheme());
		}

		/**
		 * Final, so a subclass cannot change how the theme is forwarded to mProxy.
		 */
		@Override
		public final void onChangeTheme(String theme) {
			mProxy.onChangeTheme(theme);
		}
		
		
		
		/**
		 * 返回绑定的数据
		 */
		@Override
		public T getDataSource() {
			return mDataItem;
		}

		/**
		 * 绑定数据 为该对象绑定数据
		 */
		@Override
		public void setDataSource(T dataItem) {
			// The data is applied before the listeners are rebound, so the listeners can use the
			// new item. The theme is reapplied last.
			mDataItem = dataItem;
			onApplyData();
			onBindListener();
			onChangeTheme();
		}
		/**
		 * 设置当前索引
		 */
		@Override
		public void setPosition(int position) {
			// Only stores the value; nothing is redrawn or reapplied here.
			mPosition = position;
		}
		
}
