/*
 * Requests splash image details for a 720x1280 screen and finds a cached image to show at
 * start-up. The cached reply lives at splash/splash.json. getCachedImage parses it, and
 * buildImagePath turns it into a file path, but only while the current time lies between the
 * entity's start and end seconds. The file name is an MD5 of the image address and both times, so
 * a change in any of them gives a new file. cleanCache hands keepPath to a cleaner running on a
 * new thread.
 */
package com.baidu.hao123life.app.model;

import android.text.TextUtils;

import com.baidu.hao123life.app.entity.SplashEntity;
import com.baidu.hao123life.app.parser.SplashParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

/*
 * 发送开屏请求，将返回的图片缓存到本地，用于app启动时使用
 */
public class SplashModel extends BaseRequestModel<SplashEntity> {
    public SplashModel() {
        this(null);
    }

    public SplashModel(ITaskContext context) {
        super(context);
    }

    @Override
    protected IParser<SplashEntity> createParser() {
        return new SplashParser();
    }

    @Override
    protected String getCacheFileName() {
        return "splash.json";
    }

    public void requestSplash(Callback<SplashEntity> callback) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("loadingimg", "width=720&height=1280");

        SplashCallback cb = new SplashCallback(this, callback);
        doRequest(postData, getParser(), cb);
    }

    @Override
    protected String getCachePath() {
        // Uses a splash folder instead of the base json folder, giving splash/splash.json.
        return TextUtils.isEmpty(getCacheFileName()) ? null : "splash" + File.separator
                + getCacheFileName();
    }

    public String getCachedImage() {
        String jsonString = FileUtils.getStringFromCachePath(getCachePath());
        if (!TextUtils.isEmpty(jsonString)) {
            SplashEntity p = getParser().parseData(jsonString);
            String path = buildImagePath(p);
            // Only a non-empty file counts; otherwise null is returned.
            if (FileUtils.getFileLength(path) > 0) {
                return path;
            }
        }
        return null;
    }

    String buildImagePath(SplashEntity bp) {
        if (bp != null && !TextUtils.isEmpty(bp.img)) {
            // Seconds, compared inclusively with start_time and end_time; with an end of 1000 and
            // a time of 1000 the image still shows.
            long time = System.currentTimeMillis() / 1000;
            if (time >= bp.start_time && time <= bp.end_time) { // 时间必须在范围之内
                StringBuilder sb = new StringBuilder();
                sb.append(FileUtils.getCachePath());
                sb.append(File.separator);
                sb.append("splash");
                sb.append(File.separator);
                sb.append(StringUtils.MD5(bp.img + String.valueOf(bp.start_time)
                        + String.valueOf(bp.end_time)));
                sb.append(".jpg");
                return sb.toString();
            }
        }

        return null;
    }

    void cleanCache(String keepPath) {
        Thread thread = new Thread(new SplashCacheCleaner(this, keepPath));
        thread.start();
    }
}
