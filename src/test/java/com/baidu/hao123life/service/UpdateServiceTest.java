/*
 * Runs UpdateService against a local ApiServer, with a ClientUpdateInfo and a target folder passed
 * as intent extras. It checks the progress notification that starts the download, then waits until
 * the service stops itself. By then the APK file must hold data and no notification may be left.
 */
package com.baidu.hao123life.service;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.hao123life.R;
import com.bralaren.framework.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheUpdateWithAProgressNotificationAndStops() throws Exception {
        ApiServer server = ApiServer.startWithProxy();
        try {
            ClientUpdateInfo info = new ClientUpdateInfo();
            info.mStatus = "1";
            info.mVername = "1.1.0";
            info.mDownurl = "http://m.portal.example/haoyong/static/apk/update-1.1.0.apk";
            String target = FileUtils.getCachePath() + File.separator + "apk";
            ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class,
                    new Intent().putExtra("client_info", info).putExtra("target_path", target));
            // startCommand is given flags 0 and start id 1, and the download runs from there.
            UpdateService service = controller.create().startCommand(0, 1).get();
            ShadowNotificationManager notifications = shadowOf(
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
            // The first notification posted is the progress one, built on the update notification
            // layout.
            assertEquals(R.layout.view_updateservice_notify, notifications.getAllNotifications().get(0).contentView.getLayoutId());
            // its empty intent cannot be filled in by another app
            assertTrue(shadowOf(notifications.getAllNotifications().get(0).contentIntent).isImmutable());
            File apk = new File(target, "update-1.1.0.apk");
            // The service stops itself only when it is done, so the file size and the empty
            // notification list are checked after that.
            until(() -> shadowOf(service).isStoppedBySelf());
            assertTrue(apk.length() > 0);
            assertEquals(0, notifications.size());
        } finally {
            server.stop();
        }
    }
}
