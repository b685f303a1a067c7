/*
 * Turns a press on a voice icon into a long-press gesture. A DOWN inside the icon swaps in the
 * pressed image and schedules a long-press task after the system timeout, and a move of more than
 * 20 pixels cancels that task. An UP or CANCEL cancels the task and calls the listener's
 * onInputEnd. Every touch is consumed here, so child views never receive any. resetIcons hides the
 * five circle images, the arrow and the text and restores the normal icon; applying data runs it.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.layoutview.MFrameLayout;

public class RippleLayoutView extends MFrameLayout<Void> {
	boolean isStartRipple = false;
	@ViewInject(R.id.voice_icon_img)
	private ImageView voiceIconImg;
	@ViewInject(R.id.voice_circle_img1)
	ImageView voiceCircleImg1;
	@ViewInject(R.id.voice_circle_img2)
	ImageView voiceCircleImg2;
	@ViewInject(R.id.voice_circle_img3)
	ImageView voiceCircleImg3;
	@ViewInject(R.id.voice_circle_img4)
	ImageView voiceCircleImg4;
	@ViewInject(R.id.voice_circle_img5)
	ImageView voiceCircleImg5;
	@ViewInject(R.id.voice_arrow_img)
	ImageView arrowImg;
	@ViewInject(R.id.voice_pulltofresh_text)
	TextView pullToRefreshText;
	private Runnable longPressRunnable;
	private int downX;
	private int downY;
	private boolean moved;
	private SearchBarListener cancelLongClickListener;

	private boolean ignoreTouch = false;
	int tipIndex = 0;
	Handler handler = new RippleLayoutHandler(this);

	public RippleLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whether the given view contains the current touch event
	 * 
	 * @param view
	 * 
	 * @return True if the touch event is inside, false otherwise
	 */
	private boolean isInsideView(View view, MotionEvent event) {
		// The raw touch and coords are both screen positions. Points on the edges count as inside.
		int[] coords = new int[2];
		view.getLocationOnScreen(coords);
		int otherX = coords[0];
		int otherY = coords[1];

		if (event.getRawX() < (otherX))
			return false;
		else if (event.getRawX() > (otherX + view.getWidth()))
			return false;
		else if (event.getRawY() < (otherY))
			return false;
		else if (event.getRawY() > (otherY + view.getHeight()))
			return false;

		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.view_search_rippleview;
	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		// One runnable is made and reused, so removeCallbacks finds the same instance that
		// postDelayed queued.
		longPressRunnable = new RippleLayoutLongPressTask(this);
	}

	@Override
	protected void onApplyData() {
		resetIcons();
	}

	public void resetIcons() {
		voiceCircleImg1.setVisibility(View.INVISIBLE);
		voiceCircleImg2.setVisibility(View.INVISIBLE);
		voiceCircleImg3.setVisibility(View.INVISIBLE);
		voiceCircleImg4.setVisibility(View.INVISIBLE);
		voiceCircleImg5.setVisibility(View.INVISIBLE);
		arrowImg.setVisibility(View.INVISIBLE);
		pullToRefreshText.setVisibility(View.INVISIBLE);
		voiceIconImg.setImageResource(R.drawable.voice_search_icon_normal2);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Local coordinates, unlike the raw screen ones used by isInsideView; the move threshold
		// compares these.
		final int x = (int) motionEvent.getX();
		final int y = (int) motionEvent.getY();

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN outside the icon is swallowed without updating downX, downY or moved.
			if (!isInsideView(voiceIconImg, motionEvent)) {
				return true;
			}
			downX = x;
			downY = y;
			moved = false;
			postDelayed(longPressRunnable,
					ViewConfiguration.getLongPressTimeout());
			voiceIconImg
					.setImageResource(R.drawable.voice_search_icon_pressed2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressRunnable);
			// Runs on every UP and CANCEL, even after a DOWN outside the icon, and the listener
			// has no null check, so setCancelLongClick must be called before the first touch.
			cancelLongClickListener.onInputEnd();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved) {
				// A DOWN at (100,100) and a move to (121,100) give 21 > 20, so the long press is
				// dropped; moved then stays true until the next DOWN.
				if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
					moved = true;
					removeCallbacks(longPressRunnable);
				}
			}
			break;
		}
		return true;
	}

	public void setCancelLongClick(SearchBarListener slistener) {
		cancelLongClickListener = slistener;
	}

	public boolean getIsStartRipple() {
		return this.isStartRipple;
	}
}
