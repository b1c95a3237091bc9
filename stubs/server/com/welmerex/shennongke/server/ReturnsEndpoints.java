package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Returns, shipping notes, stock transfers, payment, outlet and asset inspection (part: returns).
 * Data comes from the seed's "returns" object; every post is also listed under
 * data.posted("returns.<action>").
 */
final class ReturnsEndpoints {
    private ReturnsEndpoints() {
    }

    static void register(Map<String, Endpoint> m) {
        m.put("/app/terminal_inspection/clientReport/reportCusList.do", ReturnsEndpoints::checkRecords);
        m.put("/app/ter_ins/clientSetting/getSetting.do", ReturnsEndpoints::checkTemplates);
        m.put("/app/pay/v1/prepay.action", ReturnsEndpoints::prepay);
        m.put("/app/asset_inspection/client/getAssetInspect.action", ReturnsEndpoints::assetInspect);
        m.put("/app/asset_inspection/client/getAssetList.action", ReturnsEndpoints::assetList);
        m.put("/app/pay/v1/getPayList.action", ReturnsEndpoints::payList);
        m.put("/app/pay/v1/getPayCode.action", call -> payCode(call, false));
        m.put("/app/pay/v1/getPayState.action", call -> payCode(call, true));
        m.put("/app/std_order/mvc/delivery/getDeliveryList.do", ReturnsEndpoints::deliveryList);
        m.put("/app/std_order/mvc/delivery/getDeliveryDetail.do", ReturnsEndpoints::deliveryDetail);
        m.put("/app/esss/allocation/client/v1/getList.action", ReturnsEndpoints::transferList);
        m.put("/app/esss/allocation/client/v1/getDetail.action", ReturnsEndpoints::transferDetail);
        m.put("/app/esss/allocation/client/v1/getWarehouses.action", ReturnsEndpoints::warehouses);
        m.put("/app/esss/allocation/client/v1/save.action", ReturnsEndpoints::transferSave);
        m.put("/app/esss/allocation/client/v1/approve.action", call -> transferAction(call, "approve"));
        m.put("/app/esss/allocation/client/v1/delete.action", call -> transferAction(call, "delete"));
        m.put("/app/esss/allocation/client/v1/invalid.action", call -> transferAction(call, "invalid"));
        m.put("/app/return/client/v1/getReturnList.action", ReturnsEndpoints::returnList);
        m.put("/app/return/client/v1/getReturnDetail.action", ReturnsEndpoints::returnDetail);
        m.put("/app/return/client/v1/getReturnTypes.action", call -> {
            call.session();
            JsonArray types = new JsonArray();
            synchronized (call.data) {
                types.addAll(seedArray(call, "returnTypes"));
            }
            return Reply.ok(types);
        });
        m.put("/app/return/client/v1/getWarehouses.action", ReturnsEndpoints::warehouses);
        m.put("/app/return/client/v1/getRelevantOrders.action", ReturnsEndpoints::relevantOrders);
        m.put("/app/return/client/v1/submitReturn.action", ReturnsEndpoints::returnSubmit);
        m.put("/app/return/client/v1/checkReturn.action", call -> returnAction(call, "check"));
        m.put("/app/return/client/v1/backReturn.action", call -> returnAction(call, "back"));
        m.put("/app/return/client/v1/deleteReturn.action", call -> returnAction(call, "delete"));
    }

    static JsonArray seedArray(Call call, String name) {
        JsonObject r = call.data.object("returns");
        if (r == null || !r.has(name)) {
            return new JsonArray();
        }
        return r.getAsJsonArray(name);
    }

    static JsonObject answer(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("row_num", data.size());
        o.add("data", data);
        return o;
    }

    /** Terminal check records within start_date..end_date (by create_time day) when given. */
    static Reply checkRecords(Call call) {
        call.session();
        call.data.post("returns.reportCusList", call.params.toString());
        String start = call.param("start_date");
        String end = call.param("end_date");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "checkRecords")) {
                JsonObject r = e.getAsJsonObject();
                String day = ServerData.str(r, "create_time");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!start.isEmpty() && day.compareTo(start) < 0) {
                    continue;
                }
                if (!end.isEmpty() && day.compareTo(end) > 0) {
                    continue;
                }
                list.add(r.deepCopy());
            }
        }
        return Reply.json(answer(list));
    }

    /** Check templates; is_excuted is "1" for a template already filled in for this customer (seed "checkDone"). */
    static Reply checkTemplates(Call call) {
        call.session();
        call.data.post("returns.getSetting", call.params.toString());
        String cmId = call.param("cm_id");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            JsonArray done = seedArray(call, "checkDone");
            for (JsonElement e : seedArray(call, "checkTemplates")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean executed = false;
                for (JsonElement d : done) {
                    JsonObject o = d.getAsJsonObject();
                    executed |= ServerData.str(o, "cm_id").equals(cmId)
                            && ServerData.str(o, "template_id").equals(ServerData.str(t, "template_id"));
                }
                t.addProperty("is_excuted", executed ? "1" : "0");
                list.add(t);
            }
        }
        return Reply.json(answer(list));
    }

    static JsonArray mutableSeedArray(Call call, String name) {
        JsonObject r = call.data.object("returns");
        if (r == null) {
            r = new JsonObject();
            call.data.seed.add("returns", r);
        }
        if (!r.has(name)) {
            r.add(name, new JsonArray());
        }
        return r.getAsJsonArray(name);
    }

    /**
     * Prepay of an order: amount in cents. A cash prepay (pay_type "2") is a payment at once and is
     * kept in "payments"; a card prepay only gets a transaction id for the cash box.
     */
    static Reply prepay(Call call) {
        call.session();
        call.data.post("returns.prepay", call.params.toString());
        String orderNo = call.param("order_no");
        long cents;
        try {
            cents = Long.parseLong(call.param("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail("金额不正确");
        }
        if (orderNo.isEmpty() || cents <= 0) {
            return Reply.fail("订单号或金额不正确");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("order_time", call.param("order_time"));
        data.addProperty("transaction_id", "T" + orderNo + "-" + cents);
        data.addProperty("callback_url", call.baseUrl() + "/app/pay/v1/callback.action");
        data.addProperty("resv", "");
        data.addProperty("sign", Integer.toHexString((orderNo + cents).hashCode()));
        if ("2".equals(call.param("pay_type"))) {
            JsonObject pay = new JsonObject();
            pay.addProperty("order_no", orderNo);
            pay.addProperty("account_id", "xj");
            pay.addProperty("account_name", "现金");
            pay.addProperty("amount", cents / 100.0);
            pay.addProperty("pay_type", "2");
            pay.addProperty("remark", call.param("remark"));
            synchronized (call.data) {
                mutableSeedArray(call, "payments").add(pay);
            }
        }
        return Reply.ok(data);
    }

    /** Payments of one order (order_no), 10 a page. */
    static Reply payList(Call call) {
        call.session();
        String orderNo = call.param("order_no");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("currentPage")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "payments")) {
                if (ServerData.str(e.getAsJsonObject(), "order_no").equals(orderNo)) {
                    all.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        JsonObject o = answer(list);
        o.addProperty("total_page", Math.max(1, (all.size() + 9) / 10));
        return Reply.json(o);
    }

    /** The pay code of a receipt (seed "payCodes", by receive_id) or its state ("0" open, "1" paid, "2" failed). */
    static Reply payCode(Call call, boolean state) {
        call.session();
        String id = call.param("receive_id");
        call.data.post(state ? "returns.getPayState" : "returns.getPayCode", id);
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "payCodes")) {
                JsonObject c = e.getAsJsonObject();
                if (ServerData.str(c, "receive_id").equals(id)) {
                    return Reply.ok(c.deepCopy());
                }
            }
        }
        return Reply.fail("收款单不存在");
    }

    /** The assets of the visited customer (cm_id) with their inspection flows, as the visit sync reply carries them. */
    static Reply assetInspect(Call call) {
        call.session();
        call.data.post("returns.getAssetInspect", call.params.toString());
        String cmId = call.param("cm_id");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "assets")) {
                JsonObject a = e.getAsJsonObject();
                if (ServerData.str(a, "cm_id").equals(cmId)) {
                    list.add(a.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("assetinspect_data", list);
        return Reply.json(o);
    }

    /** All assets, for the asset picker. */
    static Reply assetList(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "assets")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("asset_id", ServerData.str(a, "asset_id"));
                item.addProperty("asset_code", ServerData.str(a, "asset_code"));
                item.addProperty("asset_type", ServerData.str(a, "type_name"));
                item.addProperty("cus_id", ServerData.str(a, "cm_id"));
                item.addProperty("cus_name", ServerData.str(a, "cm_name"));
                item.addProperty("cus_addr", ServerData.str(a, "cm_addr"));
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    static JsonObject find(Call call, String array, String key, String value) {
        for (JsonElement e : seedArray(call, array)) {
            JsonObject o = e.getAsJsonObject();
            if (!value.isEmpty() && ServerData.str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String userName(Call call) {
        return ServerData.str(call.session().user, "name");
    }

    static String now(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Shipping notes (seed "deliveries") of sent_date_begin..sent_date_end, sent_no, order or customer, 10 a page. */
    static Reply deliveryList(Call call) {
        call.session();
        call.data.post("returns.getDeliveryList", call.params.toString());
        String start = call.param("sent_date_begin");
        String end = call.param("sent_date_end");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("currentPage")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "deliveries")) {
                JsonObject d = e.getAsJsonObject();
                String day = ServerData.str(d, "sent_time");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)
                        || (!call.param("sentNo").isEmpty() && !ServerData.str(d, "sent_no").contains(call.param("sentNo")))
                        || (!call.param("orderNo").isEmpty() && !ServerData.str(d, "order_no").contains(call.param("orderNo")))
                        || (!call.param("cm_id").isEmpty() && !ServerData.str(d, "cm_id").equals(call.param("cm_id")))) {
                    continue;
                }
                JsonObject row = d.deepCopy();
                row.remove("prods");
                all.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        JsonObject o = answer(list);
        o.addProperty("recPerPage", 10);
        o.addProperty("total", String.valueOf(all.size()));
        return Reply.json(o);
    }

    /** One shipping note with its products (data is a one-element array, as the app reads it). */
    static Reply deliveryDetail(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject d = find(call, "deliveries", "sent_id", call.param("sentId"));
            if (d == null) {
                return Reply.fail("发货单不存在");
            }
            JsonArray data = new JsonArray();
            JsonObject copy = d.deepCopy();
            // the detail names the note's amount send_amount (the list row sent_amount)
            copy.addProperty("send_amount", ServerData.str(d, "sent_amount"));
            data.add(copy);
            return Reply.ok(data);
        }
    }

    /** Warehouses (seed "warehouses"). */
    static Reply warehouses(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            list.addAll(seedArray(call, "warehouses"));
        }
        return Reply.ok(list.deepCopy());
    }

    /**
     * Transfer orders (seed "transfers"), newest first, filtered by status ("0" waiting, "1" approved,
     * "2" invalid), date range and submitter; approveCount counts those waiting.
     */
    static Reply transferList(Call call) {
        call.session();
        call.data.post("returns.allocationList", call.params.toString());
        String status = call.param("status");
        String start = call.param("startDate");
        String end = call.param("endDate");
        int page = 1;
        int rows = 20;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
            rows = Math.max(1, Integer.parseInt(call.param("rows")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        int waiting = 0;
        synchronized (call.data) {
            JsonArray transfers = seedArray(call, "transfers");
            for (int i = transfers.size() - 1; i >= 0; i--) {
                JsonObject t = transfers.get(i).getAsJsonObject();
                boolean invalid = "1".equals(ServerData.str(t, "invalid"));
                String state = invalid ? "2" : ServerData.str(t, "status");
                if ("0".equals(state)) {
                    waiting++;
                }
                String day = ServerData.str(t, "date");
                if ((!status.isEmpty() && !status.equals(state)) || (!start.isEmpty() && day.compareTo(start) < 0)
                        || (!end.isEmpty() && day.compareTo(end) > 0)
                        || (!call.param("empId").isEmpty() && !call.param("empId").equals(ServerData.str(t, "emp")))) {
                    continue;
                }
                JsonObject row = t.deepCopy();
                row.remove("products");
                all.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("approveCount", waiting);
        data.add("rows", list);
        return Reply.ok(data);
    }

    static Reply transferDetail(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject t = find(call, "transfers", "id", call.param("id"));
            return t == null ? Reply.fail("调拨单不存在") : Reply.ok(t.deepCopy());
        }
    }

    /** A new (or modified, by id) transfer order waiting for approval; the two warehouses must differ. */
    static Reply transferSave(Call call) {
        call.session();
        call.data.post("returns.allocationSave", call.params.toString());
        String from = call.param("fromStorehouseId");
        String to = call.param("toStorehouseId");
        if (from.isEmpty() || to.isEmpty() || from.equals(to)) {
            return Reply.fail("调出仓库和调入仓库不正确");
        }
        JsonArray products = new com.google.gson.JsonParser().parse(call.param("products").isEmpty() ? "[]" : call.param("products")).getAsJsonArray();
        if (products.size() == 0) {
            return Reply.fail("请选择调拨商品");
        }
        synchronized (call.data) {
            JsonArray transfers = mutableSeedArray(call, "transfers");
            JsonObject t = find(call, "transfers", "id", call.param("id"));
            if (t == null) {
                t = new JsonObject();
                t.addProperty("id", "dbd" + (transfers.size() + 1));
                t.addProperty("code", "DB" + now("yyyyMMdd") + String.format("%04d", transfers.size() + 1));
                transfers.add(t);
            } else if (!"0".equals(ServerData.str(t, "status"))) {
                return Reply.fail("调拨单已审核，不能修改");
            }
            double count = 0;
            for (JsonElement p : products) {
                count += p.getAsJsonObject().has("count") ? p.getAsJsonObject().get("count").getAsDouble() : 0;
            }
            t.addProperty("from_storehouse_id", from);
            t.addProperty("from_storehouse_name", call.param("fromStorehouseName"));
            t.addProperty("to_storehouse_id", to);
            t.addProperty("to_storehouse_name", call.param("toStorehouseName"));
            t.addProperty("date", call.param("date"));
            t.addProperty("emp", call.param("empId"));
            t.addProperty("emp_name", call.param("empName"));
            t.addProperty("operator_id", call.param("operatorId"));
            t.addProperty("operator_name", call.param("operatorName"));
            t.addProperty("remark", call.param("remark"));
            t.addProperty("c_count_num", String.valueOf(count));
            t.addProperty("submit_time", now("yyyy-MM-dd HH:mm"));
            t.addProperty("status", "0");
            t.addProperty("invalid", "0");
            t.add("products", products);
            JsonObject data = new JsonObject();
            data.addProperty("id", ServerData.str(t, "id"));
            return Reply.ok(data);
        }
    }

    /**
     * Approve (waiting only; "2" with a warning when the out warehouse's stock is short and the
     * user has not confirmed it), delete (waiting only) or invalidate (approved only, with a reason).
     */
    static Reply transferAction(Call call, String action) {
        call.session();
        call.data.post("returns.allocation." + action, call.params.toString());
        synchronized (call.data) {
            JsonObject t = find(call, "transfers", "id", call.param("id"));
            if (t == null) {
                return Reply.fail("调拨单不存在");
            }
            String status = "1".equals(ServerData.str(t, "invalid")) ? "2" : ServerData.str(t, "status");
            if ("approve".equals(action)) {
                if (!"0".equals(status)) {
                    return Reply.fail("调拨单已审核");
                }
                if ("1".equals(ServerData.str(t, "short_stock")) && !"1".equals(call.param("confirmed"))) {
                    return Reply.envelope("2", "调出仓库库存不足，确定继续审核吗？", null);
                }
                t.addProperty("status", "1");
                t.addProperty("confirm_emp_name", userName(call));
                t.addProperty("confirm_time", now("yyyy-MM-dd HH:mm"));
            } else if ("delete".equals(action)) {
                if (!"0".equals(status)) {
                    return Reply.fail("已审核的调拨单不能删除");
                }
                mutableSeedArray(call, "transfers").remove(t);
            } else {
                if (!"1".equals(status)) {
                    return Reply.fail("只有已审核的调拨单可以作废");
                }
                if (call.param("reason").isEmpty()) {
                    return Reply.fail("请填写作废原因");
                }
                t.addProperty("invalid", "1");
                t.addProperty("reason", call.param("reason"));
            }
            return Reply.ok(null);
        }
    }

    /** Customer returns (seed "returnOrders"), newest first, 10 a page; approvCount counts those waiting. */
    static Reply returnList(Call call) {
        call.session();
        call.data.post("returns.returnList", call.params.toString());
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        int waiting = 0;
        synchronized (call.data) {
            JsonArray orders = seedArray(call, "returnOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject().deepCopy();
                if ("0".equals(ServerData.str(o, "returnStatus"))) {
                    waiting++;
                }
                o.remove("products");
                all.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        JsonObject o = answer(list);
        o.addProperty("approvCount", String.valueOf(waiting));
        o.addProperty("limit", 10);
        return Reply.json(o);
    }

    /** One return by id or returnNo, with its products. */
    static Reply returnDetail(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject o = find(call, "returnOrders", "id", call.param("id"));
            if (o == null) {
                o = find(call, "returnOrders", "returnNo", call.param("returnNo"));
            }
            return o == null ? Reply.fail("退货单不存在") : Reply.ok(o.deepCopy());
        }
    }

    /** Orders of a customer (cmId) that goods may be returned against (seed "relevantOrders"). */
    static Reply relevantOrders(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "relevantOrders")) {
                if (ServerData.str(e.getAsJsonObject(), "cmId").equals(call.param("cmId"))) {
                    list.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        return Reply.ok(list);
    }

    /**
     * A new return waiting for check-in: customer, warehouse, products (count at most what the
     * related order has left to return), pick-up address; the amount is the sum of count x price.
     */
    static Reply returnSubmit(Call call) {
        call.session();
        call.data.post("returns.submitReturn", call.params.toString());
        if (call.param("cmId").isEmpty() || call.param("storehouse").isEmpty()) {
            return Reply.fail("请选择客户和退货仓库");
        }
        JsonArray products = new com.google.gson.JsonParser().parse(call.param("products").isEmpty() ? "[]" : call.param("products")).getAsJsonArray();
        if (products.size() == 0) {
            return Reply.fail("请选择退货商品");
        }
        synchronized (call.data) {
            JsonObject related = find(call, "relevantOrders", "orderNo", call.param("orderNo"));
            double amount = 0;
            int count = 0;
            JsonArray lines = new JsonArray();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                double n = p.get("count").getAsDouble();
                if (related != null) {
                    for (JsonElement r : related.getAsJsonArray("products")) {
                        JsonObject rp = r.getAsJsonObject();
                        if (ServerData.str(rp, "id").equals(ServerData.str(p, "productId"))) {
                            double left = rp.get("orderCount").getAsDouble() - (rp.has("productReturnCount") ? rp.get("productReturnCount").getAsDouble() : 0);
                            if (n > left) {
                                return Reply.fail(ServerData.str(rp, "name") + "退货数量超过可退数量");
                            }
                        }
                    }
                }
                amount += n * p.get("price").getAsDouble();
                count += (int) n;
                JsonObject line = new JsonObject();
                line.addProperty("id", ServerData.str(p, "productId"));
                line.addProperty("name", ServerData.str(p, "productName"));
                line.addProperty("returnPrice", p.get("price").getAsString());
                line.addProperty("productConfirmCount", p.get("count").getAsString());
                line.addProperty("inputUnit", ServerData.str(p, "unit"));
                lines.add(line);
            }
            JsonArray orders = mutableSeedArray(call, "returnOrders");
            JsonObject o = find(call, "returnOrders", "id", call.param("id"));
            if (o != null && !"0".equals(ServerData.str(o, "returnStatus"))) {
                return Reply.fail("退货单已处理，不能修改");
            }
            String no = o != null ? ServerData.str(o, "returnNo") : "TH" + now("yyyyMMdd") + String.format("%04d", orders.size() + 1);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", "rg" + (orders.size() + 1));
                orders.add(o);
            }
            o.addProperty("returnNo", no);
            o.addProperty("returnDate", now("yyyy-MM-dd"));
            o.addProperty("returnTime", now("yyyy-MM-dd HH:mm:ss"));
            o.addProperty("returnEmpId", ServerData.str(call.session().user, "id"));
            o.addProperty("returnEmpName", userName(call));
            o.addProperty("cmId", call.param("cmId"));
            JsonObject warehouse = find(call, "warehouses", "id", call.param("storehouse"));
            String cmName = "";
            for (JsonElement r : seedArray(call, "relevantOrders")) {
                if (ServerData.str(r.getAsJsonObject(), "cmId").equals(call.param("cmId"))) {
                    cmName = ServerData.str(r.getAsJsonObject(), "cmName");
                }
            }
            o.addProperty("cmName", cmName);
            o.addProperty("storehouse", call.param("storehouse"));
            o.addProperty("storehouseName", warehouse == null ? "" : ServerData.str(warehouse, "name"));
            o.addProperty("orderNo", call.param("orderNo"));
            o.addProperty("returnOrderType", call.param("returnOrderType"));
            JsonObject type = find(call, "returnTypes", "id", call.param("returnOrderType"));
            o.addProperty("returnOrderTypeName", type == null ? "" : ServerData.str(type, "name"));
            o.addProperty("returnName", call.param("returnName"));
            o.addProperty("returnPhone", call.param("returnPhone"));
            o.addProperty("returnAddr", call.param("returnAddr"));
            o.addProperty("remarks", call.param("remarks"));
            o.addProperty("returnCount", String.valueOf(count));
            o.addProperty("returnAmount", String.format(java.util.Locale.US, "%.2f", amount));
            o.addProperty("prodColNum", String.valueOf(lines.size()));
            o.addProperty("returnStatus", "0");
            o.addProperty("modifyTimeStr", now("yyyyMMddHHmmss"));
            o.add("products", lines);
            JsonObject data = new JsonObject();
            data.addProperty("returnNo", no);
            return Reply.ok(data);
        }
    }

    /** Check into stock (1), send back (2) or delete a return still waiting ("0"). */
    static Reply returnAction(Call call, String action) {
        call.session();
        call.data.post("returns.return." + action, call.params.toString());
        synchronized (call.data) {
            JsonObject o = find(call, "returnOrders", "id", call.param("id"));
            if (o == null) {
                return Reply.fail("退货单不存在");
            }
            if (!"0".equals(ServerData.str(o, "returnStatus"))) {
                return Reply.fail("退货单已处理");
            }
            if ("check".equals(action)) {
                o.addProperty("returnStatus", "1");
                o.addProperty("confirmEmpName", userName(call));
                o.addProperty("confirmAmount", ServerData.str(o, "returnAmount"));
                o.addProperty("confirmTime", now("yyyy-MM-dd HH:mm"));
            } else if ("back".equals(action)) {
                o.addProperty("returnStatus", "2");
            } else {
                mutableSeedArray(call, "returnOrders").remove(o);
            }
            return Reply.ok(null);
        }
    }
}
