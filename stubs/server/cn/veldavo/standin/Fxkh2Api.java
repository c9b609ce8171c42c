// Stand-in for the nx_waterplatform backend, for running the app here.
// 业务 fxkh-2：通讯录、物资、防汛责任制、预案、远程诊断、视频类型（站点与通道见 StationApi）。表格为 [表头, 数据行..., 隐藏列名]，按请求筛选、分页。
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Fxkh2Api {
    private final Store store;

    Fxkh2Api(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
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

    private String adnm(String adcd) {
        return Util.s(store.find("mapRegions", "adcd", adcd), "adnm");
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
            o.addProperty("adnm", adnm(Util.s(p, "adcd")));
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
