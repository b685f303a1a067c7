/*
 * Container that stacks a content view, optional blank and error views, and a required loading
 * view, and shows one state at a time. Construction builds the views in setContentView, then runs
 * onFindView, onBindListener, onApplyData and onChangeTheme and sets the status to INITIALIZED.
 * Callers move between states with gotoLoading, gotoSuccessful, gotoError and gotoBlank, each of
 * which sets visibilities and mStatus. onResume starts loading automatically, and a click on the
 * error view retries through onApplyLoadingData. The loading view fades out through a shared
 * animation, and a handler message lets it appear only after a delay.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bralaren.framework.manager.ITheme;
import com.bralaren.framework.manager.ThemeManager;
import com.bralaren.framework.widget.base.MRelativeLayout;

public abstract class MLoadingLayout extends MRelativeLayout implements
		ITheme, IViewCycle {
	
	/**
	 * Status codes kept in mStatus; gotoBlank also records SUCCESSFUL, so blank and content cannot
	 * be told apart by status.
	 */
	public static final int ERROR = 5; //加载失败
	public static final int SUCCESSFUL = 4; //加载成功
	public static final int LOADING = 2; //加载中
	public static final int INITIALIZED = 1; //初始状态
	public static final int NOTSET = 0; //未设置
	
	/**
	 * Default delay in milliseconds before a delayed gotoLoading shows the loading view;
	 * WHAT_SHOWLOADING is the message that carries it.
	 */
	protected static final int DELAY_SHOWLOADING = 500;
	protected static final int WHAT_SHOWLOADING = 0;
	
	protected boolean mApplyTheme;
	protected Context mContext;
	
	/**
	 * Handler bound to the constructing thread's looper. gotoBlank, gotoError and gotoSuccessful
	 * remove any pending WHAT_SHOWLOADING, so a late message cannot bring loading back over a
	 * finished state.
	 */
	protected Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_SHOWLOADING:
				gotoLoading();
				break;
			}
		};
	};

	protected int mStatus = NOTSET;
	
	protected View ContentView;
	protected View BlankView;
	protected View ErrorView;
	protected View LoadingView;
	
	private AlphaAnimation hideAnim;
	
	public MLoadingLayout(Context context) {
		super(context);
		
		initializeLayout(context);
	}

	public MLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initializeLayout(context);
	}

	public MLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initializeLayout(context);
	}
	
	/**
	 * True only while setContentView adds the layer views; it decides whether addView and
	 * addViewInLayout attach children to this layout itself.
	 */
	private boolean initializing;
	
	/**
	 * Outside setContentView, children added later, such as from an XML layout, go into
	 * ContentView when it is a ViewGroup and are dropped otherwise. The width/height addView calls
	 * in setContentView reach here through ViewGroup with index -1.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if(initializing){
			super.addView(child, index, params);
		}else{
			if(ContentView instanceof ViewGroup)
				((ViewGroup)ContentView).addView(child, index, params);
		}
	}
	
	@Override
	protected boolean addViewInLayout(View child, int index,
			ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		// Once initialization ends, in-layout additions attach nothing and report false.
		return initializing ? 
				super.addViewInLayout(child, index, params, preventRequestLayout) : 
					false;
	}
	
	protected boolean getAutoLoading(){
		return true;
	}
	
	protected int getBlankResId(){
		return 0;
	}
	
	protected View getBlankView(){
		return null;
	}
	
	protected int getErrorResId(){
		return 0;
	}
	
	protected View getErrorView(){
		return null;
	}
	
	protected int getLayoutResId(){
		return 0;
	}
	
	protected View getLayoutView(){
		return null;
	}
	
	protected int getLoadingDelay(){
		return DELAY_SHOWLOADING;
	}
	
	protected int getLoadingResId(){
		return 0;
	}

	protected View getLoadingView(){
		return null;
	}

	protected boolean getRetryOnError(){
		return true;
	}
	
	public int getStatus() {
		return mStatus;
	}
	
	public void gotoBlank() {
		mHandler.removeMessages(WHAT_SHOWLOADING);
		if (LoadingView != null)
			LoadingView.setVisibility(View.GONE);
		if (ContentView != null)
			ContentView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(View.GONE);
		if (BlankView != null)
			BlankView.setVisibility(View.VISIBLE);
		mStatus = SUCCESSFUL;
	}
	
	public void gotoError() {
		gotoError(null);
	}
	
	/**
	 * Any pending delayed loading is cancelled even when the status is already ERROR. A repeated
	 * call then returns early, so it neither refades nor resets the views. The listener is used
	 * only on the fade path.
	 */
	public void gotoError(Animation.AnimationListener listener) {
		mHandler.removeMessages(WHAT_SHOWLOADING);
		
		if(mStatus == ERROR)
			return;
			
		if(useAnimation()){
			hideViewInAnim(LoadingView, listener);
		}else{
			if (LoadingView != null)
				LoadingView.setVisibility(View.GONE);
		}
		if (ContentView != null)
			ContentView.setVisibility(View.GONE);
		if (BlankView != null)
			BlankView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(View.VISIBLE);
		mStatus = ERROR;
	}
	
	public void gotoLoading() {
		gotoLoading(false);
	}

	public void gotoLoading(boolean delayed) {
		if (delayed) {
			// Only posts the message after getLoadingDelay ms (500 by default), without checking
			// status; the message later calls gotoLoading(false).
			mHandler.sendEmptyMessageDelayed(WHAT_SHOWLOADING,
					getLoadingDelay());
		} else {
			// A second immediate call while LOADING changes nothing.
			if(mStatus == LOADING)
				return;
			
			// Content is hidden or kept under the loading view according to hideContentOnAction.
			if (ContentView != null)
				ContentView
						.setVisibility(hideContentOnAction() ? View.GONE
								: View.VISIBLE);
			if (BlankView != null)
				BlankView.setVisibility(View.GONE);
			if (ErrorView != null)
				ErrorView.setVisibility(View.GONE);
			if (LoadingView != null) {
				// stops a fade still running from gotoError or gotoSuccessful
				LoadingView.clearAnimation();
				LoadingView.setVisibility(View.VISIBLE);
			}
			mStatus = LOADING;
		}
	}

	public void gotoSuccessful() {
		gotoSuccessful(null);
	}

	public void gotoSuccessful(Animation.AnimationListener listener) {
		mHandler.removeMessages(WHAT_SHOWLOADING);
		
		// The fade runs only when leaving another state. A second call while SUCCESSFUL just sets
		// the loading view GONE and ignores the listener.
		if(useAnimation() && mStatus != SUCCESSFUL){
			hideViewInAnim(LoadingView, listener);
		}else{
			if (LoadingView != null)
				LoadingView.setVisibility(View.GONE);
		}
		
		if (BlankView != null)
			BlankView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(View.GONE);
		if (ContentView != null)
			ContentView.setVisibility(View.VISIBLE);
		mStatus = SUCCESSFUL;
	}
	
	/**
	 * Default true. Returning false keeps the content visible, with the loading view drawn above
	 * it.
	 */
	protected boolean hideContentOnAction(){
		return true;
	}
 
	protected void hideViewInAnim(final View view, final Animation.AnimationListener listener){
		if(view != null){
			// One AlphaAnimation from opaque to transparent over 1000 ms is built lazily and
			// reused. Each call replaces its listener, so only the latest caller's listener
			// receives events.
			if(hideAnim == null){
				hideAnim = new AlphaAnimation(	1, 0);
				hideAnim.setDuration(1000);
			}
			// hides the view when the fade ends and forwards events to the caller's listener
			hideAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(listener != null)
						listener.onAnimationStart(animation);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					if(listener != null)
						listener.onAnimationRepeat(animation);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The view stays VISIBLE while fading and is set GONE only when the fade ends,
					// unless gotoLoading has shown it again meanwhile.
					if (mStatus != LOADING)
						view.setVisibility(View.GONE);
					if(listener != null)
						listener.onAnimationEnd(animation);
				}
			});
			view.startAnimation(hideAnim);
		}
	}
	
	/**
	 * Runs from every constructor, so overridden hooks execute before subclass field initializers.
	 * The order matters: the views must exist before onFindView looks them up and before
	 * onBindListener attaches the error click.
	 */
	protected void initializeLayout(Context context) {
		mContext = context;
		setContentView();
		onFindView();
		onBindListener();
		onApplyData();
		onChangeTheme();

		// Set last, so the auto-load in onResume sees INITIALIZED only after construction has
		// finished.
		mStatus = INITIALIZED;
	}
	
	protected void onApplyData() {
	}

	/**
	 * 在onResume方法中调用，处理首次加载数据等操作
	 * 需要在该方法处理的操作，可重写该方法在onApplyData方法中处理
	 */
	public void onApplyLoadingData() {
		// The default only switches to the loading state; the error-view click also comes through
		// here.
		gotoLoading();
	}

	@Override
	public void onApplyTheme(String theme) {
	}
	
	protected void onBindListener() {
		// Nothing is bound when no error view was supplied.
		if (ErrorView != null) {
			ErrorView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onApplyLoadingData();
				}
			});
		}
	}

	protected final void onChangeTheme() {
		onChangeTheme(ThemeManager.get().getTheme());
	}
	
	@Override
	public final void onChangeTheme(String theme) {
		mProxy.onChangeTheme(theme);
	}

	@Override
	public void onDestroy() {
	}
	
	protected void onFindView() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		// Auto-loads on the first resume after construction and, when getRetryOnError allows,
		// after an error. A resume while LOADING or SUCCESSFUL does nothing.
		if (getAutoLoading()
				&& (mStatus == INITIALIZED || (mStatus == ERROR && getRetryOnError()))) {
			onApplyLoadingData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
	
	/**
	 * Each layer tries its resource ID first (0 means none), then its view factory. Content falls
	 * back to an empty MRelativeLayout, blank and error may stay null, and loading must exist.
	 * Layers are added as content, blank, error, loading, so later ones draw above earlier ones.
	 */
	protected void setContentView() {
		initializing = true;
		
		int layoutResId = getLayoutResId();
		if(layoutResId != 0){
			// Inflating with a null root leaves the view without parent layout params, so addView
			// below supplies MATCH_PARENT for both sides.
			ContentView = LayoutInflater.from(mContext).inflate(layoutResId, null, false);
		}
		
		if(ContentView == null)
			ContentView = getLayoutView();
		
		if(ContentView == null)
			ContentView = new MRelativeLayout(mContext);
		
		addView(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		{
			int blankResId = getBlankResId();
			if (blankResId != 0)
				BlankView = LayoutInflater.from(mContext).inflate(blankResId,
						null, false);
			if (BlankView == null)
				BlankView = getBlankView();
			if (BlankView != null) {
				addView(BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				BlankView.setVisibility(View.GONE);
			}
		}
		{
			int errorResId = getErrorResId();
			if (errorResId != 0)
				ErrorView = LayoutInflater.from(mContext).inflate(errorResId,
						null, false);
			if (ErrorView == null)
				ErrorView = getErrorView();
			if (ErrorView != null) {
				addView(ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				ErrorView.setVisibility(View.GONE);
			}
		}
		{
			int loadingResId = getLoadingResId();
			if (loadingResId != 0)
				LoadingView = LayoutInflater.from(mContext).inflate(
						loadingResId, null, false);
			if (LoadingView == null)
				LoadingView = getLoadingView();
			
			// Loading is the one required layer; construction fails without it.
			if (LoadingView == null)
				throw new IllegalStateException("you should override getLoadingResId or getLoadingView method");
			
			addView(LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LoadingView.setVisibility(View.GONE);
		}
		
		// Cleared so that later addView calls are routed into ContentView.
		initializing = false;
	}

	/**
	 * When false, gotoError and gotoSuccessful hide the loading view at once instead of fading it.
	 */
	protected boolean useAnimation(){
		return true;
	}
}
