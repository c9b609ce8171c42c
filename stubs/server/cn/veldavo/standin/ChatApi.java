// Stand-in for the nx_waterplatform backend, for running the app here.
// Private messages (MyMessageFM, MessageChatFM, ChatMessageSetFM). A message is stored once and shows in both
// users' conversations; per-user state (cleared, deleted conversation, block, mute) lives beside it.
//   POST /api/myself/chatinfo.do          userid              -> rows[]{chatuser, realname, charthead, userhead, content, tips, sendtime, unread_count}
//   POST /api/myself/delinfo.do           userid, chatuserid  -> drops the conversation from userid's list until a new message
//   POST /api/myself/countUnreadMssg.do   userid              -> total = unread messages to userid
//   POST /api/myself/chatinfoByuserid.do  chatuser, userid    -> rows[]{id, fromuser, touser, mtype, content, src, sendtime, tips, ftime}, oldest first; marks them read
//   POST /api/myself/insertContent.do     chatuser, userid, content        -> rows[0] = the new text message (mtype "0")
//   POST /api/myself/insertFile.do        chatuser, userid, mtype, files   -> rows[0] = the new image "1" / video "2" / voice "3" message
//   POST /api/myself/cancleordelinfo.do   id, type, userid    -> type "2": delete own message (for the caller)
//   POST /api/myself/getToChatInfo.do     userid, chatuserid  -> data{sfpbgyh (blocked), sfgbxxtx (notifications off)} "0"/"1"
//   POST /api/myself/pborqxpb.do          userid, chatuserid, flag -> block ("1") / unblock ("0"): messages from chatuserid are not delivered
//   POST /api/myself/kqorgbxxtx.do        userid, chatuserid, flag -> notifications off ("1") / on ("0")
//   POST /api/myself/clearinfo.do         userid, chatuserid  -> clears the history with chatuserid for userid only
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatApi {
    private final Store store;

    ChatApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/myself/chatinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return conversations(r);
            }
        });
        routes.put("/api/myself/delinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return deleteConversation(r);
            }
        });
        routes.put("/api/myself/countUnreadMssg.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return countUnread(r);
            }
        });
        routes.put("/api/myself/chatinfoByuserid.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return history(r);
            }
        });
        routes.put("/api/myself/insertContent.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return sendText(r);
            }
        });
        routes.put("/api/myself/insertFile.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return sendFile(r);
            }
        });
        routes.put("/api/myself/cancleordelinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return delete(r);
            }
        });
        routes.put("/api/myself/getToChatInfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return settings(r);
            }
        });
        routes.put("/api/myself/pborqxpb.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return setFlag(r, "sfpbgyh", "已屏蔽该用户", "已取消屏蔽");
            }
        });
        routes.put("/api/myself/kqorgbxxtx.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return setFlag(r, "sfgbxxtx", "已关闭消息提醒", "已开启消息提醒");
            }
        });
        routes.put("/api/myself/clearinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return clear(r);
            }
        });
    }

    // ---- model helpers

    private String me(Req r) {
        String id = r.need("userid", "用户");
        store.needUser(id);
        return id;
    }

    private String partner(Req r, String param, String me) {
        String id = r.need(param, "聊天对象");
        store.needUser(id);
        if (id.equals(me)) {
            throw new Util.Fail("不能和自己聊天");
        }
        return id;
    }

    private static long id(JsonObject m) {
        return Long.parseLong(Util.s(m, "id"));
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static boolean hiddenFor(JsonObject m, String user) {
        if (!m.has("hiddenFor")) {
            return false;
        }
        for (JsonElement e : m.getAsJsonArray("hiddenFor")) {
            if (user.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void hide(JsonObject m, String user) {
        if (!hiddenFor(m, user)) {
            if (!m.has("hiddenFor")) {
                m.add("hiddenFor", new JsonArray());
            }
            m.getAsJsonArray("hiddenFor").add(user);
        }
    }

    /** Whether the user sees this message in his conversation. */
    private static boolean visible(JsonObject m, String user) {
        String from = Util.s(m, "fromuser");
        String to = Util.s(m, "touser");
        if (!user.equals(from) && !user.equals(to)) {
            return false;
        }
        if (user.equals(to) && !user.equals(from) && flag(m, "blocked")) {
            return false;
        }
        return !hiddenFor(m, user);
    }

    private static String other(JsonObject m, String user) {
        return user.equals(Util.s(m, "fromuser")) ? Util.s(m, "touser") : Util.s(m, "fromuser");
    }

    private JsonObject setting(String user, String partner) {
        JsonObject all = store.map("chatSettings");
        String key = user + "|" + partner;
        if (!all.has(key)) {
            JsonObject o = new JsonObject();
            o.addProperty("sfpbgyh", "0");
            o.addProperty("sfgbxxtx", "0");
            all.add(key, o);
        }
        return all.getAsJsonObject(key);
    }

    private long hiddenMark(String user, String partner) {
        JsonObject marks = store.map("convHidden");
        String key = user + "|" + partner;
        return marks.has(key) ? marks.get(key).getAsLong() : 0L;
    }

    private JsonObject view(JsonObject m, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Util.s(m, "id"));
        o.addProperty("fromuser", Util.s(m, "fromuser"));
        o.addProperty("touser", Util.s(m, "touser"));
        o.addProperty("mtype", Util.s(m, "mtype"));
        o.addProperty("content", Util.s(m, "content"));
        // ChatMessageAdapter gives src to Glide / MediaPlayer / PlayVideoActivity as it is: absolute URL
        o.addProperty("src", r.abs(Util.s(m, "src")));
        o.addProperty("sendtime", Util.s(m, "sendtime"));
        o.addProperty("tips", Util.s(m, "tips"));
        o.addProperty("ftime", Util.s(m, "ftime"));
        return o;
    }

    private static String preview(JsonObject m) {
        switch (Util.s(m, "mtype")) {
            case "1":
                return "[图片]";
            case "2":
                return "[视频]";
            case "3":
                return "[语音]";
            default:
                return Util.s(m, "content");
        }
    }

    private JsonObject store(String from, String to, String mtype, String content, String src, String ftime) {
        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId("messages"));
        m.addProperty("fromuser", from);
        m.addProperty("touser", to);
        m.addProperty("mtype", mtype);
        m.addProperty("content", content);
        m.addProperty("src", src);
        m.addProperty("ftime", ftime);
        m.addProperty("sendtime", Util.now());
        m.addProperty("read", false);
        // the receiver blocked the sender: kept for the sender only
        m.addProperty("blocked", "1".equals(Util.s(setting(to, from), "sfpbgyh")));
        store.arr("messages").add(m);
        store.save();
        return m;
    }

    private JsonObject one(JsonObject m, Req r) {
        JsonArray rows = new JsonArray();
        rows.add(view(m, r));
        return Util.okRows(rows);
    }

    // ---- endpoints

    private JsonObject conversations(Req r) {
        String me = me(r);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!visible(m, me)) {
                continue;
            }
            String p = other(m, me);
            if (id(m) <= hiddenMark(me, p)) {
                continue;
            }
            JsonObject prev = last.get(p);
            if (prev == null || id(m) > id(prev)) {
                last.put(p, m);
            }
            if (me.equals(Util.s(m, "touser")) && !flag(m, "read")) {
                unread.put(p, (unread.containsKey(p) ? unread.get(p) : 0) + 1);
            }
        }
        List<Map.Entry<String, JsonObject>> entries = new ArrayList<>(last.entrySet());
        java.util.Collections.sort(entries, new java.util.Comparator<Map.Entry<String, JsonObject>>() {
            @Override
            public int compare(Map.Entry<String, JsonObject> a, Map.Entry<String, JsonObject> b) {
                return Long.compare(id(b.getValue()), id(a.getValue()));
            }
        });
        JsonObject meUser = store.user(me);
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonObject> en : entries) {
            JsonObject p = store.user(en.getKey());
            JsonObject m = en.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("chatuser", en.getKey());
            row.addProperty("realname", Util.s(p, "realname"));
            row.addProperty("charthead", r.abs(Util.s(p, "head")));
            row.addProperty("userhead", r.abs(Util.s(meUser, "head")));
            row.addProperty("content", preview(m));
            row.addProperty("tips", Util.s(m, "tips"));
            row.addProperty("sendtime", Util.s(m, "sendtime"));
            row.addProperty("mtype", Util.s(m, "mtype"));
            row.addProperty("unread_count", String.valueOf(unread.containsKey(en.getKey()) ? unread.get(en.getKey()) : 0));
            row.addProperty("sfgbxxtx", Util.s(setting(me, en.getKey()), "sfgbxxtx"));
            rows.add(row);
        }
        return Util.okRows(rows);
    }

    private JsonObject deleteConversation(Req r) {
        String me = me(r);
        String p = partner(r, "chatuserid", me);
        long max = 0;
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            String from = Util.s(m, "fromuser");
            String to = Util.s(m, "touser");
            if ((me.equals(from) && p.equals(to)) || (p.equals(from) && me.equals(to))) {
                max = Math.max(max, id(m));
                if (me.equals(to)) {
                    m.addProperty("read", true);
                }
            }
        }
        store.map("convHidden").addProperty(me + "|" + p, max);
        store.save();
        return Util.okMsg("删除成功");
    }

    private JsonObject countUnread(Req r) {
        String me = me(r);
        int n = 0;
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (me.equals(Util.s(m, "touser")) && visible(m, me) && !flag(m, "read")
                    && id(m) > hiddenMark(me, Util.s(m, "fromuser"))) {
                n++;
            }
        }
        JsonObject o = Util.ok();
        o.addProperty("total", n);
        return o;
    }

    private JsonObject history(Req r) {
        String me = me(r);
        String p = partner(r, "chatuser", me);
        JsonArray rows = new JsonArray();
        boolean changed = false;
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!visible(m, me) || !p.equals(other(m, me))) {
                continue;
            }
            rows.add(view(m, r));
            if (me.equals(Util.s(m, "touser")) && !flag(m, "read")) {
                m.addProperty("read", true);
                changed = true;
            }
        }
        if (changed) {
            store.save();
        }
        return Util.okRows(rows);
    }

    private JsonObject sendText(Req r) {
        String me = me(r);
        String p = partner(r, "chatuser", me);
        String content = r.opt("content");
        if (content.isEmpty()) {
            throw new Util.Fail("消息内容不能为空");
        }
        return one(store(me, p, "0", content, "", ""), r);
    }

    private JsonObject sendFile(Req r) throws IOException {
        String me = me(r);
        String p = partner(r, "chatuser", me);
        String mtype = r.need("mtype", "消息类型");
        String folder;
        String ext;
        switch (mtype) {
            case "1":
                folder = "chat/image";
                ext = "jpg";
                break;
            case "2":
                folder = "chat/video";
                ext = "mp4";
                break;
            case "3":
                folder = "chat/voice";
                ext = "mp3";
                break;
            default:
                throw new Util.Fail("消息类型错误");
        }
        Req.Upload up = r.file("files");
        if (up == null) {
            up = r.file(null);
        }
        if (up == null || up.bytes.length == 0) {
            throw new Util.Fail("文件不能为空");
        }
        String rel = store.saveUpload(folder, up, ext);
        String ftime = "3".equals(mtype) ? Util.voiceLength(up.bytes) : "";
        return one(store(me, p, mtype, up.filename == null ? "" : up.filename, rel, ftime), r);
    }

    private JsonObject delete(Req r) {
        String me = me(r);
        String type = r.need("type", "操作类型");
        JsonObject m = store.find("messages", "id", r.need("id", "消息"));
        if (m == null || !visible(m, me)) {
            throw new Util.Fail("消息不存在");
        }
        if ("2".equals(type)) {
            if (!me.equals(Util.s(m, "fromuser"))) {
                throw new Util.Fail("只能删除自己发送的消息");
            }
            hide(m, me);
            // nobody sees it any more: drop it and its file
            if (hiddenFor(m, Util.s(m, "touser")) || flag(m, "blocked")) {
                remove(m);
            }
            store.save();
            return Util.okMsg("删除成功");
        }
        throw new Util.Fail("操作类型错误");
    }

    private void remove(JsonObject m) {
        for (Iterator<JsonElement> it = store.arr("messages").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject() == m) {
                it.remove();
            }
        }
        store.deleteUpload(Util.s(m, "src"));
    }

    private JsonObject settings(Req r) {
        String me = me(r);
        String p = partner(r, "chatuserid", me);
        JsonObject s = setting(me, p);
        JsonObject data = new JsonObject();
        data.addProperty("sfpbgyh", Util.s(s, "sfpbgyh"));
        data.addProperty("sfgbxxtx", Util.s(s, "sfgbxxtx"));
        JsonObject o = Util.ok();
        o.add("data", data);
        return o;
    }

    private JsonObject setFlag(Req r, String key, String onMsg, String offMsg) {
        String me = me(r);
        String p = partner(r, "chatuserid", me);
        String flag = r.need("flag", "设置");
        if (!"0".equals(flag) && !"1".equals(flag)) {
            throw new Util.Fail("设置值错误");
        }
        setting(me, p).addProperty(key, flag);
        store.save();
        return Util.okMsg("1".equals(flag) ? onMsg : offMsg);
    }

    private JsonObject clear(Req r) {
        String me = me(r);
        String p = partner(r, "chatuserid", me);
        List<JsonObject> gone = new ArrayList<>();
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!p.equals(other(m, me)) || !(me.equals(Util.s(m, "fromuser")) || me.equals(Util.s(m, "touser")))) {
                continue;
            }
            hide(m, me);
            if (me.equals(Util.s(m, "touser"))) {
                m.addProperty("read", true);
            }
            boolean partnerSees = visible(m, p);
            if (!partnerSees) {
                gone.add(m);
            }
        }
        for (JsonObject m : gone) {
            remove(m);
        }
        store.save();
        return Util.okMsg("清除成功");
    }
}
