// Stand-in for the nx_waterplatform backend, for running the app here.
// Small helpers shared by the handlers: response objects, MD5, dates, pinyin initials, MP3 length.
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

    static JsonArray rowOf(List<String> cells) {
        return row(cells.toArray(new String[0]));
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

    // ---- length of an MP3 recording, shown as "N''" like the app does itself

    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448}, // V1 L1
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},    // V1 L2
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},     // V1 L3
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},    // V2 L1
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};        // V2 L2/L3

    /** Seconds of audio in an MP3 file, or -1 when no frame header is found. */
    static int mp3Seconds(byte[] d) {
        int pos = 0;
        if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            pos = 10 + (((d[6] & 0x7f) << 21) | ((d[7] & 0x7f) << 14) | ((d[8] & 0x7f) << 7) | (d[9] & 0x7f));
        }
        for (; pos + 4 < d.length; pos++) {
            if ((d[pos] & 0xff) != 0xff || (d[pos + 1] & 0xe0) != 0xe0) {
                continue;
            }
            int ver = (d[pos + 1] >> 3) & 3;      // 3 = MPEG1, 2 = MPEG2, 0 = MPEG2.5
            int layer = (d[pos + 1] >> 1) & 3;    // 1 = L3, 2 = L2, 3 = L1
            int br = (d[pos + 2] >> 4) & 0xf;
            int sr = (d[pos + 2] >> 2) & 3;
            if (ver == 1 || layer == 0 || br == 0 || br == 15 || sr == 3) {
                continue;
            }
            int[] rates = ver == 3 ? new int[]{44100, 48000, 32000} : ver == 2 ? new int[]{22050, 24000, 16000}
                    : new int[]{11025, 12000, 8000};
            int table = ver == 3 ? (3 - layer) : (layer == 3 ? 3 : 4);
            int kbps = BITRATES[table][br];
            int sampleRate = rates[sr];
            int samples = layer == 3 ? 384 : (layer == 2 || ver == 3) ? 1152 : 576;
            // Xing / Info header gives the frame count of VBR files
            for (int off = pos + 4; off < Math.min(pos + 64, d.length - 12); off++) {
                if ((d[off] == 'X' && d[off + 1] == 'i' && d[off + 2] == 'n' && d[off + 3] == 'g')
                        || (d[off] == 'I' && d[off + 1] == 'n' && d[off + 2] == 'f' && d[off + 3] == 'o')) {
                    if ((d[off + 7] & 1) != 0) {
                        long frames = ((d[off + 8] & 0xffL) << 24) | ((d[off + 9] & 0xff) << 16)
                                | ((d[off + 10] & 0xff) << 8) | (d[off + 11] & 0xff);
                        return (int) Math.round(frames * (double) samples / sampleRate);
                    }
                }
            }
            return (int) Math.round((d.length - pos) * 8.0 / (kbps * 1000.0));
        }
        return -1;
    }

    static String voiceLength(byte[] d) {
        int sec = mp3Seconds(d);
        return sec < 0 ? "" : sec + "''";
    }
}
