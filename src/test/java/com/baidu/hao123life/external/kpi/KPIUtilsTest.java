/*
 * Checks the statistics reporting by reading the records that StatService keeps, taking only those
 * added after a count noted at the start of each test. Screen events arrive from a background
 * worker, so recordsSince polls until the expected records show up. Kept log events travel as
 * intents to KPIService, and runKpiService hands each one to it by hand. The tests also check the
 * API query parameters and the values that startup writes to ValueStore.
 */
package com.baidu.hao123life.external.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.city.ApiConfig;
import com.baidu.hao123life.cache.ValueStore;
import com.baidu.hao123life.startup.StartupManager;
import com.baidu.mobstat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KPIUtilsTest {

    /**
     * The Robolectric application, whose shadow holds the service intents that the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records made since the given count, waiting a little for the background worker to add the expected ones. */
    private static List<String> recordsSince(int from, String... expected) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), and stops once the records after from
        // hold every expected string. With no expected strings, containsAll of the empty list is
        // true, so it returns at once with whatever has already arrived.
        for (int i = 0; i < 250 && !StatService.getRecords().subList(from, StatService.getRecords().size())
                .containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(20);
        }
        List<String> records = StatService.getRecords();
        return records.subList(from, records.size());
    }

    /** Android starts the statistics service for each intent the app sends it. */
    private void runKpiService(int expected) throws InterruptedException {
        // Stops after expected intents have been handled or after 200 tries 20 ms apart (about 4
        // s). Only the tries that found an intent count towards done.
        for (int done = 0, i = 0; done < expected && i < 200; i++) {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(20);
                continue;
            }
            // Robolectric does not run a started service, so a KPIService is built with the intent
            // and onHandleIntent runs here on the test thread.
            Robolectric.buildService(KPIService.class, intent).create().get().onHandleIntent(intent);
            done++;
        }
    }

    @Test
    public void screensReportResumePauseTheFirstVisitOfTheHourAndActions() throws Exception {
        // Records from earlier tests stay in the list, so only the ones after this count are
        // checked.
        int before = StatService.getRecords().size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().resume();
        main.get().findViewById(R.id.searchbar_search_iv).performClick();
        main.get().findViewById(R.id.nav_item_favor).performClick();
        main.get().findViewById(R.id.nav_item_feedback).performClick();
        main.pause();
        String name = MainActivity.class.getName();
        // The three click events are passed so that the wait covers them before anything is
        // counted.
        List<String> records = recordsSince(before, "event index_s event 1", "event my_favor event 1", "event my_advice event 1");
        assertEquals(2, records.stream().filter(r -> r.equals("resume " + name)).count());
        assertEquals(2, records.stream().filter(r -> r.equals("pause " + name)).count());
        // In one run, the first resume of the hour reports firstvisit exactly once and no visit
        // event follows it.
        assertEquals(1, records.stream().filter(r -> r.startsWith("event firstvisit ")).count());
        assertEquals(0, records.stream().filter(r -> r.startsWith("event visit ")).count());
        assertTrue(records.contains("event index_s event 1"));
        assertTrue(records.contains("event my_favor event 1"));
        assertTrue(records.contains("event my_advice event 1"));
        // No settings control was clicked, so no my_setting event may be reported.
        assertTrue(records.stream().noneMatch(r -> r.startsWith("event my_setting ")));
    }

    @Test
    public void apiQueryCarriesVersionAndChannel() {
        // The URL is the failure message, so a failing run shows the whole query.
        assertTrue(ApiConfig.apiUrl, ApiConfig.apiUrl.contains("version=1.0.0"));
        assertTrue(ApiConfig.apiUrl, ApiConfig.apiUrl.contains("tn=1000"));
    }

    @Test
    public void forcedCommitAtStartSendsKeptLogsOnce() throws Exception {
        // Logs an event that is kept and not sent. runKpiService(1) handles the one intent that
        // this call sends.
        KPIUtils.logOnEvent(app, "detail_share_to", "wx", "7");
        runKpiService(1);
        int before = StatService.getRecords().size();
        // Starting up forces a commit through one more service intent, and that commit sends the
        // kept event as "event detail_share_to wx:7 1".
        StartupManager.getInstance(app).start(null);
        runKpiService(1);
        assertTrue(recordsSince(before, "event detail_share_to wx:7 1").contains("event detail_share_to wx:7 1"));

        // A second forced commit must not send the event again, so the kept logs must have been
        // emptied by the first one.
        int after = StatService.getRecords().size();
        KPIUtils.forceCommitLogEvent(app);
        runKpiService(1);
        assertTrue(recordsSince(after).stream().noneMatch(r -> r.startsWith("event detail_share_to")));
    }

    @Test
    public void channelAndFirstStartTimeAreKeptInTheValueStore() throws Exception {
        StartupManager.getInstance(app).start(null);
        // The value store reads SQLite on every call, so these are what a restarted app finds.
        assertEquals("1000", ValueStore.getInstance().getValue("pref_tn_config_value"));
        // Expects a four-digit year, then two-digit month and day, then hours, minutes and
        // seconds, each two digits.
        assertTrue(ValueStore.getInstance().getValue("lc_firstupdate_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // a key kept without a value, as an empty channel file leaves it, takes a value later
        assertTrue(ValueStore.getInstance().putValue("pref_tn_config_value", null));
        assertTrue(ValueStore.getInstance().putValue("pref_tn_config_value", "1000"));
        assertEquals("1000", ValueStore.getInstance().getValue("pref_tn_config_value"));
    }
}
