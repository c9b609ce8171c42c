/*
 * Not part of any Baidu SDK: helper shared by the Baidu stand-ins (map, location, route, trace).
 * It does the real math (WGS84 -> GCJ-02 -> BD-09, haversine distance, Web-Mercator) and reads
 * the location setting, since this machine has no GPS.
 *
 * Settings (Java system properties, read at every fix):
 *   standin.location          WGS84 fix "lat,lng" (default 38.487,106.231, Yinchuan). A list
 *                             "lat,lng;lat,lng;..." makes successive fixes (of any client) walk along
 *                             it, one point per fix, then stay on the last one. "none" = no fix
 *                             (the location client then reports locType 167, TypeServerError).
 *   standin.location.address  address string of the fix (default "宁夏回族自治区银川市金凤区").
 */
package com.baidu.standin;

import android.os.Handler;
import android.os.Looper;

public final class Geo {
    public static final double EARTH_RADIUS = 6378137.0;
    private static String lastSetting;
    private static int step;
    private static Handler main;

    private Geo() {
    }

    /** The next WGS84 fix {lat, lng} taken from standin.location, or null when it is "none". */
    public static synchronized double[] nextFix() {
        String s = System.getProperty("standin.location", "38.487,106.231").trim();
        if (!s.equals(lastSetting)) {
            lastSetting = s;
            step = 0;
        }
        if (s.isEmpty() || s.equalsIgnoreCase("none") || s.equalsIgnoreCase("off")) return null;
        String[] pts = s.split(";");
        String[] p = pts[Math.min(step++, pts.length - 1)].split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    public static String address() {
        return System.getProperty("standin.location.address", "宁夏回族自治区银川市金凤区");
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double tLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double tLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }

    /** WGS84 -> GCJ-02 ("Mars" coordinates); points outside China are left as they are. */
    public static double[] wgsToGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) return new double[]{lat, lng};
        double a = 6378245.0, ee = 0.00669342162296594323;
        double dLat = tLat(lng - 105.0, lat - 35.0), dLng = tLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI, magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** GCJ-02 -> BD-09 (bd09ll). */
    public static double[] gcjToBd(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] wgsToBd(double lat, double lng) {
        double[] g = wgsToGcj(lat, lng);
        return gcjToBd(g[0], g[1]);
    }

    /** A WGS84 fix in the coordinate type a client asked for ("bd09ll"/"bd09", "gcj02", else WGS84). */
    public static double[] toCoorType(double[] wgs, String coorType) {
        String t = coorType == null ? "gcj02" : coorType.toLowerCase();
        if (t.startsWith("bd09")) return wgsToBd(wgs[0], wgs[1]);
        if (t.equals("gcj02")) return wgsToGcj(wgs[0], wgs[1]);
        return new double[]{wgs[0], wgs[1]};
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(Math.abs(h))));
    }

    /** Web-Mercator metres. */
    public static double mercX(double lng) {
        return EARTH_RADIUS * Math.toRadians(lng);
    }

    public static double mercY(double lat) {
        double l = Math.max(-85.05, Math.min(85.05, lat));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(l) / 2));
    }

    public static double lngOfX(double x) {
        return Math.toDegrees(x / EARTH_RADIUS);
    }

    public static double latOfY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
    }

    /** Map scale: Mercator metres per screen pixel at a zoom level (1 m/px at level 18). */
    public static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    private static synchronized Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) main = new Handler(Looper.getMainLooper());
        return main;
    }

    /** SDK callbacks are delivered on the main thread, after the call that asked for them. */
    public static void post(Runnable r) {
        main().post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        main().postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        main().removeCallbacks(r);
    }
}
