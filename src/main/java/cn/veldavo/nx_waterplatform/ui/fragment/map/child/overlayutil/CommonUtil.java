/*
 * Checks for the (0,0) fix: both coordinates must be below 1e-6 in absolute value, so (0.0000005,
 * 0) counts and (0.00001, 0) does not.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child.overlayutil;

/**
 * 轨迹工具
 */
public class CommonUtil {
    /**
     * 是否为(0,0)点（无效定位）
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }
}
