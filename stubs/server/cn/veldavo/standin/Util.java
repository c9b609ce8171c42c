// Stand-in for the nx_waterplatform backend, for running the app here.
// Small helpers shared by the handlers: response objects, MD5, dates, pinyin initials, voice length.
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Util {
    private Util() {
    }

    /** A failure the app shows to the user: {"result":0,"data":message}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One endpoint. */
    interface Route {
        JsonObject handle(Req r) throws Exception;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        return o;
    }

    static JsonObject okMsg(String msg) {
        JsonObject o = ok();
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject okRows(JsonArray rows) {
        JsonObject o = ok();
        o.add("rows", rows);
        o.addProperty("total", rows.size());
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("data", message);
        o.addProperty("msg", message);
        return o;
    }

    /** A row of a list-of-lists table ("data" / "rows" as List<List<String>>). */
    static JsonArray row(String... cells) {
        JsonArray a = new JsonArray();
        for (String c : cells) {
            a.add(c == null ? "" : c);
        }
        return a;
    }

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ---- 表格与区域筛选（FxkhApi、InspectApi 共用）

    /** 表格：[表头, 第 page 页的数据行（size 为 0 时全部）, 隐藏列名]，total 为全部行数。 */
    static JsonObject table(String[] header, List<String[]> rows, String[] hidden, int page, int size) {
        JsonArray t = new JsonArray();
        t.add(row(header));
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        for (int i = from; i < to; i++) {
            t.add(row(rows.get(i)));
        }
        t.add(row(hidden));
        JsonObject o = ok();
        o.add("rows", t);
        o.addProperty("total", rows.size());
        return o;
    }

    /** 区域筛选：空为全部；市、县级编码（末尾为 00，可连续）含其下级。 */
    static boolean inRegion(String code, String region) {
        return empty(region) || code.startsWith(region.trim().replaceAll("(00)+$", ""));
    }

    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- dates (server local time zone, same as the app's when both run on this machine)

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String today() {
        return fmt("yyyy-MM-dd", new Date());
    }

    static Date parseDay(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(yyyyMMdd);
        } catch (Exception e) {
            throw new Fail("日期格式错误: " + yyyyMMdd);
        }
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm"), 0 when unreadable. */
    static long parseTime(String t) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(t).getTime();
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return 0L;
    }

    static String dayPlus(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return fmt("yyyy-MM-dd", c.getTime());
    }

    static String minutesAgo(long minutes) {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    static String weekday(String yyyyMMdd) {
        Calendar c = Calendar.getInstance();
        c.setTime(parseDay(yyyyMMdd));
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- pinyin initial of a name (GB2312 level-1 characters; ASCII letters as they are)

    private static final int[] GB_START = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    private static final char[] GB_LETTER = "abcdefghjklmnopqrstwxyz".toCharArray();

    /** Lower-case a-z initial of the name, or "#" when it cannot be worked out. */
    static String firstLetter(String name) {
        if (empty(name)) {
            return "#";
        }
        char ch = name.trim().charAt(0);
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return String.valueOf(Character.toLowerCase(ch));
        }
        try {
            byte[] b = String.valueOf(ch).getBytes(Charset.forName("GB2312"));
            if (b.length == 2) {
                int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
                if (code >= GB_START[0] && code < 55290) {
                    for (int i = GB_START.length - 1; i >= 0; i--) {
                        if (code >= GB_START[i]) {
                            return String.valueOf(GB_LETTER[i]);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // no GB2312 support: fall through
        }
        return "#";
    }

    // ---- length of a voice recording, shown as "N''" like the app does itself

    /** Seconds of a WAV recording (what the MP3Recorder stand-in writes): data bytes / byte rate; "" when not a WAV. */
    static String voiceLength(byte[] d) {
        if (d.length < 44 || d[0] != 'R' || d[1] != 'I' || d[2] != 'F' || d[3] != 'F') {
            return "";
        }
        int byteRate = (d[28] & 0xff) | (d[29] & 0xff) << 8 | (d[30] & 0xff) << 16 | (d[31] & 0xff) << 24;
        return Math.round((d.length - 44) / (double) byteRate) + "''";
    }
}
