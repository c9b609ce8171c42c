// Stand-in for the nx_waterplatform backend, for running the app here.
// Duty roster (MyOnDutyFM / OnDutyFm) and one duty's log (business/child/fxkh/OnDutyDetailsFM).
//   POST /api/fxkh/getzbpbxx.do      year, usermobile (optional) -> rows: header, then per duty day
//                                     ["MM-dd 星期X", leader, "watcher1、watcher2", status, duty id], then a footer;
//                                     status "2" past, "1" today, "0" future (the app drops the first and last row)
//   POST /api/fxkh/getzbpbxxByid.do  id -> rows[0]{id, dutydate, leader, mobile, watcher1, mobile1, watcher2, mobile2,
//                                     zbks, zbzt, rm ("name-phone、name-phone；..."), content[] (the log, oldest first)}
//                                     (the caller, known by the sid header, has now read the duty pushes sent to him)
//   POST /api/fxkh/insertZbjlFile.do id, uploaduser, fjlb ("1" image, "2" voice, "3" video), files -> rows[0] = the entry
//   POST /api/fxkh/insertBzxxFile.do id, uploaduser, content -> rows[0] = the text entry (fjlb "0")
//   POST /api/fxkh/deleteFxkhFile.do id (entry), fid, fjsclj -> deletes the entry and its file
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DutyApi {
    private final Store store;

    DutyApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/fxkh/getzbpbxx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return roster(r);
            }
        });
        routes.put("/api/fxkh/getzbpbxxByid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return details(r);
            }
        });
        routes.put("/api/fxkh/insertZbjlFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return addFile(r);
            }
        });
        routes.put("/api/fxkh/insertBzxxFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return addText(r);
            }
        });
        routes.put("/api/fxkh/deleteFxkhFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return deleteEntry(r);
            }
        });
    }

    // ---- helpers

    private static String status(JsonObject duty) {
        int c = Util.s(duty, "dutydate").compareTo(Util.today());
        return c < 0 ? "2" : c == 0 ? "1" : "0";
    }

    private static String statusText(String status) {
        return "2".equals(status) ? "已结束" : "1".equals(status) ? "值班中" : "未开始";
    }

    private String name(String userid) {
        return Util.s(store.user(userid), "realname");
    }

    private String mobile(String userid) {
        return Util.s(store.user(userid), "mobile");
    }

    private List<String> people(JsonObject duty) {
        List<String> ids = new ArrayList<>();
        for (String k : new String[]{"leader", "watcher1", "watcher2"}) {
            if (!Util.s(duty, k).isEmpty()) {
                ids.add(Util.s(duty, k));
            }
        }
        return ids;
    }

    private String watchers(JsonObject duty) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"watcher1", "watcher2"}) {
            String n = name(Util.s(duty, k));
            if (!n.isEmpty()) {
                sb.append(sb.length() > 0 ? "、" : "").append(n);
            }
        }
        return sb.toString();
    }

    /** "leader-phone；watcher-phone、watcher-phone" unless the duty has its own rm. */
    private String rm(JsonObject duty) {
        if (!Util.s(duty, "rm").isEmpty()) {
            return Util.s(duty, "rm");
        }
        String leader = Util.s(duty, "leader");
        StringBuilder sb = new StringBuilder();
        if (!leader.isEmpty()) {
            sb.append(rmName(leader)).append('-').append(rmPhone(leader));
        }
        StringBuilder w = new StringBuilder();
        for (String k : new String[]{"watcher1", "watcher2"}) {
            String id = Util.s(duty, k);
            if (!id.isEmpty()) {
                w.append(w.length() > 0 ? "、" : "").append(rmName(id)).append('-').append(rmPhone(id));
            }
        }
        if (w.length() > 0) {
            sb.append(sb.length() > 0 ? "；" : "").append(w);
        }
        return sb.toString();
    }

    /**
     * OnDutyDetailsFM splits rm on "；", "、" and "-" and reads the text after "-" of every item (infos[1]): keep those
     * characters out of the names and never leave the phone empty.
     */
    private String rmName(String userid) {
        return name(userid).replaceAll("[-、；]", " ").trim();
    }

    private String rmPhone(String userid) {
        String m = mobile(userid).replaceAll("[-、；]", "");
        return m.isEmpty() ? "无" : m;
    }

    private JsonObject duty(String id) {
        JsonObject d = store.find("duties", "id", id);
        if (d == null) {
            throw new Util.Fail("值班信息不存在");
        }
        return d;
    }

    private JsonObject entryView(JsonObject e, Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "fid", "fjlb", "content", "sj", "uploaduser", "ftime", "fileorgname",
                "fsize", "zlfl"}) {
            o.addProperty(k, Util.s(e, k));
        }
        String who = name(Util.s(e, "uploaduser"));
        o.addProperty("realname", who);
        o.addProperty("uploadername", who);
        o.addProperty("fjsclj", Util.s(e, "filepath"));
        // DetailMessageAdapter gives filepath to Glide / MediaPlayer / PlayVideoActivity as it is: absolute URL
        o.addProperty("filepath", r.abs(Util.s(e, "filepath")));
        return o;
    }

    // ---- endpoints

    private JsonObject roster(Req r) {
        String year = r.opt("year");
        if (year.isEmpty()) {
            year = Util.today().substring(0, 4);
        }
        String mobile = r.opt("usermobile");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("duties")) {
            JsonObject d = e.getAsJsonObject();
            if (!Util.s(d, "dutydate").startsWith(year + "-")) {
                continue;
            }
            if (!mobile.isEmpty()) {
                boolean mine = false;
                for (String id : people(d)) {
                    mine |= mobile.equals(mobile(id));
                }
                if (!mine) {
                    continue;
                }
            }
            list.add(d);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Util.s(a, "dutydate").compareTo(Util.s(b, "dutydate"));
            }
        });
        JsonArray rows = new JsonArray();
        rows.add(Util.row("日期", "带班领导", "值班人员", "状态", "编号"));
        for (JsonObject d : list) {
            String date = Util.s(d, "dutydate");
            rows.add(Util.row(date.substring(5) + " " + Util.weekday(date), name(Util.s(d, "leader")), watchers(d),
                    status(d), Util.s(d, "id")));
        }
        rows.add(Util.row("合计", "", "共" + list.size() + "天", "", ""));
        JsonObject o = Util.ok();
        o.add("rows", rows);
        o.addProperty("total", list.size());
        return o;
    }

    private JsonObject details(Req r) {
        JsonObject d = store.find("duties", "id", r.opt("id"));
        JsonArray rows = new JsonArray();
        if (d != null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Util.s(d, "id"));
            o.addProperty("dutydate", Util.s(d, "dutydate"));
            String[][] who = {{"leader", "leader", "mobile"}, {"watcher1", "watcher1", "mobile1"},
                    {"watcher2", "watcher2", "mobile2"}};
            for (String[] w : who) {
                String id = Util.s(d, w[0]);
                o.addProperty(w[1], name(id));
                o.addProperty(w[2], mobile(id));
            }
            o.addProperty("zbks", Util.s(d, "dutydate") + " " + (Util.s(d, "starttime").isEmpty() ? "08:30"
                    : Util.s(d, "starttime")));
            o.addProperty("zbzt", statusText(status(d)));
            o.addProperty("rm", rm(d));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement e : store.arr("dutyLogs")) {
                if (Util.s(d, "id").equals(Util.s(e.getAsJsonObject(), "dutyid"))) {
                    entries.add(e.getAsJsonObject());
                }
            }
            Collections.sort(entries, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Long.parseLong(Util.s(a, "id")), Long.parseLong(Util.s(b, "id")));
                }
            });
            JsonArray content = new JsonArray();
            for (JsonObject e : entries) {
                content.add(entryView(e, r));
            }
            o.add("content", content);
            rows.add(o);
            JsonObject viewer = store.userBySid(r.sidHeader);
            if (viewer != null && PushApi.markRead(store, Util.s(viewer, "userid"), "3", Util.s(d, "id"))) {
                store.save();
            }
        }
        return Util.okRows(rows);
    }

    /** The duty and the uploader, who must be one of its people. */
    private JsonObject checkUploader(Req r, JsonObject d) {
        String uid = r.need("uploaduser", "上传人");
        JsonObject u = store.needUser(uid);
        boolean member = people(d).contains(uid);
        for (String part : rm(d).split("[；、]")) {
            int dash = part.lastIndexOf('-');
            if (dash > 0 && part.substring(dash + 1).equals(Util.s(u, "mobile"))) {
                member = true;
            }
        }
        if (!member) {
            throw new Util.Fail("您不是该班次的值班人员");
        }
        return u;
    }

    private JsonObject newEntry(JsonObject d, String uid, String fjlb) {
        JsonObject e = new JsonObject();
        e.addProperty("id", store.nextId("dutyLogs"));
        e.addProperty("dutyid", Util.s(d, "id"));
        e.addProperty("fjlb", fjlb);
        e.addProperty("uploaduser", uid);
        e.addProperty("sj", Util.now());
        e.addProperty("zlfl", "zbjl");
        return e;
    }

    private JsonObject addFile(Req r) throws IOException {
        JsonObject d = duty(r.need("id", "值班"));
        JsonObject u = checkUploader(r, d);
        String fjlb = r.need("fjlb", "附件类别");
        String folder;
        String ext;
        switch (fjlb) {
            case "1":
                folder = "duty/image";
                ext = "jpg";
                break;
            case "2":
                folder = "duty/voice";
                ext = "mp3";
                break;
            case "3":
                folder = "duty/video";
                ext = "mp4";
                break;
            default:
                throw new Util.Fail("附件类别错误");
        }
        Req.Upload up = r.file("files");
        if (up == null) {
            up = r.file(null);
        }
        if (up == null || up.bytes.length == 0) {
            throw new Util.Fail("文件不能为空");
        }
        String rel = store.saveUpload(folder, up, ext);
        JsonObject e = newEntry(d, Util.s(u, "userid"), fjlb);
        e.addProperty("fid", Util.s(e, "id"));
        e.addProperty("filepath", rel);
        e.addProperty("fileorgname", up.filename == null ? "" : up.filename);
        e.addProperty("fsize", String.valueOf(up.bytes.length));
        e.addProperty("ftime", "2".equals(fjlb) ? Util.voiceLength(up.bytes) : "");
        e.addProperty("content", "");
        store.arr("dutyLogs").add(e);
        store.save();
        JsonArray rows = new JsonArray();
        rows.add(entryView(e, r));
        return Util.okRows(rows);
    }

    private JsonObject addText(Req r) {
        JsonObject d = duty(r.need("id", "值班"));
        JsonObject u = checkUploader(r, d);
        String content = r.need("content", "内容");
        JsonObject e = newEntry(d, Util.s(u, "userid"), "0");
        e.addProperty("content", content);
        e.addProperty("fid", "");
        e.addProperty("filepath", "");
        store.arr("dutyLogs").add(e);
        store.save();
        JsonArray rows = new JsonArray();
        rows.add(entryView(e, r));
        return Util.okRows(rows);
    }

    private JsonObject deleteEntry(Req r) {
        String id = r.need("id", "记录");
        for (Iterator<JsonElement> it = store.arr("dutyLogs").iterator(); it.hasNext(); ) {
            JsonObject e = it.next().getAsJsonObject();
            if (id.equals(Util.s(e, "id"))) {
                it.remove();
                store.deleteUpload(Util.s(e, "filepath"));
                store.save();
                return Util.okMsg("删除成功");
            }
        }
        throw new Util.Fail("记录不存在");
    }
}
