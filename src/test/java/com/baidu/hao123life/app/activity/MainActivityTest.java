/*
 * Checks that MainActivity's drawer opens and closes in two ways: from the title-bar button with
 * Back, and from horizontal swipes. Each test asserts DragLayout's status and, where it matters,
 * the left edge of the content panel. setUp starts ApiServer, gives the shadow LocationManager a
 * GPS fix and registers a DownloadService binder, and only then builds the activity, so all of
 * these are in place while it starts. Each test acts on the screen, then calls settle so that
 * animations and server answers can finish before it asserts.
 */
package com.baidu.hao123life.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.view.nav.DragLayout;
import com.baidu.hao123life.preference.AppPreferences;
import com.bralaren.framework.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

/**
 * The drawer of the main screen: the avatar or a swipe opens it, Back or a swipe back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started fresh for every test and stopped in tearDown, so no server outlives its test.
     */
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startWithProxy();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.404);
        fix.setLatitude(39.915);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        // Stored before the activity is built, so the value is already in place when the activity
        // reads its preferences during setup.
        AppPreferences.setGuideVersion(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the first screen 30 rounds of 50 ms each before any test touches it.
        settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void avatarOpensDrawerAndBackClosesIt() throws Exception {
        View content = activity.findViewById(R.id.main_content_fl);
        activity.findViewById(R.id.titlebar_imgleft).performClick();
        settle(1000);
        assertEquals(DragLayout.Status.Open, activity.dragLayout.getStatus());
        // The open drawer shifts the content's parent to 80% of the layout width, truncated to an
        // int: a 1080 px wide layout puts its left edge at 864.
        assertEquals((int) (activity.dragLayout.getWidth() * 0.8f), ((View) content.getParent()).getLeft());

        // Only the ACTION_DOWN of Back is dispatched, and that alone must close the open drawer.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1000);
        assertEquals(DragLayout.Status.Close, activity.dragLayout.getStatus());
        assertEquals(0, ((View) content.getParent()).getLeft());
    }

    @Test
    public void swipeOpensDrawerAndSwipeBackClosesIt() throws Exception {
        // A rightward swipe of 240 px starting near the left edge opens the drawer, and the swipe
        // below drags 260 px back to close it.
        drag(20, 300, 260, 300);
        settle(1000);
        assertEquals(DragLayout.Status.Open, activity.dragLayout.getStatus());

        drag(300, 300, 40, 300);
        settle(1000);
        assertEquals(DragLayout.Status.Close, activity.dragLayout.getStatus());
    }

    /**
     * Sends one gesture: a DOWN at (x0, y0), ten MOVEs that each go one tenth further, and an UP
     * at (x1, y1), all sharing the DOWN time. For drag(20, 300, 260, 300) the MOVEs land at x =
     * 44, 68, … 260, and the idleFor before each one gives successive events later times.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Alternates 50 ms of looper time with 50 ms of real sleep, so that work on other threads,
     * such as server answers, can arrive while posted animations run. settle(1000) is 20 rounds,
     * and a millis that is not a multiple of 50 rounds up, so 1010 gives 21 rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
