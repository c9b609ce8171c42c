/*
 * Stand-in for Baidu Navigation SDK's BNaviSettingManager: keeps the navigation settings.
 */
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
    private static int voiceMode, dayNightMode = 1, powerSaveMode, totalRoadConditionBar = 1, realRoadCondition = 1;

    public static void setVoiceMode(int m) { voiceMode = m; }
    public static int getVoiceMode() { return voiceMode; }
    public static void setDayNightMode(int m) { dayNightMode = m; }
    public static int getDayNightMode() { return dayNightMode; }
    public static void setPowerSaveMode(int m) { powerSaveMode = m; }
    public static int getPowerSaveMode() { return powerSaveMode; }
    public static void setShowTotalRoadConditionBar(int m) { totalRoadConditionBar = m; }
    public static int getShowTotalRoadConditionBar() { return totalRoadConditionBar; }
    public static void setRealRoadCondition(int m) { realRoadCondition = m; }
    public static int getRealRoadCondition() { return realRoadCondition; }
}
