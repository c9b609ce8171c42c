// Stand-in for the nx_waterplatform backend, for running the app here.
// POST /login.do (LGActivity): userid = phone number, user id or login name; password = lower-case hex MD5.
package cn.veldavo.standin;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class LoginApi {
    private final Store store;

    LoginApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/login.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return login(r);
            }
        });
    }

    private JsonObject login(Req r) {
        String login = r.opt("userid");
        String password = r.opt("password");
        if (login.isEmpty() || password.isEmpty()) {
            throw new Util.Fail("用户名或密码不能为空");
        }
        JsonObject u = store.userByLogin(login);
        if (u == null || !Util.s(u, "password").equalsIgnoreCase(password.toLowerCase(Locale.ROOT))) {
            throw new Util.Fail("用户名或密码错误");
        }
        if ("0".equals(Util.s(u, "enabled"))) {
            throw new Util.Fail("该用户已被停用");
        }
        String userid = Util.s(u, "userid");
        String sid = store.newSession(userid);
        u.addProperty("phoneAlias", r.opt("phoneAlias"));
        store.save();

        JsonObject o = Util.ok();
        o.addProperty("userid", userid);
        o.addProperty("realname", Util.s(u, "realname"));
        o.addProperty("mobile", Util.s(u, "mobile"));
        o.addProperty("phone", Util.empty(Util.s(u, "phone")) ? Util.s(u, "mobile") : Util.s(u, "phone"));
        o.addProperty("sid", sid);
        o.addProperty("dwid", Util.s(u, "dwid"));
        o.addProperty("addresscode", Util.s(u, "addresscode"));
        o.addProperty("iszs", Util.s(u, "iszs"));
        // the app prefixes Urls.BASE_URL itself (LGActivity), so this one is relative
        o.addProperty("headimg", Util.s(u, "head"));
        return o;
    }
}
