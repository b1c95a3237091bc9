package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Store stock reports (part: syorder), /app/store/client/v1/*. Reports are the seed's "store"
 * "reports"; a saved report is added there with its lines (each line's name from the offline
 * products) and kept as posted "storeSaves". The list shows the caller's reports, newest first; the
 * latest report of a customer pre-fills a new one. Replies carry "code" at the top.
 */
final class StoreEndpoints {
    static final int PAGE_SIZE = 20;

    private StoreEndpoints() {
    }

    private static JsonArray reports(Call call) {
        return call.data.object("store").getAsJsonArray("reports");
    }

    private static JsonObject code(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }

    private static JsonObject customer(Call call, String codeOrId) {
        try {
            for (JsonObject c : OfflineData.of(call.data).rows("cm")) {
                if (codeOrId.equals(str(c, "code")) || codeOrId.equals(str(c, "id"))) {
                    return c;
                }
            }
        } catch (IOException e) {
            // no offline data: the customer stays unnamed
        }
        return null;
    }

    private static String productName(Call call, String id) {
        try {
            JsonObject p = OfflineData.of(call.data).row("pd", id);
            return p == null ? "" : str(p, "name");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * data.cm_id (customer code), data.location_*, data.remarks, data.products ([{id, qty, price,
     * m_remarks (unit), input_unit, scDate}]) → {code, data:{orderNo}}. A report needs a known
     * customer and at least one line.
     */
    static Reply save(Call call) {
        ServerData.Session s = call.session();
        call.data.post("storeSaves", new com.google.gson.Gson().toJson(call.params));
        JsonArray lines;
        try {
            lines = new JsonParser().parse(call.param("data.products")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(code("0", "商品数据有误"));
        }
        JsonObject cm = customer(call, call.param("data.cm_id"));
        if (cm == null || lines.size() == 0) {
            return Reply.json(code("0", "请选择客户和商品"));
        }
        synchronized (call.data) {
            JsonArray all = reports(call);
            Date now = new Date();
            JsonObject r = new JsonObject();
            r.addProperty("id", "st" + now.getTime());
            r.addProperty("orderNo", "KC" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + String.format("%03d", all.size() + 1));
            r.addProperty("submitDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now));
            r.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            r.addProperty("empId", str(s.user, "id"));
            r.addProperty("empName", str(s.user, "name"));
            r.addProperty("cmId", str(cm, "code"));
            r.addProperty("cmName", str(cm, "name"));
            r.addProperty("locationA", call.param("data.location_a"));
            r.addProperty("locationC", call.param("data.location_c"));
            r.addProperty("remarks", call.param("data.remarks"));
            r.addProperty("visitImplementId", call.param("data.visit_implement_id"));
            JsonArray products = new JsonArray();
            double amount = 0;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                double qty = parse(str(l, "qty"));
                double price = parse(str(l, "price"));
                JsonObject p = new JsonObject();
                p.addProperty("id", str(l, "id"));
                p.addProperty("name", productName(call, str(l, "id")));
                p.addProperty("qty", String.valueOf(qty));
                p.addProperty("inputPrice", String.valueOf(price));
                p.addProperty("amount", String.valueOf(qty * price));
                p.addProperty("inputUnit", str(l, "input_unit"));
                p.addProperty("inputUnitName", str(l, "m_remarks"));
                p.addProperty("scDate", str(l, "scDate"));
                amount += qty * price;
                products.add(p);
            }
            r.addProperty("amount", String.valueOf(amount));
            r.addProperty("prodNum", String.valueOf(products.size()));
            r.add("products", products);
            all.add(r);
            JsonObject o = code("1", null);
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", str(r, "orderNo"));
            o.add("data", data);
            return Reply.json(o);
        }
    }

    /**
     * The caller's reports, newest first: condition.order_no (part of it), cm_id (customer code),
     * submit_date_begin/end (yyyy-MM-dd); action_status "0" with curr_time (submitTime of the last
     * row shown) pages on → {code, limit, data}.
     */
    static Reply list(Call call) {
        ServerData.Session s = call.session();
        String no = call.param("condition.order_no");
        String cm = call.param("condition.cm_id");
        String begin = call.param("condition.submit_date_begin");
        String end = call.param("condition.submit_date_end");
        boolean more = "0".equals(call.param("condition.action_status"));
        String cursor = call.param("condition.curr_time");
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : reports(call)) {
                JsonObject r = e.getAsJsonObject();
                String day = str(r, "submitDate");
                if (!str(r, "empId").equals(str(s.user, "id"))
                        || (!no.isEmpty() && !str(r, "orderNo").contains(no))
                        || (!cm.isEmpty() && !cm.equals(str(r, "cmId")))
                        || (!begin.isEmpty() && day.compareTo(begin) < 0)
                        || (!end.isEmpty() && day.compareTo(end) > 0)
                        || (more && !cursor.isEmpty() && str(r, "submitTime").compareTo(cursor) >= 0)) {
                    continue;
                }
                found.add(r);
            }
        }
        found.sort((a, b) -> str(b, "submitTime").compareTo(str(a, "submitTime")));
        JsonObject o = code("1", null);
        o.addProperty("limit", PAGE_SIZE);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(PAGE_SIZE, found.size()); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.remove("products");
            data.add(row);
        }
        o.add("data", data);
        return Reply.json(o);
    }

    /** condition.id or condition.order_no → {code, data (the report with its lines)}. */
    static Reply detail(Call call) {
        call.session();
        String id = call.param("condition.id");
        String no = call.param("condition.order_no");
        synchronized (call.data) {
            for (JsonElement e : reports(call)) {
                JsonObject r = e.getAsJsonObject();
                if ((!id.isEmpty() && id.equals(str(r, "id"))) || (id.isEmpty() && !no.isEmpty() && no.equals(str(r, "orderNo")))) {
                    JsonObject o = code("1", null);
                    o.addProperty("total", r.getAsJsonArray("products").size());
                    o.add("data", r.deepCopy());
                    return Reply.json(o);
                }
            }
        }
        return Reply.json(code("0", "库存记录不存在"));
    }

    /** condition.cm_id (customer code) → {code, data (that customer's latest report)}; none gives code 1 without data. */
    static Reply latest(Call call) {
        call.session();
        String cm = call.param("condition.cm_id");
        JsonObject latest = null;
        synchronized (call.data) {
            for (JsonElement e : reports(call)) {
                JsonObject r = e.getAsJsonObject();
                if (cm.equals(str(r, "cmId")) && (latest == null || str(r, "submitTime").compareTo(str(latest, "submitTime")) > 0)) {
                    latest = r;
                }
            }
            JsonObject o = code("1", null);
            if (latest != null) {
                o.add("data", latest.deepCopy());
            }
            return Reply.json(o);
        }
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
