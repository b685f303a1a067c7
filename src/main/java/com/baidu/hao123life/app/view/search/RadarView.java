/*
 * Drives a radar scan picture with six keyword slots around it. startAnimation plays a
 * grow-and-fade-in on the radar image and posts a reset one second later. startRadar and
 * onScanFinished start a Timer task every 90 ms and hide the keywords, and startKeyWordAnimations
 * gives every slot a fresh endless pulse. resetState cancels the timer, drops pending handler
 * messages, hides the keywords, clears the started flag and posts the start image. The runnables,
 * handler, timer task and listeners are separate classes that each receive this view, and the
 * started flag allows one scan at a time until resetState.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.utils.OSUtils;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 雷达视图
 * 
 * 
 */
public class RadarView extends MRelativeLayout {

    @ViewInject(R.id.anim_img_randar)
    RadarImageView animImage;
    @ViewInject(R.id.anim_img_randar_bg)
    ImageView animBgImage;
    @ViewInject(R.id.key_word_1)
    TextView keyWord1;
    @ViewInject(R.id.key_word_2)
    TextView keyWord2;
    @ViewInject(R.id.key_word_3)
    TextView keyWord3;
    @ViewInject(R.id.key_word_4)
    TextView keyWord4;
    @ViewInject(R.id.key_word_5)
    TextView keyWord5;
    @ViewInject(R.id.key_word_6)
    TextView keyWord6;

    /**
     * Both are created in startTimer and cancelled in resetState; a cancelled Timer cannot be
     * scheduled again, so every start builds a new one.
     */
    Timer timer;
    TimerTask timerTask;

    OnKeywordSelectListener keyWordClickListener;
    OnSimpleCallback radarAnimListener;

    /**
     * One per keyword view. Each is replaced on every startKeyWordAnimations call after the old one
     * is cancelled.
     */
    private AnimatorSet keyWord1Animator;
    private AnimatorSet keyWord2Animator;
    private AnimatorSet keyWord3Animator;
    private AnimatorSet keyWord4Animator;
    private AnimatorSet keyWord5Animator;
    private AnimatorSet keyWord6Animator;

    float scale = 1f;

    /**
     * Set by startTimer and cleared only by resetState; while it is true, further starts are
     * ignored.
     */
    boolean started = false;

    /**
     * setKeyWordList stores the list passed in as this field; slot n shows entry n-1.
     */
    ArrayList<String> keyWords = new ArrayList<String>();

    /**
     * getIdentifier returns 0 when no drawable of that name exists in this package.
     */
    public static int getDrawableId(Context context, String uri) {
        return context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
    }

    void animateKeyWord(final TextView keyword) {
        // Views with empty text are left untouched, so slots without a keyword stay hidden.
        // Without Honeycomb the view is still made visible, only the animator set is skipped.
        if (keyword != null && !TextUtils.isEmpty(keyword.getText())) {
            if (OSUtils.hasHoneycomb()) {
                // Grows from zero past full size to 1.4 and settles at 1 while fading in, all
                // within 700 ms.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(700);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                ArrayList<Animator> animators = new ArrayList<Animator>();
                animators.add(ObjectAnimator.ofFloat(keyword, "ScaleX", 0.0f, 1.4f, 1f));
                animators.add(ObjectAnimator.ofFloat(keyword, "ScaleY", 0.0f, 1.4f, 1f));
                ObjectAnimator animator = ObjectAnimator.ofFloat(keyword, "alpha", 0f, 1f, 1f);
                animator.setInterpolator(new AccelerateInterpolator());
                animators.add(animator);
                animatorSet.playTogether(animators);
                animatorSet.start();
            }
            keyword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null set does nothing. Otherwise the slot is made visible even with empty text, and on
     * Honeycomb and later it pulses between 0.9 and 1.09 of its size every 4500 ms without end,
     * until hideKeyWords or the next startKeyWordAnimations cancels the set.
     */
    private void showKeyWord(TextView keyWord, AnimatorSet animatorSet) {
        if (animatorSet != null) {
            keyWord.setVisibility(View.VISIBLE);
            if (OSUtils.hasHoneycomb()) {
                ArrayList<Animator> animators = new ArrayList<Animator>();
                ObjectAnimator animator = ObjectAnimator.ofFloat(keyWord, "ScaleX", 1f, 1.09f, 0.98f, 0.9f, 1f);
                animator.setDuration(4500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animators.add(animator);
                animator = ObjectAnimator.ofFloat(keyWord, "ScaleY", 1f, 1.09f, 0.98f, 0.9f, 1f);
                animator.setDuration(4500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animators.add(animator);
                animatorSet.playTogether(animators);
                // A random delay of 0 to 999 ms per slot keeps the six pulses out of step.
                animatorSet.setStartDelay((long) (Math.random() * 1000));
                animatorSet.start();
                animatorSet.addListener(new RadarViewAnimatorListener(this));
            }
        }
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadarView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_randar;
    }

    /**
     * Starts the timer once until the state is reset.
     * 
     * @param reserveDirection passed on to the timer task
     */
    private void startTimer(boolean reserveDirection) {
        // A second start before resetState does nothing, even with another direction: startRadar
        // followed by onScanFinished(true) keeps the first task, built with false.
        if (!started) {
            started = true;
            timerTask = new RadarViewBlinkTask(this, reserveDirection);
            timer = new Timer();
            // The task runs at once and then every 90 ms on the Timer's own thread, not on the UI
            // thread.
            timer.schedule(timerTask, 0, 90);
            // Keywords from an earlier scan are hidden as the new scan begins.
            hideKeyWords();
        }
    }

    final Handler handler = new RadarViewHandler(this);

    /**
     * show radar
     */
    final void showRadar(boolean isReverse) {
        // Posting through animImage runs the runnable on the UI thread, whichever thread calls
        // this.
        animImage.post(new RadarViewAnimRunnable(this, isReverse));
    }

    /**
     * hide radar
     */
    final void hideRadar(boolean isReverse) {
        animImage.post(new RadarViewLightAnimRunnable(this, isReverse));
    }

    /**
     * The radar image grows from 0.3 through 1.1 to full size in 600 ms while its alpha rises from
     * 0.2 to 1 in 500 ms; the same listener class as the keyword pulse is attached to the set.
     */
    private void playStartAnimation() {
        animImage.setVisibility(VISIBLE);
        animImage.setImageResource(R.drawable.randar_main_anim_start);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator(2));
        ArrayList<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(animImage, "ScaleX", 0.3f, 1.1f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animators.add(animator);
        animator = ObjectAnimator.ofFloat(animImage, "ScaleY", 0.3f, 1.1f, 1f);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.setDuration(600);
        animators.add(animator);
        animator = ObjectAnimator.ofFloat(animImage, "alpha", 0.2f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animators.add(animator);
        animatorSet.playTogether(animators);
        animatorSet.addListener(new RadarViewAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * start key word animations
     */
    final void startKeyWordAnimations() {
        // 开始动画！
        if (keyWord1Animator != null) {
            // Every slot gets a new animator, whether or not its text is empty. The old one is
            // cancelled before it is dropped.
            keyWord1Animator.cancel();
        }
        keyWord1Animator = new AnimatorSet();
        showKeyWord(keyWord1, keyWord1Animator);
        if (keyWord2Animator != null) {
            keyWord2Animator.cancel();
        }
        keyWord2Animator = new AnimatorSet();
        showKeyWord(keyWord2, keyWord2Animator);
        if (keyWord3Animator != null) {
            keyWord3Animator.cancel();
        }
        keyWord3Animator = new AnimatorSet();
        showKeyWord(keyWord3, keyWord3Animator);
        if (keyWord4Animator != null) {
            keyWord4Animator.cancel();
        }
        keyWord4Animator = new AnimatorSet();
        showKeyWord(keyWord4, keyWord4Animator);
        if (keyWord5Animator != null) {
            keyWord5Animator.cancel();
        }
        keyWord5Animator = new AnimatorSet();
        showKeyWord(keyWord5, keyWord5Animator);
        if (keyWord6Animator != null) {
            keyWord6Animator.cancel();
        }
        keyWord6Animator = new AnimatorSet();
        showKeyWord(keyWord6, keyWord6Animator);
    }

    /**
     * Cancelling first stops an endless pulse from running on a hidden view; INVISIBLE keeps each
     * slot's space and its text.
     */
    private void hideKeyWords() {
        // 隐藏关键字！
        if (keyWord1Animator != null) {
            keyWord1Animator.cancel();
        }
        keyWord1.setVisibility(View.INVISIBLE);
        if (keyWord2Animator != null) {
            keyWord2Animator.cancel();
        }
        keyWord2.setVisibility(View.INVISIBLE);
        if (keyWord3Animator != null) {
            keyWord3Animator.cancel();
        }
        keyWord3.setVisibility(View.INVISIBLE);
        if (keyWord4Animator != null) {
            keyWord4Animator.cancel();
        }
        keyWord4.setVisibility(View.INVISIBLE);
        if (keyWord5Animator != null) {
            keyWord5Animator.cancel();
        }
        keyWord5.setVisibility(View.INVISIBLE);
        if (keyWord6Animator != null) {
            keyWord6Animator.cancel();
        }
        keyWord6.setVisibility(View.INVISIBLE);
    }

    public void startAnimation() {
        // Hidden first; playStartAnimation makes it visible again with the start image, and the
        // reset runnable follows after 1000 ms, once the 600 ms intro has ended.
        animImage.setVisibility(View.INVISIBLE);
        playStartAnimation();
        handler.postDelayed(new RadarViewResetRunnable(this), 1000);
    }

    public void startRadar() {
        startTimer(false);
    }

    /**
     * End of a forward scan: with keywords the reversed scan shows them, without them the radar
     * scans on until they arrive.
     */
    final void onScanFinished(boolean hasKeyWords) {
        startTimer(hasKeyWords);
    }

    /**
     * Works even when nothing has started, because each cancel has a null check. Clearing started
     * lets the next startTimer build a new timer, and scale returns to 1.
     */
    public void resetState() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            // Only messages with these four what codes are removed; runnables posted with
            // postDelayed, such as the reset from startAnimation, are not matched by them.
            handler.removeMessages(258);
            handler.removeMessages(256);
            handler.removeMessages(260);
            handler.removeMessages(257);
        }
        started = false;
        scale = 1f;
        hideKeyWords();
        // The start image comes back 100 ms later through the handler, and layout requests from
        // the radar image are allowed again.
        handler.postDelayed(new RadarViewStartImageRunnable(this), 100);
        animImage.setCanRequestLayout(true);
    }

    public void stopAnimation() {
        resetState();
    }

    @Override
    protected void onApplyData() {

    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        // Each slot's listener carries its index, 0 to 5, which matches the slot's position in
        // keyWords.
        keyWord1.setOnClickListener(new RadarItemClickListener(this, 0));
        keyWord2.setOnClickListener(new RadarItemClickListener(this, 1));
        keyWord3.setOnClickListener(new RadarItemClickListener(this, 2));
        keyWord4.setOnClickListener(new RadarItemClickListener(this, 3));
        keyWord5.setOnClickListener(new RadarItemClickListener(this, 4));
        keyWord6.setOnClickListener(new RadarItemClickListener(this, 5));
    }

    /**
     * set up to six key words; null is ignored
     * 
     * @param keyWords key words to show
     */
    public void setKeyWordList(ArrayList<String> keyWords) {
        // A null list changes nothing. Otherwise all six slots are cleared first, so a shorter
        // list leaves the later slots empty: with three words, slots 4 to 6 get no text and
        // animateKeyWord skips them. Entries past the sixth are not shown.
        if (keyWords != null) {
            this.keyWords = keyWords;
            keyWord1.setText("");
            keyWord2.setText("");
            keyWord3.setText("");
            keyWord4.setText("");
            keyWord5.setText("");
            keyWord6.setText("");
            if (this.keyWords.size() >= 1) {
                keyWord1.setText(this.keyWords.get(0));
            }

            if (this.keyWords.size() >= 2) {
                keyWord2.setText(this.keyWords.get(1));
            }

            if (this.keyWords.size() >= 3) {
                keyWord3.setText(this.keyWords.get(2));
            }

            if (this.keyWords.size() >= 4) {
                keyWord4.setText(this.keyWords.get(3));
            }

            if (this.keyWords.size() >= 5) {
                keyWord5.setText(this.keyWords.get(4));
            }

            if (this.keyWords.size() >= 6) {
                keyWord6.setText(this.keyWords.get(5));
            }
        }
    }

    /**
     * set key word click listener
     * 
     * @param listener the listener to set
     */
    public void setOnKeyWordClickListener(OnKeywordSelectListener listener) {
        keyWordClickListener = listener;
    }

    /**
     * @param mRadarAnimListener the mRadarAnimListener to set
     */
    public void setmRadarAnimListener(OnSimpleCallback mRadarAnimListener) {
        this.radarAnimListener = mRadarAnimListener;
    }
}
