// Stand-in for the nx_waterplatform backend, for running the app here.
// Stations, their observations and the water-level report (station/ReportWaterLevelFM).
// Seed collections (stubs/data/seed.json), for every API that computes from them:
//   stations     {stcd, stnm, sttp "RR" reservoir | "ZZ" river | "PP" rain, type = map category "82" | "81" | "83",
//                 lgtd, lttd (WGS84), addvcd (region code), adnm (region name), dwid (unit), stlc (address);
//                 RR: normz (normal level), warnz (flood-limit level); ZZ: wrz (warning level), dpz (guaranteed level)}
//   observations {stcd, tm "yyyy-MM-dd HH:mm:ss", z (level, m; RR and ZZ) | drp (rain in mm since the station's
//                 previous row; PP)}: hourly for the last 3 days, then daily, then every 15 days back to a year
//                 (seeded as "hoursAgo" whole hours before the hour of seeding)
//   videoPoints  {id, name, stcd, devid (device id of stubs/data/video.json: its channels), vtype, lgtd, lttd, addvcd}
//   waterReports {stcd, tm "yyyy-MM-dd HH:mm:ss", z (reported level), userid, lat, lon, location}
//   GET /api/zsxc/getDwList.do    -> rows[{dwid, dwmc}] (the units)
//   GET /api/zsxc/getStcdList.do  dwid -> rows[{stcd, stnm, zdlb (sttp), lgtd, lttd, num}] the unit's level stations;
//                                 num = whole hours of today without a reported level
package cn.veldavo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;

final class StationApi {
    private final Store store;

    StationApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Util.Route> routes) {
        routes.put("/api/zsxc/getDwList.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return Util.okRows(store.arr("units").deepCopy());
            }
        });
        routes.put("/api/zsxc/getStcdList.do", new Util.Route() {
            @Override
            public JsonObject handle(Req r) {
                return unitStations(r.need("dwid", "站所"));
            }
        });
    }

    private JsonObject unitStations(String dwid) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.arr("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (dwid.equals(Util.s(s, "dwid")) && !"PP".equals(Util.s(s, "sttp"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"stcd", "stnm", "lgtd", "lttd"}) {
                    o.addProperty(f, Util.s(s, f));
                }
                o.addProperty("zdlb", Util.s(s, "sttp"));
                o.addProperty("num", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1 - reportsToday(Util.s(s, "stcd"))));
                rows.add(o);
            }
        }
        return Util.okRows(rows);
    }

    private int reportsToday(String stcd) {
        int n = 0;
        for (JsonElement e : store.arr("waterReports")) {
            JsonObject o = e.getAsJsonObject();
            if (stcd.equals(Util.s(o, "stcd")) && Util.s(o, "tm").startsWith(Util.today())) {
                n++;
            }
        }
        return n;
    }
}
