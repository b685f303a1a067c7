/*
 * Activity base that stacks the content, blank, error and loading views in one RelativeLayout and
 * records the shown state in mStatus. Subclasses supply the overlay views through the get*View
 * hooks and start their loading by overriding onApplyLoadingData. onResume calls
 * onApplyLoadingData automatically on the first show and after an error, and so does a tap on the
 * error view. The theme is applied once, after the hooks, from ThemeManager.
 */
package com.bralaren.framework.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.bralaren.framework.manager.ITheme;
import com.bralaren.framework.manager.ThemeManager;

/**
 * The state machine of widget.MLoadingLayout on an activity: the layout given to setContentView
 * becomes ContentView, with the blank, error and loading views over it, and one state shows at a
 * time.
 */
public class LoadingActivity extends BaseActivity implements ITheme {

	/**
	 * The numbers only need to differ; mStatus is compared by equality only, never by order.
	 */
	public static final int ERROR = 5; //加载失败
	public static final int SUCCESSFUL = 4; //加载成功
	public static final int LOADING = 2; //加载中
	public static final int INITIALIZED = 1; //初始状态
	public static final int NOTSET = 0; //未设置

	/**
	 * Starts at NOTSET and becomes INITIALIZED in setContentView(int); until then onResume does
	 * not load.
	 */
	protected int mStatus = NOTSET;

	protected View ContentView;
	protected View BlankView;
	protected View ErrorView;
	protected View LoadingView;

	/**
	 * Created on the first animated hide and reused after that.
	 */
	private AlphaAnimation hideAnim;

	/**
	 * Only the loading view is required. The state is INITIALIZED before the hooks run, so a hook
	 * may already go to another state, and the first onResume loads only if none did.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Later children draw over earlier ones, so the order of adding puts loading on top, then
		// error, then blank, all over the content.
		RelativeLayout root = new RelativeLayout(this);
		// Inflated against root without attaching, so the layout's root attributes resolve as
		// RelativeLayout params; addView then sets them to MATCH_PARENT.
		ContentView = LayoutInflater.from(this).inflate(layoutResID, root, false);
		root.addView(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		BlankView = getBlankView();
		if (BlankView != null) {
			root.addView(BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			BlankView.setVisibility(View.GONE);
		}
		ErrorView = getErrorView();
		if (ErrorView != null) {
			root.addView(ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ErrorView.setVisibility(View.GONE);
		}
		LoadingView = getLoadingView();
		if (LoadingView == null)
			throw new IllegalStateException("you should override getLoadingView method");
		root.addView(LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LoadingView.setVisibility(View.GONE);

		// Calls the View overload, which this class does not override, so
		// BaseActivity.setContentView(int) and its hooks do not run twice; initializeActivity is
		// called explicitly next.
		setContentView(root);
		mStatus = INITIALIZED;
		initializeActivity();
		// Runs after the hooks, so onApplyTheme can already use the injected fields.
		onChangeTheme(ThemeManager.get().getTheme());
	}

	/**
	 * When false, onResume never loads and the subclass must call onApplyLoadingData itself.
	 */
	protected boolean getAutoLoading() {
		return true;
	}

	protected View getBlankView() {
		return null;
	}

	protected View getErrorView() {
		return null;
	}

	protected View getLoadingView() {
		return null;
	}

	/**
	 * Read only by onResume: when true, every resume while in ERROR loads again.
	 */
	protected boolean getRetryOnError() {
		return true;
	}

	/**
	 * True hides the content while loading; false keeps the old content visible under the loading
	 * view.
	 */
	protected boolean hideContentOnAction() {
		return true;
	}

	protected boolean useAnimation() {
		return true;
	}

	/**
	 * Hides the loading view without a fade and records SUCCESSFUL rather than a state of its own,
	 * so onResume does not reload and a later gotoSuccessful skips the fade.
	 */
	public void gotoBlank() {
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
		// Repeated failures return here, so the fade is not restarted.
		if (mStatus == ERROR)
			return;

		// During a fade the loading view stays visible over the error view for up to 1000 ms.
		hideLoadingView();
		if (ContentView != null)
			ContentView.setVisibility(View.GONE);
		if (BlankView != null)
			BlankView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(View.VISIBLE);
		mStatus = ERROR;
	}

	public void gotoLoading() {
		// A repeat call while LOADING changes nothing.
		if (mStatus == LOADING)
			return;

		if (ContentView != null)
			ContentView.setVisibility(hideContentOnAction() ? View.GONE : View.VISIBLE);
		if (BlankView != null)
			BlankView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(View.GONE);
		if (LoadingView != null)
			LoadingView.setVisibility(View.VISIBLE);
		mStatus = LOADING;
	}

	public void gotoSuccessful() {
		// Coming from another state the loading view fades out; when already SUCCESSFUL it is
		// simply hidden at once.
		if (mStatus != SUCCESSFUL) {
			hideLoadingView();
		} else if (LoadingView != null) {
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
	 * Fades the loading view out when useAnimation() is true, else hides it at once.
	 */
	private void hideLoadingView() {
		if (LoadingView == null)
			return;
		if (!useAnimation()) {
			LoadingView.setVisibility(View.GONE);
			return;
		}
		if (hideAnim == null) {
			// Alpha 1 to 0 over 1000 ms. The view stays VISIBLE and on top while it runs and
			// becomes GONE only in onAnimationEnd.
			hideAnim = new AlphaAnimation(1, 0);
			hideAnim.setDuration(1000);
			hideAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					LoadingView.setVisibility(View.GONE);
				}
			});
		}
		// Starting the same animation object again begins the fade from full opacity.
		LoadingView.startAnimation(hideAnim);
	}

	/**
	 * 在onResume方法中调用，处理首次加载数据等操作
	 */
	public void onApplyLoadingData() {
		// The base only switches the views to LOADING; starting a request is left to overrides.
		gotoLoading();
	}

	@Override
	public void onApplyTheme(String theme) {
	}

	@Override
	public void onChangeTheme(String theme) {
		// The first apply and every later change both go through onApplyTheme.
		onApplyTheme(theme);
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();
		// ErrorView was set in setContentView before initializeActivity ran this hook, so it is
		// already known here.
		if (ErrorView != null) {
			// Tapping the error view starts loading again.
			ErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onApplyLoadingData();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads on the first resume, and again after an error when getRetryOnError is true.
		if (getAutoLoading() && (mStatus == INITIALIZED || (mStatus == ERROR && getRetryOnError()))) {
			onApplyLoadingData();
		}
	}
}
