/*
 * A vertical LinearLayout that wraps a scrollable child T, with an optional loading header above
 * it and a footer below it, both hidden by negative padding. A vertical drag at the child's edge
 * becomes a scroll of the whole container, which reveals them. onInterceptTouchEvent decides when
 * a drag starts; onTouchEvent then passes each move to pullEvent, which scrolls by half the finger
 * distance and switches state between PULL_TO_REFRESH and RELEASE_TO_REFRESH around headerHeight.
 * On release past the threshold, if OnRefreshListener agrees, the view refreshes with the header
 * held open; otherwise SmoothScrollRunnable eases the scroll back to 0. The touch handlers share
 * state, mode, currentMode and the motion coordinates.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.bralaren.framework.widget.base.MLinearLayout;

public abstract class PullToRefreshBase<T extends View> extends MLinearLayout {

	
	/**
	 * The header is null unless mode allows pulling down, and the footer is null unless mode
	 * allows pulling up, so every use checks for null.
	 */
	private PullToRefreshHeaderBase headerLayout;
	private PullToRefreshHeaderBase footerLayout;
	private OnRefreshListener onRefreshListener;
	private OnRefreshEventListerner mOnRefreshEventListerner;
	private final Handler handler = new Handler();
	private int touchSlop;
	private float lastMotionX;
	private float lastMotionY;
	private float initialMotionY;
	/**
	 * Holds one of the four constants below; both REFRESHING and MANUAL_REFRESHING count as
	 * refreshing.
	 */
	private int state = PullToRefreshBase.PULL_TO_REFRESH;
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	static final int MANUAL_REFRESHING = 3;
	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	public static final int MODE_BOTH = 3;
	/**
	 * The scroll equals the finger distance divided by this value, so a 100 px drag scrolls the
	 * content 50 px.
	 */
	static final float FRICTION = 2.0f;
	/**
	 * The measured height of the loading layout. It is both the distance hidden by the padding and
	 * the pull threshold. In MODE_BOTH the footer is measured last, so its height serves both
	 * ends.
	 */
	private int headerHeight;
	private boolean isBeingDragged = false;
	/**
	 * The direction of the current or last pull. In single-direction modes init makes it equal
	 * mode. In MODE_BOTH it stays 0, which behaves as pull-down, until a drag picks a direction.
	 */
	private int currentMode;
	private boolean disableScrollingWhileRefreshing = true;

	private boolean isPullToRefreshEnabled = true;

	/**
	 * Null until init runs; getRefreshableView uses that null to trigger the lazy build.
	 */
	T refreshableView;
	/**
	 * The only animation allowed to run; smoothScrollTo stops it before starting a new one.
	 */
	private PullToRefreshBase<T>.SmoothScrollRunnable currentSmoothScrollRunnable;
	@Override
	public void setLongClickable(boolean longCable){
		// Forwards to the child, which builds the children first if they do not exist yet.
		getRefreshableView().setLongClickable(longCable);
	}
	
	public void setOnRefreshEventListerner(OnRefreshEventListerner listen){
		this.mOnRefreshEventListerner=listen;
	}

	/**
	 * The children are built by the first getRefreshableView(), not here, so that the hooks init
	 * calls may read fields the subclass assigns in its constructor.
	 */
	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept because init runs later and passes these attributes to createRefreshableView.
		this.attrs = attrs;
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		// init replaces this value with getPullMode() when the children are built.
		this.mode=mode;
	}

	private AttributeSet attrs;


	private  void init(Context context, AttributeSet attrs) {
		// The child is added first; the header is then inserted at index 0 above it and the footer
		// is appended below it. They are measured at once so the padding can hide them before any
		// layout pass.
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.getTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addRefreshableView(context, refreshableView);
	    this.mode = getPullMode();
		if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
			headerLayout = getLoadingLayout();
			addView(headerLayout, 0, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			measureView(headerLayout);
			headerHeight = headerLayout.getMeasuredHeight();
		}
		if (mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) {
			footerLayout = getLoadingLayout();
			addView(footerLayout, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			measureView(footerLayout);
			headerHeight = footerLayout.getMeasuredHeight();
		}
		switch (mode) {
		case MODE_PULL_UP_TO_REFRESH:
			// A negative padding of one header height pushes the loading view outside the visible
			// area. With a 60 px header, the top padding of -60 places the header just above the
			// top edge until the view scrolls.
			setPadding(0, 0, 0, -headerHeight);
			break;
		case MODE_BOTH:
			setPadding(0, -headerHeight, 0, -headerHeight);
			break;
		default:
			setPadding(0, -headerHeight, 0, 0);
		}
		if (mode != MODE_BOTH) {
			currentMode = mode;
		}
	}

	private boolean isReadyForPull() {
		boolean isReady = false;
		// Any mode value other than these three leaves isReady false.
		switch (mode) {
		case PullToRefreshBase.MODE_BOTH:
			if (isReadyForPullUp() || isReadyForPullDown()) {
				isReady = true;
			}
			break;
		case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
			isReady = isReadyForPullUp();
			break;
		case PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH:
			isReady = isReadyForPullDown();
			break;
		}
		return isReady;
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (null == params) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The parent spec of 0 means the width is not limited by a real parent. The height is
		// exact when the layout params give a positive height; otherwise it is unspecified, so the
		// view reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private boolean pullEvent() {
		final int oldScrollY;
		final int newScrollY;
		final float initialMotionValue, lastMotionValue;
		oldScrollY = getScrollY();
		initialMotionValue = initialMotionY;
		lastMotionValue = lastMotionY;
		// The motion is always measured from the DOWN point. Pulling down with initialMotionY 500
		// and lastMotionY 620 gives min(-120, 0) / 2 = -60. Pulling up from 500 to 380 gives
		// max(120, 0) / 2 = 60. The clamp stops a reversed finger from scrolling past 0 the wrong
		// way.
		switch (currentMode) {
		case MODE_PULL_UP_TO_REFRESH:
			newScrollY = Math.round(Math.max(initialMotionValue
					- lastMotionValue, 0) / FRICTION);
			break;
		default:
			newScrollY = Math.round(Math.min(initialMotionValue
					- lastMotionValue, 0) / FRICTION);
			break;
		}
		setHeaderScroll(newScrollY);
		if (newScrollY != 0) {
			// With headerHeight 50, a scroll of -60 crosses the threshold and moves to
			// RELEASE_TO_REFRESH; going back to -50 or less returns to PULL_TO_REFRESH. Each
			// crossing notifies the layout once, and the method returns true.
			if ((PullToRefreshBase.PULL_TO_REFRESH == state)
					&& (headerHeight < Math.abs(newScrollY))) {
				state = PullToRefreshBase.RELEASE_TO_REFRESH;
				if (null != mOnRefreshEventListerner)
					mOnRefreshEventListerner.onReleaseEvent();
				switch (currentMode) {
				case MODE_PULL_UP_TO_REFRESH:
					footerLayout.releaseToRefresh();
					break;
				case MODE_PULL_DOWN_TO_REFRESH:
					headerLayout.releaseToRefresh();
					break;
				}
				return true;
			} else if ((PullToRefreshBase.RELEASE_TO_REFRESH == state)
					&& (headerHeight >= Math.abs(newScrollY))) {
				state = PullToRefreshBase.PULL_TO_REFRESH;

				if (null != mOnRefreshEventListerner)
					mOnRefreshEventListerner.onPullEvent();
				switch (currentMode) {
				case MODE_PULL_UP_TO_REFRESH:
					footerLayout.pullToRefresh();
					break;
				case MODE_PULL_DOWN_TO_REFRESH:
					headerLayout.pullToRefresh();
					break;
				}
				return true;
			}
		}

		// When no threshold was crossed, the result only reports whether the scroll position
		// changed.
		return oldScrollY != newScrollY;
	}
	
	 protected void addRefreshableView(Context context, T refreshableView) {
			// A height of 0 with weight 1 makes the child fill whatever height the header and
			// footer leave free.
			addView(refreshableView, new LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.0f));
		}

		protected abstract T createRefreshableView(Context context,
				AttributeSet attrs);
		
		protected abstract PullToRefreshHeaderBase getLoadingLayout();

		protected abstract int getPullMode();
		
		public final T getAdapterView() {
			return getRefreshableView();
		}
		
		protected abstract boolean isReadyForPullDown();
		protected abstract boolean isReadyForPullUp();
		
		public final T getRefreshableView() {
			if (refreshableView == null) {
				init(getContext(), attrs);
			}
			return refreshableView;
		}
		
		public final boolean hasPullFromTop() {
			// This is also true while currentMode is still 0 in MODE_BOTH, before any drag.
			return currentMode != MODE_PULL_UP_TO_REFRESH;
		}
		
		public final boolean isDisableScrollingWhileRefreshing() {
			return disableScrollingWhileRefreshing;
		}
		
		public final boolean isPullToRefreshEnabled() {
			return isPullToRefreshEnabled;
		}
		
		public final boolean isRefreshing() {
			return state == REFRESHING || state == MANUAL_REFRESHING;
		}

		@Override
		public final boolean onInterceptTouchEvent(MotionEvent event) {
			boolean intercepted = false;
			if (isPullToRefreshEnabled) {
				// While refreshing with the flag set, every event is stolen from the child, so the
				// list cannot scroll.
				if (isRefreshing() && disableScrollingWhileRefreshing) {
					intercepted = true;
				}else{
				int action = event.getAction();
				// UP and CANCEL end any drag. Once a drag is under way, other events skip the
				// checks and are intercepted directly by the final else.
				if (MotionEvent.ACTION_CANCEL == action
						|| MotionEvent.ACTION_UP == action)
					isBeingDragged = false;
				else if (MotionEvent.ACTION_DOWN == action
						|| !isBeingDragged){
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// The DOWN point is recorded only when the child is at an edge that can be
						// pulled, so a later move can compare against it.
						if (isReadyForPull()) {
							float y = event.getY();
							initialMotionY = y;
							lastMotionY = y;
							lastMotionX = event.getX();
							isBeingDragged = false;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (isReadyForPull()) {
							float y = event.getY();
							float diff = y - lastMotionY;
							float yDistance = Math.abs(diff);
							float xDistance = Math.abs(event.getX() - lastMotionX);
							// The move must exceed the touch slop and be more vertical than
							// horizontal.
							if (yDistance > touchSlop && yDistance > xDistance) {
								// diff is positive for downward motion. Because yDistance already
								// exceeds touchSlop, diff is far from the 1e-4 bound, and
								// pull-down is tested first. With a slop of 8, a move 12 px down
								// and 3 px sideways starts a pull-down.
								if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH)
										&& diff >= 1e-4f && isReadyForPullDown()) {
									// Moving lastMotionY to the current point here does not change
									// the scroll, because pullEvent measures from initialMotionY.
									lastMotionY = y;
									isBeingDragged = true;
									if (mode == MODE_BOTH) {
										currentMode = MODE_PULL_DOWN_TO_REFRESH;
									}
								} else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH)
										&& diff <= 1e-4f && isReadyForPullUp()) {
									lastMotionY = y;
									isBeingDragged = true;
									if (mode == MODE_BOTH) {
										currentMode = MODE_PULL_UP_TO_REFRESH;
									}
								}
							}
						}
						break;
					default:break;
				}
				// Returning true from the first move that starts a drag moves the rest of the
				// gesture to onTouchEvent.
				intercepted = isBeingDragged;
				}
				else
					intercepted = true;
			}}
			return intercepted;
		}
		
		 @Override
		 protected void onDetachedFromWindow() {
		        // Removes all children on detach; onAttachedToWindow puts them back.
		        super.removeAllViews();
		    	super.onDetachedFromWindow();
		    }  
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// Puts back the children removed on detach, in their order and with their own params.
			if (refreshableView != null && refreshableView.getParent() == null) {
				if (null != headerLayout)
					addView(headerLayout);
				addView(refreshableView);
				if (null != footerLayout)
					addView(footerLayout);
			}
		}
		
		
		public final void onRefreshComplete() {
			if (state != PULL_TO_REFRESH) {
				// Does nothing if nothing is pulled or refreshing. Otherwise a ResetRunnable is
				// posted after 1000 ms on a new Handler tied to the calling thread's Looper, so
				// the caller needs a Looper thread such as the main thread. Because this handler
				// differs from the field handler, smoothScrollTo does not cancel it.
				new Handler().postDelayed(new ResetRunnable(this), 1000);
			}
		}
		
		@Override
		public final boolean onTouchEvent(MotionEvent event) {
			boolean handled = false;
			if (isPullToRefreshEnabled) {
				if (this.isRefreshing() && disableScrollingWhileRefreshing) {
					handled = true;
				} else if (event.getAction() != MotionEvent.ACTION_DOWN
						|| event.getEdgeFlags() == 0) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (isReadyForPull()) {
							float y = event.getY();
							initialMotionY = y;
							lastMotionY = y;
							handled = true;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (isBeingDragged) {
							lastMotionY = event.getY();
							this.pullEvent();
							handled = true;
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						if (isBeingDragged) {
							isBeingDragged = false;
							// A release past the threshold refreshes only when a listener exists
							// and its canRefresh returns true; in every other case the view
							// scrolls back to 0.
							if (RELEASE_TO_REFRESH == state
									&& null != onRefreshListener
									&& onRefreshListener.canRefresh()) {
								// Switches to REFRESHING and holds the loading view open before
								// onRefresh runs, so the listener sees isRefreshing() as true.
								setRefreshingInternal(true);
								onRefreshListener.onRefresh();

							} else {
								smoothScrollTo(0);
							}
							handled = true;
						}
					default:break;
					}
				}
			}
			return handled;
		}
		
		protected void resetHeader() {
			// The state is cleared before the scroll back, so touches are no longer swallowed
			// while the view animates to 0.
			state = PULL_TO_REFRESH;
			isBeingDragged = false;
			if (null != mOnRefreshEventListerner)
				mOnRefreshEventListerner.onReset();
			if (null != headerLayout)
				headerLayout.reset();
			if (null != footerLayout)
				footerLayout.reset();
			smoothScrollTo(0);
		}
		
		public final void setDisableScrollingWhileRefreshing(
				boolean disableScrollingWhileRefreshing) {
			this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
		}
		
		protected final void setHeaderScroll(int value) {
			scrollTo(0, value);
		}
		
		 public void setPullLabel(String pullLabel) {
				if (null != headerLayout)
					headerLayout.setPullLabel(pullLabel);
				if (null != footerLayout)
					footerLayout.setPullLabel(pullLabel);
			}
				
		public final void setPullToRefreshEnabled(
				boolean isPullToRefreshEnabled) {
			this.isPullToRefreshEnabled = isPullToRefreshEnabled;
		}
		
		public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
			this.onRefreshListener = onRefreshListener;
		}
		
		public final void setRefreshing() {
			setRefreshing(true);
		}
		
		public final void setRefreshing(boolean animation) {
			if (!isRefreshing()) {
				// setRefreshingInternal sets REFRESHING, and the next line replaces it with
				// MANUAL_REFRESHING; both states count as refreshing.
				setRefreshingInternal(animation);
				state = MANUAL_REFRESHING;
			}
		}
		
		protected void setRefreshingInternal(boolean animation) {
			state = REFRESHING;
			if (null != mOnRefreshEventListerner)
				mOnRefreshEventListerner.onRefreshing();
			if (null != headerLayout)
				headerLayout.refreshing();
			if (null != footerLayout)
				footerLayout.refreshing();
			if (animation) {
				// For a pull-down the view scrolls to -headerHeight to keep the header visible;
				// for any other currentMode, including 0 in MODE_BOTH, it scrolls to +headerHeight
				// to keep the footer visible.
				smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight
						: headerHeight);
			}
		}
		public void setRefreshingLabel(String refreshingLabel) {
			if (null != headerLayout)
				headerLayout.setRefreshingLabel(refreshingLabel);
			if (null != footerLayout)
				footerLayout.setRefreshingLabel(refreshingLabel);
		}
		 
		public void setReleaseLabel(String releaseLabel) {
			if (null != headerLayout)
				headerLayout.setReleaseLabel(releaseLabel);
			if (null != footerLayout)
				footerLayout.setReleaseLabel(releaseLabel);
		}
		
		protected final void smoothScrollTo(int y) {
			if (null != currentSmoothScrollRunnable) {
				currentSmoothScrollRunnable.stop();
			}
			// No animation starts when the view is already at y, and any earlier animation has
			// already been stopped.
			if (this.getScrollY() != y) {
				currentSmoothScrollRunnable = new SmoothScrollRunnable(this,
						handler, this.getScrollY(), y);
				handler.post(currentSmoothScrollRunnable);
			}
		}
		
		protected final int getCurrentMode() {
			return currentMode;
		}
		
		protected final PullToRefreshHeaderBase getHeaderLayout() {
			return headerLayout;
		}
		
		protected final PullToRefreshHeaderBase getFooterLayout() {
			return footerLayout;
		}
		protected final int getHeaderHeight() {
			return headerHeight;
		}
		protected final int getMode() {
			return mode;
		}

		/**
		 * DISABLED turns pulling off; the others choose the directions. BOTH needs the footer, so
		 * getPullMode() must have given MODE_BOTH.
		 */
		public final void setMode(Mode newMode) {
			// DISABLED only clears the flag and leaves mode as it was.
			isPullToRefreshEnabled = newMode != Mode.DISABLED;
			if (newMode == Mode.BOTH) {
				mode = MODE_BOTH;
			} else if (newMode == Mode.PULL_FROM_START) {
				mode = MODE_PULL_DOWN_TO_REFRESH;
				// In single-direction modes no drag sets currentMode, so it is set here; in BOTH
				// it is left for the next drag to choose.
				currentMode = MODE_PULL_DOWN_TO_REFRESH;
			}
		}

		public static enum Mode {
			DISABLED, PULL_FROM_START, BOTH
		}

		/**
		 * After onRefresh the state stays REFRESHING until onRefreshComplete posts the delayed
		 * ResetRunnable.
		 */
		public interface OnRefreshListener {
			/**
			 * Asked on release past the threshold; false lets the header scroll back.
			 */
			public boolean canRefresh();

			public void onRefresh();
		}

		/**
		 * onReleaseEvent and onPullEvent fire when pullEvent crosses the threshold outward or
		 * inward, onRefreshing fires from setRefreshingInternal, and onReset fires from
		 * resetHeader.
		 */
		public interface OnRefreshEventListerner {
			public abstract void onRefreshing();
			public abstract void onReleaseEvent();
			public abstract void onPullEvent();
			public abstract void onReset();
		}

		/**
		 * Eases the scroll from fromY to toY, posting itself again each frame until it gets there
		 * or stop() is called.
		 */
		final class SmoothScrollRunnable implements Runnable {
			static final int ANIMATION_DURATION_MS = 190;
			static final int ANIMATION_FRAME_MS = 16;

			private final Interpolator interpolator = new DecelerateInterpolator();
			private final PullToRefreshBase<T> view;
			private final Handler handler;
			private final int scrollFromY;
			private final int scrollToY;
			private boolean continueRunning = true;
			private long startTime = -1;
			private int currentY;

			SmoothScrollRunnable(PullToRefreshBase<T> view, Handler handler, int fromY, int toY) {
				this.view = view;
				this.handler = handler;
				this.scrollFromY = fromY;
				this.scrollToY = toY;
				this.currentY = fromY;
			}

			@Override
			public void run() {
				// The first run only records the start time and scrolls nothing; scrolling begins
				// on the next frame.
				if (startTime == -1) {
					startTime = SystemClock.uptimeMillis();
				} else {
					long elapsed = Math.min(SystemClock.uptimeMillis() - startTime, ANIMATION_DURATION_MS);
					float progress = interpolator.getInterpolation(elapsed / (float) ANIMATION_DURATION_MS);
					// From -60 to 0, after 95 of 190 ms the input is 0.5, and the decelerate curve
					// 1-(1-0.5)^2 gives 0.75, so currentY = -60 - round(-45) = -15.
					currentY = scrollFromY - Math.round((scrollFromY - scrollToY) * progress);
					view.setHeaderScroll(currentY);
				}
				// elapsed is capped at the duration, so progress reaches exactly 1 and currentY
				// lands on scrollToY, which ends the loop.
				if (continueRunning && currentY != scrollToY) {
					handler.postDelayed(this, ANIMATION_FRAME_MS);
				}
			}

			public void stop() {
				// The flag stops a run that is already executing from posting again, and
				// removeCallbacks drops the frame that is already queued.
				continueRunning = false;
				handler.removeCallbacks(this);
			}
		}

		
}
