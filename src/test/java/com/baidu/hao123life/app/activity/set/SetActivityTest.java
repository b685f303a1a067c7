/*
 * Covers the settings screen: the push switch must persist across new instances, the version row
 * and update check must work, and the about screen must open and close. The until helper is shared
 * with the other test classes in this package to wait on asynchronous work.
 */
package com.baidu.hao123life.app.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.city.CityConfig;
import com.baidu.hao123life.external.kpi.KPIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /** Runs the main looper until the condition holds, while the screen's threads work. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The loop runs up to 200 rounds of 25 ms, about five seconds, and idles the main looper
        // each round so that callbacks posted by worker threads run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Unlike a plain wait, this fails the test when the condition never holds.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pushSwitchIsRemembered() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        ToggleButton push = activity.findViewById(R.id.chkpush);
        // Push starts out switched on.
        assertTrue(push.isChecked());
        push.performClick();
        // A new instance reads the stored state, so the switch stays off.
        ToggleButton again = Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.chkpush);
        assertFalse(again.isChecked());
        again.performClick();
        // Switching it back on is remembered as well.
        assertTrue(Robolectric.buildActivity(SetActivity.class).setup().get().<ToggleButton>findViewById(R.id.chkpush).isChecked());
    }

    @Test
    public void checkUpdateFindsNoNewVersionOnThisSdk() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The version row is set_version formatted with CityConfig.appVersion.
        assertEquals(activity.getString(R.string.set_version, CityConfig.appVersion),
                activity.<TextView>findViewById(R.id.tvversion).getText().toString());
        activity.findViewById(R.id.rlversion).performClick();
        // The update check gives its no_new_version toast by the time performClick returns.
        assertEquals(activity.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.findViewById(R.id.rlabout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The about text only has to start with VERSION_NAME, so more text may follow.
        assertTrue(about.<TextView>findViewById(R.id.about_version).getText().toString().startsWith(KPIConfig.VERSION_NAME()));
        about.findViewById(R.id.imgclose).performClick();
        // The close button finishes the about screen.
        assertTrue(about.isFinishing());
    }
}
