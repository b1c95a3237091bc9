package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Dealer management (part: dms), /app/dms/client/v1/: price/gift permissions of a DMS menu (seed
 * "dms.permissions" by menu id) and the stock-count records of the logged-in user's menu (seed
 * "dms.pdRecords"), listed by date range and page and shown in detail, the book stock to count
 * (seed "dms.stock") and new counts (kept as records of the menu, status PDZT_DSH); delivery notes waiting for
 * receipt confirmation (seed "dms.hdOrders", "confirmed" "0"), listed, shown and confirmed (the
 * note then holds "confirmed" "1" and the confirming user); purchase receipts (seed
 * "dms.cgrkOrders"), listed, shown and signed with a rating (state FH_DQS → FH_YQS); purchase
 * orders (seed "dms.purchaseOrders"), listed by page and date; the logistics records of a shipment
 * (seed "dms.logistics" by sent id).
 */
final class DmsEndpoints {
    static final String BASE = "/app/dms/client/v1/";

    private DmsEndpoints() {
    }

    static void register(Map<String, Endpoint> m) {
        m.put(BASE + "queryPriceGiftPermission.action", DmsEndpoints::priceGiftPermission);
        m.put(BASE + "queryPdList.action", DmsEndpoints::pdList);
        m.put(BASE + "queryPdDetail.action", DmsEndpoints::pdDetail);
        m.put(BASE + "queryPdStock.action", DmsEndpoints::pdStock);
        m.put(BASE + "savePd.action", DmsEndpoints::pdSave);
        m.put(BASE + "queryHdOrderList.action", DmsEndpoints::hdList);
        m.put(BASE + "queryHdOrderDetail.action", DmsEndpoints::hdDetail);
        m.put(BASE + "confirmHdOrder.action", DmsEndpoints::hdConfirm);
        m.put(BASE + "queryCgrkOrderList.action", DmsEndpoints::cgrkList);
        m.put(BASE + "queryCgrkOrderDetail.action", DmsEndpoints::cgrkDetail);
        m.put(BASE + "signCgrkOrder.action", DmsEndpoints::cgrkSign);
        m.put(BASE + "queryPurchaseOrderPage.action", DmsEndpoints::purchasePage);
        m.put(BASE + "queryLogistics.action", DmsEndpoints::logistics);
    }

    private static JsonObject dms(Call call) {
        return call.data.object("dms");
    }

    /** menu_id → {"code":"1","canModifyPrice":"0|1","canModifyGift":"0|1"}. */
    static Reply priceGiftPermission(Call call) {
        JsonObject o = new JsonObject();
        if (call.session() == null) {
            o.addProperty("code", "0");
            o.addProperty("message", "未登录");
            return Reply.json(o);
        }
        String menuId = call.param("menu_id");
        o.addProperty("code", "1");
        o.addProperty("canModifyPrice", "0");
        o.addProperty("canModifyGift", "0");
        synchronized (call.data) {
            JsonObject perms = dms(call).getAsJsonObject("permissions");
            if (menuId != null && perms != null && perms.has(menuId)) {
                JsonObject p = perms.getAsJsonObject(menuId);
                o.addProperty("canModifyPrice", ServerData.str(p, "canModifyPrice"));
                o.addProperty("canModifyGift", ServerData.str(p, "canModifyGift"));
            }
        }
        return Reply.json(o);
    }

    /** menu_id, query.currentPage/recPerPage, query.start_date/end_date → {status, totalPages, list}. */
    static Reply pdList(Call call) {
        JsonObject o = new JsonObject();
        if (call.session() == null) {
            o.addProperty("status", "0");
            o.addProperty("message", "未登录");
            return Reply.json(o);
        }
        int page = 1;
        int per = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.param("query.currentPage")));
            per = Math.max(1, Integer.parseInt(call.param("query.recPerPage")));
        } catch (RuntimeException e) {
            // defaults stay
        }
        String menuId = call.param("menu_id");
        String start = call.param("query.start_date");
        String end = call.param("query.end_date");
        JsonArray matching = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : dms(call).getAsJsonArray("pdRecords")) {
                JsonObject r = e.getAsJsonObject();
                String date = ServerData.str(r, "submitDate");
                if (menuId != null && menuId.length() > 0 && !menuId.equals(ServerData.str(r, "menuId"))) {
                    continue;
                }
                if (start != null && start.length() > 0 && date.compareTo(start) < 0) {
                    continue;
                }
                if (end != null && end.length() > 0 && date.substring(0, Math.min(10, date.length())).compareTo(end) > 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String k : new String[] {"id", "billCode", "submitDate", "submitter", "status"}) {
                    row.addProperty(k, ServerData.str(r, k));
                }
                matching.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(matching.size(), page * per); i++) {
            list.add(matching.get(i));
        }
        o.addProperty("status", "1");
        o.addProperty("message", "");
        o.addProperty("totalPages", Math.max(1, (matching.size() + per - 1) / per));
        o.add("list", list);
        return Reply.json(o);
    }

    /** id → the record with its items, or status "0" when there is none. */
    static Reply pdDetail(Call call) {
        JsonObject o = new JsonObject();
        if (call.session() == null) {
            o.addProperty("status", "0");
            o.addProperty("message", "未登录");
            return Reply.json(o);
        }
        String id = call.param("id");
        synchronized (call.data) {
            for (JsonElement e : dms(call).getAsJsonArray("pdRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (ServerData.str(r, "id").equals(id)) {
                    JsonObject d = r.deepCopy();
                    d.addProperty("status", "1");
                    d.addProperty("recordStatus", ServerData.str(r, "status"));
                    d.addProperty("message", "");
                    return Reply.json(d);
                }
            }
        }
        o.addProperty("status", "0");
        o.addProperty("message", "盘点单不存在");
        return Reply.json(o);
    }

    private static JsonObject hdFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject hdOrder(Call call, String orderId) {
        for (JsonElement e : dms(call).getAsJsonArray("hdOrders")) {
            if (ServerData.str(e.getAsJsonObject(), "orderId").equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** pageNo/pageSize, startDate/endDate → the unconfirmed notes: {resultCode, total, list}. */
    static Reply hdList(Call call) {
        if (call.session() == null) {
            return Reply.json(hdFail("未登录"));
        }
        int page = 1;
        int per = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.param("pageNo")));
            per = Math.max(1, Integer.parseInt(call.param("pageSize")));
        } catch (RuntimeException e) {
            // defaults stay
        }
        String start = call.param("startDate");
        String end = call.param("endDate");
        JsonArray matching = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : dms(call).getAsJsonArray("hdOrders")) {
                JsonObject r = e.getAsJsonObject();
                String date = ServerData.str(r, "date");
                if (!"0".equals(ServerData.str(r, "confirmed"))) {
                    continue;
                }
                if (start != null && start.length() > 0 && date.compareTo(start) < 0) {
                    continue;
                }
                if (end != null && end.length() > 0 && date.compareTo(end) > 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String k : new String[] {"orderId", "title", "code", "type", "date"}) {
                    row.addProperty(k, ServerData.str(r, k));
                }
                matching.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(matching.size(), page * per); i++) {
            list.add(matching.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "1");
        o.addProperty("message", "");
        o.addProperty("total", matching.size());
        o.add("list", list);
        return Reply.json(o);
    }

    /** orderId → the note with its items. */
    static Reply hdDetail(Call call) {
        if (call.session() == null) {
            return Reply.json(hdFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = hdOrder(call, call.param("orderId"));
            if (r == null) {
                return Reply.json(hdFail("发货单不存在"));
            }
            JsonObject d = r.deepCopy();
            d.addProperty("resultCode", "1");
            d.addProperty("message", "");
            return Reply.json(d);
        }
    }

    /** orderId → marks the note confirmed by the session's user; a confirmed note is refused. */
    static Reply hdConfirm(Call call) {
        ServerData.Session s = call.session();
        if (s == null) {
            return Reply.json(hdFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = hdOrder(call, call.param("orderId"));
            if (r == null) {
                return Reply.json(hdFail("发货单不存在"));
            }
            if (!"0".equals(ServerData.str(r, "confirmed"))) {
                return Reply.json(hdFail("该发货单已确认回单"));
            }
            r.addProperty("confirmed", "1");
            r.addProperty("confirmedBy", ServerData.str(s.user, "id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "1");
        o.addProperty("message", "");
        return Reply.json(o);
    }

    private static JsonObject codeFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject cgrkOrder(Call call, String id) {
        for (JsonElement e : dms(call).getAsJsonArray("cgrkOrders")) {
            if (ServerData.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** page/pageSize, startDate/endDate → {code, currentPage, totalPage, list}. */
    static Reply cgrkList(Call call) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        int page = 1;
        int per = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
            per = Math.max(1, Integer.parseInt(call.param("pageSize")));
        } catch (RuntimeException e) {
            // defaults stay
        }
        String start = call.param("startDate");
        String end = call.param("endDate");
        JsonArray matching = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : dms(call).getAsJsonArray("cgrkOrders")) {
                JsonObject r = e.getAsJsonObject();
                String date = ServerData.str(r, "date");
                if (start != null && start.length() > 0 && date.compareTo(start) < 0) {
                    continue;
                }
                if (end != null && end.length() > 0 && date.compareTo(end) > 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String k : new String[] {"id", "title", "stateCode", "stateName", "typeName", "date"}) {
                    row.addProperty(k, ServerData.str(r, k));
                }
                matching.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(matching.size(), page * per); i++) {
            list.add(matching.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("currentPage", page);
        o.addProperty("totalPage", Math.max(1, (matching.size() + per - 1) / per));
        o.add("list", list);
        return Reply.json(o);
    }

    /** orderId → {code, detail}. */
    static Reply cgrkDetail(Call call) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = cgrkOrder(call, call.param("orderId"));
            if (r == null) {
                return Reply.json(codeFail("入库单不存在"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            o.add("detail", r.deepCopy());
            return Reply.json(o);
        }
    }

    /** orderId, score 1-5, content, remark → signs a waiting receipt as the session's user. */
    static Reply cgrkSign(Call call) {
        ServerData.Session s = call.session();
        if (s == null) {
            return Reply.json(codeFail("未登录"));
        }
        int score;
        try {
            score = Integer.parseInt(call.param("score"));
        } catch (RuntimeException e) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            return Reply.json(codeFail("评分须为1到5星"));
        }
        synchronized (call.data) {
            JsonObject r = cgrkOrder(call, call.param("orderId"));
            if (r == null) {
                return Reply.json(codeFail("入库单不存在"));
            }
            if (!"FH_DQS".equals(ServerData.str(r, "stateCode"))) {
                return Reply.json(codeFail("该单据已签收"));
            }
            r.addProperty("stateCode", "FH_YQS");
            r.addProperty("stateName", "已签收");
            r.addProperty("score", String.valueOf(score));
            r.addProperty("content", call.param("content"));
            r.addProperty("remark", call.param("remark"));
            r.addProperty("signerName", ServerData.str(s.user, "name"));
            r.addProperty("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        return Reply.json(o);
    }

    /** query.currentPage/recPerPage, query.start_date/end_date → {code, curPage, totalPage, data}. */
    static Reply purchasePage(Call call) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        int page = 1;
        int per = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.param("query.currentPage")));
            per = Math.max(1, Integer.parseInt(call.param("query.recPerPage")));
        } catch (RuntimeException e) {
            // defaults stay
        }
        String start = call.param("query.start_date");
        String end = call.param("query.end_date");
        JsonArray matching = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : dms(call).getAsJsonArray("purchaseOrders")) {
                JsonObject r = e.getAsJsonObject();
                String date = ServerData.str(r, "date");
                if (start != null && start.length() > 0 && date.compareTo(start) < 0) {
                    continue;
                }
                if (end != null && end.length() > 0 && date.compareTo(end) > 0) {
                    continue;
                }
                matching.add(r.deepCopy());
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(matching.size(), page * per); i++) {
            data.add(matching.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("curPage", page);
        o.addProperty("totalPage", Math.max(1, (matching.size() + per - 1) / per));
        o.addProperty("waitApprovalCount", 0);
        o.addProperty("curLoginDealerIdentity", "JXS");
        o.add("data", data);
        return Reply.json(o);
    }

    /** → {status, products:[{code,name,spec,unit,quantity}]} from the seed's book stock. */
    static Reply pdStock(Call call) {
        JsonObject o = new JsonObject();
        if (call.session() == null) {
            o.addProperty("status", "0");
            o.addProperty("message", "未登录");
            return Reply.json(o);
        }
        synchronized (call.data) {
            o.addProperty("status", "1");
            o.addProperty("message", "");
            o.add("products", dms(call).getAsJsonArray("stock").deepCopy());
        }
        return Reply.json(o);
    }

    /** menu_id, data.prods [{code, realValue}] → a new count record with book, real and difference. */
    static Reply pdSave(Call call) {
        JsonObject o = new JsonObject();
        ServerData.Session s = call.session();
        if (s == null) {
            o.addProperty("status", "0");
            o.addProperty("message", "未登录");
            return Reply.json(o);
        }
        JsonArray prods;
        try {
            prods = new com.google.gson.JsonParser().parse(call.param("data.prods")).getAsJsonArray();
        } catch (RuntimeException e) {
            prods = new JsonArray();
        }
        if (prods.size() == 0) {
            o.addProperty("status", "0");
            o.addProperty("message", "没有盘点商品");
            return Reply.json(o);
        }
        synchronized (call.data) {
            JsonArray items = new JsonArray();
            for (JsonElement e : prods) {
                String code = ServerData.str(e.getAsJsonObject(), "code");
                JsonObject stock = null;
                for (JsonElement st : dms(call).getAsJsonArray("stock")) {
                    if (ServerData.str(st.getAsJsonObject(), "code").equals(code)) {
                        stock = st.getAsJsonObject();
                    }
                }
                if (stock == null) {
                    o.addProperty("status", "0");
                    o.addProperty("message", "商品不存在：" + code);
                    return Reply.json(o);
                }
                double book = Double.parseDouble(ServerData.str(stock, "quantity"));
                double real = Double.parseDouble(ServerData.str(e.getAsJsonObject(), "realValue"));
                String unit = ServerData.str(stock, "unit");
                JsonObject it = new JsonObject();
                it.addProperty("productId", code);
                it.addProperty("name", ServerData.str(stock, "name"));
                it.addProperty("spec", ServerData.str(stock, "spec"));
                it.addProperty("className", ServerData.str(stock, "className"));
                it.addProperty("bookValue", num(book) + unit);
                it.addProperty("realValue", num(real) + unit);
                it.addProperty("difference", num(real - book));
                it.addProperty("differenceDisplay", num(Math.abs(real - book)) + unit);
                items.add(it);
            }
            JsonArray records = dms(call).getAsJsonArray("pdRecords");
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            JsonObject r = new JsonObject();
            r.addProperty("id", "pd" + (records.size() + 1) + "_" + System.currentTimeMillis());
            r.addProperty("menuId", call.param("menu_id"));
            r.addProperty("cmId", call.param("cm_id"));
            r.addProperty("billCode", "PD" + today.replace("-", "") + String.format("%03d", records.size() + 1));
            r.addProperty("submitDate", today);
            r.addProperty("submitter", ServerData.str(s.user, "name"));
            r.addProperty("status", "PDZT_DSH");
            r.add("items", items);
            records.add(r);
        }
        o.addProperty("status", "1");
        o.addProperty("message", "");
        return Reply.json(o);
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** sent_id → {code, data:{logistics_name, sent_no, records}}; an unknown shipment is refused. */
    static Reply logistics(Call call) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject all = dms(call).getAsJsonObject("logistics");
            String sentId = call.param("sent_id");
            if (sentId == null || all == null || !all.has(sentId)) {
                return Reply.json(codeFail("没有该发货单的物流信息"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            o.add("data", all.getAsJsonObject(sentId).deepCopy());
            return Reply.json(o);
        }
    }
}
