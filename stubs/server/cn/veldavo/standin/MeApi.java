// Stand-in for the nx_waterplatform backend, for running the app here.
// The "me" tab (ui/fragment/me/**): profile, avatar, SMS code and password, contacts.
//   POST /api/myself/personinfo.do        userid            -> rows[0]{userid, realname, mobile, deptid, deptnm, dwid, dwmc, head (absolute URL)}
//   POST /api/myself/upuserimg.do         userid, files     -> stores the avatar (older ones stay); returns head (absolute) and headimg (relative)
//   POST /api/myself/upuserinfo.do        userid, mobile, username ("" = unchanged)
//   POST /api/myself/getVerycord.do       sid               -> makes a 6-digit code for the user's mobile (logged, no SMS here)
//   POST /api/myself/configVerycord.do    sid, verycord     -> checks it; msg
//   POST /api/myself/uppwd.do             userid, opwd (plain), npwd (MD5) -> needs a checked code (10 min) and the old password
//   POST /api/myself/personinfoBydept.do  deptid, personnm  -> rows[]{userid, realname, head, firstletter (a-z), mobile, deptid, deptnm}
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MeApi {
    private static final long CODE_VALID_MS = 10 * 60 * 1000L;

    private final Store store;
    /** phone -> {code, issued at} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** userid -> time until which a password change is allowed (after configVerycord) */
    private final Map<String, Long> verified = new HashMap<>();

    MeApi(Store store) {
        this.store = store;
    }

    String lastCode(String phone) {
        synchronized (store) {
            String[] c = codes.get(phone);
            return c == null ? null : c[0];
        }
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/myself/personinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return personinfo(r);
            }
        });
        routes.put("/api/myself/upuserimg.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws Exception {
                return upuserimg(r);
            }
        });
        routes.put("/api/myself/upuserinfo.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return upuserinfo(r);
            }
        });
        routes.put("/api/myself/getVerycord.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return getVerycord(r);
            }
        });
        routes.put("/api/myself/configVerycord.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return configVerycord(r);
            }
        });
        routes.put("/api/myself/uppwd.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return uppwd(r);
            }
        });
        routes.put("/api/myself/personinfoBydept.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return personinfoBydept(r);
            }
        });
    }

    /** The caller by the sid parameter, else the sid header. */
    private JsonObject bySid(Req r) {
        String sid = r.opt("sid");
        JsonObject u = store.userBySid(sid.isEmpty() ? r.sidHeader : sid);
        if (u == null) {
            throw new Util.Fail("登录已失效，请重新登录");
        }
        return u;
    }

    private JsonObject personinfo(Req r) {
        JsonObject u = store.needUser(r.need("userid", "用户"));
        JsonObject row = new JsonObject();
        row.addProperty("userid", Util.s(u, "userid"));
        row.addProperty("username", Util.s(u, "username"));
        row.addProperty("realname", Util.s(u, "realname"));
        row.addProperty("mobile", Util.s(u, "mobile"));
        row.addProperty("deptid", Util.s(u, "deptid"));
        row.addProperty("deptnm", Util.s(store.dept(Util.s(u, "deptid")), "deptnm"));
        row.addProperty("dwid", Util.s(u, "dwid"));
        row.addProperty("dwmc", Util.s(store.unit(Util.s(u, "dwid")), "dwmc"));
        row.addProperty("addresscode", Util.s(u, "addresscode"));
        // MeFragment / UpdataUserMsgFM give this to Glide as it is: absolute URL
        row.addProperty("head", r.abs(Util.s(u, "head")));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Util.okRows(rows);
    }

    private JsonObject upuserimg(Req r) throws Exception {
        JsonObject u = store.needUser(r.need("userid", "用户"));
        Req.Upload up = r.file("files");
        if (up == null) {
            up = r.file(null);
        }
        if (up == null || up.bytes.length == 0) {
            throw new Util.Fail("请选择头像图片");
        }
        String rel = store.saveUpload("head", up, "jpg");
        u.addProperty("head", rel);
        store.save();
        // the previous avatar file is kept: the app caches the login-time headimg URL (LGActivity) and keeps showing
        // it in MessageChatFM until the next login
        JsonObject o = Util.okMsg("保存成功");
        o.addProperty("head", r.abs(rel));
        o.addProperty("headimg", rel);
        return o;
    }

    private JsonObject upuserinfo(Req r) {
        JsonObject u = store.needUser(r.need("userid", "用户"));
        String mobile = r.opt("mobile");
        String name = r.opt("username");
        if (mobile.isEmpty() && name.isEmpty()) {
            throw new Util.Fail("请输入要修改的内容");
        }
        if (!mobile.isEmpty()) {
            u.addProperty("mobile", mobile);
        }
        if (!name.isEmpty()) {
            u.addProperty("realname", name);
        }
        store.save();
        return Util.okMsg("保存成功");
    }

    private JsonObject getVerycord(Req r) {
        JsonObject u = bySid(r);
        String phone = Util.s(u, "mobile");
        if (phone.isEmpty()) {
            throw new Util.Fail("该用户没有绑定手机号");
        }
        String code = store.randomDigits(6);
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("verification code for " + phone + ": " + code);
        return Util.okMsg("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
    }

    private JsonObject configVerycord(Req r) {
        JsonObject u = bySid(r);
        String typed = r.need("verycord", "验证码");
        String[] c = codes.get(Util.s(u, "mobile"));
        if (c == null) {
            throw new Util.Fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_VALID_MS) {
            throw new Util.Fail("验证码已过期，请重新获取");
        }
        if (!c[0].equals(typed)) {
            throw new Util.Fail("验证码错误");
        }
        // the code stays valid until it expires or the password is changed (UpdataPasswordFM checks it again on retry)
        verified.put(Util.s(u, "userid"), System.currentTimeMillis() + CODE_VALID_MS);
        return Util.okMsg("验证成功");
    }

    private JsonObject uppwd(Req r) {
        JsonObject u = store.needUser(r.need("userid", "用户"));
        String userid = Util.s(u, "userid");
        String opwd = r.need("opwd", "原密码");
        String npwd = r.need("npwd", "新密码").toLowerCase(Locale.ROOT);
        Long until = verified.get(userid);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Util.Fail("请先完成短信验证");
        }
        String stored = Util.s(u, "password");
        // the app sends the old password as typed at login (plain)
        if (!stored.equalsIgnoreCase(Util.md5(opwd))) {
            throw new Util.Fail("原密码错误");
        }
        if (!npwd.matches("[0-9a-f]{32}")) {
            throw new Util.Fail("新密码格式错误");
        }
        if (npwd.equals(Util.md5(""))) {
            throw new Util.Fail("密码不能为空");
        }
        u.addProperty("password", npwd);
        verified.remove(userid);
        codes.remove(Util.s(u, "mobile"));
        store.save();
        return Util.okMsg("密码修改成功");
    }

    private JsonObject personinfoBydept(Req r) {
        String deptid = r.opt("deptid");
        String personnm = r.opt("personnm");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!deptid.isEmpty() && !deptid.equals(Util.s(u, "deptid"))) {
                continue;
            }
            if (!personnm.isEmpty() && !Util.s(u, "realname").contains(personnm)) {
                continue;
            }
            if ("0".equals(Util.s(u, "enabled"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("userid", Util.s(u, "userid"));
            row.addProperty("realname", Util.s(u, "realname"));
            row.addProperty("head", r.abs(Util.s(u, "head")));
            String letter = Util.firstLetter(Util.s(u, "realname"));
            if ("#".equals(letter) && !Util.s(u, "firstletter").isEmpty()) {
                letter = Util.s(u, "firstletter");
            }
            row.addProperty("firstletter", letter);
            row.addProperty("mobile", Util.s(u, "mobile"));
            row.addProperty("deptid", Util.s(u, "deptid"));
            row.addProperty("deptnm", Util.s(store.dept(Util.s(u, "deptid")), "deptnm"));
            list.add(row);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Util.s(a, "firstletter").compareTo(Util.s(b, "firstletter"));
                return c != 0 ? c : Util.s(a, "userid").compareTo(Util.s(b, "userid"));
            }
        });
        JsonArray rows = new JsonArray();
        for (JsonObject o : list) {
            rows.add(o);
        }
        return Util.okRows(rows);
    }
}
