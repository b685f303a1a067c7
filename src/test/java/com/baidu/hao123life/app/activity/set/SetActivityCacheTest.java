/*
 * Puts sized files in three cache folders, opens the settings screen, and checks that the cache
 * size shown is their sum. Clearing must then remove the folders and show zero.
 */
package com.baidu.hao123life.app.activity.set;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Alone in its class: the image cache's folder is fixed when the app first uses it, so no other
 * test of this JVM may come first.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityCacheTest {

    private static File file(String folder, int size) throws Exception {
        // Each file is named "f" and sits in its own subfolder of the cache path.
        File file = new File(FileUtils.getCachePath(), folder + "/f");
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of exactly that many bytes without writing any content.
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // 200 + 300 + 100 KiB = 600 KiB, the total the screen must show.
        File[] files = {file("json", 200 * 1024), file("apk", 300 * 1024), file("image", 100 * 1024)};
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tvcachesize);
        // The expected text comes from formetFileLength, so the test follows the screen's own
        // formatting.
        until(() -> size.getText().toString().contains(FileUtils.formetFileLength(600 * 1024)));

        activity.findViewById(R.id.rlclearcache).performClick();
        until(() -> size.getText().toString().contains(FileUtils.formetFileLength(0)));
        for (File file : files) {
            // Clearing deletes the folders themselves, not only the files in them.
            assertFalse(file.getParentFile().exists());
        }
    }
}
