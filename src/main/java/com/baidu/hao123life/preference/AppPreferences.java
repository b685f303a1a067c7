package com.baidu.hao123life.preference;

import com.baidu.hao123life.external.kpi.KPIConfig;
import com.bralaren.framework.utils.PreferenceUtils;

/**
 * 说明:
 * <p/>
 * the class is only for app preferences util
 */
public class AppPreferences {
    /**
     * 设置Guide版本值
     *
     * @param value guide版本值
     */
    public static void setGuideVersion(int value) {
        PreferenceUtils.putInt("guide_version", value);
    }

    public static void setPushEnabled(boolean value){
        PreferenceUtils.putBoolean("open_push", value);
    }
    
    /**
     * 是否为debug模式
     *
     * @return true or false
     */
    public static boolean isDebug() {
        return PreferenceUtils.getBoolean("isdebug", false);
    }

    /**
     * 是否显示Push推送
     *
     * @return true or false
     */
    public static boolean isPushEnabled() {
        // Push defaults to on when nothing is stored, while the debug and log flags default to
        // off.
        return PreferenceUtils.getBoolean("open_push", true);
    }

    /**
     * 是否将日志写入sd卡
     *
     * @return true or false
     */
    public static boolean isStorageLogEnabled() {
        return PreferenceUtils.getBoolean("isstoragelog", false);
    }

    /**
     * 是否将DB返回结果写入sd卡
     *
     * @return true or false
     */
    public static boolean isStorageDbLogEnabled() {
        return PreferenceUtils.getBoolean("isstoragedblog", false);
    }

    /**
     * 是否升级,并在返回结果时更新versionCode标记
     * @return true or false
     */
    public static boolean isVersionChanged(){
        // Reading this has a side effect: the current code is saved immediately. With 5 stored and
        // 6 current, the first call returns true and the next returns false because 6 > 6 fails.
        int lastVersionCode = PreferenceUtils.getInt("last_versioncode");
        int versionCode = KPIConfig.VERSION_CODE();
        // A downgrade returns false but still overwrites the stored code with the lower value.
        PreferenceUtils.putInt("last_versioncode", versionCode);
        return versionCode>lastVersionCode;
    }
    /**
     * 获取Guide版本值
     *
     * @return guide版本值
     */
    public static int getGuideVersion() {
        // Returns 0 when no guide version has been saved.
        return PreferenceUtils.getInt("guide_version", 0);
    }

}
