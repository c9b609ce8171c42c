// Stand-in for the nx_waterplatform backend, for running the app here.
// Module menu (business tab BusinessFragment, SceneCheckFM's inspection kinds, RemoteDiagnoseFM's station types).
//   POST /api/appmenu.do  userid, sjmk (parent module code; "B" = the business groups)
//                         -> rows[{mkbh, sjmk, mkmc, img (absolute URL of a picture: one solid circle), czqx (the user's right), descr}] by mkbh:
//                         the modules under sjmk that the seed ("menus", czqx = {userid: right}) grants the user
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

final class MenuApi {
    private final Store store;

    MenuApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/appmenu.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) throws IOException {
                return menu(r);
            }
        });
    }

    private JsonObject menu(Req r) throws IOException {
        String userid = store.needUser(r.need("userid", "用户")).get("userid").getAsString();
        String sjmk = r.need("sjmk", "上级模块");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.arr("menus")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject rights = m.getAsJsonObject("czqx");
            if (sjmk.equals(Util.s(m, "sjmk")) && rights != null && rights.has(userid)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Util.s(a, "mkbh").compareTo(Util.s(b, "mkbh"));
            }
        });
        JsonArray rows = new JsonArray();
        for (JsonObject m : list) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"mkbh", "sjmk", "mkmc", "descr"}) {
                o.addProperty(k, Util.s(m, k));
            }
            o.addProperty("img", Util.s(m, "img").isEmpty() ? "" : r.abs(store.placeholder(Util.s(m, "img"))));
            o.addProperty("czqx", m.getAsJsonObject("czqx").get(userid).getAsString());
            rows.add(o);
        }
        return Util.okRows(rows);
    }
}
