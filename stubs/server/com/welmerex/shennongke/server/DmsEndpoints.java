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
        // dealer and WeChat orders (seed "dms.orders", by menu)
        m.put(BASE + "queryOrderList.action", c -> docList(c, "orders", "query.menu_id", "menu_id", "query.cm_id", "cm_id"));
        m.put(BASE + "queryOrderDetail.action", c -> docDetail(c, "orders", "id"));
        m.put(BASE + "saveOrder.action", c -> docSave(c, "orders", "XS_DQR"));
        m.put(BASE + "changeOrderStatus.action", c -> docSet(c, "orders", "id", "order_status", ORDER_STATES.get(c.param("status"))));
        m.put(BASE + "queryOrderDeliveryList.action", c -> docDetail(c, "orderDeliveries", "id"));
        // purchase requests (seed "dms.purchaseOrders")
        m.put(BASE + "queryPurchaseOrderList.action", c -> docList(c, "purchaseOrders", "query.cm_id", "cm_id", "query.create_date", "date"));
        m.put(BASE + "queryPurchaseOrderDetail.action", c -> docDetail(c, "purchaseOrders", "id"));
        m.put(BASE + "savePurchaseOrder.action", c -> docSave(c, "purchaseOrders", "CG_DSH"));
        m.put(BASE + "checkPurchaseOrder.action", c -> docSet(c, "purchaseOrders", "id", "purchase_status", "1".equals(c.param("type")) ? "CG_DFH" : "CG_YTH"));
        m.put(BASE + "queryPurchaseSentList.action", c -> docDetail(c, "purchaseSent", "id"));
        // delivery notes to confirm (seed "dms.fhdOrders")
        m.put(BASE + "queryFhdList.action", c -> docList(c, "fhdOrders", "query.state", "status"));
        m.put(BASE + "queryFhdDetail.action", c -> docDetail(c, "fhdOrders", "id"));
        m.put(BASE + "queryFhdSentDetail.action", c -> docDetail(c, "fhdOrders", "id"));
        m.put(BASE + "confirmFhd.action", DmsEndpoints::fhdConfirm);
        // van-store sales (seed "dms.cpOrders") and van-route store visits (seed "dms.chepuPlans")
        m.put(BASE + "cardistributionmanage_queryOrders.action", c -> docList(c, "cpOrders", "query.menu_id", "menu_id"));
        m.put(BASE + "cardistributionmanage_getOrderById.action", c -> docDetail(c, "cpOrders", "query.id"));
        m.put(BASE + "cardistributionmanage_saveOrderInfo.action", c -> docSave(c, "cpOrders", "1"));
        m.put(BASE + "queryChepuPlans.action", c -> docList(c, "chepuPlans"));
        m.put(BASE + "queryChepuVisit.action", c -> docDetailFlat(c, "chepuPlans", "visit_id"));
        m.put(BASE + "chepuSign.action", c -> docSet(c, "chepuPlans", "visit_id", "arrive".equals(c.param("type")) ? "arrived" : "left", "1"));
        // suggested products of a customer (seed "dms.suggestProducts" by customer id)
        m.put(BASE + "querySuggestProducts.action", DmsEndpoints::suggestProducts);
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
        JsonObject o = page(call, matching);
        o.addProperty("waitApprovalCount", 0);
        o.addProperty("curLoginDealerIdentity", "JXS");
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

    /** The order states changeOrderStatus sets: 1 confirm, 2 send back, 3 cancel, 4 ship. */
    static final Map<String, String> ORDER_STATES = new java.util.HashMap<>();

    static {
        ORDER_STATES.put("1", "XS_DFH");
        ORDER_STATES.put("2", "XS_YTH");
        ORDER_STATES.put("3", "XS_YQX");
        ORDER_STATES.put("4", "XS_DQS");
    }

    private static JsonArray docs(Call call, String key) {
        JsonArray a = dms(call).getAsJsonArray(key);
        if (a == null) {
            a = new JsonArray();
            dms(call).add(key, a);
        }
        return a;
    }

    private static JsonObject doc(Call call, String key, String id) {
        for (JsonElement e : docs(call, key)) {
            if (ServerData.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows of the paged list from matching: query.currentPage/recPerPage → {code, curPage, totalPage, data}. */
    private static JsonObject page(Call call, JsonArray matching) {
        int page = 1;
        int per = 10;
        try {
            page = Math.max(1, Integer.parseInt(call.param("query.currentPage")));
            per = Math.max(1, Integer.parseInt(call.param("query.recPerPage")));
        } catch (RuntimeException e) {
            // defaults stay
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
        o.add("data", data);
        return o;
    }

    /**
     * The documents of dms.key whose fields equal the given params (pairs of param, field; an
     * empty or absent param matches all), paged.
     */
    static Reply docList(Call call, String key, String... paramFieldPairs) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        JsonArray matching = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : docs(call, key)) {
                JsonObject r = e.getAsJsonObject();
                boolean ok = true;
                for (int i = 0; i + 1 < paramFieldPairs.length; i += 2) {
                    String want = call.param(paramFieldPairs[i]);
                    if (want != null && want.length() > 0 && !want.equals(ServerData.str(r, paramFieldPairs[i + 1]))) {
                        ok = false;
                    }
                }
                if (ok) {
                    matching.add(r.deepCopy());
                }
            }
        }
        return Reply.json(page(call, matching));
    }

    /** The document of dms.key whose id is the param idParam → {code, data}; code 0 when there is none. */
    static Reply docDetail(Call call, String key, String idParam) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = doc(call, key, call.param(idParam));
            if (r == null) {
                return Reply.json(codeFail("单据不存在"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            o.add("data", r.has("data") ? r.get("data").deepCopy() : r.deepCopy());
            return Reply.json(o);
        }
    }

    /** As docDetail, with the document's fields at the top of the reply. */
    static Reply docDetailFlat(Call call, String key, String idParam) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = doc(call, key, call.param(idParam));
            if (r == null) {
                return Reply.json(codeFail("单据不存在"));
            }
            JsonObject o = r.deepCopy();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            return Reply.json(o);
        }
    }

    /**
     * Sets field of the document idParam names to value (code 0 when there is none or value is
     * null) and keeps the posted params under "posted"; → {code, data: id}.
     */
    static Reply docSet(Call call, String key, String idParam, String field, String value) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        synchronized (call.data) {
            JsonObject r = doc(call, key, call.param(idParam));
            if (r == null || value == null) {
                return Reply.json(codeFail(r == null ? "单据不存在" : "操作无效"));
            }
            r.addProperty(field, value);
            JsonObject posted = new JsonObject();
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                posted.addProperty(p.getKey(), p.getValue());
            }
            r.add("posted", posted);
            r.addProperty("modifiedBy", ServerData.str(call.session().user, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            o.addProperty("data", ServerData.str(r, "id"));
            return Reply.json(o);
        }
    }

    /**
     * Saves a new document in dms.key: the JSON of the "data" param (or the data.* params), a new
     * id, the state given and the user → {code, data: id}.
     */
    static Reply docSave(Call call, String key, String state) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        JsonObject d;
        try {
            String data = call.param("data");
            d = data != null && data.startsWith("{") ? new com.google.gson.JsonParser().parse(data).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return Reply.json(codeFail("数据格式错误"));
        }
        for (Map.Entry<String, String> p : call.params.entrySet()) {
            if (p.getKey().startsWith("data.")) {
                d.addProperty(p.getKey().substring(5), p.getValue());
            }
        }
        if (ServerData.str(d, "cm_id").length() == 0) {
            return Reply.json(codeFail("请选择客户"));
        }
        if (d.has("products") && d.get("products").isJsonArray() && !d.has("order_amount")) {
            // the backend prices the lines: the order's amount is the sum of count × price
            double amount = 0;
            for (JsonElement e : d.getAsJsonArray("products")) {
                amount += e.getAsJsonObject().get("order_count").getAsDouble() * e.getAsJsonObject().get("order_price").getAsDouble();
            }
            d.addProperty("order_amount", String.format(java.util.Locale.US, "%.2f", amount));
        }
        synchronized (call.data) {
            String id = ServerData.str(d, "id");
            if (id.length() == 0 || doc(call, key, id) == null) {
                id = key + (docs(call, key).size() + 1) + "_" + System.nanoTime() % 100000;
                d.addProperty("id", id);
                docs(call, key).add(d);
            } else {
                JsonObject old = doc(call, key, id);
                for (Map.Entry<String, JsonElement> f : d.entrySet()) {
                    old.add(f.getKey(), f.getValue());
                }
                d = old;
            }
            d.addProperty("status", state);
            d.addProperty("order_status", state);
            d.addProperty("purchase_status", state);
            d.addProperty("create_name", ServerData.str(call.session().user, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "");
            o.addProperty("data", id);
            return Reply.json(o);
        }
    }

    /**
     * id, products [{detail_id, sent_num}] → the note is sent (FH_DQS): each line keeps the count sent and
     * its amount, the note their total; → {code, data: id}.
     */
    static Reply fhdConfirm(Call call) {
        Reply reply = docSet(call, "fhdOrders", "id", "status", "FH_DQS");
        synchronized (call.data) {
            JsonObject note = doc(call, "fhdOrders", call.param("id"));
            if (call.session() == null || note == null) {
                return reply;
            }
            double total = 0;
            for (JsonElement e : new com.google.gson.JsonParser().parse(call.param("products")).getAsJsonArray()) {
                for (JsonElement l : note.getAsJsonArray("products")) {
                    JsonObject line = l.getAsJsonObject();
                    if (ServerData.str(line, "detail_id").equals(ServerData.str(e.getAsJsonObject(), "detail_id"))) {
                        double sent = e.getAsJsonObject().get("sent_num").getAsDouble();
                        double amount = sent * Double.parseDouble(ServerData.str(line, "price"));
                        line.addProperty("sent_num", num(sent));
                        line.addProperty("amount", String.format(java.util.Locale.US, "%.2f", amount));
                        total += amount;
                    }
                }
            }
            note.addProperty("amount", String.format(java.util.Locale.US, "%.2f", total));
        }
        return reply;
    }

    /** cm_id → {code, data: the customer's suggested products (seed dms.suggestProducts)}. */
    static Reply suggestProducts(Call call) {
        if (call.session() == null) {
            return Reply.json(codeFail("未登录"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        synchronized (call.data) {
            JsonObject all = dms(call).getAsJsonObject("suggestProducts");
            String cmId = call.param("cm_id");
            o.add("data", all != null && cmId != null && all.has(cmId) ? all.get(cmId).deepCopy() : new JsonArray());
        }
        return Reply.json(o);
    }
}
