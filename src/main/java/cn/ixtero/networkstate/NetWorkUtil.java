/*
 * Static helpers that read the active network from ConnectivityManager through the application
 * context and turn it into an availability flag or a display name; each call queries the system
 * afresh and nothing is cached.
 */
package cn.ixtero.networkstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态查询（需要 android.permission.ACCESS_NETWORK_STATE 权限）
 */
public class NetWorkUtil {

    /**
     * 网络类型，NetChangeObserver.onConnect 回调时使用
     */
    public enum NetType {
        wifi, CMNET, CMWAP, noneNet
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; both callers check for that before using it.
        return cm.getActiveNetworkInfo();
    }

    /**
     * 网络已连接（或正在连接）并可以传输数据时返回true
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting already counts as usable here, as long as it is also
        // reported available.
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    /**
     * 当前网络的名称："WIFI"、"2G"/"3G"/"4G"/"移动网络"、"以太网"，
     * 没有网络时返回"网络不可用，请检查网络连接"（断网时调用者直接提示它）
     */
    public static String getNetWorkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Both a null network and one that is neither connected nor connecting take this branch;
        // unlike isNetworkAvailable, isAvailable is not checked.
        if (info == null || !info.isConnectedOrConnecting()) {
            return "网络不可用，请检查网络连接";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "以太网";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileName(info.getSubtype());
            default:
                // Other types fall back to the platform's own type name.
                return info.getTypeName();
        }
    }

    /**
     * Groups mobile subtypes by generation: NETWORK_TYPE_HSPAP yields "3G" and NETWORK_TYPE_LTE
     * "4G", while any subtype not listed, including unknown or newer ones, gets the generic mobile
     * label.
     */
    private static String mobileName(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "移动网络";
        }
    }
}
