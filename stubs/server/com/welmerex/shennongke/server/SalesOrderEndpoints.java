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

/**
 * Orders (list, detail, confirm, cancel, delete, reconfirm, submit, shipping notes, a product's
 * past orders) and the retail / competitor sales reports (part: order). Orders are the seed's
 * "orders" (each with its "deliveries"); a submitted order is added there for its user, and each
 * action is kept as posted "orderActions" ("action:orderId:remark"). Retail reports are the seed's
 * "xlsbSales"; competitor reports are added to "jpSales".
 */
final class SalesOrderEndpoints {
    static final int PAGE_SIZE = 20;

    private SalesOrderEndpoints() {
    }

    static JsonObject findOrder(Call call, String id, String no) {
        for (JsonElement e : call.data.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((!id.isEmpty() && str(o, "id").equals(id)) || (!no.isEmpty() && str(o, "orderNo").equals(no))) {
                return o;
            }
        }
        return null;
    }

    /** Whether the caller may act on the order: his own, or one that waits for his approval. */
    static boolean visible(JsonObject o, JsonObject user) {
        return str(o, "submitEmpId").equals(str(user, "id")) || str(o, "approverId").equals(str(user, "id"));
    }

    /**
     * page, startDate, endDate (on orderDate), minAmount, status → {code, recPerPage, approvCount,
     * data:[orders]}: the caller's orders, newest first; approvCount counts those waiting for him.
     */
    static Reply list(Call call) {
        ServerData.Session s = call.session();
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        String start = call.param("startDate");
        String end = call.param("endDate");
        double min = call.param("minAmount").isEmpty() ? 0 : Double.parseDouble(call.param("minAmount"));
        String status = call.param("status");
        List<JsonObject> found = new ArrayList<>();
        int approvals = 0;
        synchronized (call.data) {
            for (JsonElement e : call.data.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!visible(o, s.user)) {
                    continue;
                }
                if ("0".equals(str(o, "orderStatus")) && str(o, "approverId").equals(str(s.user, "id"))) {
                    approvals++;
                }
                String day = str(o, "orderDate");
                if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)
                        || o.get("orderAmount").getAsDouble() < min
                        || (!status.isEmpty() && !status.equals(str(o, "orderStatus")))) {
                    continue;
                }
                found.add(o);
            }
        }
        found.sort((a, b) -> str(b, "orderDate").compareTo(str(a, "orderDate")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"id", "orderNo", "orderDate", "cmId", "cmName", "orderAmount", "actualAmount",
                    "discountAmount", "orderStatus", "submitEmpId", "confirmEmpName", "receiveAddr", "remarks"}) {
                if (found.get(i).has(k)) {
                    row.add(k, found.get(i).get(k));
                }
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("recPerPage", PAGE_SIZE);
        o.addProperty("approvCount", String.valueOf(approvals));
        o.add("data", list);
        return Reply.json(o);
    }

    /** The order statuses of the list filter. */
    static Reply statuses(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        String[][] all = {{"0", "待审批"}, {"1", "已确认"}, {"2", "已发货"}, {"3", "已作废"}};
        for (String[] st : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", st[0]);
            o.addProperty("name", st[1]);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * orderId or orderNo → {code, oneOrder}: the order with the caller's rights on it (approve
     * while it waits for him, modify/cancel his own unconfirmed order, delete his own cancelled one).
     */
    static Reply detail(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), call.param("orderNo"));
            if (o == null || !visible(o, s.user)) {
                return Reply.fail("订单不存在");
            }
            return oneOrder(o, s.user);
        }
    }

    static Reply oneOrder(JsonObject o, JsonObject user) {
        JsonObject one = o.deepCopy();
        one.remove("approverId");
        one.remove("deliveries");
        // OrderDetailParser reads the remark under orderRemark
        one.addProperty("orderRemark", str(o, "remarks"));
        boolean own = str(o, "submitEmpId").equals(str(user, "id"));
        String status = str(o, "orderStatus");
        one.addProperty("canApproval", "0".equals(status) && str(o, "approverId").equals(str(user, "id")) ? "1" : "0");
        one.addProperty("canModify", own && "0".equals(status) ? "1" : "0");
        one.addProperty("canDelete", own && "3".equals(status) ? "1" : "0");
        one.addProperty("isShowBtn", o.has("deliveries") && o.getAsJsonArray("deliveries").size() > 0 ? "true" : "false");
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.add("oneOrder", one);
        return Reply.json(r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void log(JsonObject o, JsonObject user, String type, String comment) {
        if (!o.has("approveLogs")) {
            o.add("approveLogs", new JsonArray());
        }
        JsonObject l = new JsonObject();
        l.addProperty("approver", str(user, "name"));
        l.addProperty("approveTime", now());
        l.addProperty("exeTypeName", type);
        l.addProperty("comment", comment);
        o.getAsJsonArray("approveLogs").add(l);
    }

    /** orderId, remark: the approver confirms an order waiting for him (status 0 → 1). */
    static Reply confirm(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !"0".equals(str(o, "orderStatus")) || !str(o, "approverId").equals(str(s.user, "id"))) {
                return Reply.fail("无权审批该订单");
            }
            o.addProperty("orderStatus", "1");
            o.addProperty("confirmEmpName", str(s.user, "name"));
            log(o, s.user, "同意", call.param("remark"));
            call.data.post("orderActions", "confirm:" + str(o, "id") + ":" + call.param("remark"));
        }
        return Reply.ok(null);
    }

    /** orderId, reason: the submitter cancels his unconfirmed order (status 0 → 3). */
    static Reply cancel(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !"0".equals(str(o, "orderStatus")) || !str(o, "submitEmpId").equals(str(s.user, "id"))) {
                return Reply.fail("该订单不能作废");
            }
            o.addProperty("orderStatus", "3");
            o.addProperty("cancelReason", call.param("reason"));
            call.data.post("orderActions", "cancel:" + str(o, "id") + ":" + call.param("reason"));
        }
        return Reply.ok(null);
    }

    /** orderId: the submitter deletes his cancelled order. */
    static Reply delete(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !"3".equals(str(o, "orderStatus")) || !str(o, "submitEmpId").equals(str(s.user, "id"))) {
                return Reply.fail("该订单不能删除");
            }
            call.data.array("orders").remove(o);
            call.data.post("orderActions", "delete:" + str(o, "id") + ":");
        }
        return Reply.ok(null);
    }

    /** orderId: the approver confirms a confirmed order again (kept as an action only). */
    static Reply reconfirm(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !str(o, "approverId").equals(str(s.user, "id"))) {
                return Reply.fail("无权确认该订单");
            }
            log(o, s.user, "重新确认", "");
            call.data.post("orderActions", "reconfirm:" + str(o, "id") + ":");
        }
        return Reply.ok(null);
    }

    /** orderId with receiveAddr or remarks: the submitter edits his unconfirmed order; → the new detail. */
    static Reply edit(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !"0".equals(str(o, "orderStatus")) || !str(o, "submitEmpId").equals(str(s.user, "id"))) {
                return Reply.fail("该订单不能修改");
            }
            if (call.params.containsKey("receiveAddr")) {
                o.addProperty("receiveAddr", call.param("receiveAddr"));
            }
            if (call.params.containsKey("remarks")) {
                o.addProperty("remarks", call.param("remarks"));
            }
            return oneOrder(o, s.user);
        }
    }

    /** The order types of the new-order form. */
    static Reply orderTypes(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        String[][] all = {{"1", "普通订单"}, {"2", "预订单"}};
        for (String[] t : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t[0]);
            o.addProperty("name", t[1]);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The audit statuses a new order can take. */
    static Reply auditStatus(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("id", "1");
        a.addProperty("title", "正常");
        list.add(a);
        return Reply.ok(list);
    }

    /** cmId, products [{id,price,count}] → {totalAmount}: the sum of price × count. */
    static Reply cartTotal(Call call) {
        call.session();
        double total = 0;
        for (JsonElement e : new JsonParser().parse(call.param("products").isEmpty() ? "[]" : call.param("products")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            double price = p.has("price") && !p.get("price").isJsonNull() ? p.get("price").getAsDouble() : 0;
            double count = p.has("count") && !p.get("count").isJsonNull() ? p.get("count").getAsDouble() : 0;
            total += price * count;
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", String.valueOf(total));
        return Reply.ok(data);
    }

    /** The new-order form's settings: no extra fields, remark optional. */
    static Reply orderConfig(Call call) {
        call.session();
        JsonObject data = new JsonObject();
        data.add("fixMetadata", new JsonArray());
        return Reply.ok(data);
    }

    /**
     * order.cmId, order.products, order.remarks, order.discountAmount, order.receiveAddr … → data
     * {orderNo}: a new order of the caller, waiting for his approver. No products is refused.
     */
    static Reply submit(Call call) {
        ServerData.Session s = call.session();
        JsonArray products = new JsonParser().parse(call.param("order.products").isEmpty() ? "[]"
                : call.param("order.products")).getAsJsonArray();
        if (call.param("order.cmId").isEmpty() || products.size() == 0) {
            return Reply.fail("请选择客户和商品");
        }
        double amount = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            double price = p.has("price") && !p.get("price").isJsonNull() ? p.get("price").getAsDouble() : 0;
            double count = p.has("count") && !p.get("count").isJsonNull() ? p.get("count").getAsDouble() : 0;
            amount += price * count;
            JsonObject line = new JsonObject();
            line.addProperty("id", str(p, "id"));
            line.addProperty("name", str(p, "name"));
            line.addProperty("orderPrice", String.valueOf(price));
            line.addProperty("confirmCount", String.valueOf(count));
            lines.add(line);
        }
        double discount = call.param("order.discountAmount").isEmpty() ? 0 : Double.parseDouble(call.param("order.discountAmount"));
        JsonObject o = new JsonObject();
        synchronized (call.data) {
            String no = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%03d", call.data.array("orders").size() + 1);
            o.addProperty("id", "o" + System.nanoTime());
            o.addProperty("orderNo", no);
            o.addProperty("orderDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            o.addProperty("cmId", call.param("order.cmId"));
            o.addProperty("cmName", call.param("order.cmName"));
            o.addProperty("orderAmount", amount);
            o.addProperty("discountAmount", discount);
            o.addProperty("actualAmount", amount - discount);
            o.addProperty("orderStatus", "0");
            o.addProperty("submitEmpId", str(s.user, "id"));
            o.addProperty("approverId", str(s.user, "id"));
            o.addProperty("remarks", call.param("order.remarks"));
            o.addProperty("receiveAddr", call.param("order.receiveAddr"));
            o.add("products", lines);
            call.data.array("orders").add(o);
            call.data.post("orders", o.toString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", str(o, "orderNo"));
        return Reply.ok(data);
    }

    /** orderId → data: the order's shipping notes. */
    static Reply deliveries(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject o = findOrder(call, call.param("orderId"), "");
            if (o == null || !visible(o, s.user)) {
                return Reply.fail("订单不存在");
            }
            return Reply.ok(o.has("deliveries") ? o.getAsJsonArray("deliveries") : new JsonArray());
        }
    }

    /** deliveryId → data: that shipping note of one of the caller's orders. */
    static Reply delivery(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!visible(o, s.user) || !o.has("deliveries")) {
                    continue;
                }
                for (JsonElement d : o.getAsJsonArray("deliveries")) {
                    if (str(d.getAsJsonObject(), "id").equals(call.param("deliveryId"))) {
                        return Reply.ok(d);
                    }
                }
            }
        }
        return Reply.fail("发货单不存在");
    }

    /**
     * cmId, prodId, cursor (rowId), direction (after: newer rows, before: older) → data
     * {pageSize, records}: the caller's orders of that customer holding that product.
     */
    static Reply productHistory(Call call) {
        ServerData.Session s = call.session();
        String cmId = call.param("cmId");
        String prodId = call.param("prodId");
        String cursor = call.param("cursor");
        boolean after = !"before".equals(call.param("direction"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "submitEmpId").equals(str(s.user, "id")) || !str(o, "cmId").equals(cmId)) {
                    continue;
                }
                for (JsonElement pe : o.getAsJsonArray("products")) {
                    JsonObject p = pe.getAsJsonObject();
                    if (str(p, "id").equals(prodId)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("rowId", str(o, "orderDate") + "_" + str(o, "id"));
                        r.addProperty("id", str(o, "id"));
                        r.addProperty("orderNo", str(o, "orderNo"));
                        r.addProperty("date", str(o, "orderDate"));
                        r.addProperty("confirmEmp", str(o, "confirmEmpName"));
                        r.addProperty("price", str(p, "orderPrice"));
                        r.addProperty("count", str(p, "confirmCount"));
                        rows.add(r);
                    }
                }
            }
        }
        rows.sort((a, b) -> str(b, "rowId").compareTo(str(a, "rowId")));
        JsonArray records = new JsonArray();
        for (JsonObject r : rows) {
            int c = cursor.isEmpty() ? 0 : str(r, "rowId").compareTo(cursor);
            if (cursor.isEmpty() || (after ? c > 0 : c < 0)) {
                if (records.size() < PAGE_SIZE) {
                    records.add(r);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageSize", PAGE_SIZE);
        data.add("records", records);
        return Reply.ok(data);
    }

    /**
     * cmId, cmName, seniorVisitId, products (product ids seen in the store) → a new SKU analysis
     * record of the caller (seed "skuReports"): standardCount is the customer's standard SKUs
     * ("skuStandards"), reportCount those of them seen, missingCount those not seen,
     * outOfListCount the seen products outside the standard.
     */
    static Reply skuSave(Call call) {
        ServerData.Session s = call.session();
        JsonArray seen = new JsonParser().parse(call.param("products").isEmpty() ? "[]" : call.param("products")).getAsJsonArray();
        if (call.param("cmId").isEmpty() || seen.size() == 0) {
            return Reply.fail("请选择客户和商品");
        }
        List<String> standard = new ArrayList<>();
        synchronized (call.data) {
            JsonObject all = call.data.object("skuStandards");
            if (all != null && all.has(call.param("cmId"))) {
                for (JsonElement e : all.getAsJsonArray(call.param("cmId"))) {
                    standard.add(e.getAsString());
                }
            }
            int in = 0;
            int out = 0;
            for (JsonElement e : seen) {
                if (standard.contains(e.getAsString())) {
                    in++;
                } else {
                    out++;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", "sku" + System.nanoTime());
            r.addProperty("userId", str(s.user, "id"));
            r.addProperty("title", call.param("cmName"));
            r.addProperty("standardCount", standard.size());
            r.addProperty("reportCount", in);
            r.addProperty("missingCount", standard.size() - in);
            r.addProperty("outOfListCount", out);
            r.addProperty("submitDate", now());
            r.addProperty("submitter", str(s.user, "name"));
            call.data.array("skuReports").add(r);
            call.data.post("skuReports", r.toString());
        }
        return Reply.ok(null);
    }

    /** Retail reports of the caller (seed "xlsbSales"), newest first, by condition.page. */
    static Reply xlsbList(Call call) {
        ServerData.Session s = call.session();
        int page = call.param("condition.page").isEmpty() ? 1 : Integer.parseInt(call.param("condition.page"));
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("xlsbSales")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(s.user, "id"))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject r = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", str(r, "id"));
            row.addProperty("code", str(r, "salesNo"));
            row.addProperty("title", str(r, "cmName"));
            row.add("amount", r.get("amount"));
            row.addProperty("typeName", "零售上报");
            row.addProperty("date", str(r, "date"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add("list", list);
        return Reply.ok(data);
    }

    /** condition.id or condition.salesNo → that retail report of the caller. */
    static Reply xlsbDetail(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("xlsbSales")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "userId").equals(str(s.user, "id")) && ((!call.param("condition.id").isEmpty()
                        && str(r, "id").equals(call.param("condition.id")))
                        || (!call.param("condition.salesNo").isEmpty() && str(r, "salesNo").equals(call.param("condition.salesNo"))))) {
                    JsonObject copy = r.deepCopy();
                    copy.remove("userId");
                    return Reply.ok(copy);
                }
            }
        }
        return Reply.fail("记录不存在");
    }

    static JsonObject report(Call call, ServerData.Session s, String prefix, String key) {
        JsonObject r = new JsonObject();
        synchronized (call.data) {
            r.addProperty("id", prefix + System.nanoTime());
            r.addProperty("userId", str(s.user, "id"));
            r.addProperty("salesNo", prefix.toUpperCase() + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%03d", call.data.array(key).size() + 1));
            r.addProperty("cmId", call.param("sales.cmId"));
            r.addProperty("cmName", call.param("sales.cmName"));
            r.addProperty("amount", call.param("sales.amount").isEmpty() ? 0 : Double.parseDouble(call.param("sales.amount")));
            r.addProperty("date", now());
            r.addProperty("remark", call.param("sales.remark"));
            r.addProperty("address", call.param("sales.address"));
            r.addProperty("seniorVisitId", call.param("sales.seniorVisitId"));
            r.add("products", new JsonParser().parse(call.param("sales.products").isEmpty() ? "[]" : call.param("sales.products")));
            call.data.array(key).add(r);
            call.data.post(key, r.toString());
        }
        return r;
    }

    /** sales.cmId, sales.products, sales.amount, sales.remark … → data {salesId, salesNo}. */
    static Reply xlsbSave(Call call) {
        ServerData.Session s = call.session();
        if (call.param("sales.cmId").isEmpty() || "[]".equals(call.param("sales.products"))) {
            return Reply.fail("请选择客户和商品");
        }
        JsonObject r = report(call, s, "xs", "xlsbSales");
        JsonObject data = new JsonObject();
        data.addProperty("salesId", str(r, "id"));
        data.addProperty("salesNo", str(r, "salesNo"));
        return Reply.ok(data);
    }

    /** The same for a competitor report, kept in "jpSales" → data {salesId}. */
    static Reply jpSave(Call call) {
        ServerData.Session s = call.session();
        if (call.param("sales.cmId").isEmpty() || "[]".equals(call.param("sales.products"))) {
            return Reply.fail("请选择客户和商品");
        }
        JsonObject r = report(call, s, "jp", "jpSales");
        r.addProperty("code", str(r, "salesNo"));
        r.addProperty("title", str(r, "cmName"));
        r.addProperty("typeName", "竞品上报");
        JsonObject data = new JsonObject();
        data.addProperty("salesId", str(r, "id"));
        return Reply.ok(data);
    }
}
