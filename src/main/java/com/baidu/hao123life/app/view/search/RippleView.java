/*
 * Draws a voice-search button at the bottom centre of a screen-sized frame and turns touches on it
 * into start, search and end callbacks. When idle it shows the normal icon, plus an arrow and a
 * fixed tip text when tips are on. While the ripple runs it shows a volume circle, the pressed
 * icon, the arrow, the pull text and up to three widening, fading rings. startRipple sends message
 * 0 to the animation handler and stopRipple removes it. All positions use the display size as the
 * frame, which onMeasure also forces as the view's size.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.hao123life.R;
import com.bralaren.framework.utils.UnitUtils;

public class RippleView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private Bitmap normalIcon;
    private Bitmap pressedIcon;
    private Bitmap arrowIcon;
    private Context context;
    private int iconWidth;
    private int iconHeight;
    private int screenWidth;
    private int screenHeight;
    private Runnable longPressRunnable;
    private int downX;
    private int downY;
    private boolean moved;
    private long downTime;
    private String pullText;
    private SearchBarListener clickCallback;

    boolean isStartRipple = false;
    private int volumeLevel;
    /**
     * Progress of the three rings; onDraw skips a ring while its value is negative, so the second
     * and third start 50 and 100 units behind the first. resetRipple restores these start values.
     */
    int ringOffset = 0;
    int ringProgress1 = 0;
    int ringProgress2 = -50;
    int ringProgress3 = -100;
    private boolean isTips;// 手势提示
    private boolean showImg = true;

    public RippleView(Context context) {
        super(context);
        initPaints(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Called from every constructor. All three paints share one colour, the bitmaps are decoded
     * once, and the size of the normal icon is also used to place the pressed icon and the rings.
     */
    private void initPaints(Context context) {
        this.context = context;
        fillPaint = new Paint();
        int searchColor = 0xfffc4234;
        fillPaint.setColor(searchColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(searchColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setStyle(Paint.Style.STROKE);

        Typeface face = Typeface.createFromAsset(this.context.getAssets(), "fonts/ltxh.TTF");
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setColor(searchColor);
        textPaint.setTextSize(UnitUtils.dip2pix(this.context, 13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(face);
        pullText = this.context.getString(R.string.voice_search_pull_refresh);

        normalIcon =
                BitmapFactory.decodeResource(getResources(), R.drawable.voice_search_icon_normal2);
        pressedIcon =
                BitmapFactory.decodeResource(getResources(), R.drawable.voice_search_icon_pressed2);
        arrowIcon =
                BitmapFactory.decodeResource(getResources(), R.drawable.voice_search_arrow_icon);
        iconWidth = normalIcon.getWidth();
        iconHeight = normalIcon.getHeight();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Display size in pixels, used as the drawing frame and as the measured size.
        screenWidth = metrics.widthPixels;

        screenHeight = metrics.heightPixels;
        longPressRunnable = new RippleLongPressTask(this);
    }

    private Handler handler = new RippleAnimationHandler(this);

    // 开始动画
    public void startRipple() {
        // Volume starts at 0, so no volume circle is drawn until setVolumnLevel gives a non-zero
        // value.
        this.isStartRipple = true;
        this.volumeLevel = 0;
        isTips = false;
        handler.sendEmptyMessage(0);
    }

    // 绘制声音环
    public void drawVolumeRing(Canvas canvas) {
        // The radius is seven tenths of the icon width plus half the volume level: icon width 100
        // and level 40 give 70 + 20 = 90 pixels. The circle is drawn at alpha 50 of 255, centred 5
        // dip below the icon centre.
        if (volumeLevel != 0) {
            fillPaint.setAlpha(50);

            canvas.drawCircle(screenWidth / 2, screenHeight - iconHeight / 2
                    + UnitUtils.dip2pix(context, 5), iconWidth * 7 / 10 + volumeLevel * 50 / 100f,
                    fillPaint);
        }
    }

    public void stopRipple() {
        this.isStartRipple = false;

        handler.removeMessages(0);
        // With showImg false, onDraw draws nothing until restoreImage; ring progress is kept,
        // unlike in resetRipple.
        showImg = false;
        invalidate();
    }

    /**
     * Back to the idle icon: the ripple stops and the rings start over next time.
     */
    public void resetRipple() {
        stopRipple();
        ringOffset = 0;
        ringProgress1 = 0;
        ringProgress2 = -50;
        ringProgress3 = -100;
        restoreImage();
    }

    public void restoreImage() {
        showImg = true;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();

        // Only touches within the icon rectangle at the bottom centre are handled. All others are
        // consumed and only drop a pending long press, including an UP after the finger has left
        // the icon, which then reaches neither callback.
        if (motionEvent.getX() < screenWidth / 2 - iconWidth / 2
                || motionEvent.getX() > screenWidth / 2 + iconWidth / 2
                || motionEvent.getY() < screenHeight - iconHeight
                || motionEvent.getY() > screenHeight) {
            removeCallbacks(longPressRunnable);
            return true;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // The listener is used without a null check, so setClickCallBack must be called
                // before the first touch.
                clickCallback.onInputStart();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // A hold longer than 1000 ms counts as a search: an UP after 1200 ms calls
                // onSearchClick, and an UP after 800 ms calls onInputEnd. A move beyond 20 pixels
                // cancels only the long press, not this choice.
                if (System.currentTimeMillis() - downTime > 1000) {
                    clickCallback.onSearchClick();
                } else {
                    clickCallback.onInputEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reaches no callback.
                removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }

    public boolean getIsStartRipple() {
        return this.isStartRipple;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isStartRipple) {
            drawVolumeRing(canvas);
            canvas.drawBitmap(pressedIcon, screenWidth / 2 - iconWidth / 2, screenHeight
                    - iconHeight, null);
            canvas.drawBitmap(arrowIcon, screenWidth / 2 - arrowIcon.getWidth() / 2, screenHeight
                    - iconWidth * 9 / 10 - UnitUtils.dip2pix(context, 10), null);
            canvas.drawText(pullText, screenWidth / 2, screenHeight - iconWidth * 9 / 10
                    - arrowIcon.getHeight() - UnitUtils.dip2pix(context, 15), textPaint);
            // Equals the icon width. Each ring's radius is three quarters of the icon width plus
            // radiusChange times progress/100, and its alpha is 160 minus progress: icon width 100
            // and progress 50 give radius 75 + 50 = 125 at alpha 110.
            float radiusChange = iconWidth * 10 / 10;
            /**
                 * 第一个圈画出来
                 * */
            int alpha = 160 - ringProgress1;
            strokePaint.setAlpha(alpha);
            float maxRadius1 = iconWidth * 3 / 4;
            canvas.drawCircle(screenWidth / 2, screenHeight - iconHeight / 2, maxRadius1
                    + radiusChange * ringProgress1 / 100f, strokePaint);

            /**
                 * 第二个圈往外跑
                 */
            if (ringProgress2 >= 0) {
                alpha = 160 - ringProgress2;
                strokePaint.setAlpha(alpha);
                float maxRadius2 = iconWidth * 3 / 4;
                canvas.drawCircle(screenWidth / 2, screenHeight - iconHeight / 2, maxRadius2
                        + radiusChange * ringProgress2 / 100f, strokePaint);
            }

            /**
                 * 第三个圈往外跑
                 */
            if (ringProgress3 >= 0) {
                alpha = 160 - ringProgress3;
                strokePaint.setAlpha(alpha);
                float maxRadius3 = iconWidth * 3 / 4;
                canvas.drawCircle(screenWidth / 2, screenHeight - iconHeight / 2, maxRadius3
                        + radiusChange * ringProgress3 / 100f, strokePaint);
            }
        } else if (this.showImg) {
            canvas.drawBitmap(normalIcon, screenWidth / 2 - iconWidth / 2, screenHeight
                    - iconHeight, null);
            if (isTips) {
                canvas.drawBitmap(arrowIcon, screenWidth / 2 - arrowIcon.getWidth() / 2,
                        screenHeight - iconWidth * 9 / 10 - UnitUtils.dip2pix(context, 10), null);
                canvas.drawText("长按搜索", screenWidth / 2, screenHeight - iconWidth * 9 / 10
                        - arrowIcon.getHeight() - UnitUtils.dip2pix(context, 15), textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden, so the view always takes the display size that the
        // bottom-centre coordinates assume.
        setMeasuredDimension(screenWidth, screenHeight);
    }

    public void setClickCallBack(SearchBarListener cs) {
        this.clickCallback = cs;
    }

    /**
     * None of these setters calls invalidate, so each change shows only at the next redraw.
     */
    public void setIsTips(boolean isTips) {
        this.isTips = isTips;
    }

    public void setShowImg(boolean isShow) {
        this.showImg = isShow;
    }

    public void setVolumnLevel(int volum) {
        this.volumeLevel = volum;
    }
}
