package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The address book's business cards and the team tracker (part: lightwork), from the seed's
 * "lightwork" object: "linkCards" (extra card rows by employee id), "positions" (each user's last
 * position and status of the day, taken "ago" minutes before the call so that it stays within the
 * map's last hour; city_latlon and prov_latlon are the area centres the map groups by when zoomed
 * out), "days" (daily mileage), "points" and "steps" (a day's fixes and track). Positions the app
 * reports are kept as "trackerLocation" ("userId latlon address") and answer the last-position and
 * team-list calls after that.
 */
final class LightworkEndpoints {
    private LightworkEndpoints() {
    }

    private static JsonObject seed(Call call) {
        return call.data.object("lightwork");
    }

    /** params.id → {"code":"1","data":{"extends":[{label,value}]}} (no rows for an unknown id). */
    static Reply linkCardDetail(Call call) {
        call.session();
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            JsonObject cards = seed(call).getAsJsonObject("linkCards");
            JsonElement e = cards.get(call.param("params.id"));
            if (e != null) {
                rows = e.getAsJsonArray().deepCopy();
            }
        }
        JsonObject data = new JsonObject();
        data.add("extends", rows);
        return Reply.envelope("1", "", data);
    }

    /** qdate → the company's people with their last position of that day: {"code":"1","data":[...]}. */
    static Reply trackerList(Call call) {
        ServerData.Session s = call.session();
        String company = str(s.user, "company");
        String qdate = call.param("qdate").isEmpty() ? today() : call.param("qdate");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!company.equals(str(u, "company"))) {
                    continue;
                }
                JsonObject p = lastPosition(call, str(u, "id"));
                JsonObject item = new JsonObject();
                item.addProperty("id", str(u, "id"));
                item.addProperty("userid", str(u, "id"));
                item.addProperty("name", str(u, "name"));
                item.addProperty("name_spell", str(u, "account"));
                item.addProperty("mobile", str(u, "phone"));
                item.addProperty("dept_id", str(u, "deptId"));
                item.addProperty("deptname", deptName(call, str(u, "deptId")));
                item.addProperty("pic", str(u, "pic"));
                item.addProperty("status", p == null ? "3" : str(p, "status"));
                item.addProperty("statusdesc", p == null ? "" : str(p, "statusdesc"));
                item.addProperty("map_latlon", p == null ? "" : str(p, "map_latlon"));
                item.addProperty("city_latlon", p == null ? "" : str(p, "city_latlon"));
                item.addProperty("prov_latlon", p == null ? "" : str(p, "prov_latlon"));
                item.addProperty("address", p == null ? "" : str(p, "address"));
                item.addProperty("distance", p == null ? "" : str(p, "distance"));
                item.addProperty("location_time", p == null || str(p, "time").isEmpty() ? "" : qdate + " " + str(p, "time"));
                list.add(item);
            }
        }
        return Reply.envelope("1", "", list);
    }

    /** uid, page, rows → {"code":"1","data":{"total":n,"rows":[{distance,dstr,location_status,data_date}]}}. */
    static Reply historyList(Call call) {
        call.session();
        String uid = call.param("uid");
        int page = Math.max(1, toInt(call.param("page"), 1));
        int rows = Math.max(1, toInt(call.param("rows"), 20));
        JsonArray all = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seed(call).getAsJsonArray("days")) {
                if (uid.equals(str(e.getAsJsonObject(), "userid"))) {
                    all.add(e.deepCopy());
                }
            }
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
            pageRows.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("rows", pageRows);
        return Reply.envelope("1", "", data);
    }

    /** qdate, uid → the day's track {"code":"1","data":{id, params{distance,location_status}, steps}}. */
    static Reply trackDetail(Call call) {
        call.session();
        String uid = call.param("uid");
        JsonArray steps = new JsonArray();
        double distance = 0;
        synchronized (call.data) {
            for (JsonElement e : seed(call).getAsJsonArray("steps")) {
                JsonObject st = e.getAsJsonObject();
                if (uid.equals(str(st, "userid"))) {
                    steps.add(st.deepCopy());
                    JsonObject mark = st.getAsJsonObject("mark");
                    distance += toDouble(mark == null ? "" : str(mark, "distance"));
                }
            }
        }
        JsonObject params = new JsonObject();
        params.addProperty("distance", String.valueOf(distance / 1000));
        params.addProperty("location_status", "1");
        JsonObject data = new JsonObject();
        data.addProperty("id", uid + "-" + call.param("qdate"));
        data.add("params", params);
        data.add("steps", steps);
        data.add("works", new JsonArray());
        return Reply.envelope("1", "", data);
    }

    /** qdate, uid → the day's fixes, the reported ones last: {"code":"1","data":{"rows":[{time,latlon,addr,accuracy,notes}]}}. */
    static Reply allDetail(Call call) {
        call.session();
        String uid = call.param("uid");
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seed(call).getAsJsonArray("points")) {
                if (uid.equals(str(e.getAsJsonObject(), "userid"))) {
                    rows.add(e.deepCopy());
                }
            }
        }
        for (String r : call.data.posted("trackerLocation")) {
            String[] f = r.split(" ", 4);
            if (f.length == 4 && uid.equals(f[0])) {
                JsonObject p = new JsonObject();
                p.addProperty("time", f[1]);
                p.addProperty("latlon", f[2]);
                p.addProperty("addr", f[3]);
                rows.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return Reply.envelope("1", "", data);
    }

    /** uid → {"code":"1","data":{id,map_latlon,address,location_time}}; code "0" when nothing is known. */
    static Reply lastLocation(Call call) {
        call.session();
        String uid = call.param("uid");
        JsonObject p;
        synchronized (call.data) {
            p = lastPosition(call, uid);
        }
        if (p == null || str(p, "map_latlon").isEmpty()) {
            return Reply.envelope("0", "暂无位置信息", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", uid);
        data.addProperty("map_latlon", str(p, "map_latlon"));
        data.addProperty("address", str(p, "address"));
        data.addProperty("location_time", today() + " " + str(p, "time"));
        return Reply.envelope("1", "", data);
    }

    /** locRst.latlon, locRst.address from the session's user → kept, and answered as the stored fix. */
    static Reply reportLocation(Call call) {
        ServerData.Session s = call.session();
        String latlon = call.param("locRst.latlon");
        if (latlon.isEmpty()) {
            return Reply.envelope("0", "缺少位置", new JsonObject());
        }
        String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
        String address = call.param("locRst.address");
        call.data.post("trackerLocation", str(s.user, "id") + " " + time + " " + latlon + " " + address);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(call.data.posted("trackerLocation").size()));
        data.addProperty("map_latlon", latlon);
        data.addProperty("address", address);
        data.addProperty("location_time", today() + " " + time);
        return Reply.envelope("1", "", data);
    }

    /** The user's last reported fix, else the seed's position (its "time" from "ago"), else null. */
    private static JsonObject lastPosition(Call call, String uid) {
        List<String> reported = call.data.posted("trackerLocation");
        for (int i = reported.size() - 1; i >= 0; i--) {
            String[] f = reported.get(i).split(" ", 4);
            if (f.length == 4 && uid.equals(f[0])) {
                JsonObject p = new JsonObject();
                p.addProperty("status", "1");
                p.addProperty("statusdesc", "");
                p.addProperty("time", f[1]);
                p.addProperty("map_latlon", f[2]);
                p.addProperty("address", f[3]);
                p.addProperty("distance", "0");
                return p;
            }
        }
        for (JsonElement e : seed(call).getAsJsonArray("positions")) {
            if (uid.equals(str(e.getAsJsonObject(), "userid"))) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!str(p, "ago").isEmpty()) {
                    p.addProperty("time", new SimpleDateFormat("HH:mm", Locale.ENGLISH)
                            .format(new Date(System.currentTimeMillis() - 60000L * toInt(str(p, "ago"), 0))));
                }
                return p;
            }
        }
        return null;
    }

    private static String deptName(Call call, String deptId) {
        for (JsonElement e : call.data.array("depts")) {
            if (deptId.equals(str(e.getAsJsonObject(), "id"))) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
