// Stand-in for the nx_waterplatform backend, for running the app here.
// Topics the user follows ("我的关注", ui/fragment/focus/**). Answers carry "data" as a list of string rows whose
// first row is a header (every screen removes data[0]).
//   GET /api/gzgl/findConcernByUid.do  uid             -> followed topics: [cid, name, unread count]
//   GET /api/gzgl/findConcernAll.do    uid             -> all topics:      [cid, name, "1" followed / "0"]
//   GET /api/gzgl/setgzgl.do           uid, cid, iscon -> follow ("1") / unfollow ("0")
//   GET /api/gzgl/findConcernByuid.do  uid, contype    -> the topic's items, newest first: [id, title, time, page URL]
//                                                         (marks them read for uid)
//   GET /gzgl/page.do                  id              -> the item as an HTML page (the URL in the rows above)
// Topic "1" (fixed) is followed by everybody and cannot be unfollowed (AllFocusFm hides it, FocusDetailsFM shows no
// "取消关注" for it).
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FocusApi {
    private final Store store;

    FocusApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/gzgl/findConcernByUid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return followed(r);
            }
        });
        routes.put("/api/gzgl/findConcernAll.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return all(r);
            }
        });
        routes.put("/api/gzgl/setgzgl.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return setFollow(r);
            }
        });
        routes.put("/api/gzgl/findConcernByuid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return items(r);
            }
        });
        routes.put("/gzgl/page.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return page(r);
            }
        });
    }

    private String uid(Req r) {
        String uid = r.need("uid", "用户");
        store.needUser(uid);
        return uid;
    }

    private static boolean fixed(JsonObject topic) {
        return topic.has("fixed") && topic.get("fixed").getAsBoolean();
    }

    private boolean follows(String uid, JsonObject topic) {
        if (fixed(topic)) {
            return true;
        }
        String cid = Util.s(topic, "cid");
        for (JsonElement e : store.arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (uid.equals(Util.s(f, "uid")) && cid.equals(Util.s(f, "cid"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject topic(String cid) {
        JsonObject t = store.find("topics", "cid", cid);
        if (t == null) {
            throw new Util.Fail("栏目不存在");
        }
        return t;
    }

    /** The topic's items, newest first. */
    private List<JsonObject> itemsOf(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("topicItems")) {
            JsonObject it = e.getAsJsonObject();
            if (cid.equals(Util.s(it, "cid"))) {
                list.add(it);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Util.s(b, "time").compareTo(Util.s(a, "time"));
                return c != 0 ? c : Long.compare(Long.parseLong(Util.s(b, "id")), Long.parseLong(Util.s(a, "id")));
            }
        });
        return list;
    }

    private boolean read(String uid, String itemId) {
        for (JsonElement e : store.arr("reads")) {
            JsonObject o = e.getAsJsonObject();
            if (uid.equals(Util.s(o, "uid")) && itemId.equals(Util.s(o, "itemid"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject table(JsonArray header, List<JsonArray> rows) {
        JsonArray data = new JsonArray();
        data.add(header);
        for (JsonArray row : rows) {
            data.add(row);
        }
        JsonObject o = Util.ok();
        o.add("data", data);
        return o;
    }

    private JsonObject followed(Req r) {
        String uid = uid(r);
        List<JsonArray> rows = new ArrayList<>();
        for (JsonElement e : store.arr("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!follows(uid, t)) {
                continue;
            }
            String cid = Util.s(t, "cid");
            List<JsonObject> items = itemsOf(cid);
            int unread = 0;
            for (JsonObject it : items) {
                if (!read(uid, Util.s(it, "id"))) {
                    unread++;
                }
            }
            rows.add(Util.row(cid, Util.s(t, "name"), String.valueOf(unread)));
        }
        return table(Util.row("cid", "栏目", "未读"), rows);
    }

    private JsonObject all(Req r) {
        String uid = uid(r);
        List<JsonArray> rows = new ArrayList<>();
        for (JsonElement e : store.arr("topics")) {
            JsonObject t = e.getAsJsonObject();
            String cid = Util.s(t, "cid");
            rows.add(Util.row(cid, Util.s(t, "name"), follows(uid, t) ? "1" : "0"));
        }
        return table(Util.row("cid", "栏目", "是否关注"), rows);
    }

    private JsonObject setFollow(Req r) {
        String uid = uid(r);
        JsonObject t = topic(r.need("cid", "栏目"));
        String iscon = r.need("iscon", "关注状态");
        String cid = Util.s(t, "cid");
        if (!"1".equals(iscon) && !"0".equals(iscon)) {
            throw new Util.Fail("关注状态错误");
        }
        if (fixed(t)) {
            if ("0".equals(iscon)) {
                throw new Util.Fail("“" + Util.s(t, "name") + "”为默认关注栏目，不能取消关注");
            }
            return Util.ok();
        }
        JsonArray follows = store.arr("follows");
        boolean had = false;
        for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (uid.equals(Util.s(f, "uid")) && cid.equals(Util.s(f, "cid"))) {
                had = true;
                if ("0".equals(iscon)) {
                    it.remove();
                }
            }
        }
        if ("1".equals(iscon) && !had) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("cid", cid);
            follows.add(f);
        }
        store.save();
        return Util.ok();
    }

    private JsonObject items(Req r) {
        String uid = uid(r);
        JsonObject t = topic(r.need("contype", "栏目"));
        List<JsonArray> rows = new ArrayList<>();
        boolean changed = false;
        for (JsonObject it : itemsOf(Util.s(t, "cid"))) {
            String id = Util.s(it, "id");
            rows.add(Util.row(id, Util.s(it, "title"), Util.s(it, "time"), r.abs("/gzgl/page.do?id=" + id)));
            if (!read(uid, id)) {
                JsonObject rd = new JsonObject();
                rd.addProperty("uid", uid);
                rd.addProperty("itemid", id);
                store.arr("reads").add(rd);
                changed = true;
            }
        }
        if (changed) {
            store.save();
        }
        return table(Util.row("id", "标题", "时间", "链接", "来源"), rows);
    }

    private JsonObject page(Req r) {
        JsonObject it = store.find("topicItems", "id", r.opt("id"));
        String html;
        if (it == null) {
            html = "<html><head><meta charset=\"utf-8\"><title>不存在</title></head><body><p>该信息不存在或已删除</p></body></html>";
        } else {
            StringBuilder body = new StringBuilder();
            for (String para : Util.s(it, "content").split("\n")) {
                body.append("<p>").append(esc(para)).append("</p>");
            }
            html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(Util.s(it, "title")) + "</title></head><body>"
                    + "<h3>" + esc(Util.s(it, "title")) + "</h3>"
                    + "<div style=\"color:#888\">" + esc(Util.s(it, "source")) + " " + esc(Util.s(it, "time")) + "</div>"
                    + body + "</body></html>";
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("_html", html);
        return o;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
