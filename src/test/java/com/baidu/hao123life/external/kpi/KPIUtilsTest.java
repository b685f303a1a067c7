package com.baidu.hao123life.external.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.hao123life.app.activity.guide.GuideActivity;
import com.baidu.hao123life.app.city.ApiConfig;
import com.baidu.hao123life.startup.StartupManager;
import com.baidu.mobstat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KPIUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records made since the given count, waiting a little for the background worker. */
    private static List<String> recordsSince(int from, int atLeast) throws InterruptedException {
        for (int i = 0; i < 100 && StatService.getRecords().size() < from + atLeast; i++) {
            Thread.sleep(20);
        }
        List<String> records = StatService.getRecords();
        return records.subList(from, records.size());
    }

    /** Android starts the statistics service for each intent the app sends it. */
    private void runKpiService(int expected) throws InterruptedException {
        for (int done = 0, i = 0; done < expected && i < 200; i++) {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                Thread.sleep(20);
                continue;
            }
            Robolectric.buildService(KPIService.class, intent).create().get().onHandleIntent(intent);
            done++;
        }
    }

    @Test
    public void screensReportResumeAndPauseAndTheFirstVisitOfTheHour() throws Exception {
        int before = StatService.getRecords().size();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.pause().resume().pause();
        String name = GuideActivity.class.getName();
        List<String> records = recordsSince(before, 5);
        assertEquals(2, records.stream().filter(r -> r.equals("resume " + name)).count());
        assertEquals(2, records.stream().filter(r -> r.equals("pause " + name)).count());
        assertEquals(1, records.stream().filter(r -> r.startsWith("event firstvisit ")).count());
        assertEquals(0, records.stream().filter(r -> r.startsWith("event visit ")).count());
    }

    @Test
    public void apiQueryCarriesVersionAndChannel() {
        assertTrue(ApiConfig.apiUrl, ApiConfig.apiUrl.contains("version=1.0.0"));
        assertTrue(ApiConfig.apiUrl, ApiConfig.apiUrl.contains("tn=1000"));
    }

    @Test
    public void forcedCommitAtStartSendsKeptLogsOnce() throws Exception {
        KPIUtils.logOnEvent(app, "detail_share_to", "wx", "7");
        runKpiService(1);
        int before = StatService.getRecords().size();
        StartupManager.getInstance(app).start(null);
        runKpiService(1);
        assertTrue(recordsSince(before, 3).contains("event detail_share_to wx:7 1"));

        int after = StatService.getRecords().size();
        KPIUtils.forceCommitLogEvent(app);
        runKpiService(1);
        assertTrue(recordsSince(after, 0).stream().noneMatch(r -> r.startsWith("event detail_share_to")));
    }

    @Test
    public void channelAndFirstStartTimeAreKeptInTheValueStore() throws Exception {
        StartupManager.getInstance(app).start(null);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("database.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT key, value FROM t_value WHERE key IN (?, ?) ORDER BY key",
                new String[]{"lc_firstupdate_time", "pref_tn_config_value"});
        assertTrue(cursor.moveToNext());
        assertTrue(cursor.getString(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(cursor.moveToNext());
        assertEquals("1000", cursor.getString(1));
        cursor.close();
        db.close();
    }
}
