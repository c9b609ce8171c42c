// Stand-in for the nx_waterplatform backend, for running the app here.
// Stations, their observations and the water-level report (station/ReportWaterLevelFM).
// Seed collections (stubs/data/seed.json), for every API that computes from them:
//   stations     {stcd, stnm, sttp "RR" reservoir | "ZZ" river | "PP" rain, type = map category "82" | "81" | "83",
//                 lgtd, lttd (WGS84), addvcd (region code), adnm (region name), dwid (unit), stlc (address);
//                 RR: normz (normal level), warnz (flood-limit level); ZZ: wrz (warning level), dpz (guaranteed level)}
//   observations {stcd, tm "yyyy-MM-dd HH:mm:ss", z (level, m; RR and ZZ) | drp (rain in mm since the station's
//                 previous row; PP)}: hourly for the last 3 days, then daily, then every 15 days back to a year
//                 (seeded as "hoursAgo" whole hours before the hour of seeding)
//   videoPoints  {id, name, stcd, devid (device id of stubs/data/video.json: its channels), vtype, lgtd, lttd, addvcd}
//   waterReports {stcd, tm "yyyy-MM-dd HH:mm:ss", z (reported level), userid, lat, lon, location}
//   GET /api/zsxc/getDwList.do    -> rows[{dwid, dwmc}] (the units)
//   GET /api/zsxc/getStcdList.do  dwid -> rows[{stcd, stnm, zdlb (sttp), lgtd, lttd, num}] the unit's level stations;
//                                 num = whole hours of today without a reported level
//   POST /api/zsxc/getzdzdsw.do   stcd -> rows[{tm "yyyy-MM-dd HH:mm", rz (observed), z (reported), username}], the
//                                 whole hours of today, newest first
//   GET /api/zsxc/getSwsbCheck.do stcd, time "yyyy-MM-dd HH:mm:ss", sw -> msg to confirm; refused (result 0) when sw is
//                                 no number or is more than 1 m off the level observed at that hour (or last before)
//   GET /api/zsxc/saveSwsb.do     type, stcd, stnm, time, sw, lat, lon, userid, location -> stores (replaces) the
//                                 report of that station and hour in waterReports, after the same check
//   GET /api/spxx/spxx.do         stcd, vname, type (vtype), szxz (region prefix), page, rows -> VideoBean: server and
//                                 nwserver (the account of stubs/data/video.json, -Dstandin.video.data), rows [titles],
//                                 [stcd, name, vtype, adnm, lgtd, lttd]..., [skip]
//   GET /api/spxx/spxxByType.do   type (stcd or video point id) -> rows [titles], one per channel of its device
//                                 [stcd, name, vtype, devid, device name, lgtd, lttd, addvcd, n, "通道:<name>",
//                                 channel id, status, station level or "-1"], [skip]
//   POST /api/sqxx/sqxx.do        the station pages' types below; any other type goes to the sqxx.do route registered
//                                 before this one (tables of other screens), so register those first or chain likewise
//     skdzdxx | hddzdxx  stcd -> rows[0]{stnm, adnm, normz, rz, warnz | dpz, z, wrz, jsxsw (level - limit), stlc, tm}
//     skzssq | hdzssq (isdskzstj) stcd, date -> rows [times "HH:00"], [levels], [] : the day's hourly levels
//     skzrsq | hdzrsq (isdskzstj) stcd, date1, date2 -> daily mean levels ("MM-dd")
//     skdzdyxsq | hddzdyxsq  stcd, yearmonth1, yearmonth2 -> monthly mean levels ("yyyy-MM")
//     yqzd   stcd -> rows [titles], [stcd, stnm, sttp, adnm, latest tm, rain today, lgtd, lttd, stlc], [skip]
//     zsyq (isdskzstj) stcd, date -> 24 hourly rain sums; yyl stcd, yearmonth -> daily sums; nyl stcd, year -> monthly
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class StationApi {
    private final Store store;

    StationApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/zsxc/getDwList.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return Util.okRows(store.arr("units").deepCopy());
            }
        });
        routes.put("/api/zsxc/getStcdList.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return unitStations(r.need("dwid", "站所"));
            }
        });
        routes.put("/api/zsxc/getzdzdsw.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return hourlyLevels(r.need("stcd", "测站编码"));
            }
        });
        routes.put("/api/zsxc/getSwsbCheck.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return Util.okMsg(check(r));
            }
        });
        routes.put("/api/zsxc/saveSwsb.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return saveReport(r);
            }
        });
        routes.put("/api/spxx/spxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return videoPoints(r);
            }
        });
        routes.put("/api/spxx/spxxByType.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return channels(r.need("type", "视频点"));
            }
        });
        final Util.Route other = routes.get("/api/sqxx/sqxx.do");
        routes.put("/api/sqxx/sqxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws Exception {
                JsonObject answer = stationPage(r);
                if (answer != null) {
                    return answer;
                }
                if (other == null) {
                    throw new Util.Fail("不支持的查询类型: " + r.opt("type"));
                }
                return other.handle(r);
            }
        });
    }

    /** The answer for the station pages' types, null for any other type. */
    private JsonObject stationPage(Req r) {
        String type = r.opt("type");
        boolean graph = "true".equals(r.opt("isdskzstj"));
        switch (type) {
            case "skdzdxx":
            case "hddzdxx":
                return levelStation(station(r), type.startsWith("sk"));
            case "skzssq":
            case "hdzssq":
                return graph ? series(station(r), day(r.need("date", "日期")), day(r.need("date", "日期")), 11, 16) : null;
            case "skzrsq":
            case "hdzrsq":
                return graph ? series(station(r), day(r.need("date1", "开始日期")), day(r.need("date2", "结束日期")), 5, 10) : null;
            case "skdzdyxsq":
            case "hddzdyxsq":
                return series(station(r), r.need("yearmonth1", "开始月份"), r.need("yearmonth2", "结束月份"), 0, 7);
            case "yqzd":
                return rainStation(station(r));
            case "zsyq":
                return graph ? rainSums(station(r), day(r.need("date", "日期")), Calendar.HOUR_OF_DAY) : null;
            case "yyl":
                return rainSums(station(r), r.need("yearmonth", "月份") + "-01", Calendar.DAY_OF_MONTH);
            case "nyl":
                return rainSums(station(r), r.need("year", "年份") + "-01-01", Calendar.MONTH);
            default:
                return null;
        }
    }

    private JsonObject station(Req r) {
        JsonObject s = store.find("stations", "stcd", r.need("stcd", "测站编码"));
        if (s == null) {
            throw new Util.Fail("测站不存在");
        }
        return s;
    }

    /** "2024-05-7" (the app sends days unpadded) as "2024-05-07". */
    private static String day(String d) {
        return Util.fmt("yyyy-MM-dd", Util.parseDay(d));
    }

    /** The station's latest observation holding the field, or null. */
    private JsonObject latest(String stcd, String field) {
        JsonObject last = null;
        for (JsonElement e : store.arr("observations")) {
            JsonObject o = e.getAsJsonObject();
            if (stcd.equals(Util.s(o, "stcd")) && o.has(field) && (last == null || Util.s(o, "tm").compareTo(Util.s(last, "tm")) > 0)) {
                last = o;
            }
        }
        return last;
    }

    private JsonObject levelStation(JsonObject s, boolean reservoir) {
        JsonObject last = latest(Util.s(s, "stcd"), "z");
        String limit = Util.s(s, reservoir ? "warnz" : "wrz");
        JsonObject o = new JsonObject();
        for (String f : reservoir ? new String[]{"stnm", "adnm", "stlc", "normz", "warnz"} : new String[]{"stnm", "adnm", "stlc", "dpz", "wrz"}) {
            o.addProperty(f, Util.s(s, f));
        }
        o.addProperty(reservoir ? "rz" : "z", Util.s(last, "z"));
        o.addProperty("jsxsw", last == null || limit.isEmpty() ? ""
                : String.format(Locale.CHINA, "%.2f", Double.parseDouble(Util.s(last, "z")) - Double.parseDouble(limit)));
        o.addProperty("tm", Util.s(last, "tm"));
        JsonArray rows = new JsonArray();
        rows.add(o);
        return Util.okRows(rows);
    }

    /** Mean level per bucket of tm[0, labelTo) within from..to (tm prefixes), labelled tm[labelFrom, labelTo). */
    private JsonObject series(JsonObject s, String from, String to, int labelFrom, int labelTo) {
        Map<String, double[]> buckets = new TreeMap<>();
        for (JsonElement e : store.arr("observations")) {
            JsonObject o = e.getAsJsonObject();
            String tm = Util.s(o, "tm");
            if (Util.s(s, "stcd").equals(Util.s(o, "stcd")) && o.has("z")
                    && tm.substring(0, from.length()).compareTo(from) >= 0 && tm.substring(0, to.length()).compareTo(to) <= 0) {
                double[] b = buckets.get(tm.substring(0, labelTo));
                if (b == null) {
                    b = new double[2];
                    buckets.put(tm.substring(0, labelTo), b);
                }
                b[0] += Double.parseDouble(Util.s(o, "z"));
                b[1]++;
            }
        }
        JsonArray labels = new JsonArray();
        JsonArray values = new JsonArray();
        for (Map.Entry<String, double[]> b : buckets.entrySet()) {
            labels.add(b.getKey().substring(labelFrom));
            values.add(String.format(Locale.CHINA, "%.2f", b.getValue()[0] / b.getValue()[1]));
        }
        return graph(labels, values);
    }

    /** rows [labels], [values], [] (no label left out of the scaling). */
    private static JsonObject graph(JsonArray labels, JsonArray values) {
        JsonArray rows = new JsonArray();
        rows.add(labels);
        rows.add(values);
        rows.add(new JsonArray());
        return Util.okRows(rows);
    }

    /** Rain sums of every hour of a day, day of a month or month of a year starting at start ("yyyy-MM-dd"). */
    private JsonObject rainSums(JsonObject s, String start, int unit) {
        String key = unit == Calendar.HOUR_OF_DAY ? "yyyy-MM-dd HH" : unit == Calendar.DAY_OF_MONTH ? "yyyy-MM-dd" : "yyyy-MM";
        String label = unit == Calendar.HOUR_OF_DAY ? "HH:00" : unit == Calendar.DAY_OF_MONTH ? "MM-dd" : "yyyy-MM";
        Calendar c = Calendar.getInstance();
        c.setTime(Util.parseDay(start));
        int count = c.getActualMaximum(unit) - c.getActualMinimum(unit) + 1;
        JsonArray labels = new JsonArray();
        JsonArray values = new JsonArray();
        for (int i = 0; i < count; i++, c.add(unit, 1)) {
            String prefix = Util.fmt(key, c.getTime());
            double sum = 0;
            for (JsonElement e : store.arr("observations")) {
                JsonObject o = e.getAsJsonObject();
                if (Util.s(s, "stcd").equals(Util.s(o, "stcd")) && o.has("drp") && Util.s(o, "tm").startsWith(prefix)) {
                    sum += Double.parseDouble(Util.s(o, "drp"));
                }
            }
            labels.add(Util.fmt(label, c.getTime()));
            values.add(String.format(Locale.CHINA, "%.1f", sum));
        }
        return graph(labels, values);
    }

    private JsonObject rainStation(JsonObject s) {
        JsonObject last = latest(Util.s(s, "stcd"), "drp");
        double today = 0;
        for (JsonElement e : store.arr("observations")) {
            JsonObject o = e.getAsJsonObject();
            if (Util.s(s, "stcd").equals(Util.s(o, "stcd")) && o.has("drp") && Util.s(o, "tm").startsWith(Util.today())) {
                today += Double.parseDouble(Util.s(o, "drp"));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(Util.row("测站编码", "测站名称", "站类", "所在区域", "时间", "今日雨量", "经度", "纬度", "地址"));
        rows.add(Util.row(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "sttp"), Util.s(s, "adnm"), Util.s(last, "tm"),
                String.format(Locale.CHINA, "%.1f", today), Util.s(s, "lgtd"), Util.s(s, "lttd"), Util.s(s, "stlc")));
        rows.add(Util.row("测站编码", "经度", "纬度"));
        return Util.okRows(rows);
    }

    // ---- water-level report

    /** The observed level at tm ("yyyy-MM-dd HH:mm:ss"), or the last one before it; null when there is none. */
    private JsonObject levelAt(String stcd, String tm) {
        JsonObject best = null;
        for (JsonElement e : store.arr("observations")) {
            JsonObject o = e.getAsJsonObject();
            String t = Util.s(o, "tm");
            if (stcd.equals(Util.s(o, "stcd")) && o.has("z") && t.compareTo(tm) <= 0 && (best == null || t.compareTo(Util.s(best, "tm")) > 0)) {
                best = o;
            }
        }
        return best;
    }

    private JsonObject report(String stcd, String tm) {
        for (JsonElement e : store.arr("waterReports")) {
            JsonObject o = e.getAsJsonObject();
            if (stcd.equals(Util.s(o, "stcd")) && tm.equals(Util.s(o, "tm"))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject hourlyLevels(String stcd) {
        JsonArray rows = new JsonArray();
        for (int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); h >= 0; h--) {
            String tm = String.format(Locale.CHINA, "%s %02d:00", Util.today(), h);
            JsonObject obs = levelAt(stcd, tm + ":00");
            JsonObject rep = report(stcd, tm + ":00");
            JsonObject o = new JsonObject();
            o.addProperty("tm", tm);
            o.addProperty("rz", obs != null && Util.s(obs, "tm").equals(tm + ":00") ? Util.s(obs, "z") : "");
            o.addProperty("z", Util.s(rep, "z"));
            o.addProperty("username", rep == null ? "" : Util.s(store.user(Util.s(rep, "userid")), "realname"));
            rows.add(o);
        }
        return Util.okRows(rows);
    }

    /** Checks a reported level against the observed one; the text to confirm, or a Fail. */
    private String check(Req r) {
        JsonObject s = station(r);
        String time = r.need("time", "时间");
        double sw;
        try {
            sw = Double.parseDouble(r.need("sw", "水位"));
        } catch (NumberFormatException e) {
            throw new Util.Fail("水位格式不正确");
        }
        JsonObject obs = levelAt(Util.s(s, "stcd"), time);
        if (obs == null) {
            return String.format(Locale.CHINA, "%s %s 上报水位 %.2f m，该时次无自动监测水位，确认提交？", Util.s(s, "stnm"), time, sw);
        }
        double diff = sw - Double.parseDouble(Util.s(obs, "z"));
        if (Math.abs(diff) > 1) {
            throw new Util.Fail(String.format(Locale.CHINA, "上报水位 %.2f m 与自动监测水位 %s m 相差 %.2f m，超过 1 m，请核实后重新填写",
                    sw, Util.s(obs, "z"), Math.abs(diff)));
        }
        return String.format(Locale.CHINA, "%s %s 上报水位 %.2f m，自动监测水位 %s m，相差 %.2f m，确认提交？",
                Util.s(s, "stnm"), time, sw, Util.s(obs, "z"), diff);
    }

    private JsonObject saveReport(Req r) {
        check(r);
        String stcd = r.need("stcd", "测站编码");
        String tm = r.need("time", "时间");
        store.arr("waterReports").remove(report(stcd, tm));
        JsonObject o = new JsonObject();
        o.addProperty("stcd", stcd);
        o.addProperty("tm", tm);
        o.addProperty("z", String.format(Locale.CHINA, "%.2f", Double.parseDouble(r.need("sw", "水位"))));
        for (String f : new String[]{"userid", "lat", "lon", "location"}) {
            o.addProperty(f, r.opt(f));
        }
        store.arr("waterReports").add(o);
        store.save();
        return Util.ok();
    }

    // ---- video points

    private static JsonObject videoData() throws IOException {
        File f = new File(System.getProperty("standin.video.data", "stubs/data/video.json"));
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject videoPoints(Req r) throws IOException {
        JsonArray rows = new JsonArray();
        rows.add(Util.row("测站编码", "视频点名称", "类型", "所在区域", "经度", "纬度"));
        int page = r.opt("page").isEmpty() ? 1 : Integer.parseInt(r.opt("page"));
        int size = r.opt("rows").isEmpty() ? 10 : Integer.parseInt(r.opt("rows"));
        int n = 0;
        for (JsonElement e : store.arr("videoPoints")) {
            JsonObject v = e.getAsJsonObject();
            if ((r.opt("stcd").isEmpty() || r.opt("stcd").equals(Util.s(v, "stcd"))) && Util.s(v, "name").contains(r.opt("vname"))
                    && (r.opt("type").isEmpty() || r.opt("type").equals(Util.s(v, "vtype"))) && Util.s(v, "addvcd").startsWith(r.opt("szxz"))
                    && n++ >= (page - 1) * size && rows.size() <= size) {
                rows.add(Util.row(Util.s(v, "stcd"), Util.s(v, "name"), Util.s(v, "vtype"),
                        Util.s(store.find("stations", "stcd", Util.s(v, "stcd")), "adnm"), Util.s(v, "lgtd"), Util.s(v, "lttd")));
            }
        }
        rows.add(Util.row("测站编码"));
        JsonObject server = new JsonObject();
        for (Map.Entry<String, JsonElement> e : videoData().getAsJsonObject("server").entrySet()) {
            server.addProperty(e.getKey(), e.getValue().getAsString());
        }
        JsonObject answer = Util.okRows(rows);
        answer.addProperty("total", n);
        answer.add("server", server);
        answer.add("nwserver", server);
        return answer;
    }

    private JsonObject channels(String type) throws IOException {
        JsonObject v = store.find("videoPoints", "id", type);
        if (v == null) {
            v = store.find("videoPoints", "stcd", type);
        }
        if (v == null) {
            throw new Util.Fail("视频点不存在");
        }
        JsonObject level = latest(Util.s(v, "stcd"), "z");
        JsonArray rows = new JsonArray();
        rows.add(Util.row("测站编码", "视频点名称", "类型", "设备编码", "设备名称", "经度", "纬度", "区域编码", "序号", "通道", "通道编码", "状态", "水位"));
        for (JsonElement d : videoData().getAsJsonArray("devices")) {
            JsonObject dev = d.getAsJsonObject();
            if (Util.s(dev, "id").equals(Util.s(v, "devid"))) {
                JsonArray chans = dev.getAsJsonArray("channels");
                for (int i = 0; i < chans.size(); i++) {
                    JsonObject c = chans.get(i).getAsJsonObject();
                    rows.add(Util.row(Util.s(v, "stcd"), Util.s(v, "name"), Util.s(v, "vtype"), Util.s(dev, "id"), Util.s(dev, "name"),
                            Util.s(v, "lgtd"), Util.s(v, "lttd"), Util.s(v, "addvcd"), String.valueOf(i + 1), "通道:" + Util.s(c, "name"),
                            Util.s(c, "id"), Util.s(c, "status"), level == null ? "-1" : Util.s(level, "z")));
                }
            }
        }
        rows.add(Util.row("测站编码", "设备编码", "通道编码"));
        return Util.okRows(rows);
    }

    private JsonObject unitStations(String dwid) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.arr("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (dwid.equals(Util.s(s, "dwid")) && !"PP".equals(Util.s(s, "sttp"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"stcd", "stnm", "lgtd", "lttd"}) {
                    o.addProperty(f, Util.s(s, f));
                }
                o.addProperty("zdlb", Util.s(s, "sttp"));
                o.addProperty("num", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1 - reportsToday(Util.s(s, "stcd"))));
                rows.add(o);
            }
        }
        return Util.okRows(rows);
    }

    private int reportsToday(String stcd) {
        int n = 0;
        for (JsonElement e : store.arr("waterReports")) {
            JsonObject o = e.getAsJsonObject();
            if (stcd.equals(Util.s(o, "stcd")) && Util.s(o, "tm").startsWith(Util.today())) {
                n++;
            }
        }
        return n;
    }
}
