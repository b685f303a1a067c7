/*
 * Runs the splash screen with native graphics. setUp calls AppStart.decodeFirstOnThisThread,
 * starts the server, and registers the binder of a created DownloadService for binds to that
 * service. One test follows the start from splash to main to guide and checks that the guide shows
 * only once. The other fetches the splash image over Wi-Fi, waits until SplashModel reports a
 * cached file, and checks that the next start shows that image in place of the bundled one.
 */
package com.baidu.hao123life.app.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.hao123life.AppStart;
import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.activity.guide.GuideActivity;
import com.baidu.hao123life.app.model.SplashModel;
import com.bralaren.framework.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /**
     * The Robolectric application, which is used to register the service binder and to reach the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        AppStart.decodeFirstOnThisThread();
        server = ApiServer.startWithProxy();
        // Binds to DownloadService receive the binder from a service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long millis) throws InterruptedException {
        // Each round advances the looper clock by 50 ms and sleeps 20 ms of real time so worker
        // threads can progress: idle(2000) makes 40 rounds.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void splashHandsOverToMainAndTheGuideShowsOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time let the splash hand over, after which MainActivity has been
        // started and the splash is finishing.
        idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the first start, MainActivity opens the guide.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pager = guideActivity.findViewById(R.id.viewpager);
        // The pager is moved to its second page before start is clicked.
        pager.setCurrentItem(1);
        guideActivity.findViewById(R.id.guide_start).performClick();
        // The start button closes the guide.
        assertTrue(guideActivity.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guide shows only once, so a second MainActivity starts nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void splashImageFromTheServerIsCachedAndShownAtTheNextStart() throws Exception {
        // The splash image is fetched on Wi-Fi only.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is cached on the first start, so the bundled splash drawable is shown.
        assertEquals(R.drawable.splash, shadowOf(((ImageView) first.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        String path = null;
        // The test polls up to 100 times, each poll one idle round, until the model reports a
        // cached path.
        for (int i = 0; i < 100 && path == null; i++) {
            idle(50);
            path = new SplashModel().getCachedImage();
        }
        // The path is the failure message, and the cached file must not be empty.
        assertTrue(path, new File(path).length() > 0);

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the second start, a drawable other than the bundled splash is shown.
        assertNotEquals(R.drawable.splash, shadowOf(((ImageView) second.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
    }
}
