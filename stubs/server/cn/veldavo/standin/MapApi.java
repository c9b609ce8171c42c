// Stand-in for the nx_waterplatform backend, for running the app here.
// The map tab (ui/fragment/map): facilities on the map, search, details, photos, patrol notes.
// Facilities are the seed collection "facilities" {ennmcd, ennm, type, lat, lon (WGS84), dz, adcd, encl, sections[], video},
// then StationApi's "stations" (types 81/82/83) and "videoPoints" (type 6465, ennmcd = stcd);
// categories "mapCategories" {code, name}, grades "mapGrades" {gclb, id, name}, regions "mapRegions" {adcd, adnm}.
//   GET  /ResponseToImgMap            layouts ("01-02-..."; "64"/"65" = video points "6465"), pointLeftLat/Lon,
//                                     pointRightLat/Lon (BD-09 corners of the screen) -> rows[]{ennm, ennmcd, type, lat, lon, dz}
//                                     inside the box (widened by 0.02°: the data are WGS84), lines[] (none here)
//   GET  /cxxx/api/excute.do          sqlid 721 -> data: header, [code, name] per category
//                                     sqlid 722, gclb -> data: header, [id, name] per grade of that category
//                                     sqlid 710, page, rows, gclb, ennm, adcd, encl -> total, data: header, then
//                                     [ennmcd, ennm, encl, adcd, lon, lat, type, dz, type name, photo] of that page
//                                     (other sqlids go to the route registered before this one)
//   POST /api/sqxx/getAdcdApp.do      -> rows[]{adcd, adnm} (unless another file registered it first)
//   POST /api/dtcx/gcxx.do            type, ennmcd, jd, wd (own position, GCJ-02) -> data[0]{tittle{gcmc, gcdz, gclb, distance, jd, wd,
//                                     src[]{filepath}}, menu{content: [[buttons], [detail page URL]]},
//                                     rows[]{tittle, href, content: [[labels], [values], [links]]}, shipin{content[]}}
//   GET  /api/dtcx/gcxq.do            ennmcd -> HTML page of the facility (the "详细" button)
//   POST /api/dtcx/fileuploadgqtx.do  uploaduser, stbcid, zlfl, file -> src[]{filepath}: the facility's new photo
//   GET  /api/zsxc/getLevel.do        -> rows[]{levelid, levelname} (seed "patrolLevels")
//   POST /api/zsxc/zsxcFileSave.do    tm, level, ftype (0 text, 1 image, 2 video, 3 voice), userid, address, latitude,
//                                     longitude, content (text) or file -> stores a patrol note ("patrolNotes")
//   POST /api/zsxc/getzsxcFile.do     userid, begintime, endtime -> rows[]{ftype, content (text or file URL), time,
//                                     levelname, address, head, latitude, longitude} of that person in that span, oldest first
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MapApi {
    private static final String SQL = "/cxxx/api/excute.do";
    private final Store store;

    MapApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/ResponseToImgMap", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return inBox(r);
            }
        });
        final Util.Route other = routes.get(SQL);
        routes.put(SQL, new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws Exception {
                switch (r.opt("sqlid")) {
                    case "721":
                        return categories();
                    case "722":
                        return grades(r.opt("gclb"));
                    case "710":
                        return search(r);
                    default:
                        if (other == null) {
                            throw new Util.Fail("未知的查询: " + r.opt("sqlid"));
                        }
                        return other.handle(r);
                }
            }
        });
        if (!routes.containsKey("/api/sqxx/getAdcdApp.do")) {
            routes.put("/api/sqxx/getAdcdApp.do", new Util.Route() {
                @Override
                public JsonObject handle(Req r) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : store.arr("mapRegions")) {
                        rows.add(e);
                    }
                    return Util.okRows(rows);
                }
            });
        }
        routes.put("/api/dtcx/gcxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return details(r);
            }
        });
        routes.put("/api/dtcx/gcxq.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return page(r);
            }
        });
        routes.put("/api/dtcx/fileuploadgqtx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return photo(r);
            }
        });
        routes.put("/api/zsxc/getLevel.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : store.arr("patrolLevels")) {
                    rows.add(e);
                }
                return Util.okRows(rows);
            }
        });
        routes.put("/api/zsxc/zsxcFileSave.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return saveNote(r);
            }
        });
        routes.put("/api/zsxc/getzsxcFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return notes(r);
            }
        });
    }

    // ---- helpers

    /** The seeded facilities, then the stations and video points of StationApi's collections in the same shape. */
    private List<JsonObject> facilities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("facilities")) {
            list.add(e.getAsJsonObject());
        }
        for (JsonElement e : store.arr("stations")) {
            JsonObject st = e.getAsJsonObject();
            list.add(facility(Util.s(st, "stcd"), Util.s(st, "stnm"), Util.s(st, "type"), st, Util.s(st, "stlc")));
        }
        for (JsonElement e : store.arr("videoPoints")) {
            JsonObject v = e.getAsJsonObject();
            // 视频点按测站编码打开（spxx.do stcd）
            list.add(facility(Util.s(v, "stcd"), Util.s(v, "name"), "6465", v, Util.s(v, "name")));
        }
        return list;
    }

    private static JsonObject facility(String ennmcd, String ennm, String type, JsonObject st, String dz) {
        JsonObject f = new JsonObject();
        f.addProperty("ennmcd", ennmcd);
        f.addProperty("ennm", ennm);
        f.addProperty("type", type);
        f.addProperty("lat", Double.parseDouble(Util.s(st, "lttd")));
        f.addProperty("lon", Double.parseDouble(Util.s(st, "lgtd")));
        f.addProperty("dz", dz);
        f.addProperty("adcd", Util.s(st, "addvcd"));
        f.addProperty("encl", "");
        return f;
    }

    private JsonObject facility(String ennmcd) {
        for (JsonObject f : facilities()) {
            if (Util.s(f, "ennmcd").equals(ennmcd)) {
                return f;
            }
        }
        throw new Util.Fail("工程不存在");
    }

    private String categoryName(String code) {
        JsonObject c = store.find("mapCategories", "code", code);
        return c == null ? "其他" : Util.s(c, "name");
    }

    private String regionName(String adcd) {
        JsonObject c = store.find("mapRegions", "adcd", adcd);
        return c == null ? "" : Util.s(c, "adnm");
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    /** A layer code of the map asks for this type: the same code, or one half of the video points' "6465". */
    private static boolean shown(String type, List<String> layers) {
        for (String l : layers) {
            if (!l.isEmpty() && (l.equals(type) || type.length() == 4 && (type.startsWith(l) || type.endsWith(l)))) {
                return true;
            }
        }
        return false;
    }

    /** The facility's current photo: the last one uploaded, else the seeded one. */
    private String photoOf(JsonObject f) {
        JsonObject photos = store.map("facilityPhotos");
        String ennmcd = Util.s(f, "ennmcd");
        return photos.has(ennmcd) ? photos.get(ennmcd).getAsString() : Util.s(f, "photo");
    }

    // ---- endpoints

    private JsonObject inBox(Req r) {
        List<String> layers = Arrays.asList(r.opt("layouts").isEmpty() ? new String[]{""} : r.opt("layouts").split("-"));
        double lat1 = Double.parseDouble(r.need("pointLeftLat", "范围")), lat2 = Double.parseDouble(r.need("pointRightLat", "范围"));
        double lon1 = Double.parseDouble(r.need("pointLeftLon", "范围")), lon2 = Double.parseDouble(r.need("pointRightLon", "范围"));
        double m = 0.02;
        JsonArray rows = new JsonArray();
        for (JsonObject f : facilities()) {
            double lat = num(f, "lat"), lon = num(f, "lon");
            if (shown(Util.s(f, "type"), layers) && lat >= Math.min(lat1, lat2) - m && lat <= Math.max(lat1, lat2) + m
                    && lon >= Math.min(lon1, lon2) - m && lon <= Math.max(lon1, lon2) + m) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"ennm", "ennmcd", "type", "dz"}) {
                    o.addProperty(k, Util.s(f, k));
                }
                o.addProperty("lat", lat);
                o.addProperty("lon", lon);
                rows.add(o);
            }
        }
        JsonObject o = Util.ok();
        o.add("rows", rows);
        o.add("lines", new JsonArray());
        return o;
    }

    private static JsonObject gclb(JsonArray data, int total) {
        JsonObject o = Util.ok();
        o.addProperty("total", total);
        o.add("data", data);
        return o;
    }

    private JsonObject categories() {
        JsonArray data = new JsonArray();
        data.add(Util.row("编码", "类别"));
        for (JsonElement e : store.arr("mapCategories")) {
            data.add(Util.row(Util.s(e.getAsJsonObject(), "code"), Util.s(e.getAsJsonObject(), "name")));
        }
        return gclb(data, data.size() - 1);
    }

    private JsonObject grades(String gclb) {
        JsonArray data = new JsonArray();
        data.add(Util.row("编码", "等级"));
        for (JsonElement e : store.arr("mapGrades")) {
            JsonObject g = e.getAsJsonObject();
            if (Util.s(g, "gclb").equals(gclb)) {
                data.add(Util.row(Util.s(g, "id"), Util.s(g, "name")));
            }
        }
        return gclb(data, data.size() - 1);
    }

    private JsonObject search(Req r) {
        String gclb = r.opt("gclb"), ennm = r.opt("ennm"), adcd = r.opt("adcd"), encl = r.opt("encl");
        // 行政区划按编码前缀匹配：640100（市）含 6401xx
        String region = adcd.replaceAll("(00)+$", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : facilities()) {
            if ((gclb.isEmpty() || shown(Util.s(f, "type"), Collections.singletonList(gclb)))
                    && Util.s(f, "ennm").contains(ennm) && Util.s(f, "adcd").startsWith(region)
                    && (encl.isEmpty() || encl.equals(Util.s(f, "encl")))) {
                found.add(f);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Util.s(a, "ennmcd").compareTo(Util.s(b, "ennmcd"));
            }
        });
        int page = r.opt("page").isEmpty() ? 1 : Integer.parseInt(r.opt("page"));
        int size = r.opt("rows").isEmpty() ? 20 : Integer.parseInt(r.opt("rows"));
        JsonArray data = new JsonArray();
        data.add(Util.row("编码", "名称", "等级", "行政区划", "经度", "纬度", "类别", "地址", "类别名称", "图片"));
        for (JsonObject f : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            data.add(Util.row(Util.s(f, "ennmcd"), Util.s(f, "ennm"), Util.s(f, "encl"), Util.s(f, "adcd"),
                    String.valueOf(num(f, "lon")), String.valueOf(num(f, "lat")), Util.s(f, "type"), Util.s(f, "dz"),
                    categoryName(Util.s(f, "type")), photoOf(f)));
        }
        return gclb(data, found.size());
    }

    private JsonObject details(Req r) {
        JsonObject f = facility(r.need("ennmcd", "工程编码"));
        double lat = num(f, "lat"), lon = num(f, "lon");
        JsonObject t = new JsonObject();
        t.addProperty("gcmc", Util.s(f, "ennm"));
        t.addProperty("gcdz", Util.s(f, "dz"));
        t.addProperty("gclb", categoryName(Util.s(f, "type")));
        t.addProperty("tittle", Util.s(f, "ennm"));
        t.addProperty("jd", String.valueOf(lon));
        t.addProperty("wd", String.valueOf(lat));
        String distance = "";
        if (!r.opt("jd").isEmpty() && !r.opt("wd").isEmpty()) {
            // 手机位置是 GCJ-02（LocationOption），设施是 WGS84
            double[] g = wgsToGcj(lat, lon);
            double d = distance(g[0], g[1], Double.parseDouble(r.opt("wd")), Double.parseDouble(r.opt("jd")));
            distance = d >= 1000 ? String.format("%.1fkm", d / 1000) : String.format("%.0fm", d);
        }
        t.addProperty("distance", distance);
        JsonObject src = new JsonObject();
        src.addProperty("filepath", r.abs(photoOf(f)));
        src.addProperty("fileorgname", "");
        JsonArray srcs = new JsonArray();
        srcs.add(src);
        t.add("src", srcs);

        JsonObject menu = new JsonObject();
        menu.addProperty("tittle", "菜单");
        JsonArray menuContent = new JsonArray();
        menuContent.add(Util.row("导航", "定位", "上传图片", "详细"));
        menuContent.add(Util.row(r.abs("/api/dtcx/gcxq.do?ennmcd=" + Util.s(f, "ennmcd"))));
        menu.add("content", menuContent);

        JsonArray sections = new JsonArray();
        JsonObject basic = new JsonObject();
        basic.addProperty("tittle", "基本信息");
        basic.add("href", null);
        JsonArray content = new JsonArray();
        content.add(Util.row("工程名称", "工程类别", "行政区划", "地址", "经度", "纬度"));
        content.add(Util.row(Util.s(f, "ennm"), categoryName(Util.s(f, "type")), regionName(Util.s(f, "adcd")),
                Util.s(f, "dz"), String.valueOf(lon), String.valueOf(lat)));
        content.add(Util.row("", "", "", "", "", ""));
        basic.add("content", content);
        sections.add(basic);
        // 种子里的其余属性段：{tittle, labels[], values[]}
        if (f.has("sections")) {
            for (JsonElement e : f.getAsJsonArray("sections")) {
                JsonObject s = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("tittle", Util.s(s, "tittle"));
                o.add("href", null);
                JsonArray c = new JsonArray();
                c.add(s.get("labels"));
                c.add(s.get("values"));
                o.add("content", c);
                sections.add(o);
            }
        }
        JsonObject row = new JsonObject();
        row.add("tittle", t);
        row.add("menu", menu);
        row.add("rows", sections);
        if (f.has("video")) {
            JsonObject shipin = new JsonObject();
            JsonArray v = new JsonArray();
            v.add(f.get("video"));
            shipin.add("content", v);
            row.add("shipin", shipin);
        }
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject o = Util.ok();
        o.add("data", data);
        return o;
    }

    /** WGS84 -> GCJ-02 (the published approximation). */
    private static double[] wgsToGcj(double lat, double lon) {
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double a = 6378245.0, ee = 0.00669342162296594323, rad = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sqrt = Math.sqrt(magic);
        return new double[]{lat + dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrt) * Math.PI),
                lon + dLon * 180.0 / (a / sqrt * Math.cos(rad) * Math.PI)};
    }

    /** Haversine distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private JsonObject page(Req r) {
        JsonObject f = facility(r.need("ennmcd", "工程编码"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(Util.s(f, "ennm")).append("</title></head><body><h3>").append(Util.s(f, "ennm")).append("</h3><p>")
                .append(categoryName(Util.s(f, "type"))).append(" · ").append(regionName(Util.s(f, "adcd"))).append("</p><p>")
                .append(Util.s(f, "dz")).append("</p></body></html>");
        JsonObject o = new JsonObject();
        o.addProperty("_html", html.toString());
        return o;
    }

    private JsonObject photo(Req r) throws IOException {
        store.needUser(r.need("uploaduser", "上传人"));
        JsonObject f = facility(r.need("stbcid", "工程编码"));
        Req.Upload up = r.file("file");
        if (up == null || up.bytes.length == 0) {
            throw new Util.Fail("文件不能为空");
        }
        String rel = store.saveUpload("facility", up, "jpg");
        store.map("facilityPhotos").addProperty(Util.s(f, "ennmcd"), rel);
        store.save();
        JsonObject src = new JsonObject();
        src.addProperty("filepath", r.abs(rel));
        src.addProperty("fileorgname", up.filename == null ? "" : up.filename);
        JsonArray srcs = new JsonArray();
        srcs.add(src);
        JsonObject o = Util.ok();
        o.add("src", srcs);
        return o;
    }

    private JsonObject saveNote(Req r) throws IOException {
        JsonObject u = store.needUser(r.need("userid", "上传人"));
        String ftype = r.need("ftype", "记录类型");
        String level = r.need("level", "重要程度");
        if (store.find("patrolLevels", "levelid", level) == null) {
            throw new Util.Fail("重要程度错误");
        }
        String content;
        if ("0".equals(ftype)) {
            content = r.need("content", "内容");
        } else {
            Req.Upload up = r.file("file");
            if (up == null || up.bytes.length == 0) {
                throw new Util.Fail("文件不能为空");
            }
            String[] kind = {"", "jpg", "mp4", "mp3"};
            content = store.saveUpload("patrol", up, kind[Integer.parseInt(ftype)]);
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId("patrolNotes"));
        n.addProperty("userid", Util.s(u, "userid"));
        n.addProperty("ftype", ftype);
        n.addProperty("content", content);
        n.addProperty("tm", r.need("tm", "时间"));
        n.addProperty("level", level);
        n.addProperty("address", r.opt("address"));
        n.addProperty("latitude", Double.parseDouble(r.need("latitude", "位置")));
        n.addProperty("longitude", Double.parseDouble(r.need("longitude", "位置")));
        store.arr("patrolNotes").add(n);
        store.save();
        return Util.okMsg("上传成功");
    }

    private JsonObject notes(Req r) {
        String userid = r.need("userid", "人员");
        String begin = r.opt("begintime"), end = r.opt("endtime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("patrolNotes")) {
            JsonObject n = e.getAsJsonObject();
            String tm = Util.s(n, "tm");
            if (userid.equals(Util.s(n, "userid")) && tm.compareTo(begin) >= 0 && (end.isEmpty() || tm.compareTo(end) <= 0)) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Util.s(a, "tm").compareTo(Util.s(b, "tm"));
            }
        });
        JsonArray rows = new JsonArray();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject();
            o.addProperty("ftype", Util.s(n, "ftype"));
            o.addProperty("content", "0".equals(Util.s(n, "ftype")) ? Util.s(n, "content") : r.abs(Util.s(n, "content")));
            o.addProperty("time", Util.s(n, "tm"));
            o.addProperty("levelname", Util.s(store.find("patrolLevels", "levelid", Util.s(n, "level")), "levelname"));
            o.addProperty("address", Util.s(n, "address"));
            o.addProperty("head", r.abs(Util.s(store.user(userid), "head")));
            o.add("latitude", n.get("latitude"));
            o.add("longitude", n.get("longitude"));
            rows.add(o);
        }
        return Util.okRows(rows);
    }
}
