/*
 * Checks WebViewActivity. With url and title extras, it shows the title and loads the url in its
 * web view. When the title bar's left image is tapped, it finishes and starts MainActivity. With
 * no extras, it finishes at once and toasts param_error.
 */
package com.baidu.hao123life.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.bralaren.framework.manager.ActivityManager;
import com.bralaren.framework.manager.IContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheUrlWithItsTitleAndClosesHome() {
        // Pops activities from the bottom until ActivityManager holds none, so the stack is empty
        // when the web screen opens.
        for (IContext open; (open = ActivityManager.get().bottomActivity()) != null; ) {
            ActivityManager.get().popActivity(open);
        }
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", "http://m.portal.example/haoyong/d/7").putExtra("title", "活动")).setup().get();
        assertEquals("活动", ((TextView) web.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals("http://m.portal.example/haoyong/d/7",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.mwebview)).getLastLoadedUrl());
        // Tapping the left title bar image closes the screen.
        web.findViewById(R.id.titlebar_imgleft).performClick();
        assertTrue(web.isFinishing());
        // With the stack emptied above, closing the web screen is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // An intent with no extras, so neither url nor title is present.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.param_error),
                ShadowToast.getTextOfLatestToast());
    }
}
