/*
 * Converts dp and sp sizes to pixels with the system display metrics, and reads the screen width
 * from a given context. The int overloads delegate to the float versions.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class CommonMethod {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(int sp) {
        return sp2px((float) sp);
    }

    public static int sp2px(float sp) {
        // Uses scaledDensity, so the result also follows the user's font-size setting.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
