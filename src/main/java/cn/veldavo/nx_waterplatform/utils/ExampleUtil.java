/*
 * Checks push alias and tag strings against a character whitelist, and reports whether the device
 * has an active, connected network.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推送别名/标签校验和网络判断
 */
public class ExampleUtil {

    /**
     * Allows the CJK unified ideograph range, digits, ASCII letters, underscore and hyphen. The
     * {0,} quantifier lets an empty string match, so "" is valid while null is not.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");

    /**
     * 标签和别名只能是汉字、字母、数字、下划线和中划线
     */
    public static boolean isValidTagAndAlias(String s) {
        if (s == null) {
            return false;
        }
        Matcher m = TAG_ALIAS.matcher(s);
        return m.matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        }
        NetworkInfo info = conn.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
