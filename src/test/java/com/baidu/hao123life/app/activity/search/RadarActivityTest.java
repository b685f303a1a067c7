/*
 * Tests RadarActivity, which fetches hot words from ApiServer and shows them six at a time. One
 * test posts searches so the server's word list is known, then checks the pages that the change
 * button steps through. Others check that tapping a word opens search results and records it in
 * history, and that a failed fetch shows a retry button that loads again. Each test keeps its
 * ActivityController, so stop can destroy the screen before the server stops. settle lets looper
 * time pass while server answers and the sweep's timer run.
 */
package com.baidu.hao123life.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123life.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The radar screen: hot words from the replacement server, six at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarActivityTest {

    /**
     * Slot ids in display order; shown reads the words in this order.
     */
    private static final int[] SLOTS = {R.id.key_word_1, R.id.key_word_2, R.id.key_word_3, R.id.key_word_4,
            R.id.key_word_5, R.id.key_word_6};

    private ApiServer server;
    /**
     * Kept so stop can destroy the screen opened by the test.
     */
    private ActivityController<RadarActivity> controller;

    @Before
    public void start() throws Exception {
        server = ApiServer.startWithProxy();
    }

    @After
    public void stop() {
        // stops the sweep's timer, and lets running animations end: the next test's main looper
        // starts empty, while the animation library still counts them
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop();
    }

    private RadarActivity open(boolean intro) {
        // The boolean tag_from extra is set by every test through open's argument.
        controller = Robolectric.buildActivity(RadarActivity.class, new Intent().putExtra("tag_from", intro)).setup();
        return controller.get();
    }

    /** Lets time pass on the main looper while the server and the sweep's timer work. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds, each giving 50 ms of looper time and 20 ms of real sleep: at most 20 s
        // of looper time and about 8 s of wall time. Unlike the other screens' settle, there is no
        // final idle.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static List<String> shown(RadarActivity activity) {
        List<String> words = new ArrayList<String>();
        for (int id : SLOTS) {
            words.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return words;
    }

    @Test
    public void hotWordsShowSixAndChangeShowsTheNextSixWrappingAround() throws Exception {
        // the server's hot words are what people searched for
        for (String word : new String[] {"烤鸭", "咖啡", "电影", "民宿", "羊肉", "美甲", "奶茶", "足疗"}) {
            HttpURLConnection http = (HttpURLConnection) new URL("http://m.portal.example/haoyong/api").openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(("search=" + URLEncoder.encode("query=" + word + "&page=1", "UTF-8")).getBytes());
            // Reading the response completes the POST. The words are posted in the order they are
            // expected back.
            http.getInputStream().close();
        }

        RadarActivity activity = open(true);
        settle(() -> activity.changeButton.getVisibility() == View.VISIBLE);
        assertEquals(List.of("烤鸭", "咖啡", "电影", "民宿", "羊肉", "美甲"), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.key_word_6).getVisibility());

        activity.changeButton.performClick();
        // Eight words in pages of six wrap around: the first page is words 0–5, then 6, 7, 0, 1,
        // 2, 3, then 4, 5, 6, 7, 0, 1.
        assertEquals(List.of("奶茶", "足疗", "烤鸭", "咖啡", "电影", "民宿"), shown(activity));
        // The change button stays INVISIBLE right after a tap, so the test waits for it to come
        // back before tapping again.
        assertEquals(View.INVISIBLE, activity.changeButton.getVisibility());
        settle(() -> activity.changeButton.getVisibility() == View.VISIBLE);
        activity.changeButton.performClick();
        assertEquals(List.of("羊肉", "美甲", "奶茶", "足疗", "烤鸭", "咖啡"), shown(activity));
    }

    @Test
    public void tappingAKeywordSearchesIt() throws Exception {
        RadarActivity activity = open(false);
        settle(() -> !shown(activity).get(0).isEmpty());
        String word = shown(activity).get(1);
        activity.findViewById(R.id.key_word_2).performClick();

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The tapped slot's word is passed on as the keyword, with from_radar as its source.
        assertEquals(word, results.getStringExtra("keyword"));
        assertEquals("from_radar", results.getStringExtra("from"));
        // The tapped word must be the only entry in the search history.
        assertEquals(List.of(word), SearchActivityTest.history());
    }

    @Test
    public void failedFetchShowsRetryAndRetryLoads() throws Exception {
        // the server is gone: its port refuses the connection
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Pointing the proxy at the stopped server's port makes the fetch fail with a refused
        // connection.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        RadarActivity activity = open(false);
        settle(() -> activity.refreshButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.refreshButton.getVisibility());
        assertEquals("热词获取失败，请重试", ShadowToast.getTextOfLatestToast());

        server = ApiServer.startWithProxy();
        activity.refreshButton.performClick();
        settle(() -> activity.changeButton.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.refreshButton.getVisibility());
        // After the retry, all six slots hold words from the new server and the retry button is
        // hidden again.
        assertEquals(6, shown(activity).stream().filter(word -> !word.isEmpty()).count());
    }
}
