package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Suyan ("purchase") orders (part: syorder), /app/suyanorder/client/v1/*. Products and their
 * categories come from the seed's "syorder" ("products", "categories"); orders are its "orders",
 * each saved order is added there (or replaces the one of the same id) and kept as posted
 * "syOrderSaves"; confirm, cancel (打回) and delete change those rows. The replies carry their own
 * "code" at the top, as the app's parsers read them.
 */
final class SyOrderEndpoints {
    static final int PAGE_SIZE = 20;

    private SyOrderEndpoints() {
    }

    private static JsonObject root(Call call) {
        return call.data.object("syorder");
    }

    private static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private static String parentOf(Call call, String categoryId) {
        for (JsonElement e : root(call).getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "id").equals(categoryId)) {
                return str(e.getAsJsonObject(), "parent_id");
            }
        }
        return "";
    }

    /**
     * condition.cmId, barCode (exact), nameOrCode (part of name or code), typeId (the category or
     * its parent), page, recPerPage → {code, prods, spType (all categories)}.
     */
    static Reply prodInfos(Call call) {
        call.session();
        String barCode = call.param("condition.barCode");
        String nameOrCode = call.param("condition.nameOrCode");
        String typeId = call.param("condition.typeId");
        int page = parseInt(call.param("condition.page"), 1);
        int size = parseInt(call.param("condition.recPerPage"), PAGE_SIZE);
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : root(call).getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                String classId = str(p, "classId");
                if ((!barCode.isEmpty() && !barCode.equals(str(p, "barcode")))
                        || (!nameOrCode.isEmpty() && !str(p, "name").contains(nameOrCode) && !str(p, "code").contains(nameOrCode))
                        || (!typeId.isEmpty() && !typeId.equals(classId) && !typeId.equals(parentOf(call, classId)))) {
                    continue;
                }
                found.add(p);
            }
        }
        JsonObject o = reply("1", null);
        JsonArray prods = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            prods.add(found.get(i).deepCopy());
        }
        o.add("prods", prods);
        o.add("spType", root(call).getAsJsonArray("categories").deepCopy());
        return Reply.json(o);
    }

    /**
     * The caller's orders (submitter), newest first: condition.order_status, cm_id, order_no;
     * dataType 1 with createTime (createTimeStr of the last row shown) pages on →
     * {code, recPerPage, approvCount (orders waiting for confirmation), data}.
     */
    static Reply orders(Call call) {
        ServerData.Session s = call.session();
        String status = call.param("condition.order_status");
        String cmId = call.param("condition.cm_id");
        String orderNo = call.param("condition.order_no");
        boolean more = "1".equals(call.param("condition.dataType"));
        long cursor = parseLong(call.param("condition.createTime"));
        List<JsonObject> found = new ArrayList<>();
        int waiting = 0;
        synchronized (call.data) {
            for (JsonElement e : root(call).getAsJsonArray("orders")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "submitEmpId").equals(str(s.user, "id"))) {
                    continue;
                }
                if ("0".equals(str(r, "orderStatus"))) {
                    waiting++;
                }
                if ((!status.isEmpty() && !"null".equals(status) && !status.equals(str(r, "orderStatus")))
                        || (!cmId.isEmpty() && !"null".equals(cmId) && !cmId.equals(str(r, "cmId")))
                        || (!orderNo.isEmpty() && !"null".equals(orderNo) && !str(r, "orderNo").contains(orderNo))
                        || (more && parseLong(str(r, "createTimeStr")) >= cursor)) {
                    continue;
                }
                found.add(r);
            }
        }
        found.sort((a, b) -> Long.compare(parseLong(str(b, "createTimeStr")), parseLong(str(a, "createTimeStr"))));
        JsonObject o = reply("1", null);
        o.addProperty("recPerPage", PAGE_SIZE);
        o.addProperty("approvCount", String.valueOf(waiting));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(PAGE_SIZE, found.size()); i++) {
            list.add(found.get(i).deepCopy());
        }
        o.add("data", list);
        return Reply.json(o);
    }

    private static JsonObject find(Call call, String id, String orderNo) {
        for (JsonElement e : root(call).getAsJsonArray("orders")) {
            JsonObject r = e.getAsJsonObject();
            if ((!id.isEmpty() && id.equals(str(r, "id"))) || (id.isEmpty() && !orderNo.isEmpty() && orderNo.equals(str(r, "orderNo")))) {
                return r;
            }
        }
        return null;
    }

    /** condition.id or condition.order_no → {code, oneOrder}; an unknown order answers code 0. */
    static Reply oneOrder(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject r = find(call, call.param("condition.id"), call.param("condition.order_no"));
            if (r == null) {
                return Reply.json(reply("0", "订单不存在"));
            }
            JsonObject o = reply("1", null);
            o.add("oneOrder", r.deepCopy());
            return Reply.json(o);
        }
    }

    /**
     * data.* of SaveOrderRequest: a new order (empty data.id) gets an id, an order number and status
     * "0"; an existing one that is still open ("0" or "2") is replaced and goes back to "0". Lines
     * come from data.products; the amount is the sum of their actual amounts.
     */
    static Reply save(Call call) {
        ServerData.Session s = call.session();
        call.data.post("syOrderSaves", new com.google.gson.Gson().toJson(call.params));
        JsonArray lines;
        try {
            lines = new JsonParser().parse(call.param("data.products")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(reply("0", "商品数据有误"));
        }
        if (call.param("data.cm_id").isEmpty() || lines.size() == 0) {
            return Reply.json(reply("0", "请选择客户和商品"));
        }
        synchronized (call.data) {
            JsonArray orders = root(call).getAsJsonArray("orders");
            String id = call.param("data.id");
            JsonObject old = id.isEmpty() ? null : find(call, id, "");
            if (!id.isEmpty() && (old == null || "1".equals(str(old, "orderStatus")))) {
                return Reply.json(reply("0", "订单已确认，不能修改"));
            }
            JsonObject r = new JsonObject();
            String created = String.valueOf(System.currentTimeMillis());
            r.addProperty("id", old == null ? "sy" + created : id);
            r.addProperty("orderNo", old == null ? "SY" + now("yyyyMMdd") + String.format("%03d", orders.size() + 1) : str(old, "orderNo"));
            r.addProperty("orderDate", now("yyyy-MM-dd"));
            r.addProperty("submitEmpId", str(s.user, "id"));
            r.addProperty("submitEmpName", str(s.user, "name"));
            r.addProperty("submitTime", now("yyyy-MM-dd HH:mm"));
            r.addProperty("createTimeStr", old == null ? created : str(old, "createTimeStr"));
            r.addProperty("modifyTimeStr", created);
            r.addProperty("cmId", call.param("data.cm_id"));
            r.addProperty("cmName", customerName(call, call.param("data.cm_id")));
            r.addProperty("orderStatus", "0");
            r.addProperty("remark", call.param("data.remark"));
            r.addProperty("deliveryDate", call.param("data.delivery_date"));
            r.addProperty("visitImplementId", call.param("data.visit_implement_id"));
            double total = 0;
            JsonArray products = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("id", str(l, "id"));
                p.addProperty("name", str(l, "name"));
                p.addProperty("price", str(l, "init_price"));
                p.addProperty("orderPrice", str(l, "price"));
                p.addProperty("orderCount", str(l, "order_count"));
                p.addProperty("orderAmount", str(l, "order_amount"));
                p.addProperty("actualAmount", str(l, "actual_amount"));
                p.addProperty("orderUnit", str(l, "unit"));
                p.addProperty("pkInvmandoc", str(l, "id"));
                total += parseDouble(str(l, "actual_amount"));
                products.add(p);
            }
            r.addProperty("orderAmount", String.valueOf(total));
            r.addProperty("actualAmount", String.valueOf(total));
            r.add("products", products);
            if (old != null) {
                orders.remove(old);
            }
            orders.add(r);
            JsonObject o = reply("1", null);
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", str(r, "orderNo"));
            data.addProperty("orderAmount", str(r, "orderAmount"));
            o.add("data", data);
            return Reply.json(o);
        }
    }

    private static String customerName(Call call, String cmId) {
        try {
            JsonObject c = OfflineData.of(call.data).row("cm", cmId);
            return c == null ? "" : str(c, "name");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** data.id: a waiting order ("0") becomes confirmed ("1") by the caller. */
    static Reply confirm(Call call) {
        return changeStatus(call, "1");
    }

    /** data.id, data.cancel_reason: a waiting order goes back to its submitter ("2"). */
    static Reply cancel(Call call) {
        return changeStatus(call, "2");
    }

    private static Reply changeStatus(Call call, String status) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject r = find(call, call.param("data.id"), "");
            if (r == null || !"0".equals(str(r, "orderStatus"))) {
                return Reply.json(reply("0", "订单状态已变化，请刷新"));
            }
            r.addProperty("orderStatus", status);
            if ("1".equals(status)) {
                r.addProperty("confirmEmpId", str(s.user, "id"));
                r.addProperty("confirmEmpName", str(s.user, "name"));
                r.addProperty("confirmTime", now("yyyy-MM-dd HH:mm"));
            } else {
                r.addProperty("cancelReason", call.param("data.cancel_reason"));
            }
            return Reply.json(reply("1", null));
        }
    }

    /** data.id: an order not yet confirmed is removed. */
    static Reply delete(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject r = find(call, call.param("data.id"), "");
            if (r == null || "1".equals(str(r, "orderStatus"))) {
                return Reply.json(reply("0", "已确认的订单不能删除"));
            }
            root(call).getAsJsonArray("orders").remove(r);
            return Reply.json(reply("1", null));
        }
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
