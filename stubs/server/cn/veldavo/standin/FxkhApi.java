// Stand-in for the nx_waterplatform backend, for running the app here.
// Business screens (fxkh): weather, rain and water-level tables, the flood summary, cloud and radar images,
// engineering projects, the Xiang River, warnings and broadcast stations.
// Tables are the app's List<List<String>>: titles first, then the data rows, then the titles to hide (column 0, the id,
// is hidden); sorted by the column whose title the app sends (pxzd, pxxx asc|desc), then paged (pageNo, pageSize).
// They are computed from StationApi's "stations" and "observations", and from these seed collections:
//   weather        {name, days: [[temperature, weather, wind, temperature now "NN℃" or "-"] x 4]}, places in the tiles' order
//   stationTypes   {sttp, sttpnm}; PP is the rain stations' type, the others the level stations'
//   rainGrades     {name, val "min-max"} (mm; 9999 = no upper bound)
//   xjStations     {stcd} the Xiang River main-stream stations, upstream first
//   radarMenu      {typeid, typename, parent} (root "1")
//   warnings       {id, yjlb "0" flood | "1" drought, name, level, adcd, adnm, unit, fbsj, content}
//   broadcasts     {id, stgb, phone, sttp, adcd, adnm, jzsj, stlc, lgtd, lttd}
// and MapApi's "facilities", "mapCategories", "mapGrades" for the projects.
//   GET  /cxxx/api/excute.do           sqlid 903 today, 904-906 the next days -> data: header, one row per place
//                                      [temperature, weather, wind, place, date, temperature now]
//                                      (other sqlids go to the route registered before this one)
//   POST /api/sqxx/getAdcd.do          -> rows[{adcd, adnm}]: "全部" then the stations' regions
//   POST /api/sqxx/getSkzdtype.do      -> rows[{sttp, sttpnm}]: "全部" then the level stations' types
//   GET  /api/syq/yqczlb.do            -> rows[{name, val}]: "全部" then the rain stations' types
//   GET  /api/syq/yqyldj.do            -> rows[{name, val}]: the rain grades
//   GET  /api/syq/yqtj.do              stnm, addvcd, type, date1, date2 ("yyyy-MM-dd HH:mm"), drp1[], drp2[] (grades),
//                                      sort, page -> rain stations' totals over (date1, date2], tj{all, avg, max, min,
//                                      title, zstj [[grade, stations] x 6]}
//   POST /api/sqxx/sqxx.do             stnm, addvcd, sttp, sort, page, and by type:
//                                      zsyq date (rain per hour), zryq date1 date2 (per day), xyyq year month (per ten days);
//                                      hdsssw | sksssw (latest level), hdzssq | skzssq date (per hour), hdzrsq | skzrsq
//                                      date1 date2 (daily mean), hdxysq | skxysq year month (ten-day mean)
//                                      (other types go to the route registered before this one)
//   GET  /api/sqxx/xjglsssw.do         page -> latest levels of the Xiang River stations
//   POST /api/syq/xqzs.do              date1, date2 ("yyyy-MM-dd HH") -> rain{drpRain, maxdrpstnm, maxdrp, raindrps: stations
//                                      per grade, no hidden-titles row}, river{riverNum, rivers}, reservoir{reservoirNum,
//                                      reservoirs}: the stations whose highest level in the window passed the warning /
//                                      flood-limit level
//   POST /api/syq/xhzsdrpqjzdxx.do     date1, date2, drp1, drp2 ("" = no bound) -> rain stations with a total in [drp1, drp2)
//   GET  /api/qxyt/qxytxx.do           -> data: header, [time, image URL] of the cloud images of the last 3 hours
//   POST /api/qxyt/getLdtMenu.do       typeId -> data[{typeid, typename}] the menu's children
//   GET  /api/qxyt/getLdtImg.do        typeId -> rows: header, [time, image URL] of that radar's last 3 hours
//                                      (images are solid-colour pictures written under the upload folder)
//   GET  /api/dtcx/gclb.do             -> rows: titles, [code, name] of the project types (81 + 82 = 81082, 6465 = 64065)
//   GET  /api/dtcx/gcdb.do             type -> rows: titles, [id, name] of its grades
//   GET  /api/dtcx/gcxxList.do         type, ennm, adcd, encl, page -> [name, code, region, type name, address]
//   GET  /api/yjxx/yjxx.do             adcd, name, yjlb, page, rows -> the warnings, newest first; the text is column size-4
//   POST /api/yjgb/getYjgbzdxx.do      stlc (address text), adcd -> the broadcast stations
//   POST /api/yjgb/getYjgbzdxxByid.do  id -> rows[0]{stgb, phone, jzsj, stlc, lgtd, lttd, sttp, adnm}
// 以及通讯录、物资、防汛责任制、预案、远程诊断、视频类型（站点与通道见 StationApi）。表格为 [表头, 数据行..., 隐藏列名]，按请求筛选、分页。
//   POST /api/txl/getTxlDept.do        -> rows 全部部门 {deptcd, deptnm, parentdeptcd}（顶级 parentdeptcd "0"）
//   POST /api/txl/getTxlYhxx.do        personcd, deptcd（含下级部门）, name, pageNo, pageSize -> rows {name, company, position, personimg, mobile}
//   POST /api/MaterialManage/getWarehouseLevelList.do                 -> 表格 [级别编号, 级别名称]
//   POST /api/MaterialManage/getWarehouseListByWarehouseLevelId.do    categoryid, ckmc, page, rows -> 仓库表格（[0] 仓库编号 隐藏）
//   POST /api/MaterialManage/getWarehouseInfoById.do                  ckid, lbmc（物资名称或类别）, page, rows -> 物资表格
//   POST /api/fxkh/getZrzTitle.do      -> data {tittle1, content1, tittle3, tittle4, url（责任制文件）, forgname}
//   POST /api/fxkh/getzrzAdcd.do       -> rows 责任区所在区域 {adcd, adnm}
//   POST /api/fxkh/getZrzArea.do       adcd -> 该区域的责任区表格
//   POST /api/fxkh/getZrzQxrymd.do     type（"0" 水库, "1" 堤垸）-> 巡查责任人表格
//   POST /api/fxkh/getZrzRymd.do       type -> [对象, 行政责任人 姓名 单位 职务, 技术责任人 姓名 单位 职务]
//   GET  /api/yaxx/yalx.do             -> rows 预案类型 {id, yazl}
//   GET  /api/yaxx/yaxx.do             yalx, adcd（含下级区域）, title, uploadtime1, uploadtime2（yyyy-MM-dd）, page, rows
//                                       -> data {fileorgname, filesrc（下载地址）, uploadtimestr, fsize, adnm}
//   POST /api/yczd/getZdState.do      type yqzd|sksqzd|hdsqzd（雨量 / 水库 / 河道站）, addvcd, param（站名）, pageNo, pageSize
//                                       -> [测站编码(隐藏), 测站名称, 所在区域, 最后上报时间, 状态, 异常(隐藏, "1" 超过 2 小时未报)]
//   GET  /api/spxx/spxxType.do         -> 表格 [类型编号（视频点 vtype）, 类型名称]，末行为空
// 文件（责任制文件、预案）在第一次列出时由种子里的文本生成，存在 /upload/ 下。
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class FxkhApi {
    private final Store store;

    FxkhApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        final Util.Route sql = routes.get("/cxxx/api/excute.do");
        routes.put("/cxxx/api/excute.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws Exception {
                String id = r.opt("sqlid");
                if (id.matches("90[3-6]")) {
                    return weather(Integer.parseInt(id) - 903);
                }
                if (sql == null) {
                    throw new Util.Fail("未知的查询: " + id);
                }
                return sql.handle(r);
            }
        });
        final Util.Route sqxx = routes.get("/api/sqxx/sqxx.do");
        routes.put("/api/sqxx/sqxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws Exception {
                JsonObject answer = waterTable(r);
                if (answer != null) {
                    return answer;
                }
                if (sqxx == null) {
                    throw new Util.Fail("不支持的查询类型: " + r.opt("type"));
                }
                return sqxx.handle(r);
            }
        });
        String[] paths = {"/api/sqxx/getAdcd.do", "/api/sqxx/getSkzdtype.do", "/api/syq/yqczlb.do", "/api/syq/yqyldj.do",
                "/api/syq/yqtj.do", "/api/sqxx/xjglsssw.do", "/api/syq/xqzs.do", "/api/syq/xhzsdrpqjzdxx.do",
                "/api/qxyt/qxytxx.do", "/api/qxyt/getLdtMenu.do", "/api/qxyt/getLdtImg.do", "/api/dtcx/gclb.do",
                "/api/dtcx/gcdb.do", "/api/dtcx/gcxxList.do", "/api/yjxx/yjxx.do", "/api/yjgb/getYjgbzdxx.do",
                "/api/yjgb/getYjgbzdxxByid.do"};
        for (final String path : paths) {
            if (routes.containsKey(path)) {
                continue;
            }
            routes.put(path, new Util.Route() {
                @Override
                public JsonObject handle(Req r) throws IOException {
                    return FxkhApi.this.handle(path.substring(path.lastIndexOf('/') + 1), r);
                }
            });
        }
        routes.put("/api/txl/getTxlDept.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return Util.okRows(store.arr("txlDepts"));
            }
        });
        routes.put("/api/txl/getTxlYhxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return contacts(r);
            }
        });
        routes.put("/api/MaterialManage/getWarehouseLevelList.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject l : list("warehouseLevels")) {
                    rows.add(new String[]{Util.s(l, "id"), Util.s(l, "name")});
                }
                return Util.table(new String[]{"级别编号", "级别名称"}, rows, new String[0], 1, 0);
            }
        });
        routes.put("/api/MaterialManage/getWarehouseListByWarehouseLevelId.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject w : list("warehouses")) {
                    if (Util.s(w, "levelid").equals(r.opt("categoryid")) && Util.s(w, "name").contains(r.opt("ckmc"))) {
                        rows.add(new String[]{Util.s(w, "id"), Util.s(w, "name"), Util.s(w, "address"),
                                Util.s(w, "manager"), Util.s(w, "mobile")});
                    }
                }
                return Util.table(new String[]{"仓库编号", "仓库名称", "地址", "负责人", "联系电话"}, rows,
                        new String[]{"仓库编号"}, num(r, "page"), num(r, "rows"));
            }
        });
        routes.put("/api/MaterialManage/getWarehouseInfoById.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                String key = r.opt("lbmc");
                List<String[]> rows = new ArrayList<>();
                for (JsonObject g : list("goods")) {
                    if (Util.s(g, "ckid").equals(r.opt("ckid"))
                            && (Util.s(g, "name").contains(key) || Util.s(g, "lbmc").contains(key))) {
                        rows.add(new String[]{Util.s(g, "name"), Util.s(g, "lbmc"), Util.s(g, "spec"),
                                Util.s(g, "unit"), Util.s(g, "count")});
                    }
                }
                return Util.table(new String[]{"物资名称", "类别", "规格型号", "单位", "数量"}, rows, new String[0],
                        num(r, "page"), num(r, "rows"));
            }
        });
        routes.put("/api/fxkh/getZrzTitle.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                JsonObject doc = store.map("liableDoc");
                JsonObject data = new JsonObject();
                for (String k : new String[]{"tittle1", "content1", "tittle3", "tittle4", "forgname"}) {
                    data.addProperty(k, Util.s(doc, k));
                }
                data.addProperty("url", r.abs(file(doc, "forgname", "liable")));
                JsonObject o = Util.ok();
                o.add("data", data);
                return o;
            }
        });
        routes.put("/api/fxkh/getzrzAdcd.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                Map<String, String> regions = new LinkedHashMap<>();
                for (JsonObject z : list("liableZones")) {
                    regions.put(Util.s(z, "adcd"), Util.s(z, "adnm"));
                }
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, String> e : regions.entrySet()) {
                    rows.add(region(e.getKey(), e.getValue()));
                }
                return Util.okRows(rows);
            }
        });
        routes.put("/api/fxkh/getZrzArea.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject z : list("liableZones")) {
                    if (Util.s(z, "adcd").equals(r.opt("adcd"))) {
                        rows.add(new String[]{Util.s(z, "zone"), Util.s(z, "person"), Util.s(z, "post"),
                                Util.s(z, "phone")});
                    }
                }
                return Util.table(new String[]{"责任区", "责任人", "职务", "联系电话"}, rows, new String[0], 1, 0);
            }
        });
        routes.put("/api/fxkh/getZrzQxrymd.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject l : liableObjects(r)) {
                    rows.add(new String[]{Util.s(l, "name"), Util.s(l, "town"), Util.s(l, "patrol"),
                            Util.s(l, "patrolPhone")});
                }
                return Util.table(new String[]{"名称", "所在乡镇", "巡查责任人", "联系电话"}, rows, new String[0], 1, 0);
            }
        });
        routes.put("/api/fxkh/getZrzRymd.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject l : liableObjects(r)) {
                    rows.add(new String[]{Util.s(l, "name"), Util.s(l, "adminName"), Util.s(l, "adminUnit"),
                            Util.s(l, "adminPost"), Util.s(l, "techName"), Util.s(l, "techUnit"), Util.s(l, "techPost")});
                }
                return Util.table(new String[]{"名称", "行政责任人", "单位", "职务", "技术责任人", "单位", "职务"}, rows,
                        new String[0], 1, 0);
            }
        });
        routes.put("/api/yaxx/yalx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return Util.okRows(store.arr("planTypes"));
            }
        });
        routes.put("/api/yaxx/yaxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return plans(r);
            }
        });
        routes.put("/api/yczd/getZdState.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return diagnose(r);
            }
        });
        routes.put("/api/spxx/spxxType.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                List<String[]> rows = new ArrayList<>();
                for (JsonObject t : list("videoTypes")) {
                    rows.add(new String[]{Util.s(t, "id"), Util.s(t, "name")});
                }
                return Util.table(new String[]{"类型编号", "类型名称"}, rows, new String[0], 1, 0);
            }
        });
    }

    private JsonObject handle(String name, Req r) throws IOException {
        switch (name) {
            case "getAdcd.do":
                return regions();
            case "getSkzdtype.do":
                return types(false);
            case "yqczlb.do":
                return types(true);
            case "yqyldj.do":
                return Util.okRows(store.arr("rainGrades").deepCopy());
            case "yqtj.do":
                return rainSpan(r);
            case "xjglsssw.do":
                return xiangRiver(r);
            case "xqzs.do":
                return summary(r);
            case "xhzsdrpqjzdxx.do":
                return gradeStations(r);
            case "qxytxx.do":
                JsonObject cloud = Util.ok();
                cloud.add("data", images(r, "qxyt"));
                return cloud;
            case "getLdtMenu.do":
                JsonArray menu = new JsonArray();
                for (JsonElement e : store.arr("radarMenu")) {
                    if (r.opt("typeId").equals(Util.s(e.getAsJsonObject(), "parent"))) {
                        menu.add(e);
                    }
                }
                JsonObject o = Util.ok();
                o.add("data", menu);
                return o;
            case "getLdtImg.do":
                return Util.okRows(images(r, "radar/" + r.need("typeId", "雷达").replaceAll("[^0-9A-Za-z]", "")));
            case "gclb.do":
                return projectTypes();
            case "gcdb.do":
                return projectGrades(r.opt("type"));
            case "gcxxList.do":
                return projects(r);
            case "yjxx.do":
                return warnings(r);
            case "getYjgbzdxx.do":
                return broadcasts(r);
            default:
                JsonObject b = store.find("broadcasts", "id", r.opt("id"));
                JsonArray rows = new JsonArray();
                if (b != null) {
                    rows.add(b);
                }
                return Util.okRows(rows);
        }
    }

    // ---- table helpers

    /** The titles, the rows sorted by the column the app names, the page asked for, then the hidden titles. */
    private static JsonObject table(Req r, List<String> titles, List<List<String>> rows, String pageKey, String sizeKey,
                                    String... hidden) {
        final int col = titles.indexOf(r.opt("pxzd"));
        final boolean desc = "desc".equals(r.opt("pxxx"));
        if (col >= 0) {
            Collections.sort(rows, new Comparator<List<String>>() {
                @Override
                public int compare(List<String> a, List<String> b) {
                    int c;
                    try {
                        c = Double.compare(Double.parseDouble(a.get(col)), Double.parseDouble(b.get(col)));
                    } catch (NumberFormatException e) {
                        c = a.get(col).compareTo(b.get(col));
                    }
                    return desc ? -c : c;
                }
            });
        }
        int size = r.opt(sizeKey).isEmpty() ? rows.size() : Integer.parseInt(r.opt(sizeKey));
        int page = r.opt(pageKey).isEmpty() ? 1 : Integer.parseInt(r.opt(pageKey));
        List<String[]> cells = new ArrayList<>();
        for (List<String> row : rows) {
            cells.add(row.toArray(new String[0]));
        }
        return Util.table(titles.toArray(new String[0]), cells, hidden, page, size);
    }

    /** The stations of these types matching the name, region and type filters the app sent. */
    private List<JsonObject> stations(Req r, String typeKey, String... sttps) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("stations")) {
            JsonObject s = e.getAsJsonObject();
            String sttp = Util.s(s, "sttp");
            if (Arrays.asList(sttps).contains(sttp) && Util.s(s, "stnm").contains(r.opt("stnm"))
                    && Util.inRegion(Util.s(s, "addvcd"), r.opt("addvcd"))
                    && (r.opt(typeKey).isEmpty() || r.opt(typeKey).equals(sttp))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The station's observations of the field with from < tm <= to (tm strings compare as times). */
    private List<JsonObject> obs(JsonObject station, String field, String from, String to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("observations")) {
            JsonObject o = e.getAsJsonObject();
            String tm = Util.s(o, "tm");
            if (Util.s(station, "stcd").equals(Util.s(o, "stcd")) && o.has(field) && tm.compareTo(from) > 0
                    && tm.compareTo(to) <= 0) {
                list.add(o);
            }
        }
        return list;
    }

    private static double d(JsonObject o, String field) {
        return Double.parseDouble(Util.s(o, field));
    }

    private static String num(double v) {
        return String.format("%.2f", v).replaceAll("\\.?0+$", "");
    }

    /** The station's rain over (from, to]. */
    private double rain(JsonObject station, String from, String to) {
        double sum = 0;
        for (JsonObject o : obs(station, "drp", from, to)) {
            sum += d(o, "drp");
        }
        return sum;
    }

    // ---- lists

    private JsonObject weather(int day) {
        JsonArray data = new JsonArray();
        data.add(Util.row("温度", "天气", "风力", "地点", "日期", "实时温度"));
        for (JsonElement e : store.arr("weather")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray w = p.getAsJsonArray("days").get(day).getAsJsonArray();
            data.add(Util.row(w.get(0).getAsString(), w.get(1).getAsString(), w.get(2).getAsString(), Util.s(p, "name"),
                    Util.dayPlus(day), day == 0 ? w.get(3).getAsString() : "-"));
        }
        JsonObject o = Util.ok();
        o.add("data", data);
        return o;
    }

    private JsonObject regions() {
        Map<String, String> regions = new TreeMap<>();
        for (JsonElement e : store.arr("stations")) {
            regions.put(Util.s(e.getAsJsonObject(), "addvcd"), Util.s(e.getAsJsonObject(), "adnm"));
        }
        regions.put("", "全部");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> e : regions.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("adcd", e.getKey());
            o.addProperty("adnm", e.getValue());
            rows.add(o);
        }
        return Util.okRows(rows);
    }

    private JsonObject types(boolean rain) {
        JsonArray rows = new JsonArray();
        rows.add(type(rain, "", "全部"));
        for (JsonElement e : store.arr("stationTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (rain == "PP".equals(Util.s(t, "sttp"))) {
                rows.add(type(rain, Util.s(t, "sttp"), Util.s(t, "sttpnm")));
            }
        }
        return Util.okRows(rows);
    }

    private static JsonObject type(boolean rain, String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(rain ? "val" : "sttp", code);
        o.addProperty(rain ? "name" : "sttpnm", name);
        return o;
    }

    // ---- rain

    /** [lower, upper) of each rain grade; 9999 has no upper bound. */
    private List<double[]> grades() {
        List<double[]> list = new ArrayList<>();
        for (JsonElement e : store.arr("rainGrades")) {
            String[] v = Util.s(e.getAsJsonObject(), "val").split("-");
            list.add(new double[]{Double.parseDouble(v[0]), Double.parseDouble(v[1])});
        }
        return list;
    }

    private static String gradeLabel(double[] g) {
        return g[1] >= 9999 ? ">=" + num(g[0]) : num(g[0]) + "~" + num(g[1]);
    }

    private JsonObject rainSpan(Req r) {
        String from = r.opt("date1") + ":00";
        String to = r.opt("date2") + ":00";
        List<String> lo = r.all("drp1");
        List<String> hi = r.all("drp2");
        List<List<String>> rows = new ArrayList<>();
        List<double[]> grades = grades();
        int[] counts = new int[grades.size()];
        double all = 0;
        JsonObject max = null;
        JsonObject min = null;
        for (JsonObject s : stations(r, "type", "PP")) {
            double v = rain(s, from, to);
            boolean in = lo.isEmpty();
            for (int i = 0; i < lo.size(); i++) {
                in |= v >= Double.parseDouble(lo.get(i)) && v < Double.parseDouble(hi.get(i));
            }
            if (!in) {
                continue;
            }
            rows.add(Arrays.asList(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm"), num(v), Util.s(s, "stlc")));
            all += v;
            for (int i = 0; i < grades.size(); i++) {
                if (v >= grades.get(i)[0] && v < grades.get(i)[1]) {
                    counts[i]++;
                }
            }
            if (max == null || v > d(max, "value")) {
                max = extreme(s, v);
            }
            if (min == null || v < d(min, "value")) {
                min = extreme(s, v);
            }
        }
        JsonObject tj = new JsonObject();
        tj.addProperty("title", r.opt("date1") + "~" + r.opt("date2") + "雨量统计");
        tj.addProperty("all", num(all));
        tj.addProperty("avg", rows.isEmpty() ? "0" : num(all / rows.size()));
        tj.add("max", max);
        tj.add("min", min);
        JsonArray zstj = new JsonArray();
        for (int i = 0; i < grades.size(); i++) {
            zstj.add(Util.row(gradeLabel(grades.get(i)), String.valueOf(counts[i])));
        }
        tj.add("zstj", zstj);
        if (r.opt("pxzd").isEmpty()) {
            sortByRain(rows);
        }
        JsonObject o = table(r, Arrays.asList("测站编码", "站名", "所在区域", "雨量(mm)", "地址"), rows, "pageNo", "pageSize",
                "测站编码");
        o.add("tj", tj);
        return o;
    }

    private static JsonObject extreme(JsonObject s, double v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", num(v));
        o.addProperty("stcd", Util.s(s, "stcd"));
        o.addProperty("stnm", Util.s(s, "stnm"));
        return o;
    }

    private static void sortByRain(List<List<String>> rows) {
        Collections.sort(rows, new Comparator<List<String>>() {
            @Override
            public int compare(List<String> a, List<String> b) {
                return Double.compare(Double.parseDouble(b.get(3)), Double.parseDouble(a.get(3)));
            }
        });
    }

    /** Rain stations over the window "yyyy-MM-dd HH" whose total lies in [drp1, drp2). */
    private List<List<String>> rainRows(Req r, double lo, double hi) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject s : stations(r, "type", "PP")) {
            double v = rain(s, r.opt("date1") + ":00:00", r.opt("date2") + ":00:00");
            if (v >= lo && v < hi) {
                rows.add(Arrays.asList(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm"), num(v)));
            }
        }
        sortByRain(rows);
        return rows;
    }

    private JsonObject gradeStations(Req r) {
        double lo = r.opt("drp1").isEmpty() ? 0 : Double.parseDouble(r.opt("drp1"));
        double hi = r.opt("drp2").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.opt("drp2"));
        return table(r, Arrays.asList("测站编码", "站名", "所在区域", "雨量(mm)"), rainRows(r, lo, hi), "", "", "测站编码");
    }

    // ---- levels and the per-hour / per-day / per-ten-days tables

    /**
     * One row per station: its code, name, region, then one value per column of the period (rain summed, levels
     * averaged) and, for rain, the total.
     */
    private JsonObject periodTable(Req r, String mode, boolean rainTable, String... sttps) {
        List<String> titles = new ArrayList<>(Arrays.asList("测站编码", "站名", "所在区域"));
        List<String> keys = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        if ("zs".equals(mode)) {
            for (int h = 0; h < 24; h++) {
                titles.add(String.format("%02d时", h));
                keys.add(Util.fmt("yyyy-MM-dd", Util.parseDay(r.opt("date"))) + String.format(" %02d", h));
            }
        } else if ("zr".equals(mode)) {
            c.setTime(Util.parseDay(r.opt("date1")));
            Date end = Util.parseDay(r.opt("date2"));
            while (!c.getTime().after(end)) {
                titles.add(Util.fmt("MM-dd", c.getTime()));
                keys.add(Util.fmt("yyyy-MM-dd", c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            titles.addAll(Arrays.asList("上旬", "中旬", "下旬"));
            String month = r.opt("year") + "-" + r.opt("month") + "-";
            keys.addAll(Arrays.asList(month, month, month));
        }
        titles.add(rainTable ? "合计(mm)" : "平均水位(m)");
        String field = rainTable ? "drp" : "z";
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject s : stations(r, "sttp", sttps)) {
            double[] sum = new double[keys.size() + 1];
            int[] n = new int[keys.size() + 1];
            for (JsonObject o : obs(s, field, "", "9")) {
                String tm = Util.s(o, "tm");
                for (int i = 0; i < keys.size(); i++) {
                    // ten days: 1-10, 11-20, 21 to the month's end
                    if (tm.startsWith(keys.get(i)) && (!"xy".equals(mode)
                            || Math.min((Integer.parseInt(tm.substring(8, 10)) - 1) / 10, 2) == i)) {
                        sum[i] += d(o, field);
                        n[i]++;
                        sum[keys.size()] += d(o, field);
                        n[keys.size()]++;
                    }
                }
            }
            List<String> row = new ArrayList<>(Arrays.asList(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm")));
            for (int i = 0; i <= keys.size(); i++) {
                row.add(n[i] == 0 ? "" : num(rainTable ? sum[i] : sum[i] / n[i]));
            }
            rows.add(row);
        }
        return table(r, titles, rows, "pageNo", "pageSize", "测站编码");
    }

    /** Latest level of each station, against its warning (river) or flood-limit (reservoir) level. */
    private List<List<String>> latestRows(List<JsonObject> stations) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject s : stations) {
            JsonObject last = null;
            for (JsonObject o : obs(s, "z", "", "9")) {
                if (last == null || Util.s(o, "tm").compareTo(Util.s(last, "tm")) > 0) {
                    last = o;
                }
            }
            String limit = Util.s(s, "RR".equals(Util.s(s, "sttp")) ? "warnz" : "wrz");
            rows.add(Arrays.asList(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm"), last == null ? "" : Util.s(last, "z"),
                    limit, last == null ? "" : num(d(last, "z") - Double.parseDouble(limit)), Util.s(last, "tm")));
        }
        return rows;
    }

    private JsonObject latestTable(Req r, boolean reservoir, List<JsonObject> stations) {
        return table(r, Arrays.asList("测站编码", "站名", "所在区域", "水位(m)", reservoir ? "汛限水位(m)" : "警戒水位(m)",
                reservoir ? "超汛限(m)" : "超警戒(m)", "时间"), latestRows(stations), "pageNo", "pageSize", "测站编码");
    }

    /** The tables of /api/sqxx/sqxx.do, null for the types of other screens. */
    private JsonObject waterTable(Req r) {
        String type = r.opt("type");
        if ("true".equals(r.opt("isdskzstj"))) {
            return null;
        }
        switch (type) {
            case "zsyq":
            case "zryq":
            case "xyyq":
                return periodTable(r, type.substring(0, 2), true, "PP");
            case "hdsssw":
            case "sksssw":
                return latestTable(r, type.startsWith("sk"), stations(r, "sttp", type.startsWith("sk") ? "RR" : "ZZ"));
            case "hdzssq":
            case "skzssq":
            case "hdzrsq":
            case "skzrsq":
            case "hdxysq":
            case "skxysq":
                return periodTable(r, type.substring(2, 4), false, type.startsWith("sk") ? "RR" : "ZZ");
            default:
                return null;
        }
    }

    private JsonObject xiangRiver(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("xjStations")) {
            list.add(store.find("stations", "stcd", Util.s(e.getAsJsonObject(), "stcd")));
        }
        return latestTable(r, false, list);
    }

    /** The flood summary of the window "yyyy-MM-dd HH". */
    private JsonObject summary(Req r) {
        String from = r.opt("date1") + ":00:00";
        String to = r.opt("date2") + ":00:00";
        JsonArray raindrps = new JsonArray();
        raindrps.add(Util.row("雨量(mm)", "站数"));
        int wet = 0;
        List<List<String>> all = rainRows(r, 0, Double.MAX_VALUE);
        for (double[] g : grades()) {
            int n = 0;
            for (List<String> row : all) {
                double v = Double.parseDouble(row.get(3));
                n += v >= g[0] && v < g[1] ? 1 : 0;
            }
            raindrps.add(Util.row(gradeLabel(g), String.valueOf(n)));
        }
        for (List<String> row : all) {
            wet += Double.parseDouble(row.get(3)) > 0 ? 1 : 0;
        }
        JsonObject rain = new JsonObject();
        rain.addProperty("drpRain", String.valueOf(wet));
        rain.addProperty("maxdrpstnm", all.isEmpty() ? "" : all.get(0).get(1));
        rain.addProperty("maxdrp", all.isEmpty() ? "" : all.get(0).get(3));
        rain.add("raindrps", raindrps);
        JsonObject o = Util.ok();
        o.add("rain", rain);
        String[][] kinds = {{"river", "ZZ", "wrz", "警戒水位(m)"}, {"reservoir", "RR", "warnz", "汛限水位(m)"}};
        for (String[] k : kinds) {
            JsonArray rows = new JsonArray();
            rows.add(Util.row("测站编码", "站名", "所在区域", "最高水位(m)", k[3], "超出(m)"));
            for (JsonElement e : store.arr("stations")) {
                JsonObject s = e.getAsJsonObject();
                double top = -Double.MAX_VALUE;
                for (JsonObject ob : obs(s, "z", from, to)) {
                    top = Math.max(top, d(ob, "z"));
                }
                if (k[1].equals(Util.s(s, "sttp")) && top > Double.parseDouble(Util.s(s, k[2]))) {
                    rows.add(Util.row(Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm"), num(top), Util.s(s, k[2]),
                            num(top - Double.parseDouble(Util.s(s, k[2])))));
                }
            }
            JsonObject part = new JsonObject();
            part.addProperty(k[0] + "Num", String.valueOf(rows.size() - 1));
            rows.add(Util.row("测站编码"));
            part.add(k[0] + "s", rows);
            o.add(k[0], part);
        }
        return o;
    }

    // ---- cloud and radar images

    /** Header, then [time, URL] of one picture per half hour over the last 3 hours, each written once as a file. */
    private JsonArray images(Req r, String folder) throws IOException {
        JsonArray rows = new JsonArray();
        rows.add(Util.row("时间", "图片"));
        long half = System.currentTimeMillis() / 1800000L * 1800000L;
        for (int i = 6; i >= 0; i--) {
            Date t = new Date(half - i * 1800000L);
            rows.add(Util.row(Util.fmt("MM-dd HH:mm", t),
                    r.abs(store.placeholder("/upload/" + folder + "/" + Util.fmt("yyyyMMddHHmm", t) + ".png"))));
        }
        return rows;
    }

    // ---- projects

    private JsonObject projectTypes() {
        JsonArray rows = new JsonArray();
        rows.add(Util.row("类别编码", "类别名称"));
        for (JsonElement e : store.arr("mapCategories")) {
            String code = Util.s(e.getAsJsonObject(), "code");
            if (!code.equals("81") && !code.equals("6465")) {
                rows.add(code.equals("82") ? Util.row("81082", "水情站")
                        : Util.row(code, Util.s(e.getAsJsonObject(), "name")));
            }
        }
        rows.add(Util.row("64065", "视频点"));
        rows.add(Util.row());
        return Util.okRows(rows);
    }

    private JsonObject projectGrades(String type) {
        JsonArray rows = new JsonArray();
        rows.add(Util.row("等别编码", "等别名称"));
        for (JsonElement e : store.arr("mapGrades")) {
            JsonObject g = e.getAsJsonObject();
            if (type.equals(Util.s(g, "gclb"))) {
                rows.add(Util.row(Util.s(g, "id"), Util.s(g, "name")));
            }
        }
        rows.add(Util.row());
        return Util.okRows(rows);
    }

    private JsonObject projects(Req r) {
        String type = r.opt("type");
        String name = r.opt("ennm");
        List<List<String>> rows = new ArrayList<>();
        if (type.equals("81082") || type.equals("83")) {
            for (JsonElement e : store.arr("stations")) {
                JsonObject s = e.getAsJsonObject();
                String sttp = Util.s(s, "sttp");
                if ((type.equals("83") ? "PP".equals(sttp) : !"PP".equals(sttp)) && Util.s(s, "stnm").contains(name)
                        && Util.inRegion(Util.s(s, "addvcd"), r.opt("adcd"))) {
                    rows.add(Arrays.asList(Util.s(s, "stnm"), Util.s(s, "stcd"), Util.s(s, "adnm"),
                            "PP".equals(sttp) ? "雨情站" : "RR".equals(sttp) ? "水库水情站" : "河道水情站", Util.s(s, "stlc")));
                }
            }
        } else if (type.equals("64065")) {
            for (JsonElement e : store.arr("videoPoints")) {
                JsonObject v = e.getAsJsonObject();
                if (Util.s(v, "name").contains(name) && Util.inRegion(Util.s(v, "addvcd"), r.opt("adcd"))) {
                    rows.add(Arrays.asList(Util.s(v, "name"), Util.s(v, "stcd"), regionName(Util.s(v, "addvcd")), "视频点", ""));
                }
            }
        } else {
            for (JsonElement e : store.arr("facilities")) {
                JsonObject f = e.getAsJsonObject();
                if (Integer.parseInt(Util.s(f, "type")) == Integer.parseInt(type) && Util.s(f, "ennm").contains(name)
                        && Util.inRegion(Util.s(f, "adcd"), r.opt("adcd"))
                        && (r.opt("encl").isEmpty() || r.opt("encl").equals(Util.s(f, "encl")))) {
                    JsonObject cat = store.find("mapCategories", "code", Util.s(f, "type"));
                    rows.add(Arrays.asList(Util.s(f, "ennm"), Util.s(f, "ennmcd"), regionName(Util.s(f, "adcd")), Util.s(cat, "name"),
                            Util.s(f, "dz")));
                }
            }
        }
        return table(r, Arrays.asList("名称", "编码", "所在区域", "类别", "地址"), rows, "pageNo", "pageSize", "编码");
    }

    private String regionName(String adcd) {
        return Util.s(store.find("mapRegions", "adcd", adcd), "adnm");
    }

    // ---- warnings and broadcasts

    private JsonObject warnings(Req r) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement e : store.arr("warnings")) {
            JsonObject w = e.getAsJsonObject();
            if (r.opt("yjlb").equals(Util.s(w, "yjlb")) && Util.s(w, "name").contains(r.opt("name"))
                    && Util.inRegion(Util.s(w, "adcd"), r.opt("adcd"))) {
                rows.add(Arrays.asList(Util.s(w, "id"), Util.s(w, "name"), Util.s(w, "level"), Util.s(w, "fbsj"),
                        Util.s(w, "content"), Util.s(w, "unit"), Util.s(w, "adnm"), Util.s(w, "yjlb")));
            }
        }
        Collections.sort(rows, new Comparator<List<String>>() {
            @Override
            public int compare(List<String> a, List<String> b) {
                return b.get(3).compareTo(a.get(3));
            }
        });
        return table(r, Arrays.asList("编号", "预警名称", "预警级别", "发布时间", "预警内容", "发布单位", "所在区域", "类别"), rows,
                "page", "rows", "编号", "预警内容", "类别");
    }

    private JsonObject broadcasts(Req r) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement e : store.arr("broadcasts")) {
            JsonObject b = e.getAsJsonObject();
            if (Util.s(b, "stlc").contains(r.opt("stlc")) && Util.inRegion(Util.s(b, "adcd"), r.opt("adcd"))) {
                rows.add(Arrays.asList(Util.s(b, "id"), Util.s(b, "stgb"), Util.s(b, "adnm"), Util.s(b, "phone"),
                        Util.s(b, "stlc"), Util.s(b, "sttp")));
            }
        }
        return table(r, Arrays.asList("编号", "站号", "所在乡镇", "电话", "地址", "类型"), rows, "", "", "编号");
    }

    // ---- helpers

    private List<JsonObject> list(String collection) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.arr(collection)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** 页码、每页条数；缺省时为 0（不分页）。 */
    static int num(Req r, String name) {
        return r.opt(name).isEmpty() ? 0 : Integer.parseInt(r.opt(name));
    }

    private static JsonObject region(String adcd, String adnm) {
        JsonObject o = new JsonObject();
        o.addProperty("adcd", adcd);
        o.addProperty("adnm", adnm);
        return o;
    }

    /** 种子文本生成的文件（第一次用到时写入 /upload/），返回其路径。 */
    private String file(JsonObject o, String nameKey, String folder) throws IOException {
        if (store.uploaded(Util.s(o, "filepath")) == null) {
            byte[] bytes = Util.s(o, "text").getBytes(StandardCharsets.UTF_8);
            o.addProperty("filepath", store.saveUpload(folder, new Req.Upload(Util.s(o, nameKey), bytes), "txt"));
            o.addProperty("fsize", bytes.length + "B");
            store.save();
        }
        return Util.s(o, "filepath");
    }

    private List<JsonObject> liableObjects(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list("liableObjects")) {
            if (Util.s(o, "type").equals(r.opt("type"))) {
                l.add(o);
            }
        }
        return l;
    }

    // ---- endpoints

    /** 部门及其全部下级部门。 */
    private boolean inDept(String deptcd, String dept) {
        while (!deptcd.isEmpty() && !"0".equals(deptcd)) {
            if (deptcd.equals(dept)) {
                return true;
            }
            deptcd = Util.s(store.find("txlDepts", "deptcd", deptcd), "parentdeptcd");
        }
        return false;
    }

    private JsonObject contacts(Req r) {
        String dept = r.opt("deptcd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("contacts")) {
            if ((dept.isEmpty() || inDept(Util.s(c, "deptcd"), dept)) && Util.s(c, "name").contains(r.opt("name"))
                    && (r.opt("personcd").isEmpty() || r.opt("personcd").equals(Util.s(c, "id")))) {
                found.add(c);
            }
        }
        int size = num(r, "pageSize");
        int from = size > 0 ? (Math.max(num(r, "pageNo"), 1) - 1) * size : 0;
        JsonArray rows = new JsonArray();
        for (int i = from; i < found.size() && (size == 0 || i < from + size); i++) {
            JsonObject c = found.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "company", "position", "mobile"}) {
                o.addProperty(k, Util.s(c, k));
            }
            o.addProperty("personimg", r.abs(Util.s(c, "personimg")));
            rows.add(o);
        }
        JsonObject o = Util.okRows(rows);
        o.addProperty("total", found.size());
        return o;
    }

    private JsonObject plans(Req r) throws IOException {
        String from = r.opt("uploadtime1");
        String to = r.opt("uploadtime2");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("plans")) {
            String day = Util.s(p, "uploadtime").substring(0, 10);
            if (Util.s(p, "yalx").equals(r.opt("yalx")) && Util.inRegion(Util.s(p, "adcd"), r.opt("adcd"))
                    && Util.s(p, "fileorgname").contains(r.opt("title"))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                found.add(p);
            }
        }
        int size = num(r, "rows");
        int start = size > 0 ? (Math.max(num(r, "page"), 1) - 1) * size : 0;
        JsonArray data = new JsonArray();
        for (int i = start; i < found.size() && (size == 0 || i < start + size); i++) {
            JsonObject p = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("fileorgname", Util.s(p, "fileorgname"));
            o.addProperty("filesrc", r.abs(file(p, "fileorgname", "plan")));
            o.addProperty("uploadtimestr", Util.s(p, "uploadtime"));
            o.addProperty("fsize", Util.s(p, "fsize"));
            o.addProperty("adnm", regionName(Util.s(p, "adcd")));
            data.add(o);
        }
        JsonObject o = Util.ok();
        o.add("data", data);
        o.addProperty("total", found.size());
        return o;
    }

    /** 测站最近一次上报距今超过 2 小时为异常（超时未报）。 */
    private JsonObject diagnose(Req r) {
        String sttp = "yqzd".equals(r.opt("type")) ? "PP" : "sksqzd".equals(r.opt("type")) ? "RR" : "ZZ";
        Map<String, String> last = new HashMap<>();
        for (JsonObject o : list("observations")) {
            String tm = last.get(Util.s(o, "stcd"));
            if (tm == null || Util.s(o, "tm").compareTo(tm) > 0) {
                last.put(Util.s(o, "stcd"), Util.s(o, "tm"));
            }
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonObject s : list("stations")) {
            if (sttp.equals(Util.s(s, "sttp")) && Util.inRegion(Util.s(s, "addvcd"), r.opt("addvcd"))
                    && Util.s(s, "stnm").contains(r.opt("param"))) {
                String tm = last.containsKey(Util.s(s, "stcd")) ? last.get(Util.s(s, "stcd")) : "";
                boolean late = System.currentTimeMillis() - Util.parseTime(tm) >= 2 * 3600000L;
                rows.add(new String[]{Util.s(s, "stcd"), Util.s(s, "stnm"), Util.s(s, "adnm"), tm,
                        late ? "超时未报" : "正常", late ? "1" : "0"});
            }
        }
        return Util.table(new String[]{"测站编码", "测站名称", "所在区域", "最后上报时间", "状态", "异常"}, rows,
                new String[]{"测站编码", "异常"}, num(r, "pageNo"), num(r, "pageSize"));
    }

}
