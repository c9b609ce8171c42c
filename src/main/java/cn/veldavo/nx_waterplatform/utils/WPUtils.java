/*
 * Checks whether the device's local time of day falls inside a window measured in minutes.
 */
package cn.veldavo.nx_waterplatform.utils;

import java.util.Calendar;

public class WPUtils {

    /**
     * 当前时间是否在 [beginHour:beginMin, endHour:endMin) 之间
     * 开始时间晚于结束时间时视为跨天
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin <= end) {
            // When begin equals end this can never hold, so an equal pair is an empty window.
            return current >= begin && current < end;
        }
        // The window wraps past midnight. For 22:00–06:00, begin is 1320 and end is 360, so 23:30
        // (1410) and 05:59 (359) match while 12:00 (720) does not.
        return current >= begin || current < end;
    }
}
