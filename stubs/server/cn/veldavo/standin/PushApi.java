// Stand-in for the nx_waterplatform backend, for running the app here.
// Push notices to chosen users (business/child/fxkh/fragment/MessagePushFM) and their results (LookPushStateFM).
//   POST /api/push/push.do        users (repeated; "a,b" also read), alert, title, content, tzzl, url
//                                 tzzl "3" (duty): url = duty id. tzzl "6" (inspection): url = {"id":"..","type":"skxc|bzxc|dfxc|szxc"}.
//                                 -> stores one push with its recipients; msg, id (the push), total (recipients)
//   GET  /api/push/pushResult.do  url (bare target id, or the JSON form), tzzl (optional filter)
//                                 -> data: [header, one row per recipient of every push of that target (newest push first),
//                                    the hidden-columns row]; header 接收人, 手机号, 推送时间, 推送人, 状态, 阅读时间, 用户编号
// No push service runs here. A recipient counts as reached when he has logged in on a device (login.do stored a
// phoneAlias for him: the JPush alias the real server pushes to); the alias is recorded with the push.
// A push counts as read when the recipient opens its target: DutyApi marks duty pushes (tzzl "3") read when a
// recipient loads getzbpbxxByid.do, InspectApi marks inspection pushes (tzzl "6") read when he loads
// getXcxxById.do (the recipient known by the sid header).
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PushApi {
    static final String COLLECTION = "pushes";

    private final Store store;

    PushApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/push/push.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return push(r);
            }
        });
        routes.put("/api/push/pushResult.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return result(r);
            }
        });
    }

    /**
     * Marks the pushes of that kind and target sent to the user as read (now). Returns whether anything changed; the
     * caller saves the store.
     */
    static boolean markRead(Store store, String userid, String tzzl, String target) {
        if (Util.empty(userid) || Util.empty(target)) {
            return false;
        }
        boolean changed = false;
        for (JsonElement e : store.arr(COLLECTION)) {
            JsonObject p = e.getAsJsonObject();
            if (!target.equals(Util.s(p, "target")) || !tzzl.equals(Util.s(p, "tzzl"))) {
                continue;
            }
            for (JsonElement re : p.getAsJsonArray("recipients")) {
                JsonObject rc = re.getAsJsonObject();
                if (userid.equals(Util.s(rc, "userid")) && !isTrue(rc, "read")) {
                    rc.addProperty("read", true);
                    rc.addProperty("readtime", Util.now());
                    changed = true;
                }
            }
        }
        return changed;
    }

    private static boolean isTrue(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** {target id, sub type}: the JSON form {"id":..,"type":..} or a bare id. */
    private static String[] target(String url) {
        String u = url.trim();
        if (u.startsWith("{")) {
            JsonObject o;
            try {
                o = JsonParser.parseString(u).getAsJsonObject();
            } catch (RuntimeException ex) {
                throw new Util.Fail("推送对象格式错误");
            }
            String id = Util.s(o, "id").trim();
            if (id.isEmpty() || "null".equals(id)) {
                throw new Util.Fail("推送对象格式错误");
            }
            return new String[]{id, Util.s(o, "type").trim()};
        }
        return new String[]{u, ""};
    }

    private List<String> recipients(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String v : r.all("users")) {
            for (String part : v.split("[,，;；\\s]+")) {
                if (!part.trim().isEmpty()) {
                    ids.add(part.trim());
                }
            }
        }
        return new ArrayList<>(ids);
    }

    private JsonObject push(Req r) {
        List<String> users = recipients(r);
        if (users.isEmpty()) {
            throw new Util.Fail("请选择接收人");
        }
        String tzzl = r.need("tzzl", "通知类型");
        String[] t = target(r.need("url", "推送对象"));
        if ("3".equals(tzzl)) {
            if (store.find("duties", "id", t[0]) == null) {
                throw new Util.Fail("值班信息不存在");
            }
        } else if ("6".equals(tzzl)) {
            if (!t[1].matches("skxc|bzxc|dfxc|szxc")) {
                throw new Util.Fail("巡查类型错误");
            }
        }
        String alert = r.opt("alert");
        String content = r.opt("content");
        if (alert.isEmpty() && content.isEmpty()) {
            throw new Util.Fail("推送内容不能为空");
        }
        JsonArray rcs = new JsonArray();
        for (String id : users) {
            JsonObject u = store.user(id);
            if (u == null || "0".equals(Util.s(u, "enabled"))) {
                throw new Util.Fail("接收人不存在: " + id);
            }
            JsonObject rc = new JsonObject();
            rc.addProperty("userid", id);
            rc.addProperty("alias", Util.s(u, "phoneAlias"));
            rc.addProperty("delivered", !Util.s(u, "phoneAlias").isEmpty());
            rc.addProperty("read", false);
            rc.addProperty("readtime", "");
            rcs.add(rc);
        }
        JsonObject sender = store.userBySid(r.sidHeader);
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId(COLLECTION));
        p.addProperty("tzzl", tzzl);
        p.addProperty("target", t[0]);
        p.addProperty("targettype", t[1]);
        p.addProperty("url", r.opt("url"));
        p.addProperty("alert", alert);
        p.addProperty("title", r.opt("title"));
        p.addProperty("content", content);
        p.addProperty("sender", Util.s(sender, "userid"));
        p.addProperty("sendtime", Util.now());
        p.add("recipients", rcs);
        store.arr(COLLECTION).add(p);
        store.save();
        JsonObject o = Util.okMsg("发送成功");
        o.addProperty("id", Util.s(p, "id"));
        o.addProperty("total", rcs.size());
        return o;
    }

    private JsonObject result(Req r) {
        String target = target(r.need("url", "推送对象"))[0];
        String tzzl = r.opt("tzzl");
        List<JsonObject> pushes = new ArrayList<>();
        for (JsonElement e : store.arr(COLLECTION)) {
            JsonObject p = e.getAsJsonObject();
            if (target.equals(Util.s(p, "target")) && (tzzl.isEmpty() || tzzl.equals(Util.s(p, "tzzl")))) {
                pushes.add(p);
            }
        }
        Collections.sort(pushes, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(Util.s(b, "id")), Long.parseLong(Util.s(a, "id")));
            }
        });
        JsonArray data = new JsonArray();
        data.add(Util.row("接收人", "手机号", "推送时间", "推送人", "状态", "阅读时间", "用户编号"));
        int n = 0;
        for (JsonObject p : pushes) {
            String senderName = Util.s(store.user(Util.s(p, "sender")), "realname");
            for (JsonElement re : p.getAsJsonArray("recipients")) {
                JsonObject rc = re.getAsJsonObject();
                JsonObject u = store.user(Util.s(rc, "userid"));
                String state = isTrue(rc, "read") ? "已读" : isTrue(rc, "delivered") ? "未读" : "未送达";
                data.add(Util.row(Util.s(u, "realname"), Util.s(u, "mobile"), Util.s(p, "sendtime"), senderName, state,
                        Util.s(rc, "readtime"), Util.s(rc, "userid")));
                n++;
            }
        }
        data.add(Util.row("用户编号"));
        JsonObject o = Util.ok();
        o.add("data", data);
        o.addProperty("total", n);
        return o;
    }
}
