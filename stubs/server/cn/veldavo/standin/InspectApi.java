// Stand-in for the nx_waterplatform backend, for running the app here.
// 现场巡查（SceneCheckFM、CheckDetailAddFM、CheckDetails{SK,BZ,DF,SZ}FM、DetailMessageFM）。
// 四类巡查 sk 水库 / bz 泵站 / df 堤防 / sz 水闸，站点取自地图设施 "facilities"（type 02 / 12 / 04 / 09）；
// 记录存于 "inspections"（编号四类共用，xcrid 为创建人），现场资料存于 "inspectionFiles"；
// 新增、修改、删除、上传要求该类巡查的菜单权限（"menus" B010801-B010804 的 czqx）为 "2"。
//   POST /api/xcxs/getXcxx.do      列表 type skaqxc|bzaqxc|dfaqxc|szaqxc, date（年份）, addvcd, ennm, pxzd（列名）,
//                                   pxxx asc|desc, pageNo, pageSize -> 表格；水库 [5] 编号 [6] 测站编码 [7] 创建人，
//                                   其余 [0] 站点名称 [4] 编号 [5] 测站编码 [6] 创建人（这三列隐藏）
//                                   附近 type skxx|bzxx|dfxx|szxx, jd, wd, ssbj（公里）-> [测站编码(隐藏), 站点名称, 距离]
//   POST /api/xcxs/aqxc{Sk,Bz,Df,Sz}insert.do  ennmcd, xcrq, jclb, xcr, lxdh, 表单字段 -> {result, id}
//   POST /api/xcxs/aqxc{Sk,Bz,Df,Sz}update.do  id 及同上（仅创建人）
//   POST /api/xcxs/getXcxxById.do  type skaqxcById|..., id -> rows[0]：表单字段, ennm, ennmcd, xcr（姓名）, xcrid, lxdh,
//                                   xcrq, jclb（调用人对该记录的推送记为已读）
//   POST /api/xcxs/aqxcDelete.do   id, type skdelete|... -> 删除记录及其现场资料（仅创建人）
//   POST /api/xcxs/getAqxcFile.do  type skfj|..., id -> rows 现场资料，新的在前
//   POST /api/xcxs/insertAqxcFile.do  id, uploaduser, fjlb（1 图片 2 语音 3 视频）, files -> rows[0]
//   POST /api/xcxs/insertAqxcWbxx.do  id, uploaduser, content -> rows[0]（fjlb "0"）
//   POST /api/xcxs/deleteAqxcFile.do  id（资料）, fid, fjsclj -> 删除（仅上传人）
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class InspectApi {
    private static final String[] KINDS = {"sk", "bz", "df", "sz"};
    private static final String[] FACILITY_TYPES = {"02", "12", "04", "09"};
    private static final String[] MENUS = {"B010801", "B010802", "B010803", "B010804"};
    private static final String[] NAMES = {"Sk", "Bz", "Df", "Sz"};
    private static final String[][] FIELDS = {
            {"bdqk", "sybp", "xybp", "bjqk", "spjhb", "dlgss", "yly", "yhdxlc", "yhq", "fsgh", "ghzmjqbss", "fsdh",
                    "dhzmjqbss", "qtsb", "zhpd", "clyj"},
            {"bfxz", "jsg", "csg", "sb", "jd", "pdx", "qt"},
            {"dsjbhd", "dddl", "hdfhgc", "cdjz", "dwfz", "swfhgc", "gcpsxt", "bzbp", "hdqz", "taxg", "ghfsss", "qt"},
            {"jtqm", "jtlg", "jtxzbs", "zmzt", "zmxz", "qbjjt", "qbjlg", "qbjgss", "qt"}};
    private final Store store;

    InspectApi(Store store) {
        this.store = store;
        // 种子记录的 daysAgo 换成巡查日期
        for (JsonElement e : store.arr("inspections")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                o.addProperty("xcrq", Util.dayPlus(-o.remove("daysAgo").getAsInt()));
            }
        }
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/xcxs/getXcxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                String type = r.need("type", "类型");
                return type.endsWith("xx") ? nearby(r, kind(type.substring(0, 2))) : list(r, kind(type.substring(0, 2)));
            }
        });
        for (int i = 0; i < KINDS.length; i++) {
            final int k = i;
            routes.put("/api/xcxs/aqxc" + NAMES[i] + "insert.do", new Util.Route() {
                @Override
                public JsonObject handle(Req r) {
                    return save(r, k, null);
                }
            });
            routes.put("/api/xcxs/aqxc" + NAMES[i] + "update.do", new Util.Route() {
                @Override
                public JsonObject handle(Req r) {
                    return save(r, k, record(r.need("id", "记录")));
                }
            });
        }
        routes.put("/api/xcxs/getXcxxById.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return one(r);
            }
        });
        routes.put("/api/xcxs/aqxcDelete.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return delete(r);
            }
        });
        routes.put("/api/xcxs/getAqxcFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return files(r);
            }
        });
        routes.put("/api/xcxs/insertAqxcFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return addFile(r);
            }
        });
        routes.put("/api/xcxs/insertAqxcWbxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                JsonObject rec = record(r.need("id", "记录"));
                JsonObject e = newEntry(r, rec, "0");
                e.addProperty("content", r.need("content", "内容"));
                return saved(r, e);
            }
        });
        routes.put("/api/xcxs/deleteAqxcFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return deleteFile(r);
            }
        });
    }

    // ---- helpers

    private static int kind(String prefix) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(prefix)) {
                return i;
            }
        }
        throw new Util.Fail("巡查类型错误");
    }

    private JsonObject record(String id) {
        JsonObject o = store.find("inspections", "id", id);
        if (o == null) {
            throw new Util.Fail("巡查记录不存在");
        }
        return o;
    }

    private JsonObject facility(String code) {
        return store.find("facilities", "ennmcd", code);
    }

    /** 调用人（sid）须有该类巡查的操作权限 "2"。 */
    private JsonObject caller(Req r, int k) {
        JsonObject u = store.userBySid(r.sidHeader);
        if (u == null) {
            throw new Util.Fail("请重新登录");
        }
        JsonObject rights = store.find("menus", "mkbh", MENUS[k]).getAsJsonObject("czqx");
        if (!rights.has(Util.s(u, "userid")) || !"2".equals(rights.get(Util.s(u, "userid")).getAsString())) {
            throw new Util.Fail("没有该巡查的操作权限");
        }
        return u;
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(Util.s(o, key));
    }

    /** 两点间的地面距离（公里）。 */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- endpoints

    private JsonObject nearby(Req r, int k) {
        double lat = Double.parseDouble(r.need("wd", "纬度"));
        double lng = Double.parseDouble(r.need("jd", "经度"));
        double radius = Double.parseDouble(r.need("ssbj", "搜索半径"));
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : store.arr("facilities")) {
            JsonObject f = e.getAsJsonObject();
            double d = km(lat, lng, num(f, "lat"), num(f, "lon"));
            if (FACILITY_TYPES[k].equals(Util.s(f, "type")) && d <= radius) {
                rows.add(new String[]{Util.s(f, "ennmcd"), Util.s(f, "ennm"), String.format(Locale.ROOT, "%.1f", d)});
            }
        }
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Double.compare(Double.parseDouble(a[2]), Double.parseDouble(b[2]));
            }
        });
        return Util.table(new String[]{"测站编码", "站点名称", "距离(km)"}, rows, new String[]{"测站编码"}, 1, 0);
    }

    private JsonObject list(Req r, int k) {
        final String[] header = k == 0
                ? new String[]{"水库名称", "巡查日期", "巡查人", "检查类别", "综合评定", "编号", "测站编码", "巡查人编号"}
                : new String[]{"站点名称", "巡查日期", "巡查人", "检查类别", "编号", "测站编码", "巡查人编号"};
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : store.arr("inspections")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject f = facility(Util.s(o, "ennmcd"));
            if (KINDS[k].equals(Util.s(o, "kind")) && Util.s(o, "xcrq").startsWith(r.opt("date"))
                    && Util.inRegion(Util.s(f, "adcd"), r.opt("addvcd")) && Util.s(f, "ennm").contains(r.opt("ennm"))) {
                String name = Util.s(store.user(Util.s(o, "xcrid")), "realname");
                rows.add(k == 0
                        ? new String[]{Util.s(f, "ennm"), Util.s(o, "xcrq"), name, Util.s(o, "jclb"), Util.s(o, "zhpd"),
                        Util.s(o, "id"), Util.s(o, "ennmcd"), Util.s(o, "xcrid")}
                        : new String[]{Util.s(f, "ennm"), Util.s(o, "xcrq"), name, Util.s(o, "jclb"), Util.s(o, "id"),
                        Util.s(o, "ennmcd"), Util.s(o, "xcrid")});
            }
        }
        // 按点击的列排序，默认按日期从新到旧
        int col = Arrays.asList(header).indexOf(r.opt("pxzd"));
        final int c = col < 0 ? 1 : col;
        final boolean desc = col < 0 || "desc".equals(r.opt("pxxx"));
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return desc ? b[c].compareTo(a[c]) : a[c].compareTo(b[c]);
            }
        });
        return Util.table(header, rows, Arrays.copyOfRange(header, header.length - 3, header.length),
                FxkhApi.num(r, "pageNo"), FxkhApi.num(r, "pageSize"));
    }

    private JsonObject save(Req r, int k, JsonObject rec) {
        JsonObject u = caller(r, k);
        if (rec == null) {
            if (facility(r.need("ennmcd", "站点")) == null) {
                throw new Util.Fail("站点不存在");
            }
            rec = new JsonObject();
            rec.addProperty("id", store.nextId("inspections"));
            rec.addProperty("kind", KINDS[k]);
            rec.addProperty("xcrid", Util.s(u, "userid"));
            rec.addProperty("ennmcd", r.opt("ennmcd"));
            store.arr("inspections").add(rec);
        } else if (!Util.s(u, "userid").equals(Util.s(rec, "xcrid"))) {
            throw new Util.Fail("只能修改自己创建的巡查信息");
        }
        rec.addProperty("xcrq", r.need("xcrq", "巡查日期"));
        rec.addProperty("jclb", r.opt("jclb"));
        rec.addProperty("lxdh", r.opt("lxdh"));
        for (String f : FIELDS[k]) {
            rec.addProperty(f, r.opt(f));
        }
        store.save();
        JsonObject o = Util.okMsg("保存成功");
        o.addProperty("id", Util.s(rec, "id"));
        return o;
    }

    private JsonObject one(Req r) {
        JsonObject rec = record(r.need("id", "记录"));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("ennm", Util.s(facility(Util.s(rec, "ennmcd")), "ennm"));
        o.addProperty("xcr", Util.s(store.user(Util.s(rec, "xcrid")), "realname"));
        JsonObject viewer = store.userBySid(r.sidHeader);
        if (viewer != null && PushApi.markRead(store, Util.s(viewer, "userid"), "6", Util.s(rec, "id"))) {
            store.save();
        }
        JsonArray rows = new JsonArray();
        rows.add(o);
        return Util.okRows(rows);
    }

    private JsonObject delete(Req r) {
        JsonObject rec = record(r.need("id", "记录"));
        JsonObject u = caller(r, kind(Util.s(rec, "kind")));
        if (!Util.s(u, "userid").equals(Util.s(rec, "xcrid"))) {
            throw new Util.Fail("无法删除别人创建的巡查信息");
        }
        store.arr("inspections").remove(rec);
        for (Iterator<JsonElement> it = store.arr("inspectionFiles").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (Util.s(rec, "id").equals(Util.s(f, "recid"))) {
                it.remove();
                store.deleteUpload(Util.s(f, "filepath"));
            }
        }
        store.save();
        return Util.okMsg("删除成功");
    }

    private JsonObject entryView(JsonObject e, Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "fid", "fjlb", "content", "sj", "uploaduser", "ftime", "fileorgname", "fsize"}) {
            o.addProperty(k, Util.s(e, k));
        }
        String who = Util.s(store.user(Util.s(e, "uploaduser")), "realname");
        o.addProperty("realname", who);
        o.addProperty("uploadername", who);
        o.addProperty("zlfl", "xcfj");
        o.addProperty("fjsclj", Util.s(e, "filepath"));
        o.addProperty("filepath", r.abs(Util.s(e, "filepath")));
        return o;
    }

    private JsonObject files(Req r) {
        int k = kind(r.need("type", "类型").substring(0, 2));
        JsonObject rec = record(r.need("id", "记录"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("inspectionFiles")) {
            if (Util.s(rec, "id").equals(Util.s(e.getAsJsonObject(), "recid")) && KINDS[k].equals(Util.s(rec, "kind"))) {
                list.add(e.getAsJsonObject());
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            rows.add(entryView(list.get(i), r));
        }
        return Util.okRows(rows);
    }

    /** 上传人须是本人且有该类巡查的操作权限。 */
    private JsonObject newEntry(Req r, JsonObject rec, String fjlb) {
        JsonObject u = caller(r, kind(Util.s(rec, "kind")));
        if (!Util.s(u, "userid").equals(r.need("uploaduser", "上传人"))) {
            throw new Util.Fail("上传人与登录用户不符");
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId("inspectionFiles"));
        e.addProperty("recid", Util.s(rec, "id"));
        e.addProperty("fjlb", fjlb);
        e.addProperty("uploaduser", Util.s(u, "userid"));
        e.addProperty("sj", Util.now());
        return e;
    }

    private JsonObject saved(Req r, JsonObject e) {
        store.arr("inspectionFiles").add(e);
        store.save();
        JsonArray rows = new JsonArray();
        rows.add(entryView(e, r));
        return Util.okRows(rows);
    }

    private JsonObject addFile(Req r) throws IOException {
        JsonObject rec = record(r.need("id", "记录"));
        String fjlb = r.need("fjlb", "附件类别");
        if (!fjlb.matches("[123]")) {
            throw new Util.Fail("附件类别错误");
        }
        Req.Upload up = r.file("files");
        if (up == null || up.bytes.length == 0) {
            throw new Util.Fail("文件不能为空");
        }
        JsonObject e = newEntry(r, rec, fjlb);
        e.addProperty("filepath", store.saveUpload("inspect", up, new String[]{"jpg", "mp3", "mp4"}[fjlb.charAt(0) - '1']));
        e.addProperty("fid", Util.s(e, "id"));
        e.addProperty("fileorgname", up.filename == null ? "" : up.filename);
        e.addProperty("fsize", String.valueOf(up.bytes.length));
        e.addProperty("ftime", "2".equals(fjlb) ? Util.voiceLength(up.bytes) : "");
        return saved(r, e);
    }

    private JsonObject deleteFile(Req r) {
        JsonObject e = store.find("inspectionFiles", "id", r.need("id", "资料"));
        JsonObject u = store.userBySid(r.sidHeader);
        if (e == null) {
            throw new Util.Fail("资料不存在");
        }
        if (u == null || !Util.s(u, "userid").equals(Util.s(e, "uploaduser"))) {
            throw new Util.Fail("只能删除自己上传的资料");
        }
        store.arr("inspectionFiles").remove(e);
        store.deleteUpload(Util.s(e, "filepath"));
        store.save();
        return Util.okMsg("删除成功");
    }
}
