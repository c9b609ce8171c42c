// Stand-in for the nx_waterplatform backend, for running the app here.
// The station hub (business/child/station): flood notices, duty schedules, duty records, reminder settings.
// Seed collections:
//   floodNotices {id, uid (recipient), sender (userid), title, zy (text), tztime ("minutesAgo" in the seed), read}
//   schedules    {dwid, tm "yyyy-MM-dd" ("dayOffset" in the seed), people [{zhmc, lxdh, bzxx 一般值班 | 值班领导}]}
//   dutyNotes    {id, userid, ftype "0" text | "1" image | "2" video | "3" voice, content (text or "/upload/..."), tm
//                 ("dayOffset" + "time" in the seed), level (patrolLevels.levelid), address, latitude, longitude}
//   remindSettings {userid: {userid, stm, etm ("MM-dd HH"), shour, ehour, rmindi, delayh}}
// Endpoints:
//   POST /api/zsxc/findConcernByuid.do  uid, tm1, tm2 (whole days, "" = open), username (sender name contains),
//                                       pageNo, pageSize -> rows[{id, zhmc, title, zy, tztime, valid 未读|已读}] newest first
//   POST /api/zsxc/getfxpb.do           lxdh ("" = all; else schedules with that phone), tm1, tm2 ("yyyy-MM-dd"),
//                                       pageNo, pageSize -> rows[{dwid, dwmc, tm}] latest first
//   POST /api/zsxc/getfxpbByid.do       dwid, time -> rylist[{zhmc, lxdh, bzxx, yhzh, head}]
//   POST /api/zsxc/fxpbSave.do          dwid, time, username, bzxx, telephone ("&@"-joined, same order) -> replaces
//                                       the persons of that unit's day
//   POST /api/zsxc/fxpbdelete.do        dwid, time
//   GET  /api/zsxc/getDwry.do           dwid, pageNo, pageSize -> rows[{zhmc, yhzh, lxdh, head}] the unit's people
//   POST /api/zsxc/zbjsFileSave.do      userid, ftype, level, tm, content (text) or file, address, latitude, longitude
//   POST /api/zsxc/getAllInfo.do        dwid, type ("" all, "0" patrol notes of MapApi, "1" duty notes, "2" water
//                                       reports of StationApi), userid ("" = everyone of the unit), tm1, tm2
//                                       -> rows[{ftype, content, tm, address, zhmc, head, levelname}] newest first
//   POST /api/zsxc/gettxszByid.do       userid -> rows[] (0 or 1 settings row)
//   POST /api/zsxc/txszSave.do          userid, stm, etm, shour, ehour, rmindi, delayh -> stored
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StationHubApi {
    private final Store store;

    StationHubApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/zsxc/findConcernByuid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return notices(r);
            }
        });
        routes.put("/api/zsxc/getfxpb.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return schedules(r);
            }
        });
        routes.put("/api/zsxc/getfxpbByid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return schedulePeople(r);
            }
        });
        routes.put("/api/zsxc/fxpbSave.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return saveSchedule(r);
            }
        });
        routes.put("/api/zsxc/fxpbdelete.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                store.arr("schedules").remove(schedule(r, true));
                store.save();
                return Util.okMsg("删除成功");
            }
        });
        routes.put("/api/zsxc/getDwry.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return unitPeople(r);
            }
        });
        routes.put("/api/zsxc/zbjsFileSave.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return saveNote(r);
            }
        });
        routes.put("/api/zsxc/getAllInfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return records(r);
            }
        });
        routes.put("/api/zsxc/gettxszByid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                JsonObject settings = store.map("remindSettings");
                JsonArray rows = new JsonArray();
                String userid = r.need("userid", "用户");
                if (settings.has(userid)) {
                    rows.add(settings.get(userid));
                }
                return Util.okRows(rows);
            }
        });
        routes.put("/api/zsxc/txszSave.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return saveSettings(r);
            }
        });
    }

    // ---- helpers

    /** The rows of page pageNo (from 1) of pageSize rows; all rows when pageNo is absent. */
    private static JsonObject page(List<JsonObject> list, Req r) {
        int from = 0;
        int to = list.size();
        if (!r.opt("pageNo").isEmpty()) {
            int size = Integer.parseInt(r.need("pageSize", "每页条数"));
            from = Math.min(list.size(), (Integer.parseInt(r.opt("pageNo")) - 1) * size);
            to = Math.min(list.size(), from + size);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : list.subList(from, to)) {
            rows.add(o);
        }
        JsonObject o = Util.okRows(rows);
        o.addProperty("total", list.size());
        return o;
    }

    private static void sortBy(List<JsonObject> list, final String field, final boolean newestFirst) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Util.s(a, field).compareTo(Util.s(b, field));
                return newestFirst ? -c : c;
            }
        });
    }

    /** The day part ("yyyy-MM-dd") of a time given by the app, checked; "" stays "". */
    private static String day(String time) {
        if (time.isEmpty()) {
            return "";
        }
        return Util.fmt("yyyy-MM-dd", Util.parseDay(time.length() > 10 ? time.substring(0, 10) : time));
    }

    private static boolean inDays(String time, String fromDay, String toDay) {
        String d = time.length() > 10 ? time.substring(0, 10) : time;
        return (fromDay.isEmpty() || d.compareTo(fromDay) >= 0) && (toDay.isEmpty() || d.compareTo(toDay) <= 0);
    }

    // ---- flood notices

    private JsonObject notices(Req r) {
        String uid = store.needUser(r.need("uid", "用户")).get("userid").getAsString();
        String from = day(r.opt("tm1"));
        String to = day(r.opt("tm2"));
        String sender = r.opt("username").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("floodNotices")) {
            JsonObject n = e.getAsJsonObject();
            String name = Util.s(store.user(Util.s(n, "sender")), "realname");
            if (uid.equals(Util.s(n, "uid")) && inDays(Util.s(n, "tztime"), from, to) && name.contains(sender)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "title", "zy", "tztime"}) {
                    o.addProperty(k, Util.s(n, k));
                }
                o.addProperty("zhmc", name);
                o.addProperty("valid", n.has("read") && n.get("read").getAsBoolean() ? "已读" : "未读");
                list.add(o);
            }
        }
        sortBy(list, "tztime", true);
        return page(list, r);
    }

    // ---- duty schedules

    private JsonObject schedule(Req r, boolean needed) {
        String dwid = r.need("dwid", "站所");
        String tm = day(r.need("time", "值班日期"));
        for (JsonElement e : store.arr("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (dwid.equals(Util.s(s, "dwid")) && tm.equals(Util.s(s, "tm"))) {
                return s;
            }
        }
        if (needed) {
            throw new Util.Fail("该排班不存在");
        }
        return null;
    }

    private JsonObject schedules(Req r) {
        String lxdh = r.opt("lxdh");
        String from = day(r.opt("tm1"));
        String to = day(r.opt("tm2"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("schedules")) {
            JsonObject s = e.getAsJsonObject();
            boolean mine = lxdh.isEmpty();
            for (JsonElement p : s.getAsJsonArray("people")) {
                mine |= lxdh.equals(Util.s(p.getAsJsonObject(), "lxdh"));
            }
            if (mine && inDays(Util.s(s, "tm"), from, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("dwid", Util.s(s, "dwid"));
                o.addProperty("dwmc", Util.s(store.unit(Util.s(s, "dwid")), "dwmc"));
                o.addProperty("tm", Util.s(s, "tm"));
                list.add(o);
            }
        }
        sortBy(list, "tm", true);
        return page(list, r);
    }

    private JsonObject person(String zhmc, String lxdh, String bzxx, Req r) {
        JsonObject u = store.find("users", "mobile", lxdh);
        JsonObject o = new JsonObject();
        o.addProperty("zhmc", zhmc);
        o.addProperty("lxdh", lxdh);
        o.addProperty("bzxx", bzxx);
        o.addProperty("yhzh", Util.s(u, "username"));
        o.addProperty("head", r.abs(Util.s(u, "head")));
        return o;
    }

    private JsonObject schedulePeople(Req r) {
        JsonObject s = schedule(r, true);
        JsonArray people = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            people.add(person(Util.s(p, "zhmc"), Util.s(p, "lxdh"), Util.s(p, "bzxx"), r));
        }
        JsonObject o = Util.ok();
        o.add("rylist", people);
        return o;
    }

    private JsonObject saveSchedule(Req r) {
        String dwid = r.need("dwid", "站所");
        if (store.unit(dwid) == null) {
            throw new Util.Fail("站所不存在");
        }
        String tm = day(r.need("time", "值班日期"));
        String[] names = r.opt("username").split("&@", -1);
        String[] roles = r.opt("bzxx").split("&@", -1);
        String[] phones = r.opt("telephone").split("&@", -1);
        if (r.opt("telephone").isEmpty()) {
            throw new Util.Fail("请添加值班人员");
        }
        if (names.length != phones.length || roles.length != phones.length) {
            throw new Util.Fail("值班人员信息不完整");
        }
        JsonArray people = new JsonArray();
        for (int i = 0; i < phones.length; i++) {
            if (!"一般值班".equals(roles[i]) && !"值班领导".equals(roles[i])) {
                throw new Util.Fail("值班类别错误: " + roles[i]);
            }
            JsonObject p = new JsonObject();
            p.addProperty("zhmc", names[i]);
            p.addProperty("lxdh", phones[i]);
            p.addProperty("bzxx", roles[i]);
            people.add(p);
        }
        JsonObject s = schedule(r, false);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("dwid", dwid);
            s.addProperty("tm", tm);
            store.arr("schedules").add(s);
        }
        s.add("people", people);
        store.save();
        return Util.okMsg("保存成功");
    }

    private JsonObject unitPeople(Req r) {
        String dwid = r.need("dwid", "站所");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (dwid.equals(Util.s(u, "dwid"))) {
                JsonObject o = person(Util.s(u, "realname"), Util.s(u, "mobile"), "一般值班", r);
                o.remove("bzxx");
                list.add(o);
            }
        }
        return page(list, r);
    }

    // ---- duty records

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
        } else if ("1".equals(ftype) || "2".equals(ftype) || "3".equals(ftype)) {
            Req.Upload up = r.file("file");
            if (up == null || up.bytes.length == 0) {
                throw new Util.Fail("文件不能为空");
            }
            content = store.saveUpload("dutynote", up, new String[]{"", "jpg", "mp4", "mp3"}[Integer.parseInt(ftype)]);
        } else {
            throw new Util.Fail("记录类型错误");
        }
        String tm = r.need("tm", "时间");
        if (Util.parseTime(tm) == 0L) {
            throw new Util.Fail("时间格式错误: " + tm);
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId("dutyNotes"));
        n.addProperty("userid", Util.s(u, "userid"));
        n.addProperty("ftype", ftype);
        n.addProperty("content", content);
        n.addProperty("tm", tm);
        n.addProperty("level", level);
        n.addProperty("address", r.opt("address"));
        n.addProperty("latitude", r.opt("latitude"));
        n.addProperty("longitude", r.opt("longitude"));
        store.arr("dutyNotes").add(n);
        store.save();
        return Util.okMsg("上传成功");
    }

    /** A record row of a note (patrol or duty) or of a water report. */
    private JsonObject record(JsonObject n, boolean report, Req r) {
        JsonObject u = store.user(Util.s(n, "userid"));
        JsonObject o = new JsonObject();
        if (report) {
            JsonObject st = store.find("stations", "stcd", Util.s(n, "stcd"));
            o.addProperty("ftype", "0");
            o.addProperty("content", "水位上报：" + Util.s(st, "stnm") + " " + Util.s(n, "tm").substring(0, 13) + "时 水位 "
                    + Util.s(n, "z") + " m");
            o.addProperty("address", Util.s(n, "location"));
            o.addProperty("levelname", "一般");
        } else {
            String ftype = Util.s(n, "ftype");
            o.addProperty("ftype", ftype);
            o.addProperty("content", "0".equals(ftype) ? Util.s(n, "content") : r.abs(Util.s(n, "content")));
            o.addProperty("address", Util.s(n, "address"));
            o.addProperty("levelname", Util.s(store.find("patrolLevels", "levelid", Util.s(n, "level")), "levelname"));
        }
        o.addProperty("tm", Util.s(n, "tm"));
        o.addProperty("zhmc", Util.s(u, "realname"));
        o.addProperty("head", r.abs(Util.s(u, "head")));
        return o;
    }

    private JsonObject records(Req r) {
        String dwid = r.need("dwid", "站所");
        String type = r.opt("type");
        String userid = r.opt("userid");
        String from = r.need("tm1", "开始时间");
        String to = r.need("tm2", "结束时间");
        String[] sources = {"patrolNotes", "dutyNotes", "waterReports"};
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < sources.length; i++) {
            if (!type.isEmpty() && !type.equals(String.valueOf(i))) {
                continue;
            }
            for (JsonElement e : store.arr(sources[i])) {
                JsonObject n = e.getAsJsonObject();
                String tm = Util.s(n, "tm");
                if (dwid.equals(Util.s(store.user(Util.s(n, "userid")), "dwid"))
                        && (userid.isEmpty() || userid.equals(Util.s(n, "userid")))
                        && tm.compareTo(from) >= 0 && tm.compareTo(to) <= 0) {
                    list.add(record(n, i == 2, r));
                }
            }
        }
        // newest first; of records with the same time, the later stored first
        Collections.reverse(list);
        sortBy(list, "tm", true);
        JsonArray rows = new JsonArray();
        for (JsonObject o : list) {
            rows.add(o);
        }
        return Util.okRows(rows);
    }

    // ---- reminder settings

    private static int number(Req r, String name, String label, int max) {
        try {
            int v = Integer.parseInt(r.need(name, label));
            if (v >= 0 && v <= max) {
                return v;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Util.Fail(label + "错误");
    }

    private JsonObject saveSettings(Req r) {
        String userid = store.needUser(r.need("userid", "用户")).get("userid").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("userid", userid);
        for (String[] k : new String[][]{{"stm", "开始日期时间"}, {"etm", "结束日期时间"}}) {
            String v = r.need(k[0], k[1]);
            if (!v.matches("(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01]) ([01]\\d|2[0-3])")) {
                throw new Util.Fail(k[1] + "格式错误");
            }
            o.addProperty(k[0], v);
        }
        int shour = number(r, "shour", "每日开始时间", 23);
        int ehour = number(r, "ehour", "每日结束时间", 23);
        if (shour > ehour) {
            throw new Util.Fail("每日时间段开始时间不能大于结束时间");
        }
        o.addProperty("shour", String.valueOf(shour));
        o.addProperty("ehour", String.valueOf(ehour));
        o.addProperty("rmindi", String.valueOf(number(r, "rmindi", "提醒设置", 1)));
        o.addProperty("delayh", String.valueOf(number(r, "delayh", "延迟时间", 23)));
        store.map("remindSettings").add(userid, o);
        store.save();
        return Util.okMsg("保存成功");
    }
}
