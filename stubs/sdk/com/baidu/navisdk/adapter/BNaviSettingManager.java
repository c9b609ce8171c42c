/*
 * Stand-in for Baidu Navigation SDK's BNaviSettingManager: keeps the navigation settings.
 */
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
    private static int voiceMode, dayNightMode = 1;

    public static void setVoiceMode(int m) { voiceMode = m; }
    public static int getVoiceMode() { return voiceMode; }
    public static void setDayNightMode(int m) { dayNightMode = m; }
    public static int getDayNightMode() { return dayNightMode; }
    /**
     * These three setters are empty in this stub; the navigation SDK applies each setting.
     */
    public static void setPowerSaveMode(int m) { }
    public static void setShowTotalRoadConditionBar(int m) { }
    public static void setRealRoadCondition(int m) { }
}
