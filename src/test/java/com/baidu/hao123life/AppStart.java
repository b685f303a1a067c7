/*
 * Boots the app under Robolectric against a local ApiServer, with a fixed GPS fix and a real
 * DownloadService binder. It launches the manifest's launcher activity and follows up to ten
 * activities the app starts on its own. For each screen it runs the main looper for a while,
 * prints the visible texts and writes a PNG of the decor view. The server is stopped in finally,
 * even if a screen fails.
 */
package com.baidu.hao123life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.framework.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The app's start under Robolectric, against the replacement server: launches the manifest's
 * launcher activity, follows the screens the app opens by itself, prints each screen's texts and
 * saves it as target/screens/NN-Name.png. Run: mvn -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The first image decoded from a file sets up the native graphics runtime's buffer classes, and
     * two threads doing that at once can abort the JVM ("Class not found: java/nio/..."). The
     * app's image threads decode at the same time, so the test's thread decodes first.
     */
    public static void decodeFirstOnThisThread() {
        // The decoded bitmap is discarded; only the decode matters. The path is relative to the
        // working directory, so the test must run from the module root.
        BitmapFactory.decodeFile("src/main/res/drawable/splash.png");
    }

    @Test
    public void start() throws Exception {
        decodeFirstOnThisThread();
        // Started before any activity is built, and stopped in the finally block.
        ApiServer server = ApiServer.startWithProxy();
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The device's position: a GPS fix in Beijing.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(116.404);
            fix.setLatitude(39.915);
            fix.setTime(System.currentTimeMillis());
            // Only the GPS provider is given a last known location.
            shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            // Binding to DownloadService returns the binder of a real, created service instance,
            // so the app's connection receives a working binder.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));

            // Null when the manifest has no launcher activity; the loop then does not run.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            // Stops after 10 screens, or as soon as a screen starts nothing, so a cycle of screens
            // cannot loop forever.
            for (int n = 1; intent != null && n <= 10; n++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup drives the activity through create, start and resume, and makes it
                // visible.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                settle(1000);
                show(n, activity, dir);
                // getNextStartedActivity consumes the intent, so each started screen is followed
                // once.
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) {
                    // Screens that hand on after a while (the splash animation) do it now.
                    settle(2000);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for a while, so answers from the server and animations come through. */
    private static void settle(long millis) throws InterruptedException {
        // Runs in 50 ms steps, so 1000 ms is 20 rounds. Each round advances the looper's clock by
        // 50 ms and also sleeps 50 ms of real time so background threads can post results.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(int n, Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + n + ": " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        // Uses the decor view's laid-out size; a width or height of zero would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the index: screen 3 of class Foo is saved as "03-Foo.png".
        File file = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth first, parent before children, so texts print in layout order. Buttons and edit
        // fields are TextViews too and are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
