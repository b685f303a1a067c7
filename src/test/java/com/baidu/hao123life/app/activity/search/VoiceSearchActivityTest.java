/*
 * Drives voice search by touch. speak sets voice.text, builds the activity, then presses and
 * releases the ripple view near the bottom centre of the screen, and advances the main looper so
 * the recognized text can reach the screen. The tests check the started results intent, the tip
 * shown for empty speech, and the history, which is read through SearchActivityTest.history. They
 * also check the search bar's voice icon and that a held press on RippleLayoutView's icon counts
 * as a long press. quiet clears voice.text after each test so that no text carries into the next
 * test.
 */
package com.baidu.hao123life.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.view.search.RippleLayoutView;
import com.baidu.hao123life.app.view.search.SearchBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Voice search: the recognizer stand-in hears the text of the voice.text setting.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchActivityTest {

    @After
    public void quiet() {
        System.clearProperty("voice.text");
    }

    /** Holds the microphone icon for two seconds: a press that long searches what was said. */
    private static VoiceSearchActivity speak(String text) throws InterruptedException {
        // The property is set before the activity is built, so the text is in place by the time
        // the press ends.
        System.setProperty("voice.text", text);
        VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        press(activity, MotionEvent.ACTION_DOWN, screen);
        // Both clocks move while the press is held: the looper idle advances the time that posted
        // callbacks use, and the real sleep gives work on other threads time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(1100);
        press(activity, MotionEvent.ACTION_UP, screen);
        // Twenty steps of 100 ms give two seconds of looper time after the release, and each step
        // runs whatever has come due, so results that arrive in stages are all delivered.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static void press(VoiceSearchActivity activity, int action, DisplayMetrics screen) {
        // The down time and the event time are the same instant; the point is the horizontal
        // centre of the screen, 10 px above its bottom edge.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                screen.widthPixels / 2, screen.heightPixels - 10, 0);
        // The event is dispatched straight to rippleView, so no other view of the activity is
        // hit-tested.
        activity.rippleView.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void spokenTextBecomesASearch() throws Exception {
        VoiceSearchActivity activity = speak("火锅");
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("火锅", results.getStringExtra("keyword"));
        assertEquals("from_voice", results.getStringExtra("from"));
        // One press must start exactly one results screen; a second start would mean the result
        // was handled twice.
        assertNull("one press opens one results screen", shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("火锅"), SearchActivityTest.history());
    }

    @Test
    public void noSpeechShowsTheEmptyTip() throws Exception {
        VoiceSearchActivity activity = speak("");
        // Empty recognized text shows the tip, and it neither starts a search nor saves a word.
        assertEquals("没有听清，请再说一遍", activity.resultText.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), SearchActivityTest.history());
    }

    @Test
    public void voiceIconOfABarWithoutCallbackOpensVoiceSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This SearchBar has no callback set, so clicking search_clear_icon makes the host
        // activity start VoiceSearchActivity.
        new SearchBar(activity).findViewById(R.id.search_clear_icon).performClick();
        assertEquals(VoiceSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHeldPressOnTheIconOfARippleLayoutBelowTheTopIsALongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The 300 px top padding puts the ripple view below the top of the screen, so its
        // on-screen position differs from its own coordinates.
        frame.setPadding(0, 300, 0, 0);
        RippleLayoutView ripple = new RippleLayoutView(activity, null);
        frame.addView(ripple);
        activity.setContentView(frame);
        // Idling lays out the tree, so the icon's size and its on-screen location are real before
        // they are used.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean longPressed = new AtomicBoolean();
        ripple.setOnLongClickListener(v -> {
            longPressed.set(true);
            return true;
        });
        View icon = ripple.findViewById(R.id.voice_icon_img);
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        // The down event lands on the icon's on-screen centre and goes through the decor view, so
        // normal hit testing routes it to the ripple view.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(down);
        // The looper runs 100 ms past the long-press timeout with no up event, so the long press
        // has time to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(longPressed.get());
    }
}
