package cn.ixtero.networkstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state queries (needs android.permission.ACCESS_NETWORK_STATE). */
public class NetWorkUtil {

    /** Kind of the active connection, as reported to {@link NetChangeObserver#onConnect}. */
    public enum NetType {
        wifi, CMNET, CMWAP, noneNet
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when a network is connected (or connecting) and can carry data. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** ConnectivityManager.TYPE_* of the active network, or -1 when there is none. */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() ? info.getType() : -1;
    }

    /** wifi, CMWAP / CMNET (mobile, by APN name) or noneNet. */
    public static NetType getAPNType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnectedOrConnecting()) return NetType.noneNet;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            if (extra != null && extra.toLowerCase().contains("wap")) return NetType.CMWAP;
            return NetType.CMNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetType.wifi;
        return NetType.CMNET;
    }

    /**
     * A readable name of the current connection: "WIFI", "2G"/"3G"/"4G"/"移动网络", "以太网",
     * or "网络不可用，请检查网络连接" when there is none (callers toast it when offline).
     */
    public static String getNetWorkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnectedOrConnecting()) return "网络不可用，请检查网络连接";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "以太网";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileName(info.getSubtype());
            default:
                return info.getTypeName();
        }
    }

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
